/*
 * Action record holding the ids of the scraps to select; the caller's array itself is kept.
 */
package ics.uci.edu.VBoard.models.actions;

public class SelectScraps extends VBAction {
	
	private static final long serialVersionUID = 1L;
	public int[] scrapIds;
		
	public SelectScraps(int[] sel) {
		scrapIds = sel;
	}
	
	public String getAction()
	{
		return "Select Scraps";
	}
}
