package ics.uci.edu.VBoard.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ics.uci.edu.VBoard.models.ObjectHandlerModel;
import ics.uci.edu.VBoard.models.ScrapModel;
import ics.uci.edu.VBoard.models.Snapshot;
import ics.uci.edu.VBoard.models.actions.AddScrap;
import ics.uci.edu.VBoard.models.actions.CreateBackgroundElement;
import ics.uci.edu.VBoard.models.actions.LiftScrapFromBackground;
import ics.uci.edu.VBoard.models.actions.LoadState;
import ics.uci.edu.VBoard.models.actions.TranslateScrap;

import java.awt.Color;
import java.awt.Polygon;

import org.junit.Test;

/**
 * VBCanvas.applyAction for its callers, and Snapshot.
 */
public class VBCanvasTest {

	Polygon square(int x, int y, int size) {
		return new Polygon(new int[] { x, x + size, x + size, x }, new int[] { y, y, y + size, y + size }, 4);
	}

	@Test
	public void loadStateMakesItsModelTheBoard() {
		VBCanvas canvas = new VBCanvas();
		canvas.applyAction(new AddScrap(square(0, 0, 50)));
		ObjectHandlerModel model = new ObjectHandlerModel();
		model.scraps.add(new ScrapModel(square(100, 100, 20), 7));
		model.scraps.add(new ScrapModel(square(200, 100, 20), 8));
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
		AddScrap add = new AddScrap(square(0, 0, 50));
		canvas.applyAction(add);
		Snapshot snapshot = new Snapshot(add, canvas, 105);
		canvas.applyAction(new TranslateScrap(100, 100, 0));
		assertEquals(Snapshot.ADD_SCRAP, snapshot.getType());
		assertTrue(snapshot.getScrap(0).getModel().encasingPoly.contains(25, 25));
	}
}
