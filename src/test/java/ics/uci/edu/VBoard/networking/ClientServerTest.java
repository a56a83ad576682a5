/*
 * Starts one VBoard server on a daemon thread and opens two clients for the whole class, and the
 * tests run in name order because each builds on the last: a_ connects, b_ draws a stroke, c_ adds
 * a scrap, d_ replaces both boards, and e_ saves and reloads alice's board. Remote effects arrive
 * asynchronously, so the asserts on them poll with Clients.eventually, which tries up to 100 times
 * with a 50 ms sleep between tries.
 */
package ics.uci.edu.VBoard.networking;

import static ics.uci.edu.VBoard.Board.LEFT;
import static ics.uci.edu.VBoard.Board.RIGHT;
import static ics.uci.edu.VBoard.Board.drag;
import static ics.uci.edu.VBoard.Board.loop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ics.uci.edu.VBoard.Board;
import ics.uci.edu.VBoard.models.ObjectHandlerModel;
import ics.uci.edu.VBoard.models.ScrapModel;

import java.awt.Polygon;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * A VBoard server and two clients, alice and bob, in the order a user would try them.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClientServerTest {

	/**
	 * Static, so the server and both clients are shared by every test in the class.
	 */
	static VBoardServer server;
	static ClientUI alice, bob;

	@BeforeClass
	public static void start() throws Exception {
		server = new VBoardServer(SocketClient.PORT);
		Thread thread = new Thread(server);
		// A daemon thread, so the server loop does not keep the JVM alive after the tests finish.
		thread.setDaemon(true);
		thread.start();
		alice = Clients.open("alice");
		bob = Clients.open("bob");
	}

	/**
	 * server.command prints its listing to System.out, so the stream is swapped for a buffer
	 * during the call and restored before the text is returned.
	 */
	String list() {
		PrintStream out = System.out;
		ByteArrayOutputStream listing = new ByteArrayOutputStream();
		System.setOut(new PrintStream(listing));
		server.command("list");
		System.setOut(out);
		return listing.toString();
	}

	boolean listed(final String line) throws Exception {
		return Clients.eventually(new Callable<Boolean>() {
			public Boolean call() {
				return list().contains(line);
			}
		});
	}

	@Test
	public void a_connectSaysConnectedThenAlreadyConnected() {
		assertEquals("Connected!", Clients.press(alice, "Connect"));
		// A second Connect from the same client reports that it is already connected.
		assertEquals("Already Connected!", Clients.press(alice, "Connect"));
		assertEquals("Connected!", Clients.press(bob, "Connect"));
	}

	@Test
	public void b_whatOneClientDrawsTheOtherSeesOnce() throws Exception {
		drag(alice.getCanvas(), LEFT, 100, 300, 150, 320, 200, 300);
		assertTrue(Clients.eventually(new Callable<Boolean>() {
			public Boolean call() {
				return Clients.strokes(bob.getCanvas()) == 1;
			}
		}));
		// After a pause, both counts are checked again to show the stroke did not arrive twice or
		// bounce back to alice.
		Board.sleep(500);
		Board.flush();
		assertEquals(1, Clients.strokes(bob.getCanvas()));
		assertEquals(1, Clients.strokes(alice.getCanvas()));
	}

	@Test
	public void c_listShowsEachClientsNicknameAndScrapCount() throws Exception {
		drag(alice.getCanvas(), RIGHT, loop(200, 200, 50));
		assertTrue(listed("alice: 1 scraps"));
		// bob's count is 1 too, so the scrap alice drew reached him.
		assertTrue(listed("bob: 1 scraps"));
	}

	@Test
	public void d_aPremadeCanvasFromTheServerReplacesTheBoardsAfterTheWarning() throws Exception {
		ObjectHandlerModel premade = new ObjectHandlerModel();
		premade.scraps.add(new ScrapModel(new Polygon(new int[] { 10, 90, 50 }, new int[] { 10, 10, 80 }, 3), 0));
		premade.scraps.add(new ScrapModel(new Polygon(new int[] { 210, 290, 250 }, new int[] { 10, 10, 80 }, 3), 1));
		premade.objectIdTicker = 2;
		// board holds the premade model sent to the clients, and saved receives a board through
		// the file chooser below.
		File board = File.createTempFile("premade", ".board"), saved = File.createTempFile("saved", ".board");
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(board));
		out.writeObject(premade);
		out.close();

		server.command("send " + board.getPath());
		// Two dialogs are answered, NO and then YES after a 300 ms pause, and the file chooser
		// that follows is pointed at saved.
		Clients.clickLater(Clients.button(null, "NO"));
		Board.sleep(300);
		Clients.clickLater(Clients.button(null, "YES"));
		Board.chooseFile(saved);

		assertTrue(Clients.eventually(new Callable<Boolean>() {
			public Boolean call() {
				return alice.getCanvas().getModel().scraps.size() == 2 && bob.getCanvas().getModel().scraps.size() == 2;
			}
		}));
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(saved));
		ObjectHandlerModel before = (ObjectHandlerModel) in.readObject();
		in.close();
		// The saved board is the one from before the replacement: the scrap from c_ and the stroke
		// from b_.
		assertEquals(1, before.scraps.size());
		assertEquals(1, before.bgElements.size());
		assertTrue(listed("alice: 2 scraps"));
		assertTrue(listed("bob: 2 scraps"));
	}

	@Test
	public void e_fileSaveThenLoadBringsTheSavedBoardBack() throws Exception {
		File saved = File.createTempFile("client", ".board");
		// Menu item 0 saves alice's board, the two premade scraps left by d_, before a stroke is
		// drawn on it.
		Clients.clickLater(alice.getMenu().getMenu(0).getItem(0));
		Board.chooseFile(saved);
		drag(alice.getCanvas(), LEFT, 100, 300, 150, 320, 200, 300);
		assertEquals(1, Clients.strokes(alice.getCanvas()));

		Clients.clickLater(alice.getMenu().getMenu(0).getItem(1));
		Board.chooseFile(saved);
		// After menu item 1 loads the file, the dialog it raises is answered NO; the restored
		// board then has no strokes and two scraps.
		Clients.clickLater(Clients.button(null, "NO"));
		assertTrue(Clients.eventually(new Callable<Boolean>() {
			public Boolean call() {
				return Clients.strokes(alice.getCanvas()) == 0;
			}
		}));
		assertEquals(2, alice.getCanvas().getModel().scraps.size());
	}

	@Test(timeout = 20000)
	public void f_theServerHangsUpOnAPeerThatSendsSomethingOtherThanAPacket() throws Exception {
		// A raw socket sends a Date where the server expects a packet.
		Socket peer = new Socket("localhost", SocketClient.PORT);
		ObjectOutputStream out = new ObjectOutputStream(peer.getOutputStream());
		out.writeObject(new Date());
		out.flush();
		// The 5 s read timeout makes a connection the server leaves open throw instead of hang,
		// and the test's 20 s limit bounds the whole run.
		peer.setSoTimeout(5000);
		// The ObjectInputStream constructor first reads the server's stream header; read then
		// returning -1 means the server closed the connection.
		assertEquals(-1, new ObjectInputStream(peer.getInputStream()).read());
		peer.close();
	}
}
