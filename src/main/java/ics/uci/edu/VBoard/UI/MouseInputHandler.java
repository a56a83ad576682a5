package ics.uci.edu.VBoard.UI;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.util.PDimension;
import edu.umd.cs.piccolox.nodes.PLine;

import ics.uci.edu.VBoard.Structures.BGElementController;
import ics.uci.edu.VBoard.Structures.RelationshipController;
import ics.uci.edu.VBoard.Structures.ScrapController;
import ics.uci.edu.VBoard.UI.components.Bucket;
import ics.uci.edu.VBoard.UI.components.FigureBar;
import ics.uci.edu.VBoard.UI.components.GridNavPointer;
import ics.uci.edu.VBoard.UI.components.GridNavThumb;
import ics.uci.edu.VBoard.UI.components.Selector;
import ics.uci.edu.VBoard.UI.components.Undo;
import ics.uci.edu.VBoard.UI.components.Zoom;
import ics.uci.edu.VBoard.models.ScrapModel;
import ics.uci.edu.VBoard.models.actions.AddInternalScrap;
import ics.uci.edu.VBoard.models.actions.AddPremadeScrap;
import ics.uci.edu.VBoard.models.actions.AddRelationship;
import ics.uci.edu.VBoard.models.actions.AddScrap;
import ics.uci.edu.VBoard.models.actions.CreateBackgroundElement;
import ics.uci.edu.VBoard.models.actions.DeleteRelationship;
import ics.uci.edu.VBoard.models.actions.DeleteScraps;
import ics.uci.edu.VBoard.models.actions.DeselectScraps;
import ics.uci.edu.VBoard.models.actions.DropScrapToBackground;
import ics.uci.edu.VBoard.models.actions.DuplicateScrap;
import ics.uci.edu.VBoard.models.actions.EraseBGElement;
import ics.uci.edu.VBoard.models.actions.ExtendScrap;
import ics.uci.edu.VBoard.models.actions.SelectScraps;
import ics.uci.edu.VBoard.models.actions.ThickenRelationship;
import ics.uci.edu.VBoard.models.actions.ThinRelationship;
import ics.uci.edu.VBoard.models.actions.TransformScrapToRect;
import ics.uci.edu.VBoard.models.actions.TranslateScrap;
import ics.uci.edu.VBoard.models.actions.UndoAction;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Most common input handler.  This class handles all mouse input to the board.  
 * Please note that the program does not typically follow the model/view/controller
 * paradigm.  This class holds the controller logic for mouse input. In
 * addition, it holds logic for view changes as the mouse events are processed.
 * 
 * This class is responsible for all input, but input often
 * originates from scraps (or other widgets).  It would be more logical to
 * distribute this class's logic to the objects that originate the input.
 */
public class MouseInputHandler extends PBasicInputEventHandler {
	public static int NULL = -1; //indicates mouse does nothing
	public static int DRAW = 1; //mouse is drawing on board
	public static int SCRAP_DRAG = 2; //mouse is moving a scrap
	public static int SCRAP = 4; //mouse click in scrap
	public static int ZOOM = 5; //mouse interacting with zoom widget
	public static int FIGURE_BAR = 6; //mouse interacting with figure bar
	public static int SCRAP_OUTLINE = 7; //mouse defining an outline
	public static int SCRAP_WIDGET = 8; //mouse interacting with a scrap widget
	public static int ERASE = 9; //mouse erasing
	public static int UNDO = 10; //mouse interacting with undo widget
	
	protected DragHistory hist; //stores the path of mouse
	protected Vector<PLine> pathLines;
	protected Vector<MouseEv> mouseEventQueue;
	
	/*
	 * The grid navigation thumb and points are drawn on a separate layer
	 * We don't want mouse clicks on them to modify scrap positions.
	 * Therefore we must check is an input event violates those bounds.
	 */
	private boolean cameraElem = false;
	
	//We count mouse button presses.  If the mouse button was already held,
	//the input event is ignored.
	private int mSemaphore = 0;
	
	private VBCanvas canvas; //holds the objects drawn on the board
	private PNode cache; //this is the object we're touching (if any)
	private Point2D mDown; //mouse position at the last press
	private Point2D mDownCanvas;
	private double zoomScale = 1.0d; //scale is used to calculate zoom (dragging) 
	private ScrapPainter openedWidget; //the scrap widget we're interacting with
	
	private int MODE = NULL;

	/**
	 * Create and initialize vectors.
	 * @param c
	 */
	public MouseInputHandler(VBCanvas c){
		super();
		canvas = c;
		pathLines = new Vector<PLine>();
		mouseEventQueue = new Vector<MouseEv>();
	}

