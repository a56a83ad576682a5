package ics.uci.edu.VBoard.UI;

import edu.umd.cs.piccolo.util.PPaintContext;
import edu.umd.cs.piccolox.nodes.PLine;

import ics.uci.edu.VBoard.Structures.RelationshipController;
import ics.uci.edu.VBoard.models.RelationshipModel;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

/**
 * Line node for one relationship. Its two points and arrowhead are rebuilt from the model.
 */
public class RelationshipPainter extends PLine implements Serializable{
	private RelationshipModel rel;
	Polygon arrowHead;
	
	/**
	 * Constructor
	 * @param r
	 */
	public RelationshipPainter(RelationshipModel r){
		rel = r;
		updatePosition();
		// This runs after updatePosition, so the fixed 1.3 width replaces the thickness-based
		// stroke until the next update.
		setStroke(new BasicStroke(1.3f));
	}

	/**
	 * Sets the bounds of this painter to the line created by the relationship
	 * @return
	 */
	public boolean setBounds(){
		Rectangle2D bounds = new Line2D.Double(
								new Point2D.Double(rel.getX1(), rel.getY1())
								, new Point2D.Double(rel.getX2(), rel.getY2())).getBounds2D();
		// Returns whether Piccolo actually changed the bounds.
		if( super.setBounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()) )
			return true;
		return false;
	}
	
	/**
	 * Updates the position of the line, based on the corresponding model's location
	 */
	public void updatePosition(){
		removeAllPoints();
		addPoint(0, rel.getX1(), rel.getY1());
		addPoint(1, rel.getX2(), rel.getY2());

		// Endpoint 2 is passed before endpoint 1, and all four coordinates are truncated to int.
		arrowHead = RelationshipController.getArrow(new Double(rel.x2).intValue(), new Double(rel.y2).intValue(), new Double(rel.x1).intValue(), new Double(rel.y1).intValue(), 20, 10, 0.5);
		
		// The stroke width is a tenth of the controller thickness; for example, 13 gives 1.3.
		setStroke(new BasicStroke( (float) (0.1 * RelationshipController.getThickness(rel)) ) );
	}
	
	/**
	 * Repositions one endpoint of the polyline to another position, so that it follows its scrap
	 * @param scrapId
	 * @param deltaX
	 * @param deltaY
	 */
	public void translate(int scrapId, int deltaX, int deltaY){
		// The model moves first, so the rebuilt points and bounds use the new endpoint.
		RelationshipController.translate(rel, scrapId, deltaX, deltaY);
		updatePosition();
		setBounds();
	}
	
	/**
	 * Retrieves model object
	 * @return
	 */
	public RelationshipModel getModel(){
		return rel;
	}
	
	@Override
	/**
	 * Paints arrows and line
	 */
	protected void paint(PPaintContext paintContext) {
		Graphics2D g2 = paintContext.getGraphics();
		// Points and arrowhead are rebuilt from the model on every repaint, so model changes show
		// even without translate.
		updatePosition();
		
		// Nothing is drawn while stroke or stroke paint is null. The width actually drawn is
		// thickness / 3 with round caps; for example, thickness 6 draws 2.0.
		if(getStroke() != null && getStrokePaint() != null) {
			g2.setPaint(rel.getColor());
			g2.setStroke( new BasicStroke (rel.thickness / 3.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND) );
			g2.draw( getLineReference() );
			g2.fill( arrowHead );
			g2.draw( arrowHead );
		}
	}
	
	/**
	 * Updates the perceived thickness of the line when it changes in model
	 */
	public void updateStroke(){
		setStroke(new BasicStroke(rel.thickness));
	}
}
