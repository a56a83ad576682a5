/*
 * Serializable data for a connecting line between two objects. It stores the two hook ids, the two
 * endpoint coordinates, its own id, a thickness and a colour. The equals overloads identify a
 * relationship by id alone, while compareLocation checks whether the endpoints match.
 */
package ics.uci.edu.VBoard.models;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.Serializable;

public class RelationshipModel implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public int hook1;
	public int hook2;
	public double x1;
	public double y1;
	public double x2;
	public double y2;
	public int id;
	/**
	 * Every new relationship starts at thickness 10 whichever constructor is used.
	 */
	public int thickness = 10;
	
	/**
	 * Static and shared by all instances, and read only in the constructors, so changing it
	 * affects relationships created afterwards, not existing ones.
	 */
	public static Color defaultColor = Color.BLACK;
	private Color color;
	
	public RelationshipModel ( int hook1, int hook2, Point2D p1, Point2D p2, int id){
		this.hook1 = hook1;
		this.hook2 = hook2;
		this.x1 =  p1.getX();
		this.x2 =  p2.getX();
		this.y1 =  p1.getY();
		this.y2 =  p2.getY();
		this.id = id;
		this.color = defaultColor;
	}

	public RelationshipModel(int hook1, int hook2, double x1, double y1, double x2, double y2, int id){
		this.hook1 = hook1;
		this.hook2 = hook2;
		this.x1 = x1;
		this.x2 = x2;
		this.y1 = y1;
		this.y2 = y2;
		this.id = id;
		this.color = defaultColor;
	}
	
	public double getX1(){
		return x1;
	}
	
	public double getY1(){
		return y1;
	}
	
	public double getX2(){
		return x2;
	}
	
	public double getY2(){
		return y2;
	}
	
	public void setX1(double i){
		x1 = i;
	}
	
	public void setY1(double i){
		y1 = i;
	}
	
	public void setX2(double i){
		x2 = i;
	}
	
	public void setY2(double i){
		y2 = i;
	}
	
	/**
	 * Identity is the id only: two relationships with different endpoints or hooks but the same id
	 * count as equal.
	 */
	public boolean equals(RelationshipModel r){
		if (id == r.id)
			return true;
		return false;
	}
	
	public boolean equals(int i){
		if (id == i)
			return true;
		return false;
	}
	
	public void setColor(Color newColor){
		color = newColor;
	}
	
	public Color getColor(){
		return color;
	}
	
	/**
	 * Uses exact double comparison on all four coordinates, so 10.0 and 10.0000001 count as
	 * different locations; hooks and id are ignored.
	 */
	public boolean compareLocation(RelationshipModel rm){
		if (rm.getX1() != x1) return false;
		if (rm.getY1() != y1) return false;
		if (rm.getX2() != x2) return false;
		if (rm.getY2() != y2) return false;
		return true;	
	}
	

	
}
