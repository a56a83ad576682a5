/*
 * Records one state of the canvas together with the action that produced it and the grid cell it
 * belongs to. The constructor turns the action into one of the integer type codes via
 * generateType, stamps the current time, and copies the model behind every painter on the canvas
 * layer into an ObjectHandlerModel. getLayer works the other way, building new painters from that
 * stored model into a fresh PLayer. getScrap searches such a rebuilt layer for a scrap id.
 */
package ics.uci.edu.VBoard.models;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;

import ics.uci.edu.VBoard.Structures.BGElementController;
import ics.uci.edu.VBoard.Structures.RelationshipController;
import ics.uci.edu.VBoard.Structures.ScrapController;
import ics.uci.edu.VBoard.UI.BGElementPainter;
import ics.uci.edu.VBoard.UI.RelationshipPainter;
import ics.uci.edu.VBoard.UI.ScrapPainter;
import ics.uci.edu.VBoard.UI.VBCanvas;
import ics.uci.edu.VBoard.models.actions.AddInternalScrap;
import ics.uci.edu.VBoard.models.actions.AddPremadeScrap;
import ics.uci.edu.VBoard.models.actions.AddRelationship;
import ics.uci.edu.VBoard.models.actions.AddScrap;
import ics.uci.edu.VBoard.models.actions.ChangedCell;
import ics.uci.edu.VBoard.models.actions.CreateBackgroundElement;
import ics.uci.edu.VBoard.models.actions.DeleteRelationship;
import ics.uci.edu.VBoard.models.actions.DeleteScraps;
import ics.uci.edu.VBoard.models.actions.DeselectScraps;
import ics.uci.edu.VBoard.models.actions.DropScrapToBackground;
import ics.uci.edu.VBoard.models.actions.DuplicateScrap;
import ics.uci.edu.VBoard.models.actions.EraseBGElement;
import ics.uci.edu.VBoard.models.actions.ExtendScrap;
import ics.uci.edu.VBoard.models.actions.GridView;
import ics.uci.edu.VBoard.models.actions.LiftScrapFromBackground;
import ics.uci.edu.VBoard.models.actions.LoadState;
import ics.uci.edu.VBoard.models.actions.SelectScraps;
import ics.uci.edu.VBoard.models.actions.ThickenRelationship;
import ics.uci.edu.VBoard.models.actions.ThinRelationship;
import ics.uci.edu.VBoard.models.actions.TransformScrapToRect;
import ics.uci.edu.VBoard.models.actions.TranslateScrap;
import ics.uci.edu.VBoard.models.actions.VBAction;

import java.io.Serializable;
import java.util.Date;

public class Snapshot implements Serializable {

	// Types of actions that a snapshot has undergone
	public static final int ADD_SCRAP 			    = 1;
	public static final int ADD_RELATIONSHIP 		= 2; 
	public static final int DRAW		     		    = 3;
	public static final int SELECT_SCRAP 			= 4;
	public static final int DELETE_SCRAP 			= 5;
	public static final int MODIFY_SCRAP 			= 6;
	public static final int MODIFY_RELATIONSHIP	    = 7;
	public static final int SAVE					        = 8;
	public static final int LOAD					        = 9;
	public static final int GO_DOWN					= 10;
	public static final int GO_UP					        = 11;
	public static final int MOVE_SCRAP				= 12;
	public static final int DESELECT					    = 13;
	public static final int LOAD_STATE				= 14;
	public static final int DELETE_RELATIONSHIP	    = 15;
	public static final int ADD_PREMADE	    		= 16;	
	public static final int CREATE_BACKGROUND_ELEMENT= 17;	
	public static final int LIFT_SCRAP			    	= 18;	
	public static final int DROP_SCRAP			    	= 19;	
	public static final int DUPLICATE_SCRAP  	    = 20;	
	public static final int ERASE_BACKGROUND_ELEMENT = 21;	
	public static final int TRANSFORM_SCRAP_TO_RECT = 22;

	// Snapshot types for the grid cells
	public static final int CHANGE_CELL = 51;
	/**
	 * Grid snapshot codes start at 51, apart from the action codes 1 to 22; 0 means no recognised
	 * action.
	 */
	public static final int VIEW_GRID = 52;
	
	/**
	 * The action that produced this state; generateType reads it to set type.
	 */
	private VBAction action;
	private ObjectHandlerModel model;
	private int type; 
	/**
	 * Grid cell index passed in by the caller; stored as given and returned by getGridCell.
	 */
	private int gridCell;
	
	public Date timestamp;

	/**
	 * Leaves action and model null and type 0. A later getLayer call replaces the null model with
	 * an empty one and returns an empty layer.
	 */
	public Snapshot(){
		this.type = 0;
		// todo : save the action?
		
	}
	
