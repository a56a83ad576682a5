package ics.uci.edu.VBoard.networking;

import ics.uci.edu.VBoard.models.ObjectHandlerModel;
import ics.uci.edu.VBoard.models.actions.VBAction;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * What goes between a client and the server: an action (0), a whole canvas (1)
 * or the client's nickname (2).
 */
public class NetworkPacket implements Serializable {

	private static final long serialVersionUID = 1L;
	/** The classes besides the models' that a packet holds */
	private static final List<String> CLASSES = Arrays.asList(NetworkPacket.class.getName(), "java.util.ArrayList",
			"java.awt.Polygon", "java.awt.Rectangle", "java.awt.Color", "java.awt.Point",
			"java.awt.geom.Point2D$Double", "java.awt.geom.Point2D$Float", "[I", "[F");
	private int packetID;
	private VBAction action;
	private ObjectHandlerModel premadeCanvas;
	private String nickname;

	public NetworkPacket(VBAction action) {
		packetID = 0;
		this.action = action;
	}

	public NetworkPacket(ObjectHandlerModel premadeCanvas) {
		packetID = 1;
		this.premadeCanvas = premadeCanvas;
	}

	public NetworkPacket(String nickname) {
		packetID = 2;
		this.nickname = nickname;
	}

	public int getPacketID() {
		return packetID;
	}

	public VBAction getVBAction() {
		return action;
	}

	public ObjectHandlerModel getPremadeCanvas() {
		return premadeCanvas;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * Writes this packet whole: the stream forgets what it sent before, as the boards change.
	 */
	void writeTo(ObjectOutputStream out) throws IOException {
		out.writeObject(this);
		// reset drops the stream's back-references. Without it, a model sent again after changing
		// would go out as a reference to the first copy and arrive unchanged.
		out.reset();
		out.flush();
	}

	/**
	 * Reads packets from a socket: a class that no packet holds is refused before it is made.
	 */
	static ObjectInputStream reader(InputStream in) throws IOException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				// Every class in the object graph passes through here before it is loaded.
				// Anything under the models package, including subpackages, is accepted by prefix.
				if (!desc.getName().startsWith("ics.uci.edu.VBoard.models.") && !CLASSES.contains(desc.getName()))
					throw new InvalidClassException(desc.getName(), "no packet holds it");
				return super.resolveClass(desc);
			}

			@Override
			protected Class<?> resolveProxyClass(String[] interfaces) throws IOException {
				// Proxy classes are refused outright, since no packet holds one.
				throw new InvalidClassException("no packet holds a proxy");
			}
		};
	}
}
