/*
 * Action record carrying only a polygon, with no scrap id, that outlines what to lift from the
 * background.
 */
package ics.uci.edu.VBoard.models.actions;

import java.awt.Polygon;

public class LiftScrapFromBackground extends VBAction {
	public Polygon poly;
	
	public LiftScrapFromBackground(Polygon p) {
		poly = p;
	}
	
	@Override
	public String getAction() {
		return "Lift Scrap From Background";		
	} 
	
}
