/*
 * Field-less action record whose type and label alone signal leaving the canvas.
 */
package ics.uci.edu.VBoard.models.actions;

public class ExitCanvas extends VBAction {
	public String getAction() {
		return "Exit Canvas";
	}
}