	/**
	 * Called when the mouse button is pressed.  What happens here will depend
	 * on how the mouse has been dragged.  We need to determine whether the
	 * input is destined for another object (like a scrap or menu), whether it
	 * was a scrap outline, or whether it was a stroke.
	 * 
	 * This is also the place to start our scrap dragging logic if we know our
	 * mouse has clicked on a scrap.
	 */
	@Override
	public void mousePressed(PInputEvent e) {
		//make sure we're not already pressed
		mSemaphore++;
		// Counts buttons held down together. Only the first press is handled; a second button
		// pressed while one is held is ignored here and in mouseReleased until the count drops
		// back to zero.
		if(mSemaphore > 1) return;
		// One entry is queued per handled press and removed by one MouseUpTask. Entries are paired
		// with tasks by queue order, so an entry must never be removed anywhere else.
		mouseEventQueue.add(new MouseEv(e));
		
		//cache the mouse press so long as that spot isn't occupied
		mDown = e.getPosition();
		mDownCanvas = e.getCanvasPosition();
		PLayer layer  = ((PCanvas)e.getComponent()).getLayer();
		
		//Has an open widget been requested?
		if(openedWidget != null){
			ScrapPainter.ScrapWidgetItem item = 
				openedWidget.getWidgetItem(e.getPosition());
			//a widget has been requested
			if(item != null){
				if(item.getText().compareTo(ScrapPainter.ScrapWidgetItem.DROP) == 0)
					canvas.applyAction(
						new DropScrapToBackground(openedWidget.getModel().id));
				else if(item.getText().compareTo(ScrapPainter.ScrapWidgetItem.DUPLICATE) == 0)
					canvas.applyAction(
							new DuplicateScrap(openedWidget.getModel().id));
				else if(item.getText().compareTo(ScrapPainter.ScrapWidgetItem.RECTANGLE) == 0)
					canvas.applyAction(
							new TransformScrapToRect(openedWidget.getModel().id));
				MODE = SCRAP_WIDGET;
			}
			openedWidget.closeWidgetMenu();
			openedWidget = null;
		}
		
		//is the input destined for a camera element?
		if(isCameraLayerElem(e.getCanvasPosition())){
			cameraElem = true;
			return;
		}

		//Is it a stroke of some sort
		if(e.isMiddleMouseButton())
			MODE = ERASE;
		else if(MODE == SCRAP_WIDGET)
			;//do nothing
		else if(getZoom(e) != null){
			MODE = ZOOM;
			cache = getZoom(e);
		}else if(getFigBarAt(e) != null){
			MODE = FIGURE_BAR;
			cache = getFigBarAt(e);
		}else if(getUndoAt(e) != null){
			MODE = UNDO;
			cache = getUndoAt(e);
		}else{//must be a scrap or generating a new stroke
			//if the mouse clicking on a scrap cache it as such
			if(getScrapAt(e.getPosition()) != null){
				MODE = SCRAP;
				cache = getScrapAt(e.getPosition());
				ScrapPainter painter = ((ScrapPainter)cache);
				// A right press on a scrap starts a drag. The scraps drawn above it and the scrap
				// itself turn translucent, and the release task restores them after the
				// TranslateScrap action.
				if(e.isRightMouseButton()){
					lastEvent().occludingScraps = getOccluding(painter);
					lastEvent().occludingScraps.add(painter);
					for(ScrapPainter sp : lastEvent().occludingScraps)
						sp.setTranslucent(true);
					//move the widget we're clicking to the front
					moveToFront(painter, null);
					MODE = SCRAP_DRAG;
				}else if(painter.widgetContains(e.getPosition())){
					MODE = SCRAP_WIDGET;
					if(openedWidget != null)
						openedWidget.closeWidgetMenu();
					openedWidget = painter;
					openedWidget.openWidgetMenu();
				}
			}else if(e.isRightMouseButton())//right mouse generates layout 
				MODE = SCRAP_OUTLINE;//otherwise, it must be a stroke
			else MODE = DRAW;
		}
		
		//Add a new PLine if draw mode
		if(e.isLeftMouseButton() && (MODE == DRAW || MODE == SCRAP)){
			//Save the path for later use
			PLine path = new PLine();
			path.setStroke(new BasicStroke(1));
			pathLines.add(path);
			layer.addChild(path);
		}else if(MODE == SCRAP_OUTLINE){ //scrap outline
			PLine path = new PLine();
			float dash1[] = {10.0f};
			BasicStroke dashed = new BasicStroke(3.0f,
			BasicStroke.CAP_BUTT,
			BasicStroke.JOIN_MITER,
			10.0f, dash1, 0.0f);
			path.setStroke(dashed);
			pathLines.add(path);
			layer.addChild(path);
		}

		//log the path
		hist = new DragHistory();
		updatePoly(e.getPosition());
	}
	
