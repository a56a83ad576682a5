package ics.uci.edu.VBoard.models.actions;

import ics.uci.edu.VBoard.models.RelationshipModel;
import ics.uci.edu.VBoard.models.ScrapModel;

import java.util.ArrayList;

//Carries scraps in the form of their scrapmodels, as well 
//as relationships in the form of their relationshipmodels.

public class AddPremadeScrap extends VBAction {
	public ArrayList<ScrapModel> scraps;
	public ArrayList<RelationshipModel> rels;
	
	/**
	 * Stores the given lists by reference, so later changes by the caller show up in this action.
	 */
	public AddPremadeScrap(ArrayList<ScrapModel> s, ArrayList<RelationshipModel> r)
	{
		scraps = s;
		rels = r;
	}
	
	public String getAction()
	{
		return "Add Premade Scrap";
	}
}
