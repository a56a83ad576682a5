/*
 * Action record with no constructor: its public model field starts null and stays null until it is
 * assigned directly.
 */
package ics.uci.edu.VBoard.models.actions;

import ics.uci.edu.VBoard.models.ObjectHandlerModel;

public class LoadState extends VBAction {
	
	private static final long serialVersionUID = 1L;
	public ObjectHandlerModel model;
	
	public String getAction() {
		return "Load State";
	}
}
