/*
 * A circular badge in the top-right corner that shows a scaled preview image. registerCanvas
 * subscribes the badge to the canvas's VB action events. Each event replaces the preview with the
 * event source's image, scaled to the badge's current size minus a 30-pixel margin, and triggers a
 * repaint. Painting draws a blue disc, then the preview inset by 15 pixels, then a gradient rim.
 */
package ics.uci.edu.VBoard.UI.components;

import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.util.PPaintContext;

import ics.uci.edu.VBoard.UI.VBCanvas;
import ics.uci.edu.VBoard.models.actions.VBActionEvent;
import ics.uci.edu.VBoard.models.actions.VBActionListener;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;

public class Navigator extends VBComponent implements VBActionListener {

	Image preview;
	
	public Navigator () {

		addInputEventListener(new NavigatorEventListener());
		
	}
	
	public boolean setBounds(double x, double y, double w, double h) {
		if (super.setBounds(x, y, w, h))
			return true;
		return false;
	}
	
	public void paint(PPaintContext aPaintContext) {
		Graphics2D g2 = aPaintContext.getGraphics();
		g2.setPaint(getPaint());
		
		Rectangle2D bounds = getBounds();
		
		
		g2.setColor(new Color(115,163,181));
		g2.fillOval(new Double(bounds.getX()).intValue(), 
				new Double(bounds.getY()).intValue(),
				new Double(bounds.getWidth()).intValue(), 
				new Double(bounds.getHeight()).intValue());
		
		g2.setColor(Color.WHITE);
		// The 15-pixel inset on each side matches the 30 pixels taken off when scaling. Nothing is
		// drawn until the first event; clearImage drops the preview but does not repaint.
		if ( preview != null)
			g2.drawImage(preview,new Double(bounds.getX()).intValue() + 15, new Double(bounds.getY()).intValue() + 15, null);
		
		GradientPaint gp = new GradientPaint(75,75,Color.white,95,95,Color.gray, true);
		g2.setPaint(gp);
		
		g2.setStroke(new BasicStroke(4));	
		g2.drawOval(new Double(bounds.getX()).intValue(), 
				new Double(bounds.getY()).intValue(),
				new Double(bounds.getWidth()).intValue(), 
				new Double(bounds.getHeight()).intValue());
		
		// The stroke is set back to one pixel after the four-pixel rim.
		g2.setStroke(new BasicStroke(1));	
		
		
	}
	
	public void clearImage() {
		
		preview = null;
		
	}

	public void fireVBListener(VBActionEvent vbe) {
		
		this.preview = vbe.getEventSource().getImage();
		
		// The scaling uses the bounds at event time: for a 100×100 badge the target is 70×70. A
		// later bounds change keeps the old size until the next event.
		preview = VBCanvas.getProportionateScaledImage(preview, new Double(this.getBounds().getWidth()).intValue() - 30, new Double(this.getBounds().getHeight()).intValue() - 30, Image.SCALE_SMOOTH);
			
		repaint();
		
	}

	private class NavigatorEventListener extends PBasicInputEventHandler {

		public NavigatorEventListener() {
			
		}
		
		public void mousePressed(PInputEvent e) {
			
			System.out.println("Woowuu");

		}
		
	}
	
	public boolean updateBounds(int width, int height) {
		
		// Sets 100×100 bounds two pixels from the top and right edges, for example x = 698 on an
		// 800-wide canvas.
		if (setBounds(width - 102, 2, 100, 100) ) return true;
		
		return false;
		
	}

	public void registerCanvas(VBCanvas c) {
		
		c.addVBActionListener(this);
		
	}	

}
