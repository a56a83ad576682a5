package ics.uci.edu.VBoard.UI;

import ics.uci.edu.VBoard.UI.components.FigureBar;
import ics.uci.edu.VBoard.UI.components.Navigator;
import ics.uci.edu.VBoard.UI.components.Undo;
import ics.uci.edu.VBoard.UI.components.VBGrid;
import ics.uci.edu.VBoard.UI.components.Zoom;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

public class PrimaryFrame extends JFrame{
	
	VBCanvas canvas;

	public PrimaryFrame(){
		// set size
		Dimension fullScreen = Toolkit.getDefaultToolkit().getScreenSize();
		// The bounds cover the whole screen from the origin. Together with setUndecorated, which
		// must run before the frame is shown, this gives a borderless full-screen window.
		setBounds(0, 0, fullScreen.width, fullScreen.height);
		
		// set undecorated
		setUndecorated(true);
		
		// set title
		setTitle("VBoard 2.0 Alpha Client");
		
		// set close operation
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		
		// initialize the custom canvas
		// prepare components onto the canvas
		canvas = new VBCanvas();
		canvas.setPreferredSize(fullScreen);
		canvas.addComponent( new Zoom() );
		canvas.addComponent( new Undo() );
		canvas.addComponent( new Navigator() );
		// Components are added before the frame becomes visible, so they are in place when it
		// first shows.
		canvas.addComponent( new FigureBar(5, 1) );
		VBGrid grid = new VBGrid(14, 14);
		grid.enableMenu(this);
		canvas.addComponent(grid);
		
		// remove unused event handlers
		canvas.removeInputEventListener(canvas.getPanEventHandler());
		// With the default pan and zoom handlers removed, drags reach only MouseInputHandler.
		canvas.removeInputEventListener(canvas.getZoomEventHandler());
		
		// add our custom input handler
		canvas.addInputEventListener( new MouseInputHandler(canvas) );
		
		// add canvas
		getContentPane().add(canvas);
				
		//set visibility
		setVisible(true);
	}
	
	/**
	 * Entry point of VBoard
	 * 
	 * @param args
	 */
	public static void main(String args[]){
		new PrimaryFrame();
	}
}
