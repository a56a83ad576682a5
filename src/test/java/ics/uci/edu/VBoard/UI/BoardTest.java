/*
 * Drives a real PrimaryFrame with Board's synthetic mouse events and checks the painter nodes on
 * the canvas's layer and their models. Each test opens a fresh frame in @Before and disposes it in
 * @After, so nodes, selection and the object id ticker do not carry over. Left drags draw, link,
 * cross out or grow; right drags make and move scraps; a middle drag erases; a click at (5,5)
 * undoes, a drag near (20,120) zooms, and a cell at the canvas's right edge stores and drops
 * scraps.
 */
package ics.uci.edu.VBoard.UI;

import static ics.uci.edu.VBoard.Board.LEFT;
import static ics.uci.edu.VBoard.Board.MIDDLE;
import static ics.uci.edu.VBoard.Board.RIGHT;
import static ics.uci.edu.VBoard.Board.click;
import static ics.uci.edu.VBoard.Board.drag;
import static ics.uci.edu.VBoard.Board.loop;
import static ics.uci.edu.VBoard.Board.nodes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ics.uci.edu.VBoard.Board;
import ics.uci.edu.VBoard.models.RelationshipModel;
import ics.uci.edu.VBoard.models.actions.TranslateScrap;

import java.awt.Polygon;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The gestures on the board, through PrimaryFrame's canvas and its MouseInputHandler.
 */
public class BoardTest {

	PrimaryFrame frame;
	VBCanvas canvas;

	@Before
	public void openBoard() {
		frame = Board.primaryFrame();
		canvas = frame.canvas;
	}

	@After
	public void closeBoard() {
		Board.dispose(frame);
	}

	/** A scrap made by a right-drag loop around (cx, cy). */
	ScrapPainter scrap(int cx, int cy, int r) {
		// The newest scrap is read by the id one below the canvas's ticker, so the loop must make
		// the scrap as its last new object.
		drag(canvas, RIGHT, loop(cx, cy, r));
		return canvas.getScrap(canvas.getObjectIdTicker() - 1);
	}

	List<ScrapPainter> scraps() {
		return nodes(canvas, ScrapPainter.class);
	}

	/**
	 * Fails the test unless exactly one arrow node is on the layer.
	 */
	RelationshipModel onlyRelationship() {
		List<RelationshipPainter> rels = nodes(canvas, RelationshipPainter.class);
		assertEquals(1, rels.size());
		return rels.get(0).getModel();
	}

	@Test
	public void leftDragOnTheEmptyBoardDrawsAStroke() {
		// The points span x 100 to 200 and y 150 to 170, giving bounds (100,150,100,20).
		drag(canvas, LEFT, 100, 150, 150, 160, 200, 170);
		List<BGElementPainter> strokes = nodes(canvas, BGElementPainter.class);
		assertEquals(1, strokes.size());
		assertEquals(new Rectangle2D.Double(100, 150, 100, 20), strokes.get(0).getModel().poly.getBounds2D());
	}

	@Test
	public void rightDragLoopMakesAScrapThatTakesInTheStrokesInsideIt() {
		// The first stroke lies within the 60-radius loop around (200,200); the one at x=400 is
		// outside, so it stays the single stroke on the board.
		drag(canvas, LEFT, 190, 200, 200, 210, 210, 200);
		drag(canvas, LEFT, 400, 200, 420, 210);
		ScrapPainter scrap = scrap(200, 200, 60);
		assertEquals(1, scraps().size());
		assertEquals(1, scrap.getModel().encasedFigures.size());
		assertEquals(1, nodes(canvas, BGElementPainter.class).size());
	}

	@Test
	public void openRightDragMakesAScrapFromTheLine() {
		// An open right drag of three points makes a scrap whose polygon keeps those three points.
		drag(canvas, RIGHT, 100, 300, 200, 320, 300, 300);
		assertEquals(1, scraps().size());
		assertEquals(3, scraps().get(0).getModel().encasingPoly.npoints);
	}

