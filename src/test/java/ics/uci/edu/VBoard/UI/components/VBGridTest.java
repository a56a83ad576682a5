/*
 * GUI tests that open a real PrimaryFrame before each test and dispose of it after, and that drive
 * its canvas only through mouse events synthesised by Board. Edge clicks carry the actions: the
 * top-right corner opens the grid, and points on the right edge just above or just below the
 * vertical centre move or copy to the board to the east. The grid is 14 by 14 with current =
 * row*14 + col, and the asserts show the board starts at 7*14+7. Strokes are counted as the
 * BGElementPainter nodes on the canvas.
 */
package ics.uci.edu.VBoard.UI.components;

import static ics.uci.edu.VBoard.Board.LEFT;
import static ics.uci.edu.VBoard.Board.click;
import static ics.uci.edu.VBoard.Board.drag;
import static ics.uci.edu.VBoard.Board.nodes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ics.uci.edu.VBoard.Board;
import ics.uci.edu.VBoard.UI.BGElementPainter;
import ics.uci.edu.VBoard.UI.PrimaryFrame;
import ics.uci.edu.VBoard.UI.VBCanvas;

import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The grid of boards on PrimaryFrame: its pointer, its thumbs, the Selector and the File menu.
 */
public class VBGridTest {

	PrimaryFrame frame;
	VBCanvas canvas;
	VBGrid grid;
	int w, h;

	@Before
	public void openBoard() {
		frame = Board.primaryFrame();
		canvas = Board.canvasOf(frame);
		// grid stays null if the canvas has no VBGrid, and the tests then fail on their first use
		// of it.
		for (VBComponent c : canvas.getVBComponents())
			if (c instanceof VBGrid)
				grid = (VBGrid) c;
		// Width and height are read once, so every click position below assumes the canvas keeps
		// this size during a test.
		w = canvas.getWidth();
		h = canvas.getHeight();
	}

	@After
	public void closeBoard() {
		Board.dispose(frame);
	}

	int strokes() {
		return nodes(canvas, BGElementPainter.class).size();
	}

	void stroke() {
		// One left drag through three points, which the tests count as a single stroke.
		drag(canvas, LEFT, 150, 200, 200, 230, 250, 210);
	}

	void moveEast() {
		// 5 px from the right edge and 10 px above centre; copyEast uses 10 px below.
		click(canvas, LEFT, w - 5, h / 2 - 10);
	}

	void copyEast() {
		click(canvas, LEFT, w - 5, h / 2 + 10);
	}

	void clickCell(int row, int col) {
		// Cells are w/14 by h/14 pixels, using integer division, and the click lands on the cell's
		// centre; with w = 700, column 7 gives x = (int)(7.5 * 50) = 375.
		click(canvas, LEFT, (int) ((col + 0.5) * (w / 14)), (int) ((row + 0.5) * (h / 14)));
	}

	@Test
	public void theNavigatorShowsAPreviewAfterAnAction() {
		Navigator navigator = null;
		for (VBComponent c : canvas.getVBComponents())
			if (c instanceof Navigator)
				navigator = (Navigator) c;
		// No action has happened yet, so there is no preview.
		assertNull(navigator.preview);
		stroke();
		assertNotNull(navigator.preview);
	}

	@Test
	public void movingEastShowsABlankBoardAndTheGridTakesBackToTheFirst() {
		stroke();
		moveEast();
		assertEquals(0, strokes());
		stroke();
		stroke();
		// One move east from the start cell gives 7*14+8 = 106.
		assertEquals(7 * 14 + 8, grid.current);

		click(canvas, LEFT, w - 3, 3);
		assertTrue(grid.getVisible());
		// Two children, matching the two boards that hold strokes.
		assertEquals(2, grid.getChildrenCount());
		clickCell(7, 7);
		assertFalse(grid.getVisible());
		assertEquals(1, strokes());
		assertEquals(7 * 14 + 7, grid.current);
	}

