/*
 * Action record naming a relationship by id and an integer amount to thicken it by; the
 * constructor takes the amount first and the id second.
 */
package ics.uci.edu.VBoard.models.actions;

public class ThickenRelationship extends VBAction {
	
	private static final long serialVersionUID = 1L;
	
	public int amount;
	public int relId;
		
	public ThickenRelationship(int a, int id) {
		amount = a;
		relId = id;		
	}
	
	public String getAction()
	{
		return "Thicken Relationship";
	}
	
}
