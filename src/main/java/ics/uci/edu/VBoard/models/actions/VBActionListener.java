/*
 * Single-method callback through which VBActionEvent instances reach their listeners.
 */
package ics.uci.edu.VBoard.models.actions;

public interface VBActionListener 
{
        public void fireVBListener(VBActionEvent event);
        
}
