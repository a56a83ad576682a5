package ics.uci.edu.VBoard.UI;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PText;
import edu.umd.cs.piccolo.util.PPaintContext;

import ics.uci.edu.VBoard.Structures.RelationshipController;
import ics.uci.edu.VBoard.Structures.ScrapController;
import ics.uci.edu.VBoard.models.ScrapModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Node that draws one scrap: its outline, shadow and figures, plus a corner widget and its pop-up
 * menu items.
 */
public class ScrapPainter extends PNode implements Serializable{
	private ScrapModel scrap;
	private Polygon shadow;
	private boolean selected = false;
	private boolean widgetOpen = false;
	private boolean translucent = false;

	/**
	 * Constructor
	 * @param s
	 */
	public ScrapPainter(ScrapModel s){
		scrap = s;
		// Builds the widget at once, so widgetContains and openWidgetMenu always find a
		// ScrapWidget child.
		setWidget();
	}
	
	/**
	 * Returns true if this painter belongs to the input model
	 * @param s
	 * @return
	 */
	public boolean containsModel(ScrapModel s){
		return scrap.equals(s);
	}
	
	/**
	 * Repositions this painter according to change in position of its scrap
	 * @param deltaX
	 * @param deltaY
	 */
	public void translate(int deltaX, int deltaY){	
		// Model first, then child nodes, then connected relationship lines, all by the same delta.
		// The painter must already have a parent.
		ScrapController.translate(scrap, deltaX, deltaY);
		for(int i=0; i<getChildrenCount(); i++){
			getChild(i).translate(deltaX, deltaY);
		}
		
		// move any relationship lines connected to this scrap
		for(int i=0; i<getParent().getChildrenCount(); i++){
			if(getParent().getChild(i) instanceof RelationshipPainter){
				if(RelationshipController.connectedTo( ((RelationshipPainter) getParent().getChild(i)).getModel(), ScrapController.getId(scrap) ))
					((RelationshipPainter) getParent().getChild(i)).translate(ScrapController.getId(scrap), deltaX, deltaY);
			}
		}
		// Runs last so the shadow and widget are rebuilt from the moved outline.
		setBounds();
	}
	
	/**
	 * Sets bounds of this scrap painter and widget painter
	 * @return
	 */
	public boolean setBounds(){
		Rectangle2D bounds = scrap.encasingPoly.getBounds2D();
		setShadow();
		setWidget();
		// A 2-pixel margin on every side covers the shadow offset of 1 plus half its 2-pixel
		// stroke. For example, an outline at (10,20) sized 100x50 gives bounds (8,18,104,54).
		if( super.setBounds(bounds.getX()-2.0, bounds.getY()-2.0, bounds.getWidth()+4.0, bounds.getHeight()+4.0) )
			return true;
		return false;
	}
	
	/**
	 * Returns true if this scrap intersects with the input rectangle
	 * @param aBounds
	 * @return
	 */
	@Override
	public boolean intersects(Rectangle2D aBounds){
		// Hit tests follow the scrap outline instead of the rectangular node bounds.
		return ScrapController.intersects(scrap, aBounds);
	}
	
	/**
	 * Returns true if the given point is within the widget
	 * @param p
	 * @return
	 */
	public boolean intersectsWidget(Point2D p){
		for(int i=0; i<getChildrenCount(); i++){
			if(getChild(i) instanceof ScrapWidget)
				if( ((ScrapWidget) getChild(i)).contains(p) )
					return true;
		}
		return false;
	}
	
	/**
	 * Returns true if input polygon intersects this scrap
	 * @param p
	 * @return
	 */
	public boolean intersects(Polygon p){
		// The vertex check catches a scrap lying wholly inside p, where no edges cross.
		if( ScrapController.intersects(scrap, p) || containedIn(p))
			return true;
		return false;
	}
	
	/**
	 * Return true if at least one vertex of scrap view poly is within the given poly
	 * @param p
	 * @return
	 */
	public boolean containedIn(Polygon p){
		for(int i=0; i<scrap.encasingPoly.npoints; i++){
			if( p.contains(scrap.encasingPoly.xpoints[i], scrap.encasingPoly.ypoints[i]) )
				return true;
		}
		return false;
	}
	
	/**
	 * Returns true if the given point is within this scrap or its widget
	 * @param p
	 * @return
	 */
	public boolean contains(Point2D p){
		if( ScrapController.containsPoint(scrap, p) || widgetContains(p))
			return true;
		return false;
	}
	
	/**
	 * Returns true if the given point is within the widget
	 * @param p
	 * @return
	 */
	public boolean widgetContains(Point2D p){
		// Menu items count only while the menu is open.
		if( getScrapWidget().contains(p) ||
				( widgetOpen && getWidgetItem(p) != null ) )
			return true;
		return false;
	}
	
