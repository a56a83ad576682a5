package ics.uci.edu.VBoard.models.actions;

import ics.uci.edu.VBoard.models.ObjectHandlerModel;

/**
 * This class is a VBAction that tells the canvas the model
 * has changed.
 *
 */
public class ChangedModel extends VBAction{
	/**
	 * Package-private with no getter, so only this package can read it.
	 */
	ObjectHandlerModel model;
	
	public ChangedModel(ObjectHandlerModel m) {
		model = m;
	}
	
	public String getAction() {
		return "Changed Model";
	}
}
