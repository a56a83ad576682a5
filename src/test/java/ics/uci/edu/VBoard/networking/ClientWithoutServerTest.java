package ics.uci.edu.VBoard.networking;

import static ics.uci.edu.VBoard.Board.LEFT;
import static ics.uci.edu.VBoard.Board.drag;
import static org.junit.Assert.assertEquals;

import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;

import org.junit.Test;

/**
 * Connect with no VBoard server running: none at all, or a peer that sends no packets
 * (this test runs in a JVM of its own).
 */
public class ClientWithoutServerTest {

	@Test(timeout = 20000)
	public void connectWithNoServerNeitherHangsNorLeavesTheClientConnected() {
		ClientUI ui = Clients.open("carol");
		Clients.press(ui, "Connect");
		// A second "Connected!", not "Already Connected!", shows the failed attempt left the
		// client unconnected.
		assertEquals("Connected!", Clients.press(ui, "Connect"));
		drag(ui.getCanvas(), LEFT, 100, 300, 150, 320, 200, 300);
		assertEquals(1, Clients.strokes(ui.getCanvas()));
	}

	@Test(timeout = 20000)
	public void theClientHangsUpOnAPeerThatSendsSomethingOtherThanAPacket() throws Exception {
		// A bare socket on the client's port plays the server.
		ServerSocket peer = new ServerSocket(SocketClient.PORT);
		ClientUI ui = Clients.open("dave");
		// Connecting blocks until accept returns, so the click is queued rather than waited on.
		Clients.clickLater(Clients.button(ui, "Connect"));
		Socket client = peer.accept();
		ObjectOutputStream out = new ObjectOutputStream(client.getOutputStream());
		out.writeObject(new Date());
		out.flush();
		client.setSoTimeout(5000);
		// Reads until the client closes. The timeout turns a client that stays connected into a
		// failure.
		while (client.getInputStream().read() != -1)
			;
		peer.close();
	}
}
