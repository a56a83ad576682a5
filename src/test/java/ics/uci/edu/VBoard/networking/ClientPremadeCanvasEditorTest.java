/*
 * Builds a ClientPremadeCanvasEditor on the Swing thread, waits for Swing to catch up, then checks
 * that it is 700 by 700 with an empty model, and that a right-button drag around a loop adds one
 * scrap.
 */
package ics.uci.edu.VBoard.networking;

import static ics.uci.edu.VBoard.Board.RIGHT;
import static ics.uci.edu.VBoard.Board.drag;
import static ics.uci.edu.VBoard.Board.loop;
import static org.junit.Assert.assertEquals;

import ics.uci.edu.VBoard.Board;
import ics.uci.edu.VBoard.UI.VBCanvas;

import java.awt.Dimension;

import org.junit.Test;

public class ClientPremadeCanvasEditorTest {

	@Test
	public void theEditorStartsOnAnEmptyBoardThatDraws() {
		// A one-element array, so the anonymous Runnable can hand back the editor it creates.
		final ClientPremadeCanvasEditor[] editor = new ClientPremadeCanvasEditor[1];
		Board.onSwing(new Runnable() {
			public void run() {
				editor[0] = new ClientPremadeCanvasEditor();
			}
		});
		Board.flush();
		assertEquals(new Dimension(700, 700), editor[0].getSize());
		VBCanvas canvas = Board.canvasOf(editor[0]);
		assertEquals(0, canvas.getModel().scraps.size());
		drag(canvas, RIGHT, loop(300, 300, 80));
		assertEquals(1, canvas.getModel().scraps.size());
	}
}
