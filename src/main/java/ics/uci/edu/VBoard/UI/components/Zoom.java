/*
 * Draws a round zoom dial with an outer ring, a pointer line rotated toward the last point given
 * to setPoint, an inner disc, and the percentage set through setZoomScale. setBounds keeps centerX
 * and centerY in step with the node's bounds so paint can measure the pointer's angle from the
 * centre. updateBounds always places the dial at (5, 100) with a size of 60×60.
 */
package ics.uci.edu.VBoard.UI.components;

import edu.umd.cs.piccolo.util.PPaintContext;

import ics.uci.edu.VBoard.UI.VBCanvas;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Zoom class creates zoom tool used to scale the canvas.
 */

public class Zoom extends VBComponent {
	int x = 0, y = 0, centerX, centerY;
	double zoomPercent = 1.0;

	/**
	 * Paints the zoom ovals that display the angle the dial is rotated at and the zoom scale.
	 */
	@Override
	public void paint(PPaintContext paintContext) {
		Graphics2D g = paintContext.getGraphics();
		g.setPaint(getPaint());

		int xVal = new Double(this.getX()).intValue();
		int yVal = new Double(this.getY()).intValue();
		
		g.setColor(Color.white);
		g.fillOval(xVal+5, yVal+5, new Double(this.getWidth()).intValue() - 10, new Double(this.getHeight()).intValue() - 10);
		g.setStroke(new BasicStroke(1.5f));
		g.setColor(Color.black);
		g.drawOval(xVal+5, yVal+5, new Double(this.getWidth()).intValue() - 10, new Double(this.getHeight()).intValue() - 10);

		Line2D line = new Line2D.Double(0, 0, 30, 0);

		// When x and y are both 0 (the unset state), the angle is π/2, which points the line
		// straight down because screen y grows downward.
		double delta = (x == 0 && y == 0) ? Math.PI / 2 : calcAngle(centerX, centerY, x, y);

		AffineTransform at = new AffineTransform();
		at.translate(this.getX() + this.getWidth() / 2, this.getY() + this.getHeight() / 2);
		at.rotate(delta);
		
	
		Shape li = at.createTransformedShape(line);
		
		g.draw(li);
		g.setColor(Color.white);
		// For 60×60 bounds this disc has radius 15 and hides the first 15 units of the 30-unit
		// line. The visible part therefore crosses the ring, which has radius 25.
		g.fillOval(xVal+15, yVal+15, new Double(this.getWidth()).intValue() - 30, new Double(this.getHeight()).intValue() - 30);
		g.setColor(Color.black);
		
		// The cast truncates, so 1.255 shows as 125%.
		g.drawString((int) (zoomPercent*100)+"%",xVal+15,yVal+35);
		
	}
	
	/**
	 * Returns angle of dial within the zoom ovals relative to center of ovals.
	 */

	public static double calcAngle(float x1, float y1, float x2, float y2) {
		// The result is the direction from (x1, y1) to (x2, y2) in [0, 2π), with each axis handled
		// separately so atan never divides by zero. For example, dx = -1, dy = 1 gives atan(-1) +
		// π = 3π/4, and dx = 1, dy = -1 gives -π/4 + 2π = 7π/4.
		float dx = x2 - x1;
		float dy = y2 - y1;
		double angle = 0.0d;
		if (dx == 0.0) {
			if (dy == 0.0) angle = 0.0;
			else if (dy > 0.0) angle = Math.PI / 2.0;
			else angle = (Math.PI * 3.0) / 2.0;
		}
		else if (dy == 0.0) {
			if (dx > 0.0) angle = 0.0;
			else angle = Math.PI;					
		}
		else {
			if (dx < 0.0) angle = Math.atan(dy/dx) + Math.PI;
			else if (dy < 0.0) angle = Math.atan(dy/dx) + (2*Math.PI);
			else angle = Math.atan(dy/dx);
		}
		return angle;
	}
	
	public void setZoomScale(double z) {
		zoomPercent = z;
	}
	
	public double getZoomScale() {
		return zoomPercent;
	}

	@Override
	public boolean setBounds(double x, double y, double width, double height) {
		// The centre is truncated to whole pixels; bounds of (5, 100, 60, 60) give (35, 130).
		centerX = new Double(x+width/2).intValue();
		centerY = new Double(y+height/2).intValue();
		if (super.setBounds(x, y, width,height)) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Records the point the dial within the ovals points to.
	 * @param p the point the dial points to
	 */

	public void setPoint(Point2D p) {
		x = new Double(p.getX()).intValue();
		y = new Double(p.getY()).intValue();
		repaint();
	}
	
	public boolean contains(Point2D p) {
		// This tests the bounding rectangle, so the corners outside the ring also count as hits.
		return getBounds().contains(p);
	}

	@Override
	public boolean updateBounds(int width, int height) {
		if (setBounds(5,100,60,60)) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public void registerCanvas(VBCanvas c) {
	}
}
