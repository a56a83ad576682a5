/*
 * Bundles everything needed to restore a board: the scrap, relationship and background element
 * model lists, plus the counter for handing out object ids. The no-argument constructor starts all
 * three lists empty with the counter at 0. The copy constructor builds new lists holding the same
 * element objects.
 */
package ics.uci.edu.VBoard.models;

import java.io.Serializable;
import java.util.ArrayList;

// this class is for saving the complete state of the visual world

public class ObjectHandlerModel implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public ArrayList<ScrapModel> scraps;
	public ArrayList<RelationshipModel> relationships;
	public ArrayList<BGElementModel> bgElements;
	public int objectIdTicker;

	public ObjectHandlerModel(){
		this.scraps = new ArrayList<ScrapModel>();
		this.relationships = new ArrayList<RelationshipModel>();
		this.bgElements = new ArrayList<BGElementModel>();
		this.objectIdTicker = 0;
	}

	/**
	 * ArrayList.clone is shallow, so the copy gets its own lists but shares every ScrapModel,
	 * RelationshipModel and BGElementModel instance with ohm.
	 */
	public ObjectHandlerModel(ObjectHandlerModel ohm){
		this.scraps = (ArrayList<ScrapModel>) ohm.scraps.clone();
		this.relationships = (ArrayList<RelationshipModel>) ohm.relationships.clone();
		this.bgElements = (ArrayList<BGElementModel>) ohm.bgElements.clone();
		this.objectIdTicker = ohm.objectIdTicker;
	}
		

	
}
