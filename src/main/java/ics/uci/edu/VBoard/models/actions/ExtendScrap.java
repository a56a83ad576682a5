/*
 * Action record that pairs an existing scrap's id with a polygon describing the extension to add
 * to it, both stored as given.
 */
package ics.uci.edu.VBoard.models.actions;

import java.awt.Polygon;

public class ExtendScrap extends VBAction {

	private static final long serialVersionUID = 1L;
	public int scrapId;
	public Polygon extension;
	
	public ExtendScrap(int id, Polygon polygon) {
		scrapId = id;
		extension = polygon;
	}
	
	public String getAction()
	{
		return "Extend Scrap";
	}
}
