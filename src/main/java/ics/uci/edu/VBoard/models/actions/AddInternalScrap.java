/*
 * Serializable action record that carries a scrap id, an outline polygon and a color, all stored
 * as given; getAction returns its text label.
 */
package ics.uci.edu.VBoard.models.actions;

import java.awt.Color;
import java.awt.Polygon;

public class AddInternalScrap extends VBAction {

	private static final long serialVersionUID = 1L;
	public int scrapId;
	public Polygon p;
	public Color c;
	
	public AddInternalScrap(int id, Polygon polygon, Color color) {
		scrapId = id;
		p = polygon;
		c = color;
	}
	
	public String getAction()
	{
		return "Add Internal Scrap";
	}
}
