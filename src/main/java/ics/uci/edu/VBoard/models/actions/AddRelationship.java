/*
 * Action record that names two scraps by id and holds two points, all stored as passed, to
 * describe a relationship to add between the scraps.
 */
package ics.uci.edu.VBoard.models.actions;

import java.awt.geom.Point2D;

	public class AddRelationship extends VBAction {

		private static final long serialVersionUID = 1L;
		public int scrapId1;
		public int scrapId2;
		public Point2D point1;
		public Point2D point2;
		
		public AddRelationship(int id, int id2, Point2D p1, Point2D p2) {
			scrapId1 = id;
			scrapId2 = id2;
			point1 = p1;
			point2 = p2;
		}
		
		public String getAction()
		{
			return "Add Relationship";
		}
	}