	@Test
	public void leftDragInsideAScrapDrawsAFigureInIt() {
		ScrapPainter scrap = scrap(200, 200, 60);
		// A stroke inside the scrap goes into its figures, not onto the layer.
		drag(canvas, LEFT, 180, 190, 200, 210, 220, 190);
		assertEquals(1, scrap.getModel().encasedFigures.size());
		assertTrue(nodes(canvas, BGElementPainter.class).isEmpty());
	}

	@Test
	public void leftDragFromScrapToScrapAddsAnArrowThatFollowsBothScraps() {
		ScrapPainter a = scrap(150, 200, 50), b = scrap(350, 280, 50);
		// The drag starts at a's centre and ends at b's, and each end of the arrow is expected at
		// the drag's point in that scrap.
		drag(canvas, LEFT, 150, 200, 250, 240, 350, 280);
		RelationshipModel rel = onlyRelationship();
		assertTrue(rel.hook1 == a.getModel().id && rel.hook2 == b.getModel().id
				|| rel.hook1 == b.getModel().id && rel.hook2 == a.getModel().id);
		Point2D aEnd = rel.hook1 == a.getModel().id ? new Point2D.Double(rel.x1, rel.y1) : new Point2D.Double(rel.x2, rel.y2);
		Point2D bEnd = rel.hook1 == b.getModel().id ? new Point2D.Double(rel.x1, rel.y1) : new Point2D.Double(rel.x2, rel.y2);
		assertEquals(new Point2D.Double(150, 200), aEnd);
		assertEquals(new Point2D.Double(350, 280), bEnd);

		// The drag starts inside b and moves (20,30), so b's end goes from (350,280) to (370,310)
		// while a's end stays.
		drag(canvas, RIGHT, 350, 300, 360, 310, 370, 330);
		rel = onlyRelationship();
		assertEquals(new Point2D.Double(370, 310), rel.hook1 == b.getModel().id
				? new Point2D.Double(rel.x1, rel.y1) : new Point2D.Double(rel.x2, rel.y2));
		assertEquals(new Point2D.Double(150, 200), rel.hook1 == a.getModel().id
				? new Point2D.Double(rel.x1, rel.y1) : new Point2D.Double(rel.x2, rel.y2));
	}

	@Test
	public void crossingAnArrowOnceDeletesItAndUndoBringsItBack() {
		scrap(150, 200, 50);
		scrap(350, 280, 50);
		drag(canvas, LEFT, 150, 200, 250, 240, 350, 280);
		// The vertical stroke at x=250 crosses the arrow once, near y=240.
		drag(canvas, LEFT, 250, 150, 250, 330);
		assertTrue(nodes(canvas, RelationshipPainter.class).isEmpty());
		assertEquals(2, scraps().size());

		// The click at (5,5) undoes the deletion and brings the arrow back.
		click(canvas, LEFT, 5, 5);
		assertEquals(1, nodes(canvas, RelationshipPainter.class).size());
	}

	@Test
	public void loopingAcrossAnArrowThickensItOneWayAndThinsItTheOther() {
		scrap(150, 200, 50);
		scrap(350, 280, 50);
		drag(canvas, LEFT, 150, 200, 250, 240, 350, 280);
		// The zigzag crosses the arrow three times going right; the test expects thickness 13, and
		// the same zigzag going left brings it to 10.
		drag(canvas, LEFT, 240, 180, 250, 300, 260, 180, 270, 300);
		assertEquals(13, onlyRelationship().thickness);
		drag(canvas, LEFT, 270, 180, 260, 300, 250, 180, 240, 300);
		assertEquals(10, onlyRelationship().thickness);
	}

