package ics.uci.edu.VBoard.UI;

import edu.umd.cs.piccolo.util.PPaintContext;
import edu.umd.cs.piccolox.nodes.PLine;

import ics.uci.edu.VBoard.Structures.BGElementController;
import ics.uci.edu.VBoard.models.BGElementModel;

import java.awt.Color;
import java.awt.RenderingHints;

/**
 * Line node for one background stripe that draws its points in its own color with antialiasing.
 */
public class BGElementPainter extends PLine{
	Color color;

	/**
	 * Make blank stripe object
	 */
	public BGElementPainter(){
		// Only the no-argument constructor sets a default color; the model constructor takes the
		// model's color.
		color = Color.black;
	}
	
	/**
	 * Make stripe from given model object
	 * @param model
	 */
	public BGElementPainter(BGElementModel model){
		// Each vertex goes to the same index it has in the model polygon, so the stripe keeps the
		// model's point order.
		for(int i = 0; i < model.poly.npoints; i++)
			addPoint(i, model.poly.xpoints[i], model.poly.ypoints[i]);
		setColor(model.color);
	}

	/**
	 * Sets color of the line
	 * @param c
	 */
	public void setColor(Color c){
		color = c;
	}
	
	/**
	 * Gets color of the line
	 * @return
	 */
	public Color getColor(){
		return color;
	}
	
	/**
	 * Gets model of this line 
	 * @return
	 */
	public BGElementModel getModel(){
		return BGElementController.getModel(this);
	}
	
	@Override
	/**
	 * Stripe paint override
	 */
	public void paint(PPaintContext c){
		// Color and antialiasing go on the graphics before the line is drawn, so they apply to it.
		c.getGraphics().setColor(color);
		c.getGraphics().setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		super.paint(c);
	}
}
