/*
 * Action record with no data: its type and label alone carry the deselect request.
 */
package ics.uci.edu.VBoard.models.actions;

public class DeselectScraps extends VBAction {
	
	private static final long serialVersionUID = 1L;

	public String getAction() {
		return "Deselect Scraps";
	}
	
}
