package ics.uci.edu.VBoard.networking;

import static ics.uci.edu.VBoard.Board.LEFT;
import static ics.uci.edu.VBoard.Board.drag;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Connect with no server running (this test runs in a JVM of its own).
 */
public class ClientWithoutServerTest {

	@Test(timeout = 20000)
	public void connectWithNoServerNeitherHangsNorLeavesTheClientConnected() {
		ClientUI ui = Clients.open("carol");
		Clients.press(ui, "Connect");
		assertEquals("Connected!", Clients.press(ui, "Connect"));
		drag(ui.getCanvas(), LEFT, 100, 300, 150, 320, 200, 300);
		assertEquals(1, Clients.strokes(ui.getCanvas()));
	}
}
