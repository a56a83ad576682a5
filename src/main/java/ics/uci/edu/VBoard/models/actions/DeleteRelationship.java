/*
 * Action record that identifies, by numeric id, one relationship to delete.
 */
package ics.uci.edu.VBoard.models.actions;

public class DeleteRelationship extends VBAction {

		public int relId;
		
		public DeleteRelationship(int id) {
			relId = id;
		}
		
		public String getAction()
		{
			return "Delete Relationship";
		}
	
}
