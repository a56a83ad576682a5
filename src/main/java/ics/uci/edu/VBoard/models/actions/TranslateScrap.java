/*
 * Action record giving a scrap id and its final x and y position; the constructor takes the
 * coordinates before the id.
 */
package ics.uci.edu.VBoard.models.actions;

public class TranslateScrap extends VBAction {

	public int finalX;
	public int finalY;
	public int scrapId;
	
	public TranslateScrap( int x, int y, int id) {
		finalX = x;
		finalY = y;
		scrapId = id;
	}

	@Override
	public String getAction() {
		return "Translate Scrape";		
	}
}
