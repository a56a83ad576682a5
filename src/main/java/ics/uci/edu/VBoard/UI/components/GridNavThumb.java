/*
 * Four edge tabs, selected by a direction constant, each drawn as half of an ellipse split into
 * two quarters. The quarter filled with the thumb colour is the copy area and the white quarter is
 * the move area. A press calls the VBGrid's shiftCanvas with the tab's direction and COPY or MOVE.
 * updateBounds places each tab at the middle of its edge. The press handler reads the canvas set
 * in registerCanvas, which removes the tab from the camera if the canvas has no VBGrid.
 */
package ics.uci.edu.VBoard.UI.components;

import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.util.PPaintContext;

import ics.uci.edu.VBoard.UI.VBCanvas;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;

public class GridNavThumb extends VBComponent {

	public static final int NORTH = 0;
	public static final int SOUTH = 1;
	public static final int EAST = 2;
	public static final int WEST= 3;

	/**
	 * MOVE (4) and COPY (5) are passed as the mode argument of shiftCanvas, and they are distinct
	 * from the direction values 0–3.
	 */
	public static int MOVE = 4;
	public static int COPY = 5;
	
	int direction;
	
	VBCanvas canvas;
	
	public GridNavThumb(int dir) {
		
		direction = dir;
	
		addInputEventListener(new NavEventListener());
		
	}
	
	public void paint(PPaintContext context) {
		
		Graphics2D g2 = context.getGraphics();
		
		g2.setStroke(new BasicStroke(2));	
		
		Color thumbColor = new Color(167,167,138);
		
		int x = new Double(getBounds().getX()).intValue();
		int y = new Double(getBounds().getY()).intValue();
		int width = new Double(getBounds().getWidth()).intValue();
		int height = new Double(getBounds().getHeight()).intValue();
		
		if (direction == NORTH) {
			
			g2.setPaint(Color.white);
			// For NORTH, the ellipse centre sits half a height above the bounds' top; with height
			// 20 the frame starts at y − 30, is 40 tall, and its lower half reaches y + 10.
			g2.fillArc(x,y - (height + height/2),width,height*2,180,180);
			g2.setPaint(thumbColor);
			// The lower-left quarter, 180–270°, is filled; the lower-right quarter stays white
			// with only an outline.
			g2.fillArc(x,y - (height + height/2),width,height*2,180,90);
			g2.drawArc(x,y - (height + height/2),width,height*2,180,90);
			g2.drawArc(x,y - (height + height/2),width,height*2,270,90);
			
		}

		else if (direction == SOUTH) {
			
			g2.setPaint(Color.white);
			g2.fillArc(x,y + height/2,width,height*2,0,180);
			g2.setPaint(thumbColor);
			g2.drawArc(x,y + height/2,width,height*2,0,90);
			// For SOUTH, the filled quarter is the upper-left one, 90–180°.
			g2.fillArc(x,y + height/2,width,height*2,90,90);
			g2.drawArc(x,y + height/2,width,height*2,90,90);
			
		}
		
		else if (direction == WEST) {
			
			g2.setPaint(Color.white);
			g2.fillArc(x - (width + width/2),y,width*2,height,270,180);		
			g2.setPaint(thumbColor);
			// For WEST, the filled quarter is 270–360°.
			g2.fillArc(x - (width + width/2),y,width*2,height,270,90);
			g2.drawArc(x - (width + width/2),y,width*2,height,270,90);
			g2.drawArc(x - (width + width/2),y,width*2,height,0,90);
			
		}
		
		else if (direction == EAST) {
			
			g2.setPaint(Color.white);
			g2.fillArc(x + width/2,y,width*2,height,90,180);					
			g2.setPaint(thumbColor);
			g2.drawArc(x + width/2,y,width*2,height,90,90);
			// For EAST, the filled quarter is 180–270°.
			g2.fillArc(x + width/2,y,width*2,height,180,90);
			g2.drawArc(x + width/2,y,width*2,height,180,90);
			
		}
		
		
	}
	
	private class NavEventListener extends PBasicInputEventHandler {

		public void mousePressed(PInputEvent e) {
		
			// The two pies repeat the geometry of paint. In every direction, copyArc covers the
			// filled quarter and moveArc covers the white one.
			Arc2D.Double moveArc = new Arc2D.Double();
			Arc2D.Double copyArc = new Arc2D.Double();
			
			int x = new Double(getBounds().getX()).intValue();
			int y = new Double(getBounds().getY()).intValue();
			int width = new Double(getBounds().getWidth()).intValue();
			int height = new Double(getBounds().getHeight()).intValue();
			
			if (direction == NORTH) {
				
				moveArc.setArc(x,y - (height + height/2),width,height*2, 270, 90, Arc2D.PIE);
				copyArc.setArc(x,y - (height + height/2),width,height*2,180, 90, Arc2D.PIE);
				
			}

			else if (direction == SOUTH) {
				
				moveArc.setArc(x,y + height/2,width,height*2, 0, 90, Arc2D.PIE);
				copyArc.setArc(x,y + height/2,width,height*2,90, 90, Arc2D.PIE);
			
			}
			
			else if (direction == EAST) {
	
				moveArc.setArc(x + width/2,y,width*2,height, 90, 90, Arc2D.PIE);
				copyArc.setArc(x + width/2,y,width*2,height, 180, 90, Arc2D.PIE);
			
			}
			
			else if (direction == WEST) {
		
				moveArc.setArc(x - (width + width/2),y,width*2,height, 0, 90, Arc2D.PIE);
				copyArc.setArc(x - (width + width/2),y,width*2,height, 270, 90, Arc2D.PIE);
			
			}
			
			VBGrid grid = null;
			for(VBComponent vbc : canvas.getVBComponents())
				if (vbc instanceof VBGrid)
					grid = (VBGrid) vbc;
			
			if (grid == null)
				System.err.println("Cannot find VBGrid in VBCanvas, something is mega wrong!");
			
			// The two areas are tested separately; a press outside both pies does nothing.
			if (moveArc.contains(e.getCanvasPosition()))
				grid.shiftCanvas(direction, MOVE);
			if (copyArc.contains(e.getCanvasPosition()))
				grid.shiftCanvas(direction, COPY);
			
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
		
		// Each tab is 80 long and 20 deep, centred on its edge; for example NORTH on an 800-wide
		// canvas gets x = 360.
		switch(direction) {
		
		case NORTH: 
			
			setBounds(width/2 - 40, 0, 80, 20);	
			
			return true; 
			
		case SOUTH: 
			
			setBounds(width/2 - 40, height - 20, 80, 20);	
			
			return true; 
			
		case EAST: 
			
			setBounds(width - 20, height/2 - 40, 20, 80);	
			
			return true; 
			
		case WEST: 
			
			setBounds(0, height/2 - 40, 20, 80);	
	
			return true; 
			
		// Any other direction leaves the bounds unchanged and returns false.
		default:
		
		}
		
		return false;
	}
	
}
