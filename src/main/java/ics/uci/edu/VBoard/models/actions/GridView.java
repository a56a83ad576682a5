/*
 * Action record holding one integer origin for a grid-view request.
 */
package ics.uci.edu.VBoard.models.actions;

public class GridView extends VBAction {
	public int origin;
	
	public GridView(int o) {
		origin = o;
	}

	@Override
	public String getAction() {
		return "Grid View";		
	} 
	
}