	public Snapshot(VBAction newAction, VBCanvas newCanvas, int newGridCell){
		PLayer layer = newCanvas.getLayer();
		this.action = newAction;
		this.gridCell = newGridCell;
		// Must run after action is assigned, since generateType branches on it.
		generateType();

		this.timestamp = new Date(System.currentTimeMillis());
		// Starts empty and is filled from the layer below, so the snapshot holds copies made
		// through the controllers rather than the painters' own model objects.
		this.model = new ObjectHandlerModel();
		
		// copy the model of each node on the layer into this snapshot
		for (int i = 0; i < layer.getChildrenCount(); i++){
			PNode node = layer.getChild(i);
			if (node instanceof ScrapPainter)
				model.scraps.add(ScrapController.copy(((ScrapPainter) node).getModel()));
			else if (node instanceof RelationshipPainter)
				model.relationships.add(RelationshipController.copy(((RelationshipPainter) node).getModel()));
			else if (node instanceof BGElementPainter)
				model.bgElements.add(BGElementController.copy(((BGElementPainter) node).getModel()));
			else
			System.err.println("VBCanvas:getModel() - Invalid node found");	
		}
		// Saving the id counter lets a restored state carry on numbering new objects from where
		// this one stopped.
		this.model.objectIdTicker = newCanvas.getObjectIdTicker();
		
		// todo: have the columns that are unique to just this save of state (information about the action)
	}
	
	public int getType(){
		return this.type;
	}

	
	/**
	 * Builds new painters on every call, in a fixed stacking order. Scraps are appended in list
	 * order. Each relationship is then moved to the back, and each background element after that.
	 * With scraps S1, S2, relationship R and background B, the children end as B, R, S1, S2. Among
	 * several relationships or background elements, later ones end up behind earlier ones.
	 */
	public PLayer getLayer(){
		PLayer layer = new PLayer();
		
		
		// A snapshot made by the no-argument constructor has no model; an empty one is created so
		// the loops below simply produce an empty layer.
		if (model == null)
			model = new ObjectHandlerModel();
		
		for (ScrapModel s : model.scraps){
			ScrapPainter scrapPainter = new ScrapPainter(s);
			layer.addChild(scrapPainter);
			scrapPainter.setBounds(); // from model
		}
		
		for (RelationshipModel r : model.relationships){
			RelationshipPainter relPainter = new RelationshipPainter(r);
			relPainter.setBounds();
			layer.addChild(relPainter);
			relPainter.moveToBack();
		}
		
		for (BGElementModel b : model.bgElements){
			BGElementPainter bgePainter = new BGElementPainter(b);
			layer.addChild(bgePainter);
			bgePainter.moveToBack();
		}
		return layer;
	}
	
	public Date getTimestamp(){
		return this.timestamp;
	}

	/**
	 * Tests run top to bottom and the first matching instanceof decides the type. Reordering
	 * branches can change the result for any action class matching more than one test.
	 */
	public void generateType(){
		if (action instanceof AddScrap){			
			this.type = ADD_SCRAP;
		} 
		else if (action instanceof AddInternalScrap){			
			this.type = DRAW;
		} 
		else if (action instanceof SelectScraps){			
			this.type = SELECT_SCRAP;
		} 
		else if (action instanceof ExtendScrap){			
			this.type = MODIFY_SCRAP;
		} 	
		else if (action instanceof DeleteScraps){			
			this.type = DELETE_SCRAP;
		}
		else if (action instanceof AddRelationship){			
			this.type = ADD_RELATIONSHIP;
		}
		else if (action instanceof ThickenRelationship || action instanceof ThinRelationship){			
			this.type = MODIFY_RELATIONSHIP;
		}
		else if (action instanceof LoadState){			
			this.type = LOAD;
		}
		else if (action instanceof TranslateScrap){			
			this.type = MOVE_SCRAP;
		}
		else if (action instanceof ChangedCell){			
			this.type = CHANGE_CELL;
		}
		else if (action instanceof GridView){			
			this.type = VIEW_GRID;
		}
		else if (action instanceof DeselectScraps){			
			this.type = DESELECT;
		}
		else if (action instanceof LoadState){			
			this.type = LOAD_STATE;
		}
		else if (action instanceof DeleteRelationship){			
			this.type = DELETE_RELATIONSHIP;
		}
		else if (action instanceof AddPremadeScrap){			
			this.type = ADD_PREMADE;
		}
		else if (action instanceof CreateBackgroundElement){			
			this.type = CREATE_BACKGROUND_ELEMENT;
		}
		else if (action instanceof LiftScrapFromBackground){			
			this.type = LIFT_SCRAP;
		}
		else if (action instanceof DropScrapToBackground){			
			this.type = DROP_SCRAP;
		}
		else if (action instanceof DuplicateScrap){			
			this.type = DUPLICATE_SCRAP;
		}
		else if (action instanceof EraseBGElement){			
			this.type = ERASE_BACKGROUND_ELEMENT;
		}
		else if (action instanceof TransformScrapToRect){			
			this.type = TRANSFORM_SCRAP_TO_RECT;
		}
		else// TODO: all the rest
		{			
			// Any action not listed, including a null action, gets 0, the same value as a
			// default-constructed snapshot.
			this.type = 0; // make a type for it
			System.out.println("oh noes not a right snapshot type");
		}
	}
	
	/**
	 * Calls getLayer, so the entire layer is rebuilt for every lookup. It returns the first scrap
	 * painter whose model id equals id, or null if none matches.
	 */
	public ScrapPainter getScrap(int id){
		PLayer layer = getLayer();
		for (int i = 0; i < layer.getChildrenCount(); i++){
			if (layer.getChild(i) instanceof ScrapPainter)
				if (((ScrapPainter) layer.getChild(i)).getModel().equals(id))
					return ((ScrapPainter) layer.getChild(i));
		}
		return null; // couldn't find id
	}
	
	public int getGridCell(){
		return gridCell;
	}
}
