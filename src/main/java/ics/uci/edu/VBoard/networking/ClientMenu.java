/*
 * Builds a menu bar whose one File menu holds Save, Load and Exit items, each reporting to this
 * one listener, which tells them apart by their text. Save writes the canvas's current model to a
 * chosen file with Java serialization; Load reads a model back and hands it to the ClientUI to
 * draw a new canvas. The dialogs are parented on the ClientUI, and save stays public so
 * SocketClient.saveCurrentCanvas can run it before replacing the board.
 */
package ics.uci.edu.VBoard.networking;

import ics.uci.edu.VBoard.UI.VBCanvas;
import ics.uci.edu.VBoard.models.ObjectHandlerModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * The client's File menu: saves the board to a file, loads one, exits.
 */
public class ClientMenu extends JMenuBar implements ActionListener {

	private static final long serialVersionUID = 1L;
	private VBCanvas canvas;
	private ClientUI ui;

	ClientMenu(VBCanvas canvas, ClientUI ui) {
		this.canvas = canvas;
		this.ui = ui;
		JMenu menu = new JMenu("File");
		add(menu);
		menu.add(item("Save"));
		menu.add(item("Load"));
		menu.add(new JSeparator());
		menu.add(item("Exit"));
	}

	private JMenuItem item(String name) {
		JMenuItem item = new JMenuItem(name);
		item.addActionListener(this);
		return item;
	}

	/**
	 * Any command other than Save or Load ends the JVM, so a new item added without its own branch
	 * here would exit the program.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Save"))
			save();
		else if (e.getActionCommand().equals("Load"))
			load();
		else
			System.exit(0);
	}

	/**
	 * A cancelled dialog writes nothing; an IOException is only printed, so the caller carries on
	 * either way.
	 */
	public void save() {
		JFileChooser fc = new JFileChooser();
		if (fc.showSaveDialog(ui) != JFileChooser.APPROVE_OPTION)
			return;
		try {
			try (FileOutputStream file = new FileOutputStream(fc.getSelectedFile());
					ObjectOutputStream out = new ObjectOutputStream(file)) {
				// The whole object graph reachable from the model is written, so everything it
				// holds has to be Serializable.
				out.writeObject(canvas.getModel());
			}
		} catch (IOException e) {
			System.err.println(e.getMessage());
		}
	}

	private void load() {
		JFileChooser fc = new JFileChooser();
		if (fc.showOpenDialog(ui) != JFileChooser.APPROVE_OPTION)
			return;
		try {
			ObjectHandlerModel model;
			try (FileInputStream file = new FileInputStream(fc.getSelectedFile());
					ObjectInputStream in = new ObjectInputStream(file)) {
				// The model is only used after both streams have closed, so the file is released
				// before the board is redrawn.
				model = (ObjectHandlerModel) in.readObject();
			}
			// Reached only after a full read, so a failed load leaves the current board as it was.
			ui.drawNewCanvas(model);
		} catch (ClassNotFoundException e) {
			System.err.println(e.getMessage());
		} catch (IOException e) {
			System.err.println(e.getMessage());
		}
	}
}
