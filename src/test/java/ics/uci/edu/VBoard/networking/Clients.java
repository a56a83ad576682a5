package ics.uci.edu.VBoard.networking;

import ics.uci.edu.VBoard.Board;
import ics.uci.edu.VBoard.UI.VBCanvas;

import java.awt.Component;
import java.awt.Window;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test helper: opens ClientUIs as main does, and answers their dialogs.
 */
class Clients {

	static ClientUI open(final String nickname) {
		final ClientUI[] ui = new ClientUI[1];
		Board.onSwing(new Runnable() {
			public void run() {
				ui[0] = new ClientUI();
				ui[0].pack();
				ui[0].setVisible(true);
				((JTextField) ui[0].getContentPane().getComponent(2)).setText(nickname);
			}
		});
		Board.flush();
		return ui[0];
	}

	/** Presses a button (a showing one with that text) and gives back the message it brings up. */
	static String press(Component in, String text) {
		final AbstractButton button = button(in, text);
		// The message dialog is modal, so the click is queued and this thread waits for the
		// dialog.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
		JOptionPane pane = Board.waitFor(JOptionPane.class);
		// The dialog is closed before its message is returned, so it does not stay open over later
		// steps.
		Board.dispose(SwingUtilities.getWindowAncestor(pane));
		return (String) pane.getMessage();
	}

	/** Waits for a showing button with that text under c, or in any window when c is null. */
	static AbstractButton button(Component c, String text) {
		// Tries 100 times, 50 ms apart, for about five seconds in all.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && (c == null || w == c)) {
					AbstractButton b = find(w, text);
					if (b != null)
						return b;
				}
			Board.sleep(50);
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * Depth-first, so the first match in component order wins.
	 */
	private static AbstractButton find(Component c, String text) {
		if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
			return (AbstractButton) c;
		if (c instanceof java.awt.Container)
			for (Component child : ((java.awt.Container) c).getComponents()) {
				AbstractButton b = find(child, text);
				if (b != null)
					return b;
			}
		return null;
	}

	/** Clicks a button without waiting for what it does. */
	static void clickLater(final AbstractButton b) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	/** Waits up to five seconds for the condition. */
	static boolean eventually(Callable<Boolean> condition) throws Exception {
		// The condition is checked 100 times, 50 ms apart, and false is returned once they run
		// out. An exception from the condition is passed up.
		for (int i = 0; i < 100; i++) {
			if (condition.call())
				return true;
			Board.sleep(50);
		}
		return false;
	}

	static int strokes(VBCanvas canvas) {
		// Strokes are the model's background elements, not its scraps.
		return canvas.getModel().bgElements.size();
	}
}