	@Override
	/**
	 * Called as a function of the mouse being dragged.  We must determine what
	 * the mouse has been processed for then apply the appropriate changes.
	 */
	public void mouseDragged(PInputEvent e) {
		if(cameraElem) //input belongs to a camera layer element
			return;
		if(openedWidget != null){//close any open widget menu
			openedWidget.closeWidgetMenu();
			openedWidget = null;
		}
		updatePoly(e.getPosition());
		
		//Add the history to the MouseEvent for later
		mouseEventQueue.lastElement().dragged = true;
		
		// Circling the pointer clockwise around the widget center zooms in, and counterclockwise
		// zooms out. Each qualifying drag event scales the view by 5% about the canvas center. A
		// pointer exactly on a center line, or a zero delta on either axis, changes nothing.
		if(MODE == ZOOM){
			Zoom zoom = (Zoom)cache;
			Rectangle2D b     = zoom.getBounds(); //Get bounds of zoom widget
			//Get center of zoom widget
			Point2D bCenter = new Point2D.Double(b.getCenterX(), b.getCenterY());
			Point2D p       = e.getPositionRelativeTo(zoom);
			PDimension d    = e.getDeltaRelativeTo(zoom);
			double deltaX   = d.width;//Get delta in x direction
			double deltaY   = d.height;//Get delta in y direction
			
			//Zooming in = +++ quadrant
			if((p.getX() < bCenter.getX() &&
				p.getY() < bCenter.getY() &&
				deltaX > 0 &&
				deltaY < 0 ) ||
			   (p.getX() > bCenter.getX() &&
				p.getY() < bCenter.getY() &&
				deltaX > 0 &&
				deltaY > 0 ) ||
				(p.getX() > bCenter.getX() &&
				 p.getY() > bCenter.getY() &&
				 deltaX < 0 &&
				 deltaY > 0 ) ||
				(p.getX() < bCenter.getX() &&
				 p.getY() > bCenter.getY() &&
				 deltaX < 0 &&
				 deltaY < 0 )){ 
				//just need to modify the grid navigator
				zoom.setPoint(e.getCanvasPosition()); //Move nav point
				// zoomScale is the running product of all steps, so a click can undo them all. For
				// example, two steps in give 1.05 * 1.05 = 1.1025, and one step in then one out
				// gives 0.9975.
				zoomScale *= 1.05;
				zoom.setZoomScale(zoomScale);//store the zoom history
				//and zoom the camera as well
				e.getCamera().scaleViewAboutPoint(1.05d,
					((PCanvas)e.getComponent()).getWidth() / 2,
					((PCanvas)e.getComponent()).getHeight() / 2);
				zoom.repaint();
			}else if((p.getX() < b.getCenterX() &&
					p.getY() < b.getCenterY() &&
					deltaX < 0 &&
					deltaY > 0) ||
				(p.getX() > b.getCenterX()    &&
				 p.getY() < b.getCenterY()    &&
				 deltaX < 0 &&
				 deltaY < 0) ||
				 (p.getX() > b.getCenterX() &&
				  p.getY() > b.getCenterY() &&
				  deltaX > 0 &&
				  deltaY < 0) ||
				  (p.getX() < b.getCenterX() &&
				   p.getY() > b.getCenterY() &&
				   deltaX > 0 &&
				   deltaY > 0)){
				//Zooming out = ---- quadrant
				//just need to modify the grid navigator
				zoom.setPoint(e.getCanvasPosition()); //Move nav point
				zoomScale *= 0.95;
				zoom.setZoomScale(zoomScale);//store the zoom history
				//and zoom the camera as well
				e.getCamera().scaleViewAboutPoint(0.95d,
					((PCanvas)e.getComponent()).getWidth() / 2,
					((PCanvas)e.getComponent()).getHeight() / 2);
				zoom.repaint();

			} //end zoom out conditional
		}else if(MODE == ERASE){
			// The eraser is a 20x20 square centered on the pointer. Background elements are
			// trimmed right away on every drag event, and one EraseBGElement action is applied on
			// release.
			Rectangle2D eraserBounds = new Rectangle2D.Double(
					e.getPosition().getX() - 10,
					e.getPosition().getY() - 10,
					20, 20);
			for(Object node : canvas.getLayer().getAllNodes()){				
				if(node instanceof BGElementPainter && 
						BGElementController.intersects(((BGElementPainter)node).getModel(),
								eraserBounds))
					BGElementController.trim(((BGElementPainter)node), eraserBounds);
			}
			return;//This block has finished
		}else if(MODE == SCRAP_DRAG){//Is moving one scrap
			ScrapPainter painter = ((ScrapPainter)cache);
			// Only the right button moves a scrap.
			if(!e.isRightMouseButton()) return;
	    	// Deltas are truncated toward zero per event, so a 0.8 delta moves nothing and the
	    	// scrap can lag behind the pointer.
	    	int deltaX = new Double(e.getDelta().getWidth()).intValue();
	    	int deltaY = new Double(e.getDelta().getHeight()).intValue();
	    	painter.translate(deltaX,deltaY);//move the scrap
	    	//move any scrap below it as well
	    	for(ScrapPainter sp : lastEvent().occludingScraps){
	    		// The dragged scrap is itself in this list. The strict comparison keeps it from
	    		// being translated twice while the scraps above it move along.
	    		if(sp.getDrawingPriority() > painter.getDrawingPriority())
	    			sp.translate(deltaX, deltaY);
	    	}
	    	painter.setBounds();
			return;
		}
	}
	
