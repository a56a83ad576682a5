/*
 * Accepts sockets in a loop on its own thread, wrapping each in a ClientWorker that runs on a new
 * thread and is recorded with that thread as a CanvasInstance. A worker calls passOn to relay its
 * client's packet to the other live clients. getInstances prunes finished instances under the
 * list's lock and returns a copy, so callers can send without holding the lock while accept keeps
 * adding. main starts the accept thread, then feeds console lines to command on the main thread.
 */
package ics.uci.edu.VBoard.networking;

import ics.uci.edu.VBoard.models.ObjectHandlerModel;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.net.ServerSocket;
import java.util.ArrayList;

/**
 * The VBoard server: each client that connects gets a ClientWorker on a thread
 * of its own. Commands typed on standard input: "list" prints each client's
 * nickname and how many scraps its board holds; "send FILE" sends a board
 * saved by a client's File - Save to every client.
 */
public class VBoardServer implements Runnable {

	private ServerSocket serverSocket;
	private ArrayList<CanvasInstance> instances = new ArrayList<CanvasInstance>();

	public VBoardServer(int port) throws IOException {
		serverSocket = new ServerSocket(port);
	}

	/**
	 * Runs until the server socket is closed; a failed accept or worker setup is printed and the
	 * loop waits for the next client.
	 */
	public void run() {
		while (!serverSocket.isClosed()) {
			try {
				ClientWorker worker = new ClientWorker(serverSocket.accept(), this);
				Thread thread = new Thread(worker);
				// The instance is recorded before its thread starts, so the worker is in the list
				// by the time it reads its first packet.
				synchronized (instances) {
					instances.add(new CanvasInstance(worker, thread));
				}
				thread.start();
			} catch (IOException e) {
				System.err.println(e.getMessage());
			}
		}
	}

	/**
	 * @return the clients still connected
	 */
	ArrayList<CanvasInstance> getInstances() {
		synchronized (instances) {
			// Walking backwards keeps removal by index from skipping the element after a removed
			// one.
			for (int i = instances.size() - 1; i >= 0; i--)
				if (!instances.get(i).isAlive())
					instances.remove(i);
			return new ArrayList<CanvasInstance>(instances);
		}
	}

	/**
	 * The sender is skipped because its client already holds the action; echoing it back would
	 * apply it twice.
	 */
	void passOn(NetworkPacket packet, ClientWorker from) {
		for (CanvasInstance instance : getInstances())
			if (instance.getClientWorker() != from)
				instance.getClientWorker().send(packet);
	}

	public void command(String line) {
		if (line.equals("list")) {
			for (CanvasInstance instance : getInstances()) {
				instance.updateNickname();
				System.out.println(instance.getNickname() + ": " + instance.getCanvas().getModel().scraps.size() + " scraps");
			}
		} else if (line.startsWith("send ")) {
			try {
				ObjectHandlerModel model;
				// For "send  saved.vb" substring(5) drops "send " and trim removes the extra
				// spaces, leaving "saved.vb".
				try (FileInputStream file = new FileInputStream(line.substring(5).trim());
						ObjectInputStream in = new ObjectInputStream(file)) {
					model = (ObjectHandlerModel) in.readObject();
				}
				// Each client gets a canvas packet (id 1); ClientWorker.send applies only actions,
				// so a worker's copy changes when its client sends its canvas back.
				for (CanvasInstance instance : getInstances())
					instance.getClientWorker().send(new NetworkPacket(model));
			} catch (ClassNotFoundException | ClassCastException e) {
				System.err.println(e.getMessage());
			} catch (IOException e) {
				System.err.println(e.getMessage());
			}
		}
	}

	/**
	 * The port is SocketClient.PORT, so client and server agree; at end of input the console loop
	 * stops while the accept thread keeps running.
	 */
	public static void main(String[] args) throws IOException {
		VBoardServer server = new VBoardServer(SocketClient.PORT);
		new Thread(server).start();
		System.out.println("VBoard server on port " + SocketClient.PORT);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null)
			server.command(line.trim());
	}
}