	@Test
	public void leftDragOutAndBackIntoAScrapGrowsIt() {
		ScrapPainter scrap = scrap(150, 200, 50);
		// The stroke starts and ends inside the scrap and reaches out to x=260, so the scrap grows
		// to about that right edge and keeps no figure.
		drag(canvas, LEFT, 160, 190, 230, 180, 260, 200, 230, 220, 160, 210);
		assertEquals(260, scrap.getModel().encasingPoly.getBounds().getMaxX(), 1);
		assertTrue(scrap.getModel().encasedFigures.isEmpty());
	}

	@Test
	public void crossingOutAScrapDeletesItWithItsArrows() {
		scrap(150, 200, 50);
		ScrapPainter kept = scrap(350, 280, 50);
		drag(canvas, LEFT, 150, 200, 250, 240, 350, 280);
		// The stroke runs through a's centre, so a and its arrow go while b stays.
		drag(canvas, LEFT, 80, 130, 150, 200, 220, 260);
		assertEquals(1, scraps().size());
		assertEquals(kept, scraps().get(0));
		assertTrue(nodes(canvas, RelationshipPainter.class).isEmpty());

		//a scrap from an open line, crossed only on the side that closes it
		drag(canvas, RIGHT, 500, 100, 500, 200, 600, 200, 600, 100);
		drag(canvas, LEFT, 550, 50, 550, 150, 560, 50);
		assertEquals(1, scraps().size());
	}

	@Test
	public void clickSelectsAScrapAndCrossingOutASelectedOneDeletesEverySelectedOne() {
		ScrapPainter a = scrap(120, 200, 40), b = scrap(260, 200, 40), c = scrap(400, 200, 40);
		// A click on a scrap's centre selects it without deselecting the one before, and draws
		// nothing inside it.
		click(canvas, LEFT, 120, 200);
		click(canvas, LEFT, 400, 200);
		assertTrue(a.isSelected() && c.isSelected() && !b.isSelected());
		assertTrue(a.getModel().encasedFigures.isEmpty());

		// The stroke crosses only a, yet c goes too, because every selected scrap is deleted while
		// the unselected b stays.
		drag(canvas, LEFT, 80, 170, 120, 200, 165, 245);
		assertEquals(1, scraps().size());
		assertEquals(b, scraps().get(0));
	}

	@Test
	public void clickOnTheEmptyBoardDeselectsAllAndDrawsNothing() {
		ScrapPainter a = scrap(120, 200, 40);
		click(canvas, LEFT, 120, 200);
		// A click on an empty spot clears the selection and leaves no stroke.
		click(canvas, LEFT, 300, 350);
		assertFalse(a.isSelected());
		assertTrue(nodes(canvas, BGElementPainter.class).isEmpty());
	}

	@Test
	public void middleDragErasesTheStrokesItTouches() {
		// The middle drag runs down x=170 through the zigzag; no surviving stroke point may lie
		// between x 150 and 190.
		drag(canvas, LEFT, 100, 300, 120, 305, 140, 300, 160, 305, 180, 300, 200, 305, 220, 300, 240, 305);
		drag(canvas, MIDDLE, 170, 250, 170, 300, 170, 350);
		for (BGElementPainter stroke : nodes(canvas, BGElementPainter.class)) {
			Polygon p = stroke.getModel().poly;
			for (int i = 0; i < p.npoints; i++)
				assertTrue(p.xpoints[i] < 150 || p.xpoints[i] > 190);
		}
	}