	@Override
	public void mouseReleased(PInputEvent e) {
		//only handle the release of the last held button
		mSemaphore--;
		// Only the release that brings the count back to zero is processed.
		if(mSemaphore != 0) return;
		// This fills in the entry queued by the matching press.
		lastEvent().history = hist;
		lastEvent().MODE = MODE;
		lastEvent().upEv = e;
		
		// MODE is reset now because the deferred task reads the mode saved in the queue entry.
		MODE = NULL;
		
	 	MouseUpTask task = new MouseUpTask();
	 	// The task runs after the current event finishes dispatching, and it takes the oldest
	 	// queue entry.
	 	SwingUtilities.invokeLater(task);
	 	
	 	if(pathLines.size() > 0){
			canvas.getLayer().removeChild(pathLines.get(0));
			pathLines.remove(0);
		}
	}
	
	/**
	 * This method loads mouse click data from it's cache and performs
	 * operations based on where (relative to the figure bar) the click occurred.
	 */
	private class MouseUpTask implements Runnable{
		public void run() {
			// Reads the head of the queue, which belongs to the oldest release still unhandled.
			PInputEvent e     = mouseEventQueue.firstElement().ev;
			PInputEvent upEv  = mouseEventQueue.firstElement().upEv;
			Point2D mDPos  = mouseEventQueue.firstElement().mDownPos;
			boolean dragged   = mouseEventQueue.firstElement().dragged;
			DragHistory hist  = mouseEventQueue.firstElement().history;
			int MODE       = mouseEventQueue.firstElement().MODE;
			ArrayList<ScrapPainter> occludingScraps =
				mouseEventQueue.firstElement().occludingScraps;
			mouseEventQueue.remove(0); //make sure to dequeue
			
			//We don't care about mouse events on top of the camera layer
			if(cameraElem){
				MouseInputHandler.this.cameraElem = false;
				return;
			}
			
			if(MODE == ERASE){
				canvas.applyAction(
					new EraseBGElement());
			}else if(MODE == SCRAP_WIDGET)
				return;
			else if(MODE == FIGURE_BAR){
				FigureBar bar = ((FigureBar)cache);
				// A press and release on the figure bar less than 5 units apart counts as a click,
				// and it registers the selected scraps. A longer drag from a cell places that
				// cell's premade scraps.
				if(distance(mDownCanvas, upEv.getCanvasPosition()) < 5){
					cache = bar;
					ArrayList<ScrapPainter> selected = canvas.getSelectedScraps();
					
					if(selected.size() < 1)
						System.err.println("Please select at least one scrap");
					else
						bar.registerScrap(selected, e.getCanvasPosition());
				}else if(bar.getScrapAt(mDownCanvas, upEv.getPosition()) != null){
					FigureBar.CellContents contents = 
						bar.getScrapAt(mDownCanvas, upEv.getPosition());
					canvas.applyAction(
							new AddPremadeScrap(contents.getScraps(),
									contents.getRelationships()));
				}
			}else if(MODE == UNDO){ //this is an undo -- not really a drag
				Undo undo = ((Undo)cache);
				if(undo.canUndo())
					canvas.applyAction(new UndoAction(undo.getUndo()));
				else //public message
					JOptionPane.showMessageDialog(null, "I can undo no more.");
			}
			
			//If it's within a few pixels of the mouse down point...
			if(MODE == ZOOM && distance(mDown,upEv.getPosition()) < 5){
				e.getCamera().scaleViewAboutPoint(1d/zoomScale,
						((PCanvas)e.getComponent()).getWidth() / 2,
						((PCanvas)e.getComponent()).getHeight() / 2);
				zoomScale = 1.0d;
				Zoom zoom = ((Zoom)cache);
				zoom.setZoomScale(zoomScale);
				zoom.setPoint(new Point(0,0));
			}
			
			//a click selects the scrap under it, or deselects all on the empty board
			if(!dragged && MODE == SCRAP && e.isLeftMouseButton())
				canvas.applyAction(
					new SelectScraps(new int[]{getScrapAt(mDPos).getModel().id}));
			else if(!dragged && MODE == DRAW)
				canvas.applyAction(new DeselectScraps());
			//determine if it's a path (or scrap dynamic
			else if(MODE == DRAW || (MODE == SCRAP && e.isLeftMouseButton())){
				// The first interpretation that succeeds wins, so the order matters. Delete is
				// tried first, then a stroke inside one scrap, then a link between two scraps,
				// extend, relationship width, and last a background stroke. The background stroke
				// always succeeds, so every stroke produces some action.
				PNode parent = canvas.getLayer();
				//We've got a path
				if(!attemptDeleteScrap(hist, parent))
					if(!attemptInternalDraw(e, hist))
						if(!attemptRelationship(parent, hist))
							if(!attemptExtend(e, hist))
								if(!attemptModifyRel(e, hist))
									attemptBGElement(e);
			}
			
			//is this a scrap drag?
			if(MODE == SCRAP_DRAG){
				// The painter was already moved during the drag. This records its final midpoint
				// as an undoable action.
				ScrapModel model = ((ScrapPainter)cache).getModel();
			    Point2D midPoint = ScrapController.getMidPoint(model);
			    canvas.applyAction(
			    	new TranslateScrap(
			    		new Double(midPoint.getX()).intValue(),
			    		new Double(midPoint.getY()).intValue(),
			    		model.id));
			    for(ScrapPainter sp : occludingScraps)
			    	sp.setTranslucent(false);
			}

			//Define an outline
			if(MODE == SCRAP_OUTLINE){
				//Is the region looped?
				if(hist.isEnclosed())// looped
					canvas.applyAction(
						new AddScrap(hist.getPolygon()));
				else
					canvas.applyAction(
							new AddScrap(hist.getPolyline()));
			}
			
			canvas.repaint();
		}
	}
	
