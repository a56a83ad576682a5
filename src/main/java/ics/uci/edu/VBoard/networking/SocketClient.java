package ics.uci.edu.VBoard.networking;

import ics.uci.edu.VBoard.UI.VBCanvas;
import ics.uci.edu.VBoard.models.ObjectHandlerModel;
import ics.uci.edu.VBoard.models.actions.VBAction;
import ics.uci.edu.VBoard.models.actions.VBActionEvent;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;

import javax.swing.SwingUtilities;

/**
 * The client's end of the socket to the VBoard server: sends the board's
 * actions and canvas, and applies what the server sends.
 */
public class SocketClient {

	public static final int PORT = 9876;
	private VBCanvas canvas;
	private ClientUI ui;
	private Socket socket;
	private ObjectOutputStream out;
	private ObjectHandlerModel newCanvas;
	private VBAction serverAction;

	SocketClient(VBCanvas canvas, ClientUI ui) {
		this.canvas = canvas;
		this.ui = ui;
	}

	public void connect(String address, String nickname) {
		try {
			socket = new Socket(address, PORT);
			// The nickname and canvas are written before the reader exists. The reader's
			// constructor then waits only for the header that ClientWorker flushed on accept.
			out = new ObjectOutputStream(socket.getOutputStream());
			// The nickname goes first, then the board, so the server's copy starts from this
			// client's canvas.
			send(new NetworkPacket(nickname));
			sendCurrentCanvas();
			new Thread(new ClientInputListener(NetworkPacket.reader(socket.getInputStream()), this)).start();
		} catch (IOException e) {
			System.err.println("Cannot connect to " + address + ": " + e.getMessage());
			try {
				if (socket != null)
					socket.close();
			} catch (IOException closing) {
				System.err.println(closing.getMessage());
			}
			// A null socket means not connected, so send silently drops packets afterwards.
			socket = null;
		}
	}

	public boolean isConnected() {
		return socket != null && !socket.isClosed();
	}

	/**
	 * Sends an action of the board, but not one the server has just sent.
	 */
	public void fireAction(VBActionEvent event) {
		// This compares by reference. An action being applied by performAction is not sent back to
		// the server.
		if (event.getAction() != serverAction)
			send(new NetworkPacket(event.getAction()));
	}

	public void performAction(final VBAction action) {
		// This runs on the Swing thread. serverAction is set and cleared within the same task, so
		// only that one apply sees it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				serverAction = action;
				canvas.applyAction(action);
				serverAction = null;
			}
		});
	}

	/**
	 * Keeps a canvas that is to replace the board and asks whether to save the board first.
	 */
	public void setCanvas(ObjectHandlerModel model) {
		// The model is kept until the user answers the warning. The save and don't-save paths both
		// swap it in.
		newCanvas = model;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ui.warningMessage();
			}
		});
	}

	public void saveCurrentCanvas() {
		// The current board is saved to a file first, then replaced as in dontSaveCurrentCanvas.
		ui.getMenu().save();
		dontSaveCurrentCanvas();
	}

	public void dontSaveCurrentCanvas() {
		canvas.changeModel(newCanvas);
		canvas.repaint();
		// The replaced board is sent back, which is what updates the server's copy after a "send".
		sendCurrentCanvas();
	}

	public void sendCurrentCanvas() {
		send(new NetworkPacket(canvas.getModel()));
	}

	/**
	 * The Swing thread and connect share this stream, so one packet is written at a time.
	 */
	private synchronized void send(NetworkPacket packet) {
		if (!isConnected())
			return;
		try {
			packet.writeTo(out);
		} catch (IOException e) {
			System.err.println(e.getMessage());
		}
	}
}
