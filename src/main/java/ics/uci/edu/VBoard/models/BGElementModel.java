/*
 * Plain serializable value holder pairing a polygon outline with the colour it is drawn in, for
 * background elements.
 */
package ics.uci.edu.VBoard.models;

import java.awt.Color;
import java.awt.Polygon;
import java.io.Serializable;

public class BGElementModel implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public Polygon poly;
	public Color color;

	public BGElementModel(Polygon p, Color c){
			this.poly = p;
			this.color = c;
	}

}