	@Test
	public void theGridsClicksDoNotDrawOnTheBoard() {
		// The canvas must fit vertically on the screen for clicks at its lower cells to reach it.
		assertTrue(canvas.getLocationOnScreen().y + h <= Toolkit.getDefaultToolkit().getScreenSize().height);
		click(canvas, LEFT, w - 3, 3);
		clickCell(7, 7);
		assertFalse(grid.getVisible());
		assertEquals(0, strokes());
		stroke();
		assertEquals(1, strokes());
	}

	@Test
	public void movingOffTheGridsEdgeDoesNothing() {
		// Six moves take column 7 to column 13, the last one, and the seventh move leaves current
		// unchanged.
		for (int i = 0; i < 6; i++)
			moveEast();
		assertEquals(7 * 14 + 13, grid.current);
		moveEast();
		assertEquals(7 * 14 + 13, grid.current);
	}

	/** Answers the Selector: the current version (left image) or the bucket (right image). */
	void choose(boolean bucket) {
		// The right image sits at 70% of the width and the left at 30%, both at the vertical
		// centre; a move event is sent to that point before the click.
		int x = bucket ? (int) (w * 0.7) : (int) (w * 0.3);
		Board.send(canvas, MouseEvent.MOUSE_MOVED, 0, x, h / 2, 0);
		click(canvas, LEFT, x, h / 2);
	}

	@Test
	public void copyingOntoAFilledBoardAsksWhichVersionToKeep() {
		stroke();
		moveEast();
		stroke();
		stroke();
		copyEast();
		assertEquals(2, strokes());
		// Copying onto the blank board raises no Selector.
		assertEquals(0, nodesOfCamera(Selector.class));
		moveEast();
		click(canvas, LEFT, w - 3, 3);
		clickCell(7, 7);
		assertEquals(1, strokes());

		copyEast();
		// Back on the start board with one stroke, the copy east now meets the filled board and
		// waits for an answer, so the view is unchanged.
		assertEquals(1, strokes());
		choose(true);
		assertEquals(2, strokes());
		assertEquals(0, nodesOfCamera(Selector.class));

		click(canvas, LEFT, w - 3, 3);
		clickCell(7, 7);
		copyEast();
		choose(false);
		// Keeping the current version (left) puts the one-stroke board east, which the visit to
		// cell (7,8) below confirms.
		assertEquals(1, strokes());
		click(canvas, LEFT, w - 3, 3);
		clickCell(7, 7);
		click(canvas, LEFT, w - 3, 3);
		clickCell(7, 8);
		assertEquals(1, strokes());
	}

	int nodesOfCamera(Class<?> type) {
		int n = 0;
		for (Object node : canvas.getCamera().getAllNodes())
			if (type.isInstance(node))
				n++;
		return n;
	}

	/** Picks the file in the menu item's dialog, then approves it or cancels. */
	void fileMenu(final int item, File file, boolean approve) {
		// invokeLater keeps the dialog the menu item opens from blocking this thread, which then
		// answers it through chooseFile.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.getJMenuBar().getMenu(0).getItem(item).doClick();
			}
		});
		Board.chooseFile(file, approve);
	}

	@Test
	public void fileSaveWritesEveryBoardAndLoadBringsThemBack() throws Exception {
		File file = File.createTempFile("grid", ".vbg");
		file.deleteOnExit();
		stroke();
		moveEast();
		stroke();
		stroke();
		fileMenu(0, file, false);
		// createTempFile leaves an empty file, so a length of 0 shows that cancelling writes
		// nothing.
		assertEquals(0, file.length());
		fileMenu(0, file, true);

		stroke();
		moveEast();
		stroke();
		// The boards are changed after the save, so 0 strokes here, then 2 on (7,8) and 1 on
		// (7,7), show the load restores exactly what was saved.
		fileMenu(1, file, true);
		assertEquals(0, strokes());
		assertEquals(2, grid.getChildrenCount());
		click(canvas, LEFT, w - 3, 3);
		clickCell(7, 8);
		assertEquals(2, strokes());
		click(canvas, LEFT, w - 3, 3);
		clickCell(7, 7);
		assertEquals(1, strokes());
	}
}
