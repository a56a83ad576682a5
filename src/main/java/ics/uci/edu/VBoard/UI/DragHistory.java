package ics.uci.edu.VBoard.UI;

import java.awt.Polygon;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

public class DragHistory {
	/** stores list of mouse points in drag input history **/
	public ArrayList<Point2D> path; 
	/** false if no mouse point is identified as enclosure **/
	private boolean enclosed = false; 
	/** polygon start point index in drag **/
	private int beginIndex = 0;
	/** polygon end point index in drag **/
	private int endIndex = 0;
	
	/**
	 * Constructor
	 */
	public DragHistory(){
		path = new ArrayList<Point2D> ();
	}
	
	/**
	 * Adds a point to the drag history
	 * @param p
	 */
	public void add(Point2D p){
		// The newest point goes to index 0, so path runs from latest to earliest and later indices
		// are older points.
		path.add(0, p);
	}
	
	/**
	 * return true if user has drawn one enclosure
	 * checks if one line intersects another
	 * @return
	 */
	public boolean isEnclosed(){
		// if already found one enclosure
		if(enclosed)
			return true;

		// i is always the first line
		for(int i = 1; i<path.size()-2; i++){	
			// j is always the second line
			for(int j = i+2; j<path.size(); j++){
				//only counts if lines are not too close to each other
				if(intersect(path.get(i-1), path.get(i), path.get(j-1), path.get(j)) 
						&& Math.abs(j-i) >= 10){
					// The result is cached, so once a crossing is found later calls return true
					// without searching again.
					enclosed = true;
					// Segment i joins points i-1 and i, and segment j joins j-1 and j. The inner
					// loop starts at i+2 to skip segments that share an end point. The gap of 10
					// stops small jitters from counting as a loop.
					beginIndex = i-1;
					endIndex = j;
					break;
				}
			}
			// stop searching once an enclosure is found
			if(enclosed)
				break;
		}
		return enclosed;
	}
	

	/**
	 * Checks if two lines intersect
	 * @param l1p1
	 * @param l1p2
	 * @param l2p1
	 * @param l2p2
	 * @return
	 */
	public static boolean intersect(Point2D l1p1, Point2D l1p2, Point2D l2p1, Point2D l2p2) {
		return Line2D.linesIntersect(l1p1.getX(), l1p1.getY(), l1p2.getX(), l1p2.getY(), l2p1.getX(), l2p1.getY(), l2p2.getX(), l2p2.getY());
	}
	
	/**
	 * Check is one polygon intersects another
	 * @param p1 a closed outline: its last point joins its first
	 * @param p2
	 * @return
	 */
	public static boolean intersect(Polygon p1, Polygon p2){
		for(int i=0; i<p1.npoints; i++){
			// When i is 0, h wraps to the last point, so p1's closing edge is tested. p2 is tested
			// only as an open polyline.
			int h = (i == 0 ? p1.npoints : i) - 1;
			for(int j=1; j<p2.npoints; j++){
				if(Line2D.linesIntersect(p1.xpoints[h], p1.ypoints[h], p1.xpoints[i], p1.ypoints[i],
						p2.xpoints[j-1], p2.ypoints[j-1], p2.xpoints[j], p2.ypoints[j]))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Converts current arraylist drag history into a poly
	 * @return
	 */
	public Polygon getPolyline(){	
		int[] xArr = new int[path.size()];
		int[] yArr = new int[path.size()];
		for(int i=0; i<path.size(); i++){
			// intValue truncates toward zero, so 3.7 becomes 3 and -3.7 becomes -3.
			xArr[i] = new Double( path.get(i).getX() ).intValue();
			yArr[i] = new Double( path.get(i).getY() ).intValue();
		}
		
		return new Polygon(xArr, yArr, path.size());
	}
	
	/**
	 * Return the x points of scrap polygon
	 * @return
	 */
	private int[] getXArray(){
		// Takes points beginIndex+1 through endIndex. For example, begin 2 and end 14 give 12
		// points, indices 3 to 14.
		int[] xArr = new int[ endIndex-beginIndex ];
		
		// each slot takes the point following its index
		for(int i=beginIndex; i<endIndex; i++)
			xArr[i-beginIndex] = new Double( path.get(i+1).getX() ).intValue();
		return xArr;
	}
	
	/**
	 * Return the y points of scrap polygon
	 * @return
	 */
	private int[] getYArray(){
		int[] yArr = new int[ endIndex-beginIndex ];

		// each slot takes the point following its index
		for(int i=beginIndex; i<endIndex; i++)
			yArr[i-beginIndex] = new Double( path.get(i+1).getY() ).intValue();
		return yArr;
	}
	
	/**
	 * Returns the scrap polygon that was drawn to define a new scrap
	 * @return
	 */
	public Polygon getPolygon(){
		// Null until isEnclosed has found a crossing.
		if(!enclosed)
			return null;
		return new Polygon(getXArray(), getYArray(), endIndex - beginIndex);
	}

}
