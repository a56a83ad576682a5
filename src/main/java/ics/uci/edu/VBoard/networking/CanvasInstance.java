/*
 * Per-client record that tracks a ClientWorker, the canvas it reports, its thread, a nickname and
 * an expanded flag. The constructor copies the nickname and canvas from the worker once, so
 * updateNickname must be called to pick up later nickname changes. isAlive reports on the thread
 * passed in at construction. setCanvas swaps in a new canvas, strips its pan handler, rescales its
 * view and clears expanded.
 */
package ics.uci.edu.VBoard.networking;

import ics.uci.edu.VBoard.UI.VBCanvas;

import java.net.Socket;

class CanvasInstance {
		
	private CanvasImage image;
	
	private ClientWorker clientWorker;
	private VBCanvas canvas;
	private boolean isCanvas;
	private Thread thread;
	private Socket socket;
	private String nickname;
	private boolean expanded;
	
	CanvasInstance(ClientWorker cW, Thread t) {
		
		nickname = cW.getNickname();
		clientWorker = cW;
		canvas = cW.getVBCanvas();
		thread = t;
		isCanvas = true;
		image = null;
		
	}
	
	public void expanded() {
		
		expanded = true;
		
	}
	
	public void unExpand() {
		
		expanded = false;
		
	}
	public boolean isExpanded() {
		
		return expanded;
		
	}
	public boolean isAlive() {
		return thread.isAlive();
		
	}
	public boolean isCanvas() {
		return isCanvas;
	}
	public void updateNickname() {
		
		nickname = clientWorker.getNickname();
	}
	
	public void setImage() {
		
		
	}
	
	public void setCanvas(VBCanvas vbCanvas) {
		
		canvas = vbCanvas;
		canvas.removeInputEventListener(canvas.getPanEventHandler());
		// Scaling by .2 about the origin shows the canvas at one fifth of its current view scale,
		// so a 1000-unit span then covers 200 pixels.
		canvas.getCamera().scaleViewAboutPoint(.2, 0, 0);
		canvas.repaint();
		expanded = false;
		isCanvas = true;
		
	}
	
	public Socket getSocket() {
		return socket;
	}
	
	public ClientWorker getClientWorker()
	{
		return clientWorker;
	}
	
	public VBCanvas getCanvas() {
		return canvas;
	}
	
	public CanvasImage getImage() {
		return image;
	}
	
	public String getNickname() {
		return nickname;
	}
	
	public void setNickname(String name) {
		nickname = name;
	}
}
