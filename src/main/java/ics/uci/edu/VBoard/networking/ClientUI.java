/*
 * Client main window that links a VBCanvas to a SocketClient: actions fired by the canvas come
 * back through fireVBListener and go on to the client. The canvas is built first, since the menu
 * and drawFrame both use it, and the SocketClient is created last. A Connect button and two text
 * fields all trigger connect, which reads the address and nickname boxes. Each window resize grows
 * or shrinks the canvas by the same pixel change as the frame. warningMessage offers to save or
 * discard current work before a premade canvas replaces it.
 */
package ics.uci.edu.VBoard.networking;

import ics.uci.edu.VBoard.UI.MouseInputHandler;
import ics.uci.edu.VBoard.UI.VBCanvas;
import ics.uci.edu.VBoard.UI.components.Navigator;
import ics.uci.edu.VBoard.UI.components.Undo;
import ics.uci.edu.VBoard.UI.components.Zoom;
import ics.uci.edu.VBoard.models.ObjectHandlerModel;
import ics.uci.edu.VBoard.models.actions.VBActionEvent;
import ics.uci.edu.VBoard.models.actions.VBActionListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

class ClientUI extends JFrame implements VBActionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Created last in the constructor; it receives every outgoing action and every connect
	 * request.
	 */
	private SocketClient client;
	private JTextField serverAddressBox;
	private JTextField nicknameBox;
	private VBCanvas canvas;
	private String serverAddress;
	private String nickname;
	/**
	 * Frame size as of the last handled resize; resizeCanvas subtracts it from the new size to get
	 * the change it applies to the canvas.
	 */
	private Dimension currentDimension;
	/**
	 * One constraints object reused for every add in drawFrame and resizeCanvas, so values set for
	 * one component carry over unless reset; for example, the canvas is later added with weightx
	 * 0.5, ipadx 30 and insets (1,0,0,5) left over from the Connect button.
	 */
	private GridBagConstraints c = new GridBagConstraints();
	private ClientMenu menu;
	
	ClientUI() {
		
		// Initialize the Canvas
		canvas = new VBCanvas();
		// Must be set before drawFrame, which copies this 600x610 size into currentDimension as
		// the first resize baseline.
		this.setPreferredSize(new Dimension(600,610));
		this.setLayout(new GridBagLayout());
		
		// Create the menu
		menu = new ClientMenu(canvas, this);
		drawFrame();
		
		// The client also gets this frame; the connect listeners registered in drawFrame only
		// reach it on later user input, after it exists.
		client = new SocketClient(canvas, this);
		serverAddress = null;
		// Placeholder until connect copies the nickname box text into this field.
		nickname = "Anonymous";
		
			
	}
	
	public void drawFrame() {

		this.setBackground(Color.DARK_GRAY);
		this.setTitle("VBoard 2.0 Alpha Client");
		currentDimension = this.getPreferredSize();
		
		addComponentListener(new ComponentListener() {
			public void componentHidden(ComponentEvent e) {}			
			public void componentMoved(ComponentEvent e) {}
			// Only size changes matter here; hide, move and show events are ignored.
			public void componentResized(ComponentEvent e) { resizeCanvas(); }			
			public void componentShown(ComponentEvent e) {}
			
		});
		
		serverAddressBox = new JTextField(1);
		JButton connectButton = new JButton();
		nicknameBox = new JTextField(1);
		connectButton.setText("Connect");
		// The Connect button and Enter in either text field all lead to connect.
		connectButton.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent evt) {
		        connect(evt);
		    }
		});
		
		// Defaults stay until edited; connect reads whatever text is present, so an unedited
		// nickname box sends "Enter NICKNAME" as the nickname.
		serverAddressBox.setText("localhost");
		serverAddressBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
					connect(evt);
			}
		});
		nicknameBox.setText("Enter NICKNAME");
		nicknameBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				connect(evt);
			}
		});
		
		// Configures the canvas without adding it to the layout; it enters the frame only in
		// resizeCanvas, at grid row 2.
		drawCanvas();
		
		// Row 0: the menu spans all three columns and stretches horizontally.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridy = 0;
		c.gridwidth = 3;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		add(menu, c);
		
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.5;
		c.gridy = 1;
		c.gridx = 0;
		c.insets = new Insets(1,0,0,5);
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		// The text fields are built one column wide, so 100 pixels of internal padding give them
		// usable width.
		c.ipadx = 100;
		c.ipady = 7;
		add(serverAddressBox, c);
		
		c.insets = new Insets(1,0,0,5);
		c.gridy = 1;
		c.gridx = 1;
		c.anchor = GridBagConstraints.PAGE_START;
		c.ipadx = 100;
		c.ipady = 7;
		add(nicknameBox, c);
		
		c.insets = new Insets(1,0,0,5);
		c.gridy = 1;
		c.gridx = 2;
		// ipady goes back to 0 so that the button is not padded vertically like the two text
		// fields.
		c.anchor = GridBagConstraints.FIRST_LINE_END;
		c.ipadx = 30;
		c.ipady = 0;
		add(connectButton, c);
		
		
		pack();
		repaint();
	}
	
	/**
	 * Applies the frame's size change to the canvas: growing the frame from 600x610 to 700x660
	 * adds 100 to the canvas width and 50 to its height, turning 557x515 into 657x565.
	 */
	private void resizeCanvas() {
		
		Dimension newDimension = this.getSize();
		int heightDifference = newDimension.height - currentDimension.height;
		int widthDifference = newDimension.width - currentDimension.width;
		Dimension canvasDimension = canvas.getPreferredSize();
		int newCanvasHeight = canvasDimension.height + heightDifference;
		int newCanvasWidth = canvasDimension.width + widthDifference;
		this.setPreferredSize(newDimension);
		canvas.setPreferredSize(new Dimension(newCanvasWidth,newCanvasHeight));
		c.anchor = GridBagConstraints.CENTER;
		c.gridwidth = 3;
		c.gridy = 2;
		c.gridx = 0;
		// Adding again each time applies the current constraints; Swing takes a component out of
		// its old place before adding it, so the canvas is not doubled.
		add(canvas, c);
		// Moving the baseline makes the next change relative to this size rather than to the
		// starting size.
		currentDimension = newDimension;
		pack();
		repaint();
		
	}
	
	public void drawNewCanvas(ObjectHandlerModel newCanvas) {
		// Hands the new model to SocketClient.setCanvas instead of changing the canvas model here.
		client.setCanvas(newCanvas);
	}
	
	private void drawCanvas() {
		// Registering this frame is what routes the canvas's actions to fireVBListener and so to
		// the socket client.
		canvas.addVBActionListener(this);
		// 557x515 is the starting canvas size that resizeCanvas adjusts by each frame change.
		canvas.setPreferredSize(new Dimension( 557 ,515));
		// The default zoom and pan handlers are replaced by a MouseInputHandler, the same setup
		// the premade canvas editor uses.
		canvas.removeInputEventListener(canvas.getZoomEventHandler());
		canvas.removeInputEventListener(canvas.getPanEventHandler());
		canvas.addInputEventListener(new MouseInputHandler(canvas));
		
		canvas.addComponent(new Zoom());
		canvas.addComponent(new Undo());
		canvas.addComponent(new Navigator());
	}
	
	public void fireVBListener(VBActionEvent action) {
		// Every action event from the canvas is passed to the socket client unchanged.
		client.fireAction(action);
	}
	
	private void connect(ActionEvent evt) {
		
		// A second connect attempt while connected only shows a message; otherwise the address and
		// nickname are read from the boxes at the moment of the call.
		if (client.isConnected()) {
			
			message("Already Connected!");
			
		}
		
		else {
			serverAddress = serverAddressBox.getText();
			nickname = nicknameBox.getText();
			client.connect(serverAddress, nickname);
			message("Connected!");
		}
			
		
	}
	
	public VBCanvas getCanvas() {
		return canvas;
	}
	
	public ClientMenu getMenu() {
		return menu;
	}
	
	/**
	 * Shows a blocking dialog parented to a new, never-shown frame, with the error icon for every
	 * message, including "Connected!".
	 */
	private void message(String message) {
		
		JFrame errorFrame = new JFrame();
		JOptionPane.showMessageDialog(errorFrame, message, "Client Message",
			    JOptionPane.ERROR_MESSAGE);
		
	}
	
	/**
	 * Opens a separate window asking whether to save before an incoming premade canvas replaces
	 * current work; YES calls saveCurrentCanvas and NO calls dontSaveCurrentCanvas, and both then
	 * dispose the window. setVisible on a JFrame does not block, so this method returns at once
	 * and the choice arrives later through the button handlers.
	 */
	public void warningMessage() {

			final JFrame incCanvasFrame = new JFrame();
			JLabel warning1 = new JLabel("Premade Canvas Incoming, current work will be deleted");
			JLabel warning2 = new JLabel("Do you wish to save now?");
			JButton yesButton = new JButton("YES");
			JButton noButton = new JButton("NO");
			incCanvasFrame.setLayout(new GridBagLayout());
			
			// Local constraints, separate from the frame's shared c, so this layout leaves the
			// main window's settings untouched.
			GridBagConstraints c = new GridBagConstraints();
			c.gridy = 1;
			c.gridwidth = 2;
			incCanvasFrame.add(warning1, c);
			c.gridy = 2;
			c.gridwidth = 2;
			incCanvasFrame.add(warning2,c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			// Both buttons sit on row 3, in columns 1 and 2, below the two labels.
			c.gridx = 1;
			c.gridy = 3;
			c.weightx = 0.5;
			incCanvasFrame.add(yesButton, c);
			c.gridx = 2;
			c.gridy = 3;
			c.weightx = 0.5;
			incCanvasFrame.add(noButton, c);
			
			yesButton.addActionListener(new ActionListener() {
			    public void actionPerformed(ActionEvent evt) {
			        client.saveCurrentCanvas();
			        incCanvasFrame.dispose();
			    }
			});
			noButton.addActionListener(new ActionListener() {
			    public void actionPerformed(ActionEvent evt) {
			        client.dontSaveCurrentCanvas();
			        incCanvasFrame.dispose();
			    }
			});
			
			// Closing the window from its title bar runs neither button handler, so neither save
			// method is called.
			WindowListener l = new WindowAdapter() {

			    public void windowClosing(WindowEvent e) {
			    	
			      return;
			    }
			  };
			  
			incCanvasFrame.addWindowListener(l);
			
			incCanvasFrame.pack();
			incCanvasFrame.setVisible(true);
			
		}
	
	
	public static void main(String[] args) {
		ClientUI frame = new ClientUI();

		// Closing the main frame ends the whole JVM through System.exit.
		WindowListener l = new WindowAdapter() {

		    public void windowClosing(WindowEvent e) {
		      System.exit(0);
		    }
		  };

		  frame.addWindowListener(l);
		  
		 frame.pack();
		 frame.setVisible(true);

		
	}
	
	
	
}
