package ics.uci.edu.VBoard.UI.components;

import edu.umd.cs.piccolo.util.PPaintContext;

import ics.uci.edu.VBoard.UI.VBCanvas;
import ics.uci.edu.VBoard.models.ObjectHandlerModel;
import ics.uci.edu.VBoard.models.actions.UndoAction;
import ics.uci.edu.VBoard.models.actions.VBActionEvent;
import ics.uci.edu.VBoard.models.actions.VBActionListener;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * The Undo class draws the undo triangle and keeps the history of
 * models used for the undo/redo operation.
 *
 * It listens to the canvas: every non-undo action saves the new model
 * at the front of the history, undo actions move the undo index back.
 */
public class Undo extends VBComponent implements VBActionListener {
	public int maxUndo = 5;
	private Area triangle;
	
	/**
	 * Index 0 of modelHistory is always the newest model, so the blank model starts as the oldest
	 * entry.
	 */
	public Undo() {
		//add a blank model to the list, so we know we can come back to blank state always
		modelHistory.add(new ObjectHandlerModel());
	}
	
	/**
	 * Places the triangle in the top corner of the screen.
	 */
	
	@Override
	public boolean updateBounds(int canvasWidth, int canvasHeight) {
		// The size is a fixed 50x50 at the top left, whatever the canvas size.
		if (setBounds(0, 0, 50, 50)) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Cuts the part of the quarter-ellipse centred on (x+w, y+h) out of the right triangle. Only
	 * the concave corner piece near (x, y) is left.
	 */
	public boolean setBounds(double x, int y, int w, int h) {
		Polygon t = new Polygon();
		t.addPoint(new Double(x).intValue(), y);
		t.addPoint(new Double(x+w).intValue(), y);
		t.addPoint(new Double(x).intValue(), y+h);
		
		Arc2D arc = new Arc2D.Double(x,y,w*2,h*2,90,90,Arc2D.PIE);
		triangle = new Area(t);

		Area ar = new Area(arc);
		triangle.subtract(ar);

		if (super.setBounds(x, y, w, h)) {
			return true;
		}
		else {
			return false;
		}
	}
	/**
	 * Paints triangle when called.
	 */
	@Override
	public void paint(PPaintContext context) {
		Graphics2D g2 = context.getGraphics();
		g2.setPaint(Color.gray);
		g2.fill(triangle);
	}
	
	/**
	 * undoIndex counts how many steps behind modelHistory[0] the canvas currently is.
	 */
	private int undoIndex = 0;
	private ArrayList<ObjectHandlerModel> modelHistory = new ArrayList<ObjectHandlerModel>();
	private VBCanvas canvas;
	
	/**
	 * getUndo() grabs the model that comes right before the current model.
	 */
	public ObjectHandlerModel getUndo() {
		// The index is not moved here; it advances when the UndoAction event arrives in
		// fireVBListener.
		if (canUndo()) {
			return modelHistory.get(undoIndex + 1);
		}
		return null;
	}
	
	public boolean canUndo() {
		if (undoIndex < maxUndo) {
			if (undoIndex + 1 < modelHistory.size()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * redo() moves the canvas forward one model in the history, if possible.
	 */
	public boolean redo() {
		if (undoIndex > 0) {
			canvas.changeModel(modelHistory.get(undoIndex - 1));
			undoIndex--;
			return true;
		}
		return false;
	}
	
	@Override
	public void registerCanvas(VBCanvas c) {
		canvas = c;
		canvas.addVBActionListener(this);
	}

	@Override
	public void fireVBListener(VBActionEvent vbe) {
		// Undo actions only move the index; the history list is unchanged.
		if (vbe.getAction() instanceof UndoAction) {
			undoIndex++;
		}
		else {
			// A new action after undoing drops the newer entries, so they can no longer be redone.
			if (undoIndex > 0) {
				for (int i = 0; i < undoIndex; i++) {
					modelHistory.remove(0);
				}
			}
			undoIndex = 0;
			modelHistory.add(0, vbe.getEventSource().getModel());
			// Keeps at most maxUndo entries by dropping the oldest. With maxUndo 5, the fifth
			// saved model pushes out the initial blank one.
			if (modelHistory.size() > maxUndo) {
				modelHistory.remove(modelHistory.size() - 1);
			}
		}
	}
	
	/**
	 * Returns true/false based on whether or not p is inside shape or not.
	 */
	
	public boolean contains(Point2D p) {
		return triangle.contains(p);
	}
}
