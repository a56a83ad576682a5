package ics.uci.edu.VBoard.Structures;

import edu.umd.cs.piccolox.util.LineShape;

import ics.uci.edu.VBoard.UI.BGElementPainter;
import ics.uci.edu.VBoard.models.BGElementModel;

import java.awt.Color;
import java.awt.Polygon;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public class BGElementController
{
  public static BGElementModel getModel(BGElementPainter painter)
  {
	  Polygon p = new Polygon();
	  LineShape line = painter.getLineReference();
	  for(int i = 0; i < line.getPointCount(); i++)
	  {
		  // Each coordinate is truncated toward zero, so 3.9 becomes 3 and -1.5 becomes -1.
		  p.addPoint(new Double(line.getX(i)).intValue(), new Double(line.getY(i)).intValue());
	  }
	  return new BGElementModel(p, painter.getColor());
  }
  
  public static BGElementModel copy(BGElementModel bge)
  {
	  Polygon p = new Polygon();
	  for(int i = 0; i < bge.poly.npoints; i++)
		  p.addPoint(bge.poly.xpoints[i], bge.poly.ypoints[i]);
	  // Color(int) ignores the alpha bits of getRGB, so the copy is always opaque.
	  Color c = new Color(bge.color.getRGB());
	  return new BGElementModel(p, c);
  }
  
  public static boolean containedBy(BGElementModel bge, Polygon p)
  {
	  // Only vertices are tested, not edges, and an element with no points counts as contained.
	  boolean ret = true;
	  for(int i = 0; i < bge.poly.npoints; i++)
	  {
		  if(!p.contains(bge.poly.xpoints[i], bge.poly.ypoints[i]))
			  ret = false;
	  }
	  return ret;
  }
  
  //see if a bge intersects a rect
  public static boolean intersects(BGElementModel bge, Rectangle2D bounds)
  {
	  if(!bge.poly.intersects(bounds))
	  {
		  // When the outline misses the rectangle, the element still counts if its first point
		  // lies inside the bounds.
		  if(!bounds.contains(bge.poly.xpoints[0], bge.poly.ypoints[0]))
			  return false;
		  
	  }
	  return true;
  }
  
  //trim a bge where it overlaps the bounds
  public static void trim(BGElementPainter bge, Rectangle2D bounds)
  {
	  BGElementModel model = bge.getModel();
	  
	  //get first and last points intersecting bounds
	  int intersectionLow = -1;
	  int intersectionHigh = -1;
	  
	  // Segment i runs from point i-1 to point i. Low is the start of the first hit segment and
	  // high is the end of the last.
	  for(int i = 1; i < model.poly.npoints; i++)
	  {
		  Line2D line = new Line2D.Double(model.poly.xpoints[i-1],
				  model.poly.ypoints[i-1],model.poly.xpoints[i],
				  model.poly.ypoints[i]);
		  if(bounds.intersectsLine(line))
		  {
			  if(intersectionLow == -1)
				  intersectionLow = i-1;
			  intersectionHigh = i;
		  }
	  }
	 
	  //we need to make a new bge from 0 to intersectionLow-1
	  if(intersectionLow > 1)
	  {
		  Polygon low = new Polygon();
		  for(int i = 0; i < intersectionLow; i++)
			  low.addPoint(model.poly.xpoints[i], model.poly.ypoints[i]);
		  BGElementModel lowModel = new BGElementModel(low, model.color);
		  BGElementPainter lowPainter = new BGElementPainter(lowModel);
		  bge.getParent().addChild(lowPainter);
		  lowPainter.moveToBack();
	  }
	  
	  //drop the points up to intersectionHigh, or the whole element if too few would remain
	  if(intersectionHigh > (model.poly.npoints-3))
	  {
		  //this element can't exist anymore
		  bge.removeAllPoints();
		  bge.getParent().removeChild(bge);
	  }
	  else
		  bge.removePoints(0, intersectionHigh+1);
	  
  } 
}
