/*
 * Action record holding an array of scrap ids to delete; the caller's array is kept, not copied.
 */
package ics.uci.edu.VBoard.models.actions;

public class DeleteScraps extends VBAction {
	
	private static final long serialVersionUID = 1L;
	public int[] scrapIds;
		
	public DeleteScraps(int[] s) {
		scrapIds = s;
	}
	
	public String getAction()
	{
		return "Delete Scraps";
	}
	
}
