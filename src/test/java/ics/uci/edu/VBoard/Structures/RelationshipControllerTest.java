/*
 * Checks RelationshipController's geometry on one relationship from (0,0), hooked to scrap 1, to
 * (100,50), hooked to scrap 2. JUnit makes a new test instance per test, so the shared field
 * starts fresh each time even though translate changes it in place.
 */
package ics.uci.edu.VBoard.Structures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ics.uci.edu.VBoard.models.RelationshipModel;

import java.awt.Polygon;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import org.junit.Test;

/**
 * The rules the arrows rest on.
 */
public class RelationshipControllerTest {

	RelationshipModel rel = new RelationshipModel(1, 2, 0, 0, 100, 50, 3);

	@Test
	public void draggingAScrapMovesOnlyItsEnd() {
		// Scrap 2 is hook2, so only the second end moves: (100+10, 50-5) = (110,45).
		RelationshipController.translate(rel, 2, 10, -5);
		assertEquals(new Point2D.Double(0, 0), new Point2D.Double(rel.x1, rel.y1));
		assertEquals(new Point2D.Double(110, 45), new Point2D.Double(rel.x2, rel.y2));
		// Id 7 hooks neither end, so nothing moves and x2 stays 110.
		RelationshipController.translate(rel, 7, 10, -5);
		assertEquals(110, rel.x2, 0);
	}

	@Test
	public void aboveMeansASmallerYThanTheLineWhicheverWayItRuns() {
		RelationshipModel backwards = new RelationshipModel(2, 1, 100, 50, 0, 0, 4);
		for (RelationshipModel r : new RelationshipModel[] { rel, backwards }) {
			// At x=50 the line is at y=25; for (50,10) the cross product is 100*10 - 50*50 = -1500
			// < 0, so it is above, and (50,40) is not.
			assertTrue(RelationshipController.isAbove(r, new Point2D.Double(50, 10)));
			assertFalse(RelationshipController.isAbove(r, new Point2D.Double(50, 40)));
		}
	}

	@Test
	public void aCrossingStrokeMeetsTheLineWhereTheyCross() {
		// rx=100, ry=50, lx=0, ly=100 give denominator 10000 and t = 50*100/10000 = 0.5, so the
		// point is (0+50, 0+25).
		Line2D stroke = new Line2D.Double(50, 0, 50, 100);
		assertTrue(RelationshipController.intersects(rel, stroke));
		assertEquals(new Point2D.Double(50, 25), RelationshipController.getIntersectingPoint(rel, stroke));
		// This stroke only spans y 40 to 100 at x=50, so it misses the line at y=25.
		assertFalse(RelationshipController.intersects(rel, new Line2D.Double(50, 40, 50, 100)));
	}

	@Test
	public void theArrowheadPointsTowardTheSecondPointWithItsTipAtTheFraction() {
		// Half way from (200,100) to (0,100) puts the tip at (100,100); the unit direction (-1,0)
		// puts the base 20 back at x=120, and the wings sit 5 either side in y, 10 apart.
		Polygon arrow = RelationshipController.getArrow(200, 100, 0, 100, 20, 10, 0.5);
		assertEquals(3, arrow.npoints);
		assertEquals(100, arrow.xpoints[0]);
		assertEquals(100, arrow.ypoints[0]);
		for (int i = 1; i < 3; i++)
			assertEquals(120, arrow.xpoints[i]);
		assertEquals(10, Math.abs(arrow.ypoints[1] - arrow.ypoints[2]));
	}
}