	@Test
	public void rightDragMovesAScrapWithTheScrapsOnItAndItsArrowEnd() {
		// The small scrap moves by (-220,30) to centre (230,180), inside the big one; the arrow
		// then runs from (170,200) in the big scrap to the far scrap's centre.
		ScrapPainter big = scrap(200, 200, 80), far = scrap(450, 300, 40), small = scrap(450, 150, 20);
		drag(canvas, RIGHT, 450, 150, 350, 170, 230, 180);
		drag(canvas, LEFT, 170, 200, 300, 250, 450, 300);
		Rectangle2D smallBefore = small.getModel().encasingPoly.getBounds2D();
		Rectangle2D bigBefore = big.getModel().encasingPoly.getBounds2D();

		// The drag starts inside the big scrap and moves (40,40): the big scrap, the small one on
		// it and the arrow's end at (170,200) all shift by 40, and the far end stays.
		drag(canvas, RIGHT, 160, 220, 180, 240, 200, 260);
		assertEquals(bigBefore.getX() + 40, big.getModel().encasingPoly.getBounds2D().getX(), 1);
		assertEquals(smallBefore.getY() + 40, small.getModel().encasingPoly.getBounds2D().getY(), 1);
		RelationshipModel rel = onlyRelationship();
		assertEquals(new Point2D.Double(210, 240), rel.hook1 == big.getModel().id
				? new Point2D.Double(rel.x1, rel.y1) : new Point2D.Double(rel.x2, rel.y2));
		assertEquals(new Point2D.Double(450, 300), rel.hook1 == far.getModel().id
				? new Point2D.Double(rel.x1, rel.y1) : new Point2D.Double(rel.x2, rel.y2));
	}

	@Test
	public void zoomedInARightDragThatEndsOffTheScrapStillEndsItsMove() {
		// The dial drag zooms in first, so each one-pixel step covers less than a board pixel, and
		// the test expects the move to be recorded as a TranslateScrap of this scrap.
		int cx = canvas.getWidth() / 2, cy = canvas.getHeight() / 2;
		ScrapPainter scrap = scrap(cx, cy, 30);
		drag(canvas, LEFT, 20, 120, 22, 118, 24, 116, 26, 114);
		//one pixel at a time: each step is less than a pixel of the board
		int[] steps = new int[120];
		for (int i = 0; i < 60; i++) {
			steps[2 * i] = cx + i;
			steps[2 * i + 1] = cy;
		}
		drag(canvas, RIGHT, steps);
		assertTrue(canvas.latestAction instanceof TranslateScrap);
		assertEquals(scrap.getModel().id, ((TranslateScrap) canvas.latestAction).scrapId);
	}

	/** Clicks the scrap's dot, then the menu item with that text. */
	void widget(ScrapPainter scrap, String item) {
		// The first loop clicks the scrap's dot to open its menu; only then are the menu items
		// among its children, so the second loop finds the item by text and fails if none matches.
		for (int i = 0; i < scrap.getChildrenCount(); i++)
			if (scrap.getChild(i) instanceof ScrapPainter.ScrapWidget) {
				Rectangle2D dot = scrap.getChild(i).getBounds();
				click(canvas, LEFT, (int) dot.getCenterX(), (int) dot.getCenterY());
			}
		for (int i = 0; i < scrap.getChildrenCount(); i++)
			if (scrap.getChild(i) instanceof ScrapPainter.ScrapWidgetItem
					&& ((ScrapPainter.ScrapWidgetItem) scrap.getChild(i)).getText().equals(item)) {
				Rectangle2D b = scrap.getChild(i).getBounds();
				click(canvas, LEFT, (int) b.getCenterX(), (int) b.getCenterY());
				return;
			}
		throw new AssertionError("no menu item " + item);
	}

	@Test
	public void theScrapsMenuDuplicatesDropsAndMakesARectangle() {
		ScrapPainter scrap = scrap(250, 250, 60);
		// A figure drawn in the scrap is copied by DUPLICATE; dropping the duplicate leaves one
		// stroke on the board while the original keeps its own figure.
		drag(canvas, LEFT, 230, 240, 250, 260, 270, 240);
		widget(scrap, ScrapPainter.ScrapWidgetItem.RECTANGLE);
		assertEquals(4, scrap.getModel().encasingPoly.npoints);

		widget(scrap, ScrapPainter.ScrapWidgetItem.DUPLICATE);
		assertEquals(2, scraps().size());
		ScrapPainter duplicate = scraps().get(1);
		// The duplicate is placed 10 pixels to the right of the original.
		assertEquals(scrap.getModel().encasingPoly.getBounds().x + 10, duplicate.getModel().encasingPoly.getBounds().x);

		widget(duplicate, ScrapPainter.ScrapWidgetItem.DROP);
		assertEquals(1, scraps().size());
		assertEquals(1, nodes(canvas, BGElementPainter.class).size());
	}

