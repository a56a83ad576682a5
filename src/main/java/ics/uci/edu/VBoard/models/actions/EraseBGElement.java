/*
 * Action record with no fields: its type and label alone describe the erase.
 */
package ics.uci.edu.VBoard.models.actions;

public class EraseBGElement extends VBAction {

	@Override
	public String getAction() {
		return "Erase Background Element";
	}
	
}