	@Override
	/**
	 * performs a custom paint operation on this scrap
	 */
	public void paint(PPaintContext aPaintContext) {
		Graphics2D g2 = aPaintContext.getGraphics();
		g2.setPaint(getPaint());
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// draw shadow
		g2.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2.setColor(new Color(0, 0, 0));
		// Drawn first so the fill covers it, leaving only the edge shifted by 1 pixel visible.
		// setBounds must have run before the first paint, because shadow is null until then.
		g2.drawPolygon(shadow);
		
		// draw background and border
		// set the background color as per translucency
		g2.setColor(scrap.getBackgroundColor());
		// Alpha 96 of 255 leaves the fill about 38% opaque.
		if(translucent)
			g2.setColor(new Color(scrap.getBackgroundColor().getRed(), scrap.getBackgroundColor().getGreen(), scrap.getBackgroundColor().getBlue(), 96) );
		else
			g2.setColor(scrap.getBackgroundColor());
		g2.fill(scrap.encasingPoly);
			
		// set selection color
		g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		if(selected)
			g2.setColor(scrap.getSelectedBorderColor());
		else
			g2.setColor(scrap.getBorderColor());

		// paint the scrap view
		g2.draw(scrap.encasingPoly);
		g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

		// paint polygons
		for(Polygon figure : scrap.encasedFigures){  
			g2.setColor(Color.black);
			// Figures are drawn as open polylines; the last point is not joined back to the first.
			g2.drawPolyline(figure.xpoints, figure.ypoints, figure.npoints);
		}
	}
	
	/**
	 * Select scrap painter
	 */
	public void select(){
		selected = true;
		repaint();
	}
	
	/**
	 * Deselect scrap painter
	 */
	public void deselect(){
		selected = false;
		repaint();
	}
	
	/**
	 * Retrieves the current child index of this node under its parent node
	 * @return
	 */
	public int getDrawingPriority(){
		PNode p = getParent();
		for(int i=0; i<p.getChildrenCount(); i++){
			// Returns -1 if this node is not among its parent's children; a parent is required.
			if( p.getChild(i).equals(this) )
				return i;
		}
		return -1;
	}
	
	/**
	 * Retrieves all selected scraps stored as custom objects underneath the given parent
	 * @return
	 */
	public static ArrayList<ScrapPainter> getSelected(PNode parent){
		ArrayList<ScrapPainter> selected = new ArrayList<ScrapPainter>();
		
		for(int i=0; i<parent.getChildrenCount(); i++){
			// Only direct children of parent are searched.
			if( parent.getChild(i) instanceof ScrapPainter && ((ScrapPainter) parent.getChild(i)).selected)
				selected.add((ScrapPainter) parent.getChild(i));
		}
		
		return selected;
	}
	
	/**
	 * Return the corresponding scrap model
	 * @return
	 */
	public ScrapModel getModel(){
		return scrap;
	}
	
	/**
	 * Returns true if this scrap is selected
	 * @return
	 */
	public boolean isSelected(){
		return selected;
	}
	
	/**
	 * Sets scrap to translucent to help distinguish it in dense areas
	 * @param trans
	 */
	public void setTranslucent(boolean trans){
		translucent = trans;
	}
	
	/**
	 * Sets shadow behind this scrap
	 */
	private void setShadow(){
		shadow = new Polygon();
		for(int i=0; i<scrap.encasingPoly.npoints; i++){
			// The shadow is the outline shifted 1 pixel right and down.
			shadow.addPoint(scrap.encasingPoly.xpoints[i]+1, scrap.encasingPoly.ypoints[i]+1);
		}
	}

	/**
	 * Sets the appropriate widget draw operation for this scrap
	 */
	public void setWidget(){
		// delete existing widget
		for(int i=0; i<getChildrenCount(); i++){
			if(getChild(i) instanceof ScrapWidget)
				removeChild(i);
		}
		
		int highestPoint = Integer.MIN_VALUE, highestIndex = -1;
		for(int i=0; i<scrap.encasingPoly.npoints; i++){
			// Every vertex is shifted by the same amount, so this still picks the vertex with the
			// largest x + y, the one toward the bottom right.
			int adjustedX = scrap.encasingPoly.xpoints[i] - new Double(getBounds().getX()).intValue();
			int adjustedY = scrap.encasingPoly.ypoints[i] - new Double(getBounds().getY()).intValue();
			if(adjustedX + adjustedY > highestPoint){
				highestPoint = adjustedX + adjustedY;
				highestIndex = i;
			}
		}
		// Requires at least one vertex; with none, highestIndex stays -1 and indexing fails.
		Point2D.Double bottomRight = new Point2D.Double(scrap.encasingPoly.xpoints[highestIndex], scrap.encasingPoly.ypoints[highestIndex]);
		addChild( new ScrapWidget(bottomRight) );
	}
	
	/**
	 * Returns the widget of this scrap
	 * @return
	 */
	private ScrapWidget getScrapWidget(){
		for(int i=0; i<getChildrenCount(); i++){
			if( getChild(i) instanceof ScrapWidget )
				return (ScrapWidget) getChild(i);
		}
		return null;
	}
	
	/**
	 * Returns the scrap widget item that intersects with the given point
	 * @param p
	 * @return
	 */
	public ScrapWidgetItem getWidgetItem(Point2D p){
		// A closed menu never reports a hit, even if stale items remain.
		if(!widgetOpen)
			return null;
		
		for(int i=0; i<getChildrenCount(); i++){
			if(getChild(i) instanceof ScrapWidgetItem)
				if( ((ScrapWidgetItem) getChild(i)).getBounds().contains(p) )
					return (ScrapWidgetItem) getChild(i);
		}
		return null;
	}
	
