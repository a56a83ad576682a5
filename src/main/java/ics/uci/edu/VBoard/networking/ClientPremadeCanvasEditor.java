/*
 * Standalone 700x700 window for editing a premade canvas model locally. Each constructor fills
 * premadeCanvas, with the given model or a fresh empty one, before drawFrame runs; drawFrame needs
 * it because it binds the new canvas to that model through changeModel. drawFrame also replaces
 * the canvas's default zoom and pan handlers with a MouseInputHandler. main opens an editor on an
 * empty model.
 */
package ics.uci.edu.VBoard.networking;

import ics.uci.edu.VBoard.UI.MouseInputHandler;
import ics.uci.edu.VBoard.UI.VBCanvas;
import ics.uci.edu.VBoard.models.ObjectHandlerModel;

import java.awt.Dimension;

import javax.swing.JFrame;

public class ClientPremadeCanvasEditor extends JFrame {

	private static final long serialVersionUID = 1L;
	private ObjectHandlerModel premadeCanvas;
	private VBCanvas canvas;
	
	ClientPremadeCanvasEditor(ObjectHandlerModel premadeCanvas) {
		
		
		this.premadeCanvas = premadeCanvas;
		drawFrame();
		setPreferredSize(new Dimension(700,700));
		setTitle("Client Premade Canvas Editor");
		setVisible(true);
		this.pack();
		
	}
	
	ClientPremadeCanvasEditor() {
		
		premadeCanvas = new ObjectHandlerModel();
		drawFrame();
		setPreferredSize(new Dimension(700,700));
		setVisible(true);
		this.pack();
		
	}
	
	private void drawFrame() {
		
		canvas = new VBCanvas();
		canvas.setVisible(true);
		canvas.removeInputEventListener(canvas.getZoomEventHandler());
		canvas.removeInputEventListener(canvas.getPanEventHandler());
		canvas.addInputEventListener(new MouseInputHandler(canvas));
		canvas.changeModel(premadeCanvas);
		add(canvas);
	}

	public static void main(String[] args) {
		new ClientPremadeCanvasEditor();
	}
}
