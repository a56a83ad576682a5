package ics.uci.edu.VBoard.UI.components;

import ics.uci.edu.VBoard.models.ObjectHandlerModel;

import java.io.Serializable;

/**
 * The SerializedCell class serves the function of saving the data from the
 * VBGridCell class during save operation. It does this by containing 
 * two fields called model and position. When a saved file is loaded,
 * these two fields are used to fill the grid cells again.
 */

class SerializedCell implements Serializable{
	private static final long serialVersionUID = 1L;
	ObjectHandlerModel model;
	int position;
	
	/**
	 * Keeps a reference to the cell's model, not a copy. The model must be Serializable for saving
	 * to succeed.
	 */
	public SerializedCell(VBGrid.VBGridCell cell) {
		model = cell.model;
		position = cell.position;
	}
}