	/**
	 * Make a background element as a result of a path.
	 * @param e
	 * @return true -- this will always work
	 */
	private boolean attemptBGElement(PInputEvent e){
		canvas.applyAction(
				new CreateBackgroundElement(hist.getPolyline(),
				Color.black));
		return true;
	}
	
	/**
	 * Each consecutive pair of path points forms one segment, and every segment that crosses any
	 * relationship counts. The first relationship crossed is the target. inc stays at 2 for the
	 * first two crossings and grows by one for each one after that.
	 */
	private boolean attemptModifyRel(PInputEvent e, DragHistory hist){
		Point2D intersect1 = null,
			intersect2 = null;
		RelationshipPainter painter = null;
		int inc = 2, painterId = -1;
		boolean thicken = true;
		
		for(int i = 1; i < hist.path.size(); i++){
			Line2D line = new Line2D.Double(hist.path.get(i-1).getX(),
					hist.path.get(i-1).getY(),
					hist.path.get(i).getX(),
					hist.path.get(i).getY());
			if((painter = getIntersectingRel(line)) != null){
				if(painterId == -1) painterId = painter.getModel().id;
				if(intersect1 == null)
					intersect1 =
						RelationshipController.getIntersectingPoint(painter.getModel(), line);
				else if(intersect2 == null){
					intersect2 =
						RelationshipController.getIntersectingPoint(painter.getModel(), line);
					// The stroke thickens the relationship if it starts above it and the first two
					// crossings run left to right, or if it starts below and they run right to
					// left. Any other case thins it.
					if((RelationshipController.isAbove(painter.getModel(), hist.path.get(0)) &&
							intersect1.getX() < intersect2.getX()) ||
							(!RelationshipController.isAbove(painter.getModel(), hist.path.get(0)) &&
							intersect1.getX() > intersect2.getX()))
						thicken = true;
					else thicken = false;
				}else{
					inc++;
				}
			}
			painter = null;
		}
		if(painterId == -1) return false;
		
		// One or two crossings delete the relationship. Three or more change its width by inc, for
		// example four crossings give a width change of 4.
		if(inc < 3){//delete the relationship
			canvas.applyAction(
				new DeleteRelationship(painterId));
		}else if(thicken){
			canvas.applyAction(
				new ThickenRelationship(inc, painterId));
		}else{
			canvas.applyAction(
				new ThinRelationship(inc, painterId));
		}
		return true;
	}
	
	private boolean attemptRelationship(PNode parent, DragHistory hist){
		// A relationship needs the stroke to start and end on two different scraps.
		Point2D p1 = hist.path.get(0), p2 = hist.path.get(hist.path.size()-1);
		ScrapPainter scrap1 = getScrapAt(p1), scrap2 = getScrapAt(p2);
		if(scrap1 != null && scrap2 != null){
			if(!scrap1.getModel().equals(scrap2.getModel())){
				boolean ret = canvas.applyAction(new AddRelationship(scrap1.getModel().id, 
						scrap2.getModel().id, p1, p2));
				//put the scraps with the relationship on the top
				moveToFront(scrap1, null);
				return ret;
			}else return false;
		}else return false;
	}
	
