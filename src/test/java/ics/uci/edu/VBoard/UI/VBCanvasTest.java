/*
 * Tests that drive a VBCanvas only through applyAction, or addComponent and removeAllComponents,
 * and then read the outcome back through getModel, getScrap, getCamera, getObjectIdTicker or a
 * Snapshot. Each test builds its own canvas, so no state passes between them, and square supplies
 * the polygons that serve both as scrap outlines and as strokes.
 */
package ics.uci.edu.VBoard.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ics.uci.edu.VBoard.UI.components.Zoom;
import ics.uci.edu.VBoard.models.ObjectHandlerModel;
import ics.uci.edu.VBoard.models.RelationshipModel;
import ics.uci.edu.VBoard.models.ScrapModel;
import ics.uci.edu.VBoard.models.Snapshot;
import ics.uci.edu.VBoard.models.actions.AddPremadeScrap;
import ics.uci.edu.VBoard.models.actions.AddScrap;
import ics.uci.edu.VBoard.models.actions.CreateBackgroundElement;
import ics.uci.edu.VBoard.models.actions.LiftScrapFromBackground;
import ics.uci.edu.VBoard.models.actions.LoadState;
import ics.uci.edu.VBoard.models.actions.TranslateScrap;

import java.awt.Color;
import java.awt.Polygon;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import org.junit.Test;

/**
 * VBCanvas.applyAction for its callers, and Snapshot.
 */
public class VBCanvasTest {

	/**
	 * Corners run (x,y), (x+size,y), (x+size,y+size), (x,y+size), so square(0, 0, 50) spans 0..50
	 * on both axes and contains (25, 25).
	 */
	Polygon square(int x, int y, int size) {
		return new Polygon(new int[] { x, x + size, x + size, x }, new int[] { y, y, y + size, y + size }, 4);
	}

	@Test
	public void loadStateMakesItsModelTheBoard() {
		VBCanvas canvas = new VBCanvas();
		// This scrap is on the board before the load, so a size of 2 rather than 3 below shows
		// LoadState replaces the board instead of merging into it.
		canvas.applyAction(new AddScrap(square(0, 0, 50)));
		ObjectHandlerModel model = new ObjectHandlerModel();
		model.scraps.add(new ScrapModel(square(100, 100, 20), 7));
		model.scraps.add(new ScrapModel(square(200, 100, 20), 8));
		// The ticker is set on the model and read back from the canvas, so the assert checks that
		// the load carries it over.
		model.objectIdTicker = 9;
		LoadState load = new LoadState();
		load.model = model;
		canvas.applyAction(load);
		assertEquals(2, canvas.getModel().scraps.size());
		assertEquals(7, canvas.getModel().scraps.get(0).id);
		assertEquals(9, canvas.getObjectIdTicker());
	}

	@Test
	public void liftScrapFromBackgroundMakesTheStrokesInsideItsPolygonAScrap() {
		VBCanvas canvas = new VBCanvas();
		// square(10,10,20) lies inside the lifting square(0,0,100) and square(200,200,20) lies
		// outside it, so one stroke becomes part of the scrap and one stays in bgElements.
		canvas.applyAction(new CreateBackgroundElement(square(10, 10, 20), Color.black));
		canvas.applyAction(new CreateBackgroundElement(square(200, 200, 20), Color.black));
		canvas.applyAction(new LiftScrapFromBackground(square(0, 0, 100)));
		ObjectHandlerModel model = canvas.getModel();
		assertEquals(1, model.scraps.size());
		assertEquals(1, model.scraps.get(0).encasedFigures.size());
		assertEquals(1, model.bgElements.size());
	}

	@Test
	public void aSnapshotRecordsTheActionsTypeAndACopyOfTheBoard() {
		VBCanvas canvas = new VBCanvas();
		canvas.applyAction(new CreateBackgroundElement(square(200, 200, 20), Color.black));
		AddScrap add = new AddScrap(square(0, 0, 50));
		canvas.applyAction(add);
		Snapshot snapshot = new Snapshot(add, canvas, 105);
		// Applied after the snapshot, so the assert that the recorded scrap still covers (25, 25)
		// shows the snapshot holds a copy rather than the live model.
		canvas.applyAction(new TranslateScrap(100, 100, 0));
		assertEquals(Snapshot.ADD_SCRAP, snapshot.getType());
		assertTrue(snapshot.getScrap(0).getModel().encasingPoly.contains(25, 25));
		// The stroke applied before the scrap is the layer's first child.
		assertTrue(snapshot.getLayer().getChild(0) instanceof BGElementPainter);
	}

	@Test
	public void addPremadeScrapKeepsEachArrowOnItsOwnScraps() {
		VBCanvas canvas = new VBCanvas();
		ArrayList<ScrapModel> scraps = new ArrayList<ScrapModel>();
		scraps.add(new ScrapModel(square(0, 0, 50), 0));
		scraps.add(new ScrapModel(square(100, 0, 50), 1));
		ArrayList<RelationshipModel> rels = new ArrayList<RelationshipModel>();
		// The endpoints (25,25) and (125,25) fall in square(0,0,50) and square(100,0,50)
		// respectively, the scraps with ids 0 and 1.
		rels.add(new RelationshipModel(0, 1, 25, 25, 125, 25, 2));
		canvas.applyAction(new AddPremadeScrap(scraps, rels));
		// The relationship is read from the list handed to the action, so the asserts check its
		// hooks and points as they stand after the action has run.
		RelationshipModel rel = rels.get(0);
		assertTrue(canvas.getScrap(rel.hook1).contains(new Point2D.Double(rel.x1, rel.y1)));
		assertTrue(canvas.getScrap(rel.hook2).contains(new Point2D.Double(rel.x2, rel.y2)));
	}

	@Test
	public void removeAllComponentsTakesThemOffTheBoardWhichStillResizes() {
		VBCanvas canvas = new VBCanvas();
		canvas.addComponent(new Zoom());
		canvas.removeAllComponents();
		// Resizing after the removal must still work, and the camera must be left with no
		// children.
		canvas.setBounds(0, 0, 300, 300);
		assertEquals(0, canvas.getCamera().getChildrenCount());
	}
}
