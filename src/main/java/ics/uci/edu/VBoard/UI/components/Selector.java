/*
 * Draws a translucent overlay that shows two images side by side, labelled "Current version" and
 * "Bucket", so the user can click the one whose model the canvas should continue with. The caller
 * must call setBounds() before the overlay is painted or hovered, because that call scales and
 * centres the images and sets imageBounds. Mouse moves update mouseLocation, which paint reads to
 * highlight the hovered image. Once the hit areas exist, any click removes the overlay, and a
 * click on the second image first hands the stored model to the canvas.
 */
package ics.uci.edu.VBoard.UI.components;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.util.PBounds;
import edu.umd.cs.piccolo.util.PPaintContext;

import ics.uci.edu.VBoard.UI.VBCanvas;
import ics.uci.edu.VBoard.models.ObjectHandlerModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * The Selector class draws up a selection window and allows the user
 * to decide between the current canvas and the other given model.
 */

public class Selector extends PNode {
	/**
	 * setBounds may replace img1 and img2 with scaled copies, so these fields always hold the
	 * images as drawn.
	 */
	private Image img1, img2;
	private int windowW,windowH;
	private VBCanvas canvas;
	private ObjectHandlerModel model;
	private PBounds imageBounds;
	
	public Selector(Image image1, Image image2, ObjectHandlerModel handlerModel, int width, int height, VBCanvas vbCanvas) {
		img1 = image1;
		img2 = image2;
		windowW = width;
		windowH = height;
		canvas = vbCanvas;
		model = handlerModel;
		addInputEventListener(new SelectorInputHandler());
	}
	
	/**
	 * Only the dimension that overflows most is scaled, and only past 80% of the window. Example:
	 * window 1000×600 with images 600×400 and 600×300 gives 1200 by 400. Since 1.2 > 0.67, the
	 * width branch runs with scale 800/1200 ≈ 0.67, the images become 400×266 and 400×200, and
	 * they are centred at (100, 167).
	 */
	public boolean setBounds() {
		//scale if needed
		double localWidth = img1.getWidth(null) + img2.getWidth(null);
		double localHeight = img1.getHeight(null) > img2.getHeight(null) ? img1.getHeight(null) : img2.getHeight(null);
		if (localWidth/windowW > localHeight/windowH) {
			if (localWidth > windowW*0.8) {
				double scale = windowW*0.8 / (img1.getWidth(null) + img2.getWidth(null));
				img1 = img1.getScaledInstance(new Double(img1.getWidth(null)*scale).intValue(), new Double(img1.getHeight(null)*scale).intValue(), Image.SCALE_SMOOTH);
				img2 = img2.getScaledInstance(new Double(img2.getWidth(null)*scale).intValue(), new Double(img2.getHeight(null)*scale).intValue(), Image.SCALE_SMOOTH);
			}
		}
		else {
			if (localHeight > windowH*0.8) {
				double scale = windowH*0.8/localHeight;
				img1 = img1.getScaledInstance(new Double(img1.getWidth(null)*scale).intValue(), new Double(img1.getHeight(null)*scale).intValue(), Image.SCALE_SMOOTH);
				img2 = img2.getScaledInstance(new Double(img2.getWidth(null)*scale).intValue(), new Double(img2.getHeight(null)*scale).intValue(), Image.SCALE_SMOOTH);
			}
		}
		
		localWidth = img1.getWidth(null) + img2.getWidth(null);
		localHeight = img1.getHeight(null) > img2.getHeight(null) ? img1.getHeight(null) : img2.getHeight(null);
		
		double localX = windowW/2 - localWidth/2;
		double localY = windowH/2 - localHeight/2;
		// imageBounds is set only here, and both paint and the input handler read it. The two
		// extra pixels of width cover the one-pixel offset at which the second image is drawn.
		imageBounds = new PBounds(localX,localY,localWidth + 2,localHeight);
		// The overlay is inset 5% on each side and spans 90% of the window, e.g. (50, 30, 900,
		// 540) for 1000×600.
		if (super.setBounds(new Double(windowW*0.05).intValue(),new Double(windowH*0.05).intValue(),new Double(windowW*0.9).intValue(),new Double(windowH*0.9).intValue())) {
			return true;
		}
		else {
			return false;
		}	
	}
	
