/*
 * Action record holding the polygon outline of a new scrap; the caller's polygon object itself is
 * kept.
 */
package ics.uci.edu.VBoard.models.actions;

import java.awt.Polygon;

public class AddScrap extends VBAction {

	private static final long serialVersionUID = 1L;
	public Polygon p;
	
	
	public AddScrap(Polygon p) {
		this.p = p;
	}
	 
	public String getAction()
	{
		return "Add Scrap";
	}
}
