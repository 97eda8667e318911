package com.st.microxplorer.util;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;

/**
 * Dialog window containing a Main Wizard Panel
 */
public class WizardDialog extends JDialog{

	private WizardMainPanel content;
	private boolean closing =false;
	private Component parent = null;

	public void showIt() {
		// The first panel is put in place before pack so the dialog is sized around it.
		content.showIt();
		pack();
		setVisible(true);
		setLocationRelativeTo(parent);
		// Closing from the window frame goes through cancel below, which lets the current panel
		// refuse it. Each showIt call adds one more listener.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		
		// Add the window listener
		this.addWindowListener(
				new WindowListener() {
					@Override
					public void windowOpened(WindowEvent e) {
					}
					@Override
					public void windowClosing(WindowEvent e) {
						// Set by close, so a wizard that has finished or been cancelled is not
						// cancelled again.
						if ( !closing ){
							content.cancel();
						}
					}

					@Override
					public void windowClosed(WindowEvent e) {
					}
					@Override
					public void windowIconified(WindowEvent e) {
					}
					@Override
					public void windowDeiconified(WindowEvent e) {
					}

					@Override
					public void windowActivated(WindowEvent e) {
					}

					@Override
					public void windowDeactivated(WindowEvent e) {
					}
				}
				);
	}

	/**
	 * Constructor , create the list of contained panel and set them 
	 * @param param the element to use in the back computation of the wizard (callback)
	 */
	public WizardDialog(Component parent,Object param) {
		setIconImage( GuiUtils.getMicroXplorerIcon() );
		content  = new WizardMainPanel(this,param);
		add(content);
		this.parent = parent;
	}


	/**
	 * Called by WizardMainPanel when the wizard finishes or its cancel is accepted.
	 */
	protected void close (){
		closing = true;
		setVisible(false);
		dispose();
	}

	public void addActionDoneListener(ActionDoneListener listener){
		content.addActionDoneListener(listener);
	}

	/**
	 * Method to add a panel 
	 * @param panel panel to add
	 */
	public void addPanel(WizardPanel panel){
		content.addPanel(panel);
	}

	/**
	 * Method to remove a panel
	 * @param panel panel to remomve
	 */
	public void removePanel(WizardPanel panel){
		content.removePanel(panel);
	}

	/**
	 * Clear panel list
	 */
	public void clearPanels(){
		content.clearPanels();
	}

	public WizardMainPanel getContent ( ){
		return content;
	}
}
