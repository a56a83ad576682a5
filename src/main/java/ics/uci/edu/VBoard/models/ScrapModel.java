/*
 * Serializable model of a scrap: an outer polygon, the polygons drawn inside it, an id, and three
 * colours for background, border and selected border. The colours start from the class-wide
 * defaults and can be set one at a time, all together, or reset to the defaults. The equals
 * overloads identify a scrap by id. compareLocation checks only where the outer polygon's bounding
 * box sits.
 */
package ics.uci.edu.VBoard.models;

import java.awt.Color;
import java.awt.Polygon;
import java.io.Serializable;
import java.util.ArrayList;

public class ScrapModel implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public Polygon encasingPoly;
	public ArrayList<Polygon> encasedFigures;
	public int id;
	
	/**
	 * These statics are copied into each scrap in the constructor and by setColorsToDefault.
	 * Changing them later alters only scraps created or reset afterwards.
	 */
	public static Color defaultBackground = Color.WHITE;
	public static Color defaultBorder = Color.BLACK;
	public static Color defaultSelectedBorder = Color.BLUE;
	// todo: datastructure to keep a trajectory, the time structure
	private Color background;
	private Color border;
	private Color selectedBorder;
	
	public ScrapModel(Polygon p, int id){
		this.id = id;
		encasingPoly = p;
		// Starts with no inner figures, so encasedFiguresSize is 0 and getEncasedFigure throws for
		// any index until figures are added to this public list.
		encasedFigures = new ArrayList<Polygon>();
		this.background = defaultBackground;
		this.border = defaultBorder;
		this.selectedBorder = defaultSelectedBorder;
		
	}
	
	/**
	 * Only ids are compared, so two scraps with different shapes or colours but the same id are
	 * equal.
	 */
	public boolean equals(ScrapModel s){
		if (s.id == this.id)
			return true;
		return false;
	}
	
	public boolean equals(int scrapId){
		if (this.id == scrapId)
			return true;
		return false;
	}
	
	public int encasedFiguresSize(){
		return encasedFigures.size();
	}
	
	public Polygon getEncasedFigure(int i){
		return this.encasedFigures.get(i);
	}
	
	public void setBackgroundColor(Color bg){
		this.background = bg;
	}
	
	public void setBorderColor(Color b){
		this.border = b;
	}
	
	public void setSelectedBorderColor(Color sb){
		this.selectedBorder = sb;
	}
	
	public void setColors(Color bg, Color b, Color sb){
		this.background = bg;
		this.border = b;
		this.selectedBorder = sb;
	}
	
	public void setColorsToDefault(){
		this.background = defaultBackground;
		this.border = defaultBorder;
		this.selectedBorder = defaultSelectedBorder;
	}
	
	public Color getBackgroundColor(){
		return this.background;
	}
	
	public Color getBorderColor(){
		return this.border;
	}
	
	public Color getSelectedBorderColor(){
		return this.selectedBorder;
	}
	
	/**
	 * Compares only the top-left corner of each outer polygon's bounding box, not its size or
	 * shape. For example, boxes at (5,5) sized 10x10 and at (5,5) sized 40x20 return true, while a
	 * box at (6,5) returns false.
	 */
	public boolean compareLocation(ScrapModel other){
		if (this.encasingPoly.getBounds().getX() != other.encasingPoly.getBounds().getX() )
			return false;
		if (this.encasingPoly.getBounds().getY() != other.encasingPoly.getBounds().getY() )
			return false;
		return true;
	}
	

}