	@Override
	public void paint(PPaintContext aPaintContext) {
		Graphics2D g2 = aPaintContext.getGraphics();
		g2.setPaint(getPaint());
		
		//draw box to cover the entire screen;
		g2.setColor(new Color(0,0,0,200));
		g2.fillRect(new Double(getBounds().x).intValue(), new Double(getBounds().y).intValue(), new Double(getBounds().width).intValue(), new Double(getBounds().height).intValue());
		//draw text that asks to choose between the two
		g2.setColor(Color.WHITE);
		g2.drawString("Which version would you like to continue with?",new Double(getBounds().x).intValue() + 5, new Double(getBounds().y+10).intValue());
		g2.drawString("Current version",new Double(imageBounds.x).intValue(), new Double(imageBounds.y-3).intValue());
		g2.drawString("Bucket",new Double(imageBounds.x + img1.getWidth(null)).intValue() + 1, new Double(imageBounds.y-3).intValue());
		
		//draw the images
		g2.setColor(Color.WHITE);
		g2.fillRect(new Double(imageBounds.x).intValue(), new Double(imageBounds.y).intValue(), img1.getWidth(null),img1.getHeight(null));
		g2.drawImage(img1,new Double(imageBounds.x).intValue(), new Double(imageBounds.y).intValue(),null);
		// The second image and its label start one pixel to the right of the first image's right
		// edge.
		g2.fillRect(new Double(imageBounds.x + img1.getWidth(null)).intValue() + 1, new Double(imageBounds.y).intValue(), img2.getWidth(null), img2.getHeight(null));
		g2.drawImage(img2,new Double(imageBounds.x + img1.getWidth(null)).intValue() + 1, new Double(imageBounds.y).intValue(),null);
		// The hovered image gets a blue 2-pixel outline and the other image a black 1-pixel one.
		g2.setColor(mouseLocation == MOUSE_IMG1 ? Color.BLUE : Color.BLACK);
		g2.setStroke(mouseLocation == MOUSE_IMG1 ? new BasicStroke(2.0f) : new BasicStroke(1.0f));
		g2.drawRect(new Double(imageBounds.x).intValue(), new Double(imageBounds.y).intValue(),img1.getWidth(null),img1.getHeight(null));
		g2.setColor(mouseLocation == MOUSE_IMG2 ? Color.BLUE : Color.BLACK);
		g2.setStroke(mouseLocation == MOUSE_IMG2 ? new BasicStroke(2.0f) : new BasicStroke(1.0f));
		g2.drawRect(new Double(imageBounds.x + img1.getWidth(null)).intValue() + 1, new Double(imageBounds.y).intValue(), img2.getWidth(null), img2.getHeight(null));
		g2.setStroke(new BasicStroke(1.0f));
		g2.setColor(Color.BLACK);
	}
	
	/**
	 * mouseLocation holds one of these three values; the input handler writes it and paint reads
	 * it.
	 */
	static int MOUSE_OUTSIDE = 0, MOUSE_IMG1 = 1, MOUSE_IMG2 = 2;
	private int mouseLocation = MOUSE_OUTSIDE;
	
	private class SelectorInputHandler extends PBasicInputEventHandler {
		Rectangle i1, i2;
		@Override
		public void mouseMoved(PInputEvent e) {
			
			// The hit rectangles are built once, on the first move, from the image sizes and
			// imageBounds at that moment. Later changes to either are not picked up.
			if (i1 == null || i2 == null) {
				i1 = new Rectangle(new Double(imageBounds.x).intValue(), new Double(imageBounds.y).intValue(),img1.getWidth(null), img1.getHeight(null));
				i2 = new Rectangle(new Double(imageBounds.x + img1.getWidth(null)).intValue(), new Double(imageBounds.y).intValue(), img2.getWidth(null), img2.getHeight(null));
			}
			
			// The first image is tested first, so a point on the shared edge counts as the first
			// image.
			if (i1.contains(e.getCanvasPosition())) {
				mouseLocation = MOUSE_IMG1;
			}
			else {
				if (i2.contains(e.getCanvasPosition())) {
					mouseLocation = MOUSE_IMG2;
				}
				else {
					mouseLocation = MOUSE_OUTSIDE;
				}
			}
			repaint();
		}
		
		@Override
		public void mouseClicked(PInputEvent e) {
				// Before any mouse move the hit areas don't exist, so the click is ignored and the
				// overlay stays.
				if (i1 == null || i2 == null) {
					return;
				}
				
				// Only a click inside the second image and outside the first switches the canvas
				// model. Any other click keeps the current one.
				if (!i1.contains(e.getCanvasPosition())) {
					if (i2.contains(e.getCanvasPosition())) {
						canvas.changeModel(model);
					}
				}
				// The overlay removes itself after every handled click, whether or not a model was
				// chosen.
				getParent().removeChild(Selector.this);
		}
		
		@Override
		public void mouseExited(PInputEvent e) {
				// No repaint is requested here, so the highlight clears only on the next repaint.
				mouseLocation = MOUSE_OUTSIDE;
		}
	}
}
