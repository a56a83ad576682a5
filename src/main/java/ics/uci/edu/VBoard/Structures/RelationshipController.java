package ics.uci.edu.VBoard.Structures;

import ics.uci.edu.VBoard.models.RelationshipModel;

import java.awt.Polygon;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Static helpers on a RelationshipModel: the line from (x1,y1), the end
 * hooked to hook1, to (x2,y2), the end hooked to hook2.
 */
public class RelationshipController
{
	public static RelationshipModel copy(RelationshipModel rel)
	{
		RelationshipModel ret = new RelationshipModel(rel.hook1, rel.hook2, rel.x1, rel.y1, rel.x2, rel.y2, rel.id);
		ret.thickness = rel.thickness;
		ret.setColor(rel.getColor());
		return ret;
	}

	public static boolean connectedTo(RelationshipModel rel, int scrapId)
	{
		return rel.hook1 == scrapId || rel.hook2 == scrapId;
	}

	//move the end hooked to the scrap, so the line follows it
	public static void translate(RelationshipModel rel, int scrapId, int deltaX, int deltaY)
	{
		if(rel.hook1 == scrapId)
		{
			rel.x1 += deltaX;
			rel.y1 += deltaY;
		}
		if(rel.hook2 == scrapId)
		{
			rel.x2 += deltaX;
			rel.y2 += deltaY;
		}
	}

	public static void translate(RelationshipModel rel, int deltaX, int deltaY)
	{
		rel.x1 += deltaX;
		rel.y1 += deltaY;
		rel.x2 += deltaX;
		rel.y2 += deltaY;
	}

	public static int getThickness(RelationshipModel rel)
	{
		return rel.thickness;
	}

	public static boolean intersects(RelationshipModel rel, Line2D line)
	{
		return line.intersectsLine(rel.x1, rel.y1, rel.x2, rel.y2);
	}

	//where the line crosses the relationship (the line's start if they are parallel)
	public static Point2D getIntersectingPoint(RelationshipModel rel, Line2D line)
	{
		double rx = rel.x2 - rel.x1, ry = rel.y2 - rel.y1;
		double lx = line.getX2() - line.getX1(), ly = line.getY2() - line.getY1();
		double denominator = rx * ly - ry * lx;
		if(denominator == 0)
			return line.getP1();
		double t = ((line.getX1() - rel.x1) * ly - (line.getY1() - rel.y1) * lx) / denominator;
		return new Point2D.Double(rel.x1 + t * rx, rel.y1 + t * ry);
	}

	//whether the point lies above (smaller y) the relationship's line
	public static boolean isAbove(RelationshipModel rel, Point2D p)
	{
		double leftX = Math.min(rel.x1, rel.x2), rightX = Math.max(rel.x1, rel.x2);
		double leftY = rel.x1 <= rel.x2 ? rel.y1 : rel.y2, rightY = rel.x1 <= rel.x2 ? rel.y2 : rel.y1;
		return (rightX - leftX) * (p.getY() - leftY) - (rightY - leftY) * (p.getX() - leftX) < 0;
	}

	//a triangle length long and width wide, pointing from (x1,y1) toward (x2,y2), its tip at fraction of the way
	public static Polygon getArrow(int x1, int y1, int x2, int y2, int length, int width, double fraction)
	{
		double dx = x2 - x1, dy = y2 - y1;
		double norm = Math.max(Math.sqrt(dx * dx + dy * dy), 1);
		double ux = dx / norm, uy = dy / norm;
		double tipX = x1 + fraction * dx, tipY = y1 + fraction * dy;
		double baseX = tipX - length * ux, baseY = tipY - length * uy;
		Polygon arrow = new Polygon();
		arrow.addPoint((int) Math.round(tipX), (int) Math.round(tipY));
		arrow.addPoint((int) Math.round(baseX - uy * width / 2.0), (int) Math.round(baseY + ux * width / 2.0));
		arrow.addPoint((int) Math.round(baseX + uy * width / 2.0), (int) Math.round(baseY - ux * width / 2.0));
		return arrow;
	}
}
