/*
 * Serializable base of every action record; each subclass supplies its text label through
 * getAction.
 */
package ics.uci.edu.VBoard.models.actions;

import java.io.Serializable;

public abstract class VBAction implements Serializable {
 
	public abstract String getAction();
	
}
