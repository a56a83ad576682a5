package ics.uci.edu.VBoard.UI.components;

import edu.umd.cs.piccolo.PNode;

import ics.uci.edu.VBoard.UI.VBCanvas;

/**
 * The VBComponent class extends the PNode class of the Piccolo framework library
 * and is the base for the components within this package structure.
 */


public abstract class VBComponent extends PNode {
	
	/**
	 * updates the bounds of the component to fit the window
	 * @param cwidth is the width of the window
	 * @param cheight is the height of the window
	 * @return boolean on whether or not the bounds were succesfully updated.
	 */
	
	public abstract boolean updateBounds(int cwidth, int cheight);

	/**
	 * Gives the component its canvas. Undo subscribes to its actions here; Zoom ignores it.
	 */
	public abstract void registerCanvas(VBCanvas c);
}
