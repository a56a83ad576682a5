/*
 * Reader loop, run as a Runnable, that pulls NetworkPacket objects from the client's object stream
 * and dispatches them by packet id. Id 0 hands the enclosed action to the client to perform. Id 1
 * installs a premade canvas model and then sends the current canvas. Other ids are read and
 * ignored.
 */
package ics.uci.edu.VBoard.networking;

import ics.uci.edu.VBoard.models.ObjectHandlerModel;
import ics.uci.edu.VBoard.models.actions.VBAction;

import java.io.IOException;
import java.io.ObjectInputStream;

public class ClientInputListener implements Runnable {
	
	private ObjectInputStream in;
	private SocketClient client;
	
	
	ClientInputListener(ObjectInputStream in, SocketClient client) {
		this.client = client;
		this.in = in;
	}
	 
	public void run() {
	    // The condition is checked once per packet; readObject blocks until a packet arrives, so a
	    // disconnect is only seen after the next read returns or throws.
	    while(client.isConnected()) {
	      try {
	        final NetworkPacket networkPacket = (NetworkPacket)in.readObject();
	        
	        int packetID = networkPacket.getPacketID();
	        
	        // 0: a VBAction, 1: a premade canvas
	        if (packetID == 0) {
	        	final VBAction action = networkPacket.getVBAction();
	        	client.performAction(action);
	        }
	        else if (packetID == 1) {
	        	final ObjectHandlerModel premadeCanvas = networkPacket.getPremadeCanvas();
	        	client.setCanvas(premadeCanvas);
				client.sendCurrentCanvas();
	        }
	      }catch (IOException e) {
	    	  finalize();

	      }
	      catch (ClassNotFoundException e) {
	        System.out.println("Class Not Found");
	        e.printStackTrace();
	      }
	    } 
	  }
	
	@Override
	public void finalize() { 
	  try { 
		  in.close(); 
	     } catch (IOException e) { 
	        e.printStackTrace(); 
	   }
	  } 
}
