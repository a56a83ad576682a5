package ics.uci.edu.VBoard.networking;

import ics.uci.edu.VBoard.UI.VBCanvas;
import ics.uci.edu.VBoard.models.actions.VBAction;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * The server's end of one client's socket. It keeps a copy of the client's
 * board and hands the client's actions to the server to pass on.
 */
public class ClientWorker implements Runnable {

	private Socket socket;
	private VBoardServer server;
	private ObjectOutputStream out;
	private VBCanvas canvas = new VBCanvas();
	private String nickname = "Anonymous";

	ClientWorker(Socket socket, VBoardServer server) throws IOException {
		this.socket = socket;
		this.server = server;
		// The header is made and flushed here, before run starts reading. The client's
		// ObjectInputStream constructor blocks until this header arrives.
		out = new ObjectOutputStream(socket.getOutputStream());
		out.flush();
	}

	public void run() {
		try {
			ObjectInputStream in = NetworkPacket.reader(socket.getInputStream());
			while (true) {
				NetworkPacket packet = (NetworkPacket) in.readObject();
				// IDs are as in NetworkPacket: 0 is an action, 1 is a whole canvas, and anything
				// else is taken as a nickname.
				if (packet.getPacketID() == 0) {
					// The copy applies the action before it is passed on, so a "list" reflects it.
					apply(packet.getVBAction());
					server.passOn(packet, this);
				} else if (packet.getPacketID() == 1) {
					// This uses the same lock as apply, so a canvas swap never interleaves with an
					// action being applied.
					synchronized (this) {
						canvas.changeModel(packet.getPremadeCanvas());
					}
				} else {
					nickname = packet.getNickname();
				}
			}
		} catch (IOException e) {
			// the client has gone
		} catch (ClassNotFoundException e) {
			System.err.println(e.getMessage());
		}
		try {
			socket.close();
		} catch (IOException e) {
			System.err.println(e.getMessage());
		}
	}

	private synchronized void apply(VBAction action) {
		canvas.applyAction(action);
	}

	/**
	 * Sends a packet to the client; an action it is sent goes on the board's copy too.
	 */
	public void send(NetworkPacket packet) {
		// Other clients' worker threads call send through passOn, so writes to this stream are
		// serialized on it.
		synchronized (out) {
			try {
				packet.writeTo(out);
			} catch (IOException e) {
				System.err.println(e.getMessage());
			}
		}
		// Actions from other clients go on the copy too, keeping it in step with what this client
		// shows. Canvas packets sent out do not change it.
		if (packet.getPacketID() == 0)
			apply(packet.getVBAction());
	}

	public String getNickname() {
		return nickname;
	}

	public VBCanvas getVBCanvas() {
		return canvas;
	}
}
