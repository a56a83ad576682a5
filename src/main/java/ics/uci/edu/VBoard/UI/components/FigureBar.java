/*
 * A grid of row × col cells, each of which can hold a snapshot of scrap models and their
 * relationships together with a thumbnail. registerScrap copies the given scraps, plus the
 * relationships whose two hooks both lie among them, into the cell under a point. It renders the
 * thumbnail offscreen. getScrapAt hands back a fresh copy of a cell, moved so that the scraps'
 * average midpoint lands on a destination point. paint, getIndex and both arrays share one
 * row-major index, r*col + c. registerScrap reads the canvas's layer, so setVBCanvas or
 * registerCanvas must be called first.
 */
package ics.uci.edu.VBoard.UI.components;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.util.PPaintContext;

import ics.uci.edu.VBoard.Structures.RelationshipController;
import ics.uci.edu.VBoard.Structures.ScrapController;
import ics.uci.edu.VBoard.UI.RelationshipPainter;
import ics.uci.edu.VBoard.UI.ScrapPainter;
import ics.uci.edu.VBoard.UI.VBCanvas;
import ics.uci.edu.VBoard.models.RelationshipModel;
import ics.uci.edu.VBoard.models.ScrapModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public class FigureBar extends VBComponent {

	int row;
	int col;
	
	CellContents[] cellContents;
	Image[] cellImages;
	
	VBCanvas canvas;
	
	public FigureBar(int r, int c) {
			
		row = r;
		col = c;
		
		// Cell index is row*col + column: in a 2×3 grid, the cell at row 1, column 2 is slot 5.
		cellContents = new CellContents[r*c];
		cellImages = new Image[r*c];
		
	}

	public void setVBCanvas(VBCanvas c) {
		canvas = c;
	}
	
	@Override
	public void paint(PPaintContext context) {
	
		Graphics2D g2 = context.getGraphics();
		
		// The cyclic gray gradient is set aside here and used later for the separator lines and
		// the outer border, which are drawn over the cell outlines.
		GradientPaint gp = new GradientPaint(75,75,new Color(219,219,219), 95,95,Color.gray, true);
		g2.setPaint(gp);
		g2.setStroke(new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

		
		// Bounds width is a double, so this is floating division truncated to an int; any leftover
		// pixels form a strip past the last cell, where getIndex finds no cell.
		int cellWidth = new Double(getBounds().width/col).intValue();
		int cellHeight = new Double(getBounds().height/row).intValue();

		g2.setPaint(Color.BLACK);
		
		int counter = 0;
		for(int r = 0; r < row; r++) {
			for(int c = 0; c < col; c++) {
				g2.setPaint(new Color(219,219,219));
				
				// Cells are offset by one pixel from the bounds, and images are drawn at a
				// two-pixel offset, so a thumbnail sized cell − 2 sits inside the cell border.
				g2.fillRect(1 + new Double(getBounds().getX() + cellWidth*c).intValue(), 
						1 + new Double(getBounds().getY() + cellHeight*r ).intValue(), 
						cellWidth, cellHeight);
			
				// counter walks the cells in the same row-major order as getIndex, so the image
				// drawn here is the one stored for that cell.
				g2.drawImage(cellImages[counter++], 
						2 + new Double(getBounds().getX() + cellWidth*c).intValue(), 
						2 + new Double(getBounds().getY() + cellHeight*r ).intValue(), 
						null);
				
				g2.setPaint(Color.BLACK);
				g2.drawRect(1 + new Double(getBounds().getX() + cellWidth*c).intValue(), 
						1 + new Double(getBounds().getY() + cellHeight*r ).intValue(), 
						cellWidth, cellHeight);
			}
		}
	
		g2.setPaint(gp);
		for(int i = 1; i < row; i++) {
			g2.drawLine(new Double(getBounds().getX()).intValue(),
					new Double(getBounds().getY() + cellHeight*(i)).intValue(), new Double(getBounds().getX() + getBounds().getWidth()).intValue(),
					new Double(getBounds().getY() + cellHeight*(i)).intValue());			
		}
		
		for(int i = 1; i < col; i++) {
			g2.drawLine(new Double(getBounds().getX() + cellWidth*i).intValue(), new Double(getBounds().getY()).intValue(), 
					new Double(getBounds().getX() + cellWidth*i).intValue(), 
					new Double(getBounds().getY() + getBounds().getHeight()).intValue());	
			
		}
		
	int width = new Double(getBounds().width).intValue();
	int height = new Double(getBounds().height).intValue();
	
	g2.drawRect(new Double(getBounds().getX()).intValue(), new Double(getBounds().getY()).intValue(), width, height);

	}
	
	public void registerScrap(ArrayList<ScrapPainter> scraps, Point2D p) {
				
		// getIndex returns -1 when p falls outside every cell, and nothing is stored in that case.
		int cIndex = getIndex(p);
		
		if ( cIndex == -1) return;

		
		//deselect all scraps and keep copies of their models
		ArrayList<ScrapModel> tempS = new ArrayList<ScrapModel>();

		for(ScrapPainter sp : scraps) { 
			sp.deselect();
			// The snapshot keeps ScrapController.copy of each model, not the live painters'
			// models.
			tempS.add(ScrapController.copy(sp.getModel()));
		}
		
		ArrayList<RelationshipModel> tempR = new ArrayList<RelationshipModel>();
		
		//we want all relationships that are relevant to any of the selected scraps!
		for(int i = canvas.getLayer().getChildrenCount() - 1; i >= 0; i--)
		{
			if (canvas.getLayer().getChild(i) instanceof RelationshipPainter) {

				RelationshipPainter rPainter = (RelationshipPainter) canvas.getLayer().getChild(i);
								
				for (int j = 0; j < scraps.size(); j++) {
					
					if(RelationshipController.connectedTo(rPainter.getModel(), ScrapController.getId(scraps.get(j).getModel()))) 
					{ 
						tempR.add(RelationshipController.copy(rPainter.getModel())); 
						break;
					}
				}
			}
		}
		
		//makes sure that the relationships are connected back to a scrap! 
		boolean h1Ver = false;
		boolean h2Ver = false;
		// Only relationships whose hook1 and hook2 are both ids of snapshot scraps are kept. For
		// example, a link from a selected scrap to an unselected one is dropped. The loop runs
		// backward so that remove(i) does not skip the next entry.
		for(int i = tempR.size() - 1; i >= 0; i--) {
			RelationshipModel rm = tempR.get(i);
			for(ScrapModel sm : tempS) {
				if (rm.hook1 == sm.id) h1Ver = true;
				if (rm.hook2 == sm.id) h2Ver = true;
			}
			if (!h1Ver || !h2Ver) tempR.remove(i);
			h1Ver = false;
			h2Ver = false;
		}
	
		// Any earlier contents and image of this cell are replaced.
		cellContents[cIndex] = new CellContents(tempS, tempR);
		
		int cellWidth = new Double(getBounds().width/col).intValue();
		int cellHeight = new Double(getBounds().height/row).intValue();
		
		// The thumbnail comes from new ScrapPainters placed on a throwaway PCanvas. Its layer is
		// turned into an image and scaled to the cell size minus 2, to match the two-pixel inset
		// used in paint.
		PCanvas tempCanvas = new PCanvas();
		for(ScrapPainter sp : scraps) {
			ScrapPainter tempPainter = new ScrapPainter(sp.getModel());
			tempPainter.setBounds();
			tempCanvas.getLayer().addChild(tempPainter);
		}
		
		cellImages[cIndex] = VBCanvas.getProportionateScaledImage(tempCanvas.getLayer().toImage(),cellWidth - 2, cellHeight - 2, Image.SCALE_SMOOTH);
		
		this.repaint();
		
	}
	
	//p is the point in the image, dest is the point that is going to be the new center of this object
	public CellContents getScrapAt(Point2D p, Point2D dest) {
	
		// Returns null when p is outside every cell or the cell under it is still empty.
		if (getIndex(p) == -1 || cellContents[getIndex(p)] == null) return null;
		CellContents temp = cellContents[getIndex(p)];	
		
		//translates the scraps list and relationship list such that the scrap points and relationship point coordinates are updated 
		ArrayList<Point2D> points = new ArrayList<Point2D>();
		for(ScrapModel sm : temp.scraps) {
			points.add(ScrapController.getMidPoint(sm));
		}
		
		// The anchor is the average of the scraps' midpoints. For an empty list this is 0/0, which
		// gives NaN, and NaN becomes 0 through intValue, so the deltas are 0.
		Point2D midPoint = computeMidPoint(points);
		
		// The copy constructor is used so that the stored snapshot is never moved, and every call
		// starts from the positions that were registered.
		CellContents ret = new CellContents(temp);
		// For example, a midpoint of (100,50) and a destination of (300,200) give deltas of
		// (200,150), which are applied to every scrap and relationship.
		int deltaX = new Double(dest.getX() - midPoint.getX()).intValue();
		int deltaY = new Double(dest.getY() - midPoint.getY()).intValue();
		
		for(ScrapModel sm : ret.scraps) {
			ScrapController.translate(sm, deltaX, deltaY);
		}
		
		for(RelationshipModel rm : ret.rels) {
			RelationshipController.translate(rm, deltaX, deltaY);
		}
		
		return ret;
	}

	public Point2D computeMidPoint(ArrayList<Point2D> points) {
		
		double midX = 0;
		double midY = 0;
		for(Point2D p : points) { midX += p.getX(); midY += p.getY(); }
		midX = midX/points.size();
		midY = midY/points.size();		
		return new Point2D.Double(midX,midY);
	
	}
	
	/**
	 * The cells are rebuilt with the same truncated sizes as paint and tested row by row.
	 * Rectangle2D.contains excludes the right and bottom edges, so a point on a shared edge
	 * belongs to the cell to the right or below.
	 */
	public int getIndex(Point2D p) {
		
		int cellWidth = new Double(getBounds().width/col).intValue();
		int cellHeight = new Double(getBounds().height/row).intValue();
		
		for(int r = 0; r < row; r++) {
			for(int c = 0; c < col; c++) {
							
				Rectangle2D rect = new Rectangle2D.Double(getBounds().getX() + cellWidth*c,
						 								  getBounds().getY() + cellHeight*r ,
						 				 				  cellWidth,
						 				 				  cellHeight);
				if (rect.contains(p)) {
					return r*col + c;
				}
			}
		}
		
		return -1;
	}
	
	public boolean contains(Point2D p) {
	
		return getBounds().contains(p);
		
	}
	
	public class CellContents {
		
		ArrayList<ScrapModel> scraps;
		ArrayList<RelationshipModel> rels;
		
		public CellContents(ArrayList<ScrapModel> c, ArrayList<RelationshipModel> r) {
			scraps = c;
			rels = r;
		}
		
		/**
		 * Each list element is rebuilt with the controllers' copy methods, so moving the result
		 * does not touch the source lists' elements.
		 */
		public CellContents(CellContents c) {
			ArrayList<ScrapModel> smArr = new ArrayList<ScrapModel>();
			for(ScrapModel sm : c.scraps)
				smArr.add(ScrapController.copy(sm));
			scraps = smArr;
			
			ArrayList<RelationshipModel> relArr = new ArrayList<RelationshipModel>();
			for(RelationshipModel rm : c.rels)
				relArr.add(RelationshipController.copy(rm));
			rels = relArr;
			
		}
		
		public ArrayList<ScrapModel> getScraps() { return scraps; }
		public ArrayList<RelationshipModel> getRelationships() { return rels; }
	}
	
	/**
	 * Sets the same field as setVBCanvas.
	 */
	public void registerCanvas(VBCanvas c) {
		canvas = c;
	}
	
	public boolean updateBounds(int width, int height) {
		
		// The bar is 50×125, 75 pixels left of the right edge, at y = 200; the height argument is
		// not used.
		if (setBounds(width - 75, 200, 50, 125)) return true;

		return false;
		
	}

}