	/**
	 * Opens the scrap widget menu
	 */
	public void openWidgetMenu(){
		// Reopening first removes existing items, so the menu never holds duplicates.
		for(int i=0; i<getChildrenCount(); i++){
			if(getChild(i) instanceof ScrapWidgetItem){
				closeWidgetMenu();
				repaint();
				break;
			}
		}
		
		// The centre is the widget's bounds centre plus its offset. Items sit 40 pixels above,
		// below, left and right of it.
		int centerX = new Double(getScrapWidget().getBounds().getX() + getScrapWidget().getOffset().getX() + getScrapWidget().getBounds().getWidth() / 2.0).intValue();
		int centerY = new Double(getScrapWidget().getBounds().getY() + getScrapWidget().getOffset().getY() + getScrapWidget().getBounds().getHeight() / 2.0).intValue();
		int offset = 40;
		
		ScrapWidgetItem up = new ScrapWidgetItem(ScrapWidgetItem.DUPLICATE);
		up.centerBoundsOnPoint(centerX, centerY-offset);
		ScrapWidgetItem down = new ScrapWidgetItem(ScrapWidgetItem.DROP);
		down.centerBoundsOnPoint(centerX, centerY+offset);
		ScrapWidgetItem left = new ScrapWidgetItem(ScrapWidgetItem.LEFT);
		left.centerBoundsOnPoint(centerX-offset, centerY);
		ScrapWidgetItem right = new ScrapWidgetItem(ScrapWidgetItem.RECTANGLE);
		right.centerBoundsOnPoint(centerX+offset, centerY);
		
		addChild(up);
		addChild(down);
		addChild(left);
		addChild(right);
		
		widgetOpen = true;
	}
	
	/**
	 * Closes the scrap widget menu
	 */
	public void closeWidgetMenu(){
		// Walks backward so removing a child does not shift the indices still to be visited.
		for(int i=getChildrenCount()-1; i>=0; i--){	
			if(getChild(i) instanceof ScrapWidgetItem)
				removeChild(i);
		}
		widgetOpen = false;
	}
	
	/**
	 * Returns true if the scrap widget is open
	 * @return
	 */
	public boolean widgetOpen(){
		return widgetOpen;
	}
	
	/**
	 * Inner class for menu items used to interact directly with a given scrap
	 *
	 */
	public class ScrapWidgetItem extends PText{		
		public final static String DROP = " Drop ";
		public final static String DUPLICATE = " Duplicate ";
		public final static String LEFT = " Left ";
		public final static String RIGHT = " Right ";
		public final static String ELLIPSE = " Ellipse ";
		public final static String RECTANGLE = " Rectangle ";
		
		/**
		 * Constructor
		 * @param s
		 */
		public ScrapWidgetItem(String s){
			super(s);
			// Keeps the item's height equal to the text height, so the box drawn behind it fits
			// the label.
			setConstrainHeightToTextHeight(true);
		}
		
		@Override
		/**
		 * Custom paint method: draws a white box with a black border behind the text
		 */
		public void paint(PPaintContext c) {	
			Graphics2D g2 = c.getGraphics();
			g2.setPaint(getPaint());
			int x = new Double(getBounds().getX()).intValue();
			int y = new Double(getBounds().getY()).intValue();
			int width = new Double(getBounds().getWidth()).intValue();
			int height = new Double(getBounds().getHeight()).intValue();
			
			g2.setColor(Color.white);
			g2.fillRect(x, y, width, height);
			g2.setColor(Color.black);
			// The box is drawn before super.paint, so the text sits on top of it.
			g2.drawRect(x, y, width, height);
			super.paint(c);
		}
	}
	
	/**
	 * Inner class with custom widget design specific to each scrap painter
	 *
	 */
	public class ScrapWidget extends PNode{
		int radius = 6;
		
		Arc2D circle;
		
		/**
		 * Constructor that sets it at the given point of a scrap's outline
		 * @param point
		 */
		public ScrapWidget(Point2D point){
			super();
			// The bounds and the circle are both a 12-pixel square centred on the point, since
			// radius is 6.
			setBounds(point.getX()-radius, point.getY()-radius, radius*2, radius*2);
			
			// A full 360-degree pie gives a filled circle. contains tests this circle, not the
			// square bounds.
			circle = new Arc2D.Double(point.getX()-radius, point.getY()-radius, radius*2, radius*2, 0.0, 360.0, Arc2D.PIE);
		}
		
		@Override
		/**
		 * Paints this widget
		 */
		public void paint(PPaintContext c) {
			Graphics2D g2 = c.getGraphics();
			g2.setPaint(getPaint());
			g2.setColor(new Color(170, 170, 130));
			g2.fill(circle);
		}
		
		/**
		 * Returns true if circle contains the given point
		 * @param p
		 * @return
		 */
		public boolean contains(Point2D p){
			return circle.contains(p);
		}
	}
}
