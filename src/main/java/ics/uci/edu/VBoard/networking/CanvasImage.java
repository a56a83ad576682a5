/*
 * Swing component that only stores the Image reference it is given at construction.
 */
package ics.uci.edu.VBoard.networking;

import java.awt.Image;

import javax.swing.JComponent;

class CanvasImage extends JComponent {

	private static final long serialVersionUID = 1L;
	Image image;

	public CanvasImage(Image image) {
	   this.image = image;
	}
	 
}
