/*
 * Action record that names, by id, one scrap to turn into a rectangle.
 */
package ics.uci.edu.VBoard.models.actions;

public class TransformScrapToRect extends VBAction {

	public int scrapId;
	
	public TransformScrapToRect(int id) {
		scrapId = id;
	}
	
	@Override
	public String getAction() {
		return "Transform Scrap to Rect";
	}

}