	/**
	 * This method attempts to extend the bounds of the scrap.
	 * @param e
	 * @param hist
	 * @return true -> a scrap was extended
	 */
	private boolean attemptExtend(PInputEvent e, DragHistory hist){
		// The scrap under the release point is extended when both stroke ends lie inside it and at
		// least one point lies outside. A stroke that stays fully inside returns false.
		ScrapPainter painter = getScrapAt(e.getPosition());
		if(painter == null) return false;
		ScrapModel scrap = getScrapAt(e.getPosition()).getModel();
		if(ScrapController.containsPoint(scrap, hist.path.get(0)) &&
				ScrapController.containsPoint(scrap, hist.path.get(hist.path.size()-1))){
			for(Point2D p : hist.path)
				if(!ScrapController.containsPoint(scrap, p))
					return canvas.applyAction(new ExtendScrap(scrap.id, point2DtoPoly(hist.path)));
			return false;
		}else return false;
	}
	
	/**
	 * Convenience method that returns a Polygon for a point array List.  This
	 * is used for input screen drawing coordinates.
	 * @param pa
	 * @return new polygon
	 */
	private Polygon point2DtoPoly(ArrayList<Point2D> pa){
		// Coordinates are truncated to int, so 3.9 becomes 3.
		int xA[] = new int[pa.size()];
		int yA[] = new int[pa.size()];
		for(int i = 0; i < pa.size(); i++){
			xA[i] = new Double(pa.get(i).getX()).intValue();
			yA[i] = new Double(pa.get(i).getY()).intValue();
		}
		return new Polygon(xA,yA, pa.size());
	}
	
	/**
	 * Deletes the scraps crossed out by the stroke.  If one of them is
	 * selected, all selected scraps are deleted as well.
	 * @param hist
	 * @param parent
	 * @return
	 */
	private boolean attemptDeleteScrap(DragHistory hist, PNode parent){
		Polygon stroke = hist.getPolyline();
		ArrayList<Integer> toBeDeleted = new ArrayList<Integer>();
		//We can't delete scrap by intersection alone.  It must start and
		//end outside of some scrap's bounds
		if(getScrapAt(hist.path.get(0)) == null &&
				getScrapAt(hist.path.get(hist.path.size()-1)) == null){
			//get scraps that the stroke intersects and add them to the list
			for(int i = 0; i < canvas.getLayer().getChildrenCount(); i++){
				if(canvas.getLayer().getChild(i) instanceof ScrapPainter &&
						ScrapController.intersects(
								((ScrapPainter)canvas.getLayer().getChild(i)).getModel(), stroke))
					toBeDeleted.add(new Integer(((ScrapPainter)canvas.getLayer().getChild(i)).getModel().id));
			}
		}
		if(toBeDeleted.size() == 0) return false;
		
		boolean containsSelectable = false;
		ArrayList<ScrapPainter> selected = ScrapPainter.getSelected(parent);
		//add selected scraps
		for(ScrapPainter sp : selected){
			for(Integer tbd : toBeDeleted)
				if(sp.getModel().equals(tbd.intValue())) containsSelectable = true;
		}
		//if crossed-out scraps contains one of the selected scraps
		if(containsSelectable){
			//add all of the selected scraps
			for(ScrapPainter sp : selected)
				if(!toBeDeleted.contains(new Integer(sp.getModel().id)))
					toBeDeleted.add(new Integer(sp.getModel().id));
		}
		//Do we actually have anything to remove?
		if(toBeDeleted.size() > 0){
			//Lookup the selected scraps that are to be deleted
			int toDelete[] = new int[toBeDeleted.size()];
			//Rebuild the new array
			for(int i = 0; i < toDelete.length; i++)
				toDelete[i] = toBeDeleted.get(i).intValue();
			return canvas.applyAction(new DeleteScraps(toDelete));
		}else return false;
	}

	/**
	 * The stroke counts as internal drawing only if every point lies inside the scrap under the
	 * release point.
	 */
	private boolean attemptInternalDraw(PInputEvent e, DragHistory hist){
		ScrapPainter scrap = getScrapAt(e.getPosition());
		if(scrap == null) return false;
		for(Point2D p : hist.path){
			if(!ScrapController.containsPoint(scrap.getModel(), p)){
				return false;
			}
		}
		return canvas.applyAction(
				new AddInternalScrap(scrap.getModel().id, point2DtoPoly(hist.path), 
				Color.BLACK));
	}
	
