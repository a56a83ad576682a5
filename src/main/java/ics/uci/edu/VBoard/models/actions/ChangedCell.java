package ics.uci.edu.VBoard.models.actions;

/**
 * A VBAction that indicates the model is switching 
 * from one cell to another. 
 *
 */
public class ChangedCell extends VBAction{
	private int destination;
	private int origin;
	
	/**
	 * Destination comes first and origin second; swapping the arguments reverses the switch.
	 */
	public ChangedCell(int d, int o){
		destination = d;
		origin = o;
	}
	
	public String getAction() {
		return "Changed Cell";
	}
	
	public int getOrigin(){
		return origin;
	}
	public int getDestination(){
		return destination;
	}
}
