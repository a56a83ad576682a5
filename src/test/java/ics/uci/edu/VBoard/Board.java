package ics.uci.edu.VBoard;

import ics.uci.edu.VBoard.UI.PrimaryFrame;
import ics.uci.edu.VBoard.UI.VBCanvas;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Test helper: feeds mouse events to a canvas on the Swing thread, as a user's mouse would,
 * and waits for what they queue (MouseUpTask runs through invokeLater).
 */
public class Board {

	public static final int LEFT = MouseEvent.BUTTON1, MIDDLE = MouseEvent.BUTTON2, RIGHT = MouseEvent.BUTTON3;

	/** Presses at the first point, drags through the others and releases at the last. */
	public static void drag(Component c, int button, int... xy) {
		// Any button other than LEFT or MIDDLE gets the right button's mask.
		int mask = button == LEFT ? InputEvent.BUTTON1_DOWN_MASK
				: button == MIDDLE ? InputEvent.BUTTON2_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
		send(c, MouseEvent.MOUSE_PRESSED, mask, xy[0], xy[1], button);
		// xy holds x,y pairs and needs at least one pair. A single pair sends only a press and a
		// release.
		for (int i = 2; i < xy.length; i += 2)
			send(c, MouseEvent.MOUSE_DRAGGED, mask, xy[i], xy[i + 1], 0);
		// The release carries no down-mask, as no button is held after it.
		send(c, MouseEvent.MOUSE_RELEASED, 0, xy[xy.length - 2], xy[xy.length - 1], button);
		flush();
	}

	/** Presses and releases at one point, and sends the click. */
	public static void click(Component c, int button, int x, int y) {
		drag(c, button, x, y);
		// The click follows the release, in the order AWT gives them.
		send(c, MouseEvent.MOUSE_CLICKED, 0, x, y, button);
		flush();
	}

	/** A loop of the given radius around (cx, cy), a little past its start so it closes. */
	public static int[] loop(int cx, int cy, int r) {
		// 44 points at 1/40 of a turn each run four steps past the start. For r 50 at (200,200),
		// point 0 and point 40 are both (250,200).
		int[] xy = new int[88];
		for (int i = 0; i < 44; i++) {
			xy[2 * i] = (int) (cx + r * Math.cos(2 * Math.PI * i / 40));
			xy[2 * i + 1] = (int) (cy + r * Math.sin(2 * Math.PI * i / 40));
		}
		return xy;
	}

	public static void send(final Component c, int id, int mask, int x, int y, int button) {
		// Every event has a click count of 1.
		final MouseEvent e = new MouseEvent(c, id, System.currentTimeMillis(), mask, x, y, 1, false, button);
		onSwing(new Runnable() {
			public void run() {
				c.dispatchEvent(e);
			}
		});
	}

	/** Waits until the Swing thread has run all that is queued. */
	public static void flush() {
		// invokeAndWait throws an Error on the Swing thread, so these helpers must be called from
		// another thread.
		onSwing(new Runnable() {
			public void run() {
			}
		});
		// The first wait covers what was queued; this second one covers tasks those queued with
		// invokeLater.
		onSwing(new Runnable() {
			public void run() {
			}
		});
	}

	public static void onSwing(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (InvocationTargetException e) {
			// This rethrows the cause, so an assertion failing on the Swing thread shows as
			// itself.
			throw new RuntimeException(e.getCause());
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Opens the board as its main does. */
	public static PrimaryFrame primaryFrame() {
		// The one-slot array carries the frame out of the anonymous Runnable.
		final PrimaryFrame[] frame = new PrimaryFrame[1];
		onSwing(new Runnable() {
			public void run() {
				frame[0] = new PrimaryFrame();
			}
		});
		flush();
		return frame[0];
	}

	public static void dispose(final Window window) {
		onSwing(new Runnable() {
			public void run() {
				window.dispose();
			}
		});
	}

	/** Picks the file in the file dialog that is showing. */
	public static void chooseFile(File file) {
		chooseFile(file, true);
	}

	/** Picks the file in the file dialog that is showing, then approves it or cancels. */
	public static void chooseFile(File file, final boolean approve) {
		final JFileChooser chooser = waitFor(JFileChooser.class);
		chooser.setSelectedFile(file);
		onSwing(new Runnable() {
			public void run() {
				if (approve)
					chooser.approveSelection();
				else
					chooser.cancelSelection();
			}
		});
		flush();
	}

	/** The first component of the class under c. */
	public static <T> T find(Component c, Class<T> type) {
		// The search is depth-first, and c itself is checked first.
		if (type.isInstance(c))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type);
				if (found != null)
					return found;
			}
		return null;
	}

	public static VBCanvas canvasOf(Component c) {
		return find(c, VBCanvas.class);
	}

	/** Waits up to five seconds for a showing window that holds a component of the class. */
	public static <T> T waitFor(Class<T> type) {
		// 100 tries at 50 ms each make the five seconds.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && find(w, type) != null)
					return find(w, type);
			sleep(50);
		}
		throw new AssertionError("no window with a " + type.getSimpleName());
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** The nodes of the canvas's layer of the class. */
	public static <T> List<T> nodes(VBCanvas canvas, Class<T> type) {
		List<T> ret = new ArrayList<T>();
		// Only direct children of the layer are counted.
		for (int i = 0; i < canvas.getLayer().getChildrenCount(); i++)
			if (type.isInstance(canvas.getLayer().getChild(i)))
				ret.add(type.cast(canvas.getLayer().getChild(i)));
		return ret;
	}
}