	/**
	 * This method returns any scraps that are intersected by this stroke.
	 * @param e
	 * @param p
	 * @return
	 */
	private ArrayList<Integer> getEncasedScraps(PInputEvent e, Polygon p){
		ArrayList<Integer> ret = new ArrayList<Integer>();
		Collection col = canvas.getLayer().getAllNodes();
		for(Object o : col){
			if(o instanceof ScrapPainter &&
					((ScrapPainter)o).intersects(p))
				ret.add(
					new Integer(((ScrapPainter)o).getModel().id));
		}
		return ret;
	}
	
	/**
	 * This will move the targeted ScrapPainter to top of the Parent view.
	 * @param painter
	 */
	private void moveToFront(ScrapPainter painter, ArrayList<PNode> processed){
		// The processed list stops the recursion from visiting a scrap or relationship twice.
		if(processed == null)
			processed = new ArrayList<PNode>();
		if(processed.contains(painter)) return;
		processed.add(painter);
		
		// The scraps above are captured before the move. They are raised again afterwards so they
		// stay on top of this scrap, in their old order.
		ArrayList<ScrapPainter> occluded = getOccluding(painter);
		painter.moveToFront();//put the scrap on top
		
		ArrayList<RelationshipPainter> attachedRels = getAttachedRels(painter);
		//is the painter connected to any relationship?
		for (RelationshipPainter rp : attachedRels)
			if(rp.getModel().hook1 == painter.getModel().id ||
				rp.getModel().hook2 == painter.getModel().id){
				processed.add(rp);
				rp.moveToFront();
			}
		for(ScrapPainter sp : occluded){//recursively move their relationships too
			moveToFront(sp, processed);
		}
	}
	
	/**
	 * Returns the other scraps under the same parent that overlap this scrap's encasing polygon
	 * and have a higher drawing priority. The scrap itself is never included.
	 */
	private ArrayList<ScrapPainter> getOccluding(ScrapPainter sp){
		PNode parent = sp.getParent();
		ArrayList<ScrapPainter> ret = new ArrayList<ScrapPainter>();
		for(int i = 0; i < parent.getChildrenCount(); i++)
			if(parent.getChild(i) instanceof ScrapPainter)
				if(((ScrapPainter)parent.getChild(i))
					.intersects(sp.getModel().encasingPoly) &&
					!((ScrapPainter)parent.getChild(i)).getModel().equals(sp.getModel()) &&
					((ScrapPainter)parent.getChild(i)).getDrawingPriority()
						> sp.getDrawingPriority()){
					
					ret.add((ScrapPainter)parent.getChild(i));
				}
		return ret;
	}
	
	/**
	 * Does not have a child at mouse click indicated by MouseEvent.
	 * Only scraps and buckets are taken into account.
	 * @param e
	 * @return
	 */
	private boolean noChildAt(PInputEvent e){
    	//If the mouse was clicked on the child, exit.
    	Object node;
    	for(int i = 0; i < canvas.getLayer().getChildrenCount(); i++){
    		for(Iterator iter = canvas.getLayer().getAllNodes().iterator(); iter.hasNext();){
    			node = iter.next();
    			//if the mouse clicked on a scrap, do nothing
    			if(node instanceof ScrapPainter)
    				if(ScrapController.containsPoint(((ScrapPainter)node).getModel(),
    					e.getPosition()))
    					return false;
    			//if the mouse clicked on a button|widget, do nothing
    			if(node instanceof Bucket)
    				if(((Bucket)node).contains(e.getPosition()))
    					return false;
    		}
    	}
    	return true;
	}	
	
	/**
	 * The first call comes from mousePressed, right after hist is created.
	 */
	public void updatePoly(Point2D p){
		//grow the view of the poly
		if(pathLines.size() > 0){
			PLine path = pathLines.get(pathLines.size()-1);
			path.addPoint(path.getPointCount(),p.getX(),p.getY());
		}
		hist.add(p);
	}

	/**
	 * Use this method if instead of draw or scrap movement, we'd like to pan
	 * the current view
	 */
    protected void pan(PInputEvent e) {
        PCamera c = e.getCamera();
        Point2D l = e.getPosition();
        //process the event only if window on which mouse event occurs is visible
        if (c.getViewBounds().contains(l)) {
            PDimension d = e.getDelta();
            c.translateView(d.getWidth(), d.getHeight());
        }
    }
    
    /**
     * Get the topmost scrap drawn on the canvas that occupies the point.
     * @param p
     * @return
     */
    private ScrapPainter getScrapAt(Point2D p){
    	PLayer layer = canvas.getLayer();
    	// Later children are drawn on top, so the scan runs backwards to find the topmost scrap
    	// first.
    	for(int i = layer.getChildrenCount()-1; i >= 0; i--)
	    	if(layer.getChild(i) instanceof ScrapPainter &&
	    			((ScrapPainter)layer.getChild(i)).contains(p))
	    		return ((ScrapPainter)layer.getChild(i));
    	return null;
    }
    
