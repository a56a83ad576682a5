/*
 * A Piccolo node that draws an image inside a fixed rectangle, on a white fill with a black
 * one-pixel border, and carries an ObjectHandlerModel. The constructor keeps the image scaled to
 * the rectangle's size and also the original. translate moves that same rectangle and then calls
 * setBounds, so painting, hit-testing through contains and the node's Piccolo bounds all follow
 * the moved rectangle.
 */
package ics.uci.edu.VBoard.UI.components;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.util.PPaintContext;

import ics.uci.edu.VBoard.UI.VBCanvas;
import ics.uci.edu.VBoard.models.ObjectHandlerModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

public class Bucket extends PNode {

	Image img;
	Image unscaled;
	ObjectHandlerModel model;
	Rectangle rect;
	
	public Bucket(ObjectHandlerModel ohm, Image i, Rectangle r)
	{
		model = ohm;
		// The rectangle's width and height, truncated to ints, are passed as the target size for
		// the scaled copy that paint draws.
		img = VBCanvas.getProportionateScaledImage(i, new Double(r.getWidth()).intValue(), new Double(r.getHeight()).intValue(), Image.SCALE_SMOOTH);
		unscaled = i;
		// The Rectangle is stored by reference, so translate also moves the caller's object.
		rect = r;
	
	}
	
	public boolean setBounds()
	{	
		// One pixel is added to width and height because drawRect covers width + 1 by height + 1
		// pixels, and the bounds must include the right and bottom border lines.
		Rectangle r = new Rectangle(rect.x, rect.y, rect.width + 1, rect.height + 1);

		if (super.setBounds(r))
			return true;
		
		return false;
	}
	
	public void paint(PPaintContext aPaintContext) {
		Graphics2D g2 = aPaintContext.getGraphics();
		g2.setPaint(getPaint());
		
		g2.setStroke(new BasicStroke(1));	
		
		//white background, then the image on top
		g2.setColor(Color.WHITE);
		g2.fillRect(rect.x, rect.y, rect.width, rect.height);
		
		g2.drawImage(img, rect.x, rect.y, null);
		
		//repaint the border
		g2.setColor(Color.BLACK);
		g2.drawRect(rect.x, rect.y, rect.width, rect.height);	
		
	}

	public boolean contains(Point2D p)
	{
		return rect.contains(p);
	}
	
	public void translate(double dX, double dY) {
			
		// intValue truncates toward zero, so fractional moves are dropped; for example, dX = 2.9
		// moves the rectangle by 2.
		rect.translate(new Double(dX).intValue(), new Double(dY).intValue());
		setBounds();
		
	
	}
	
	public ObjectHandlerModel getModel() { return model; }
	public Image getImage() { return img; }
	public Image getUnscaledImage() { return unscaled; }
	
}
