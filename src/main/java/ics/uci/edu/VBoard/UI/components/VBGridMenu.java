/*
 * Builds a File menu with Save, Load and Exit for a grid. Save gathers the grid's cell children
 * into SerializedCell records and writes the list with Java object serialization to a file the
 * user picks. Load reads such a list back, clears the grid and rebuilds each cell by rendering its
 * model on an off-screen canvas. Errors from either are printed to standard error and otherwise
 * ignored.
 */
package ics.uci.edu.VBoard.UI.components;

import ics.uci.edu.VBoard.UI.VBCanvas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.filechooser.FileFilter;

/**
 * VBGridMenu class is the gridmenu that contains a file tab and is 
 * used to save or load the grid.
 */

public class VBGridMenu extends JMenuBar {
	VBGrid grid;

	public VBGridMenu(VBGrid vbg) {
		grid = vbg;
		
		JMenu menu = new JMenu("File");
		add(menu);

		JMenuItem save = new JMenuItem("Save");
		save.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		menu.add(save);
		
		JMenuItem load = new JMenuItem("Load");
		load.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				load();
			}
		});
		menu.add(load);
		menu.add(new JSeparator());
		
		JMenuItem exit = new JMenuItem("Exit");
		exit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		menu.add(exit);
	}

	private void save() {
		
		ArrayList<SerializedCell> cells = new ArrayList<SerializedCell>();
		// Only VBGridCell children are saved; any other child node is skipped.
		for (int i = 0; i < grid.getChildrenCount(); i++) {
			if (grid.getChild(i) instanceof VBGrid.VBGridCell) {
				cells.add(new SerializedCell((VBGrid.VBGridCell) grid.getChild(i)));
			}
		}
		try {
			String filename = File.separator+"vbg";
			JFileChooser fc = new JFileChooser(new File(filename));
			// Passing null moves the chooser to the user's default directory, replacing the start
			// path set just above.
			fc.setCurrentDirectory(null);
			fc.addChoosableFileFilter(new MyFilter());

			// Cancelling or closing the dialog returns without writing anything.
			if (fc.showSaveDialog(grid.frame) != JFileChooser.APPROVE_OPTION)
				return;
			File selFile = fc.getSelectedFile();
			if (selFile == null) {
				return;
			}
			try (FileOutputStream file = new FileOutputStream(selFile);
					ObjectOutput out = new ObjectOutputStream(file)) {
				// The whole list is written as one object, so load must read it back as a single
				// ArrayList.
				out.writeObject(cells);
			}
		} catch (IOException e) {
			System.err.println(e.getMessage());
		}
	}

	private void load() {
		
		try {
			String filename = File.separator+"vbg";
			JFileChooser fc = new JFileChooser(new File(filename));
			fc.setCurrentDirectory(null);
			fc.addChoosableFileFilter(new MyFilter());

			if (fc.showOpenDialog(grid.frame) != JFileChooser.APPROVE_OPTION)
				return;
			File selFile = fc.getSelectedFile();
			if (selFile == null) {
				return;
			}
			ArrayList<SerializedCell> cells;
			try (FileInputStream file = new FileInputStream(selFile);
					ObjectInputStream in = new ObjectInputStream(file)) {
				cells = (ArrayList<SerializedCell>) in.readObject();
			}
			// The grid is cleared only after the file has been read, so a read error leaves the
			// current cells in place.
			grid.clear();
			// One canvas is reused for all cells. Each changeModel swaps in the next cell's model
			// before its layer is rendered to an image sized to the grid's bounds.
			VBCanvas canvas = new VBCanvas();
			for (SerializedCell cell: cells) {
				canvas.changeModel(cell.model);
				grid.setCell(cell.position, canvas.getLayer().toImage(new Double(grid.getBounds().getWidth()).intValue(), new Double(grid.getBounds().getHeight()).intValue(), canvas.getBackground()),cell.model);
			}
			grid.repaint();
			
		} catch (ClassNotFoundException e) {
			System.err.println(e.getMessage());
		} catch (IOException e) {
			System.err.println(e.getMessage());
		}
	}
	
	class MyFilter extends FileFilter {
        @Override
        public boolean accept(File file) {
            String filename = file.getName();
            // Directories are accepted so the user can browse. The suffix test is case-sensitive,
            // so a name ending in ".VBG" is hidden by this filter.
            return file.isDirectory() || filename.endsWith(".vbg");
        }
        @Override
        public String getDescription() {
            return "*.VBG";
        }
    }
	
	public static void saveImage(RenderedImage img,String fileName) {
	        try {
	                File file = new File(fileName);
	                // This always writes JPEG, whatever extension fileName has.
	                ImageIO.write(img,"jpg",file);
	        } catch (IOException e) {
	        	System.err.println(e.getMessage());
	    	}
	}

}