	@Test
	public void undoStepsBackThenSaysItCanUndoNoMore() throws Exception {
		drag(canvas, LEFT, 100, 300, 200, 310);
		drag(canvas, LEFT, 100, 350, 200, 360);
		click(canvas, LEFT, 5, 5);
		assertEquals(1, nodes(canvas, BGElementPainter.class).size());
		click(canvas, LEFT, 5, 5);
		assertEquals(0, nodes(canvas, BGElementPainter.class).size());

		// The third undo runs on another thread: the message it shows is modal, and click's
		// invokeAndWait would block until it closed; the test thread waits for the pane, checks it
		// and disposes its window.
		new Thread(new Runnable() {
			public void run() {
				click(canvas, LEFT, 5, 5);
			}
		}).start();
		JOptionPane pane = Board.waitFor(JOptionPane.class);
		assertEquals("I can undo no more.", pane.getMessage());
		Board.dispose(SwingUtilities.getWindowAncestor(pane));
	}

	@Test
	public void draggingAroundTheZoomDialZoomsAndAClickResetsIt() {
		// Dragging around the dial raises the view scale above 1.1; a click at (35,110) sets it
		// back to 1.
		drag(canvas, LEFT, 20, 120, 22, 118, 24, 116, 26, 114);
		assertTrue(canvas.getCamera().getViewScale() > 1.1);
		click(canvas, LEFT, 35, 110);
		assertEquals(1, canvas.getCamera().getViewScale(), 0.001);
	}

	@Test
	public void aFigureBarCellStoresTheSelectedScrapsAndADragDropsACopy() {
		ScrapPainter a = scrap(150, 200, 40), b = scrap(300, 260, 40);
		// a and b are linked, then both selected; the click on the cell stores them and clears the
		// selection, and b is then moved 100 to the right.
		drag(canvas, LEFT, 150, 200, 220, 230, 300, 260);
		click(canvas, LEFT, 150, 200);
		click(canvas, LEFT, 300, 260);
		int cellX = canvas.getWidth() - 50;
		click(canvas, LEFT, cellX, 210);
		assertFalse(a.isSelected() || b.isSelected());
		drag(canvas, RIGHT, 300, 260, 350, 260, 400, 260);

		// Dragging from the cell drops copies centred on (300,380); each arrow end must lie in the
		// scrap it hooks, so the copy uses the stored arrow, not b's moved one.
		drag(canvas, LEFT, cellX, 210, 400, 300, 300, 380);
		assertEquals(4, scraps().size());
		//the copy's arrow is the one stored, not the one moved since
		for (RelationshipPainter painter : nodes(canvas, RelationshipPainter.class)) {
			RelationshipModel rel = painter.getModel();
			assertTrue(canvas.getScrap(rel.hook1).contains(new Point2D.Double(rel.x1, rel.y1)));
			assertTrue(canvas.getScrap(rel.hook2).contains(new Point2D.Double(rel.x2, rel.y2)));
		}
		assertEquals(2, nodes(canvas, RelationshipPainter.class).size());
		ScrapPainter copy = scraps().get(3);
		Rectangle2D copies = scraps().get(2).getModel().encasingPoly.getBounds2D()
				.createUnion(copy.getModel().encasingPoly.getBounds2D());
		assertEquals(300, copies.getCenterX(), 3);
		assertEquals(380, copies.getCenterY(), 3);

		// A drag from the cell at y=260 is expected to add no scrap.
		drag(canvas, LEFT, cellX, 260, 200, 380);
		assertEquals(4, scraps().size());
	}
}
