/*
 * A gray corner marker whose shape is a triangle with a quarter-ellipse cut out of it. Pressing
 * inside that shape calls loadGrid on the canvas's VBGrid. setBounds rebuilds the shape, so
 * painting and hit-testing both follow the latest bounds. The press handler reads the canvas field
 * set in registerCanvas. registerCanvas removes the marker from the camera when the canvas has no
 * VBGrid.
 */
package ics.uci.edu.VBoard.UI.components;

import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.util.PPaintContext;

import ics.uci.edu.VBoard.UI.VBCanvas;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;

public class GridNavPointer extends VBComponent {

	Area triangle;
	
	VBCanvas canvas;
	
	public GridNavPointer() {
		
		addInputEventListener(new GridEventListener());
		
	}
	
	public boolean setBounds(double x, double y, double width, double height) {
		
		//this paints the triangle (down arrow)
		Polygon t = new Polygon();
		// The vertices are top-left, top-right and bottom-right, which gives the upper-right half
		// of the bounds.
		t.addPoint(new Double(x).intValue(),new Double(y).intValue());
		
		t.addPoint(new Double(x + width).intValue(),new Double(y).intValue());
		t.addPoint(new Double(x + width).intValue(),new Double(y + height).intValue());
		
		//makes a arc that mimics the trianlge
		Arc2D arc = new Arc2D.Double(x - width, y, 2*width, 2*height, 0, 90, Arc2D.PIE);		

		triangle = new Area(t);
		Area ar = new Area(arc);
		
		triangle.subtract(ar);
		
		// The shape is built before the bounds are updated, so paint and mousePressed both use the
		// new area.
		if (super.setBounds(x, y, width, height))
			return true;
		
		return false;
	}
	
	public void paint(PPaintContext context) {

		Graphics2D g2 =  context.getGraphics();
		
		g2.setPaint(Color.gray);
		g2.fill(triangle);
					
	}
	
	private class GridEventListener extends PBasicInputEventHandler {

		public void mousePressed(PInputEvent e) {
		
			VBGrid grid = null;
			// If several VBGrids are present, the last one in the list is used.
			for(VBComponent vbc : canvas.getVBComponents())
				if (vbc instanceof VBGrid)
					grid = (VBGrid) vbc;
			
			if (grid == null)
				System.err.println("Cannot find VBGrid in VBCanvas, something is mega wrong!");
			
			// The hit test uses the shaped area rather than the rectangular bounds, so a press in
			// the cut-out part does nothing.
			if (triangle.contains(e.getCanvasPosition()))
				grid.loadGrid();
		
		}
		
	}

	public void registerCanvas(VBCanvas c) {
		
		canvas = c;
		
		boolean hasGrid = false;
		
		for(VBComponent vbc : canvas.getVBComponents())
			if (vbc instanceof VBGrid)
				hasGrid = true;
		
		if (!hasGrid) {
			
			System.err.println("VBCanvas must have VBGrid before this can be added!");
			canvas.getCamera().removeChild(this);
			
		}
		
	}
	
	public boolean updateBounds(int width, int height) {
		
		// Sets 50×50 bounds flush with the top-right corner, for example x = 750 when the width is
		// 800.
		if (setBounds(width - 50, 0, 50, 50) ) return true;
		
		return false;
		
	}
	
}
