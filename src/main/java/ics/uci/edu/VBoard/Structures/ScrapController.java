/*
 * Static helpers that keep a ScrapModel's encasing outline and its encased figures consistent: hit
 * tests read only encasingPoly, while moves shift the outline and every figure together. extend
 * grows the outline by area union and rebuilds it through getPolyFromArea; copy builds a fully
 * separate model; getScrapPainter maps a model back to its painter among a node's children.
 */
package ics.uci.edu.VBoard.Structures;

import edu.umd.cs.piccolo.PNode;

import ics.uci.edu.VBoard.UI.DragHistory;
import ics.uci.edu.VBoard.UI.ScrapPainter;
import ics.uci.edu.VBoard.models.ScrapModel;

import java.awt.Color;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class ScrapController
{
  public static boolean intersects(ScrapModel scrap, Rectangle2D bounds)
  {
    return scrap.encasingPoly.intersects(bounds);
  }
  
  public static boolean intersects(ScrapModel scrap, Polygon p)
  {
    return DragHistory.intersect(scrap.encasingPoly, p);
  }
  
  public static boolean containsPoint(ScrapModel scrap, Point2D p)
  {
      return scrap.encasingPoly.contains(p);  
  }
  
  public static void translate(ScrapModel scrap, int deltaX, int deltaY)
  {
    scrap.encasingPoly.translate(deltaX, deltaY);
    // Figures move by the same offset so they keep their place inside the outline.
    for(Polygon df: scrap.encasedFigures)
      df.translate(deltaX, deltaY);
  }
  
  public static void translateTo(ScrapModel scrap, Point2D p)
  {
    // The target is matched to the vertex average, not the area centroid; intValue truncates
    // toward zero, so a delta of -3.7 becomes -3.
    Point2D midPoint = getMidPoint(scrap);
    int deltaX = new Double(p.getX() - midPoint.getX()).intValue();
    int deltaY = new Double(p.getY() - midPoint.getY()).intValue();
    
    translate(scrap, deltaX, deltaY); 
  }
  
  public static void addDrawingFigure(ScrapModel scrap, Polygon p, Color c)
  {
    scrap.encasedFigures.add(p);
  }
  
  public static int getId(ScrapModel m)
  {
    return m.id;
  }
  
  public static void extend(ScrapModel scrap, Polygon polygon)
  {
    Area first = new Area(scrap.encasingPoly);
    Area second = new Area(polygon);
    first.add(second);
    // The union of two pieces that do not touch keeps only one of them.
    scrap.encasingPoly = getPolyFromArea(first);
  }
  
  //flatten the area's outline into a polygon, leaving out the close of each path;
  //of an area with holes or apart, the outline with the largest bounds
  public static Polygon getPolyFromArea(Area a)
  {
    // With a flatness of 500.0, curved edges are reduced to very few straight segments.
    FlatteningPathIterator flattenedPath = new FlatteningPathIterator(a.getPathIterator(null), 500.0);
    double[] coords = new double[6];
    Polygon temp = new Polygon();
    Polygon result = new Polygon();
    while(!flattenedPath.isDone())
    {
      if(flattenedPath.currentSegment(coords) != PathIterator.SEG_CLOSE)
        temp.addPoint((int)coords[0], (int)coords[1]);
      else
      {
        // result starts empty with 0x0 bounds, so the first closed outline of nonzero size wins;
        // an equal-sized later one does not replace it.
        Rectangle bounds = temp.getBounds(), largest = result.getBounds();
        if(bounds.width * bounds.height > largest.width * largest.height)
          result = temp;
        temp = new Polygon();
      }
      flattenedPath.next();
    }
    return result;
  }

  //get a scrap painter from a model
  public static ScrapPainter getScrapPainter(ScrapModel scrap, PNode parent)
  {
    // Only direct children are scanned, and the first painter whose model equals the scrap is
    // returned.
    for(int i = 0; i < parent.getChildrenCount(); i++)
    {
      if(parent.getChild(i) instanceof ScrapPainter)
      {
        if(((ScrapPainter)parent.getChild(i)).getModel().equals(scrap))
          return (ScrapPainter)parent.getChild(i);
      }
    }
    return null;
  }

  public static ScrapModel copy(ScrapModel s)
  {
    ScrapModel ret = new ScrapModel(new Polygon(s.encasingPoly.xpoints, s.encasingPoly.ypoints, 
        s.encasingPoly.npoints), s.id);
    for(Polygon df: s.encasedFigures)
    {
      ret.encasedFigures.add(new Polygon(df.xpoints, df.ypoints, df.npoints));
    }
    // Color(int) ignores the alpha byte, so the copy's background is opaque.
    ret.setBackgroundColor(new Color(s.getBackgroundColor().getRGB())); 
    return ret;
  }
  
  public static Point2D getMidPoint(ScrapModel s)
  {
    int sumX = 0;
    int sumY = 0;
    for(int i = 0; i < s.encasingPoly.npoints; i++)
    {
      sumX += s.encasingPoly.xpoints[i];
      sumY += s.encasingPoly.ypoints[i];
    }
    // Integer division truncates, so x values 0, 10 and 11 give 21/3 = 7; an outline with no
    // points divides by zero.
    return new Point2D.Double(sumX/s.encasingPoly.npoints, sumY/s.encasingPoly.npoints);
  }
  
  public static void transformToRect(ScrapModel s)
  {
    Rectangle bounds = s.encasingPoly.getBounds();
    
    // Only the outline becomes the bounding box, starting at its top-left corner; encased figures
    // are left as they are.
    s.encasingPoly.reset();
    s.encasingPoly.addPoint(new Double(bounds.getX()).intValue(), new Double(bounds.getY()).intValue());
    s.encasingPoly.addPoint(new Double(bounds.getX() + bounds.getWidth()).intValue(), new Double(bounds.getY()).intValue());
    s.encasingPoly.addPoint(new Double(bounds.getX() + bounds.getWidth()).intValue(), new Double(bounds.getY() + bounds.getHeight()).intValue());
    s.encasingPoly.addPoint(new Double(bounds.getX()).intValue(), new Double(bounds.getY() + bounds.getHeight()).intValue());
  }
}