    /**
     * This method determines whether the click is touching a
     * grid navigation pointer or thumb on the camera layer
     * @param p
     * @return
     */
    private boolean isCameraLayerElem(Point2D p){
    	Object node;
    	for(Iterator iter = canvas.getCamera().getAllNodes().iterator();
    		iter.hasNext();){
    		node = iter.next();
    		if((node instanceof GridNavPointer ||
    			node instanceof GridNavThumb ||
    			node instanceof Selector) &&
    			((PNode)node).getBounds().contains(p))
    			return true;
    	}
    	return false;
    }
    
    private Zoom getZoom(PInputEvent e){
    	Object node;
    	for(Iterator iter = canvas.getCamera().getAllNodes().iterator();
    		iter.hasNext();){
    		node = iter.next();
    		if(node instanceof Zoom &&
    			((Zoom)node).contains(e.getCanvasPosition()))
    			return (Zoom)node;
    	}
    	return null;
    }
    
    private FigureBar getFigBarAt(PInputEvent e){
    	Iterator iter = canvas.getCamera().getAllNodes().iterator();
    	Object node;
    	
    	while(iter.hasNext()){
    		node = iter.next();
    		if(node instanceof FigureBar &&
    			((FigureBar)node).contains(e.getCanvasPosition()))
    			return (FigureBar)node;
    	}
    	return null;
    }
    
    private Undo getUndoAt(PInputEvent e){
    	Iterator iter = canvas.getCamera().getAllNodes().iterator();
    	Object node;
    	
    	while(iter.hasNext()){
    		node = iter.next();
    		if(node instanceof Undo &&
    			((Undo)node).contains(e.getCanvasPosition()))
    			return (Undo)node;
    	}
    	return null;
    }
    
    private double distance(Point2D p1, Point2D p2){
    	return Math.sqrt(Math.pow(p2.getX()-p1.getX(), 2)+
    			Math.pow(p2.getY()-p1.getY(), 2));
    }
    
    private RelationshipPainter getIntersectingRel(Line2D line){
    	Object node;
    	for(Iterator iter = canvas.getLayer().getAllNodes().iterator();
    		iter.hasNext();){
    		node = iter.next();
    		if(node instanceof RelationshipPainter &&
    			RelationshipController.intersects(((RelationshipPainter)node).getModel(), line))
    			return (RelationshipPainter)node;
    	}
    	return null;
    }
    
    /**
     * Returns all of the relationship painters that are connected to sp.
     * @param sp
     * @return
     */
    private ArrayList<RelationshipPainter> getAttachedRels(ScrapPainter sp){
    	ArrayList<RelationshipPainter> ret = new ArrayList<RelationshipPainter>();
    	for(Iterator iter = canvas.getLayer().getAllNodes().iterator();iter.hasNext();){
    		Object node = iter.next();
    		if(node instanceof RelationshipPainter &&
    			RelationshipController.connectedTo(((RelationshipPainter)node).getModel(),
    					sp.getModel().id))
    			ret.add(((RelationshipPainter)node));
    	}
    	return ret;
    }
    
    /**
     * Returns the object of type FigureBar held by the canvas.
     * @return
     */
    private FigureBar getFigureBar(){
    	for(Iterator iter = canvas.getCamera().getAllNodes().iterator();iter.hasNext();){
    		Object node = iter.next();
    		if(node instanceof FigureBar)
    			return ((FigureBar)node);
    	}
    	return null;
    }

	/**
	 * This throws if no press is queued. Callers rely on mousePressed having queued one.
	 */
	private MouseEv lastEvent(){
		return mouseEventQueue.get(mouseEventQueue.size()-1);
	}
	
	/**
	 * One entry per handled press. The release fields are filled in by mouseReleased and read once
	 * by MouseUpTask.
	 */
	private class MouseEv{
		public PInputEvent ev;
		public PInputEvent upEv;
		public Point2D mDownPos;
		public boolean dragged = false;
		public DragHistory history;
		public int MODE;
		private ArrayList<ScrapPainter> occludingScraps;
		
		public MouseEv(PInputEvent e){
			ev = e;
			mDownPos = ev.getPosition();
			occludingScraps = new ArrayList<ScrapPainter>();
		}
	}
}

/* //Notes for future handling of mouse events
 * 1. If they press in the negative space (down - could be a path|another drag)
 *    1A. If they release on a scrap AND that scrap is different than their
 *        original press, draw relationship
 *    1B. If they release on negative space (up a path | another drag), do
 *        that in mouseDragged
 * 2. If they press in the negative space and then release in the same place
 *    recognize it as a path on mouse up
 * 3. If they press on a scrap, down means change the scrap geometry until mouse up
 * 4. If they right click on a scrap then drag, move the scrap
 */
