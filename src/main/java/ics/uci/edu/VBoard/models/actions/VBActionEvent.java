/*
 * Event wrapper that bundles an action with the canvas that produced it and a numeric computer id.
 * All three values are fixed at construction and read back unchanged through the three getters.
 */
package ics.uci.edu.VBoard.models.actions;

import ics.uci.edu.VBoard.UI.VBCanvas;

public class VBActionEvent 
{
        VBAction action;
        VBCanvas eventSource;
        double computerId;
        
        public VBActionEvent(VBAction a, VBCanvas s, double cId)
        {
                action = a;
                eventSource = s;
                computerId = cId;
        }
        
        public VBAction getAction()
        {
                return action;
        }
        
        public VBCanvas getEventSource()
        {
        	return eventSource;
        }
        
        public double getComputerSource()
        {
        	return computerId;
        }
        
}
