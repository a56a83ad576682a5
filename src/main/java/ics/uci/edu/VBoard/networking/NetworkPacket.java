package ics.uci.edu.VBoard.networking;

import ics.uci.edu.VBoard.models.ObjectHandlerModel;
import ics.uci.edu.VBoard.models.actions.VBAction;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * What goes between a client and the server: an action (0), a whole canvas (1)
 * or the client's nickname (2).
 */
public class NetworkPacket implements Serializable {

	private static final long serialVersionUID = 1L;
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
		out.reset();
		out.flush();
	}
}
