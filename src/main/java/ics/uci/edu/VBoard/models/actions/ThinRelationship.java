/*
 * Counterpart of the thicken action: an amount and a relationship id, passed in that order, for
 * thinning a relationship.
 */
package ics.uci.edu.VBoard.models.actions;

public class ThinRelationship extends VBAction {
	
	private static final long serialVersionUID = 1L;
	
	public int amount;
	public int relId;
		
	public ThinRelationship(int a, int id) {
		amount = a;
		relId = id;		
	}
	
	public String getAction()
	{
		return "Thin Relationship";
	}
}
