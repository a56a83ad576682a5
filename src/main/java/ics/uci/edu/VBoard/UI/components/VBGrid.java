package ics.uci.edu.VBoard.UI.components;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.util.PPaintContext;

import ics.uci.edu.VBoard.UI.VBCanvas;
import ics.uci.edu.VBoard.models.ObjectHandlerModel;
import ics.uci.edu.VBoard.models.actions.ChangedCell;
import ics.uci.edu.VBoard.models.actions.GridView;
import ics.uci.edu.VBoard.models.actions.VBActionEvent;
import ics.uci.edu.VBoard.models.actions.VBActionListener;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;

/**
 * The VBGrid class is the grid of boards the canvas is one cell of.
 * Its children are the filled cells; it is shown over the board by the
 * GridNavPointer and moves the board to a neighbouring cell for the GridNavThumbs.
 */
public class VBGrid extends VBComponent implements VBActionListener {
	int rows, cols;
	int current;
	JFrame frame;
	VBCanvas canvas;

	public VBGrid(int r, int c) {
		rows = r;
		cols = c;
		current = (r / 2) * c + c / 2;
		setVisible(false);
		addInputEventListener(new GridInputHandler());
	}

	/**
	 * Keeps the frame for the menu's dialogs and gives it the grid's menu.
	 */
	public void enableMenu(JFrame f) {
		frame = f;
		frame.setJMenuBar(new VBGridMenu(this));
	}

	@Override
	public void registerCanvas(VBCanvas c) {
		canvas = c;
		canvas.addVBActionListener(this);
		canvas.addComponent(new GridNavPointer());
		for (int direction = GridNavThumb.NORTH; direction <= GridNavThumb.WEST; direction++)
			canvas.addComponent(new GridNavThumb(direction));
	}

	@Override
	public boolean updateBounds(int cwidth, int cheight) {
		boolean ret = setBounds(0, 0, cwidth, cheight);
		for (int i = getChildrenCount() - 1; i >= 0; i--) {
			VBGridCell cell = (VBGridCell) getChild(i);
			putCell(cell.position, cell.getUnscaledImage(), cell.getModel());
		}
		return ret;
	}

	/**
	 * The shown cell keeps the board's latest model and picture.
	 */
	public void fireVBListener(VBActionEvent vbe) {
		if (!(vbe.getAction() instanceof GridView || vbe.getAction() instanceof ChangedCell))
			storeCurrent();
	}

	/**
	 * Shows the grid over the board.
	 */
	public void loadGrid() {
		setVisible(true);
		moveToFront();
		canvas.fireListeners(new GridView(current));
	}

	/**
	 * Moves the board to the neighbouring cell, or carries a copy of it there.
	 */
	public void shiftCanvas(int direction, int mode) {
		int row = current / cols, col = current % cols;
		if (direction == GridNavThumb.NORTH) row--;
		else if (direction == GridNavThumb.SOUTH) row++;
		else if (direction == GridNavThumb.EAST) col++;
		else if (direction == GridNavThumb.WEST) col--;
		if (row < 0 || row >= rows || col < 0 || col >= cols)
			return;
		if (mode == GridNavThumb.MOVE) {
			changeCell(row * cols + col);
			return;
		}
		int origin = current;
		current = row * cols + col;
		VBGridCell held = getCell(current);
		if (held != null) {
			Selector selector = new Selector(boardImage(), held.getUnscaledImage(), held.getModel(),
					canvas.getWidth(), canvas.getHeight(), canvas);
			selector.setBounds();
			//when the Selector closes, the cell keeps the version chosen
			selector.addPropertyChangeListener(PNode.PROPERTY_PARENT, new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					if (evt.getNewValue() == null)
						storeCurrent();
				}
			});
			canvas.getCamera().addChild(selector);
		}
		storeCurrent();
		canvas.fireListeners(new ChangedCell(current, origin));
	}

	public void clear() {
		removeAllChildren();
		canvas.changeModel(new ObjectHandlerModel());
	}

	/**
	 * Puts a board in the cell at position; the current one goes on the canvas too.
	 */
	public void setCell(int position, Image image, ObjectHandlerModel model) {
		putCell(position, image, model);
		if (position == current)
			canvas.changeModel(model);
	}

	private void changeCell(int destination) {
		int origin = current;
		current = destination;
		VBGridCell cell = getCell(destination);
		canvas.changeModel(cell == null ? new ObjectHandlerModel() : cell.getModel());
		canvas.fireListeners(new ChangedCell(destination, origin));
	}

	private void storeCurrent() {
		putCell(current, boardImage(), canvas.getModel());
	}

	private Image boardImage() {
		return canvas.getLayer().toImage((int) getWidth(), (int) getHeight(), canvas.getBackground());
	}

	private void putCell(int position, Image image, ObjectHandlerModel model) {
		VBGridCell old = getCell(position);
		if (old != null)
			removeChild(old);
		addChild(new VBGridCell(model, image, cellRect(position), position));
		repaint();
	}

	private VBGridCell getCell(int position) {
		for (int i = 0; i < getChildrenCount(); i++)
			if (((VBGridCell) getChild(i)).position == position)
				return (VBGridCell) getChild(i);
		return null;
	}

	private Rectangle cellRect(int position) {
		int cellWidth = (int) getWidth() / cols, cellHeight = (int) getHeight() / rows;
		return new Rectangle((int) getX() + position % cols * cellWidth, (int) getY() + position / cols * cellHeight,
				cellWidth, cellHeight);
	}

	/**
	 * Empty cells are blank.
	 */
	@Override
	public void paint(PPaintContext context) {
		Graphics2D g2 = context.getGraphics();
		g2.setStroke(new BasicStroke(1));
		for (int position = 0; position < rows * cols; position++) {
			Rectangle r = cellRect(position);
			g2.setColor(Color.WHITE);
			g2.fill(r);
			g2.setColor(Color.LIGHT_GRAY);
			g2.draw(r);
		}
	}

	/**
	 * The current cell is marked over its thumbnail.
	 */
	@Override
	protected void paintAfterChildren(PPaintContext context) {
		Graphics2D g2 = context.getGraphics();
		g2.setColor(Color.RED);
		g2.setStroke(new BasicStroke(3));
		g2.draw(cellRect(current));
	}

	/**
	 * A click on a cell hides the grid and puts that cell's board on the canvas.
	 * The grid's mouse input doesn't reach the board.
	 */
	private class GridInputHandler extends PBasicInputEventHandler {
		@Override
		public void mousePressed(PInputEvent e) {
			e.setHandled(true);
			int col = (int) ((e.getCanvasPosition().getX() - getX()) / ((int) getWidth() / cols));
			int row = (int) ((e.getCanvasPosition().getY() - getY()) / ((int) getHeight() / rows));
			setVisible(false);
			if (row < rows && col < cols && row * cols + col != current)
				changeCell(row * cols + col);
		}

		@Override
		public void mouseDragged(PInputEvent e) {
			e.setHandled(true);
		}

		@Override
		public void mouseReleased(PInputEvent e) {
			e.setHandled(true);
		}
	}

	/**
	 * A cell of the grid: a board's model and picture, at position (row * columns + column).
	 */
	public static class VBGridCell extends Bucket {
		int position;

		public VBGridCell(ObjectHandlerModel ohm, Image i, Rectangle r, int p) {
			super(ohm, i, r);
			position = p;
			setBounds();
		}
	}
}
