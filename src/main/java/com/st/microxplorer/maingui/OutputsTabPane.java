/*
 * Tabbed pane holding an MCUs Selection tab with the scan result table, an Output log tab and an
 * optional Help tab. Messages go through printMessage to the log pane, which is also handed to Mcu
 * as its output. Warnings, errors and import errors bring the Output tab to the front.
 */
package com.st.microxplorer.maingui;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.util.IOutputUI;
import com.st.microxplorer.util.ImportTextPane;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class OutputsTabPane extends JTabbedPane implements PropertyChangeListener {
	private JScrollPane helpScrollPane = new JScrollPane();
	/**
	 * True while help is shown in a separate dialog; in that state the Help tab is removed.
	 */
	private boolean helpAsDialog;
	private JScrollPane mcuselectionScrollPane;
	private JScrollPane outputScrollPane;
	
	MainPanel mainPanel;
	ImportTextPane outputLogPane = null;
	String htmlHeader = "";
	String htmlFooter = "";
	int FONT_SIZE = 13;
		
	
	OutputsTabPane(MainPanel parentPanel)
	{
		McuScanResultList scanResultList = new McuScanResultList(parentPanel);
		mcuselectionScrollPane = new JScrollPane(scanResultList);
		addTab("MCUs Selection", mcuselectionScrollPane);

		
		mainPanel = parentPanel;
		outputLogPane = new ImportTextPane(mainPanel.getFrame());
		// getOutputManager returns this same pane, so Mcu and the callers of this class write to
		// one log.
		Mcu.setOutput(outputLogPane);
        
        // Listening here lets import errors reported by the pane bring the Output tab forward in
        // propertyChange.
        outputLogPane.addPropertyChangeListener(this);
        outputScrollPane = new JScrollPane(outputLogPane);
        addTab("Output",  outputScrollPane);
	}

	public boolean isHelpAsDialog() {
		return helpAsDialog;
	}

	public void displayHelpInModelessDialog(boolean status) {
		helpAsDialog = status;
		if (helpAsDialog) {
			remove(helpScrollPane);
		}else
		{
			addTab("Help", helpScrollPane);
		}
	}
	
	
	public void showMcuSelection()
	{
		setSelectedComponent(mcuselectionScrollPane);
	}
	
	public void showHelpTag(String tag)
	{
	}


	public void reset()
	{
		// iterate backwards so removing a tab does not skip the next one
		for(int i=getTabCount()-1; i>=0; i--)
		{
			Component comp = getComponent(i);
			if(comp instanceof JScrollPane)
			{
				JScrollPane scrollpane = (JScrollPane)comp;
				// The three fixed panes are kept, and only tabs added by other code are removed.
				if((scrollpane != helpScrollPane)&&(scrollpane!= mcuselectionScrollPane)&&(scrollpane!= outputScrollPane))
				{
					remove(scrollpane);
				}
			}else
			{
				remove(comp);
			}
		}
	}


	public IOutputUI getOutputManager() {
		return outputLogPane;
	}

	public void printMessage(int indent, String msg, int typeofMsg) {
		
		// message types: 0 error, 1 warning, 2 message
		if (isVisible()
				&& (typeofMsg == ImportTextPane.MSG_WARNING
						|| typeofMsg == ImportTextPane.MSG_ERROR)) {
			// file error, show it to the user
			this.setSelectedIndex(this.indexOfComponent(outputScrollPane));
		}
		
		// The indent is set before the type is checked, so it also stays set for a type that no
		// case handles, which prints nothing.
		outputLogPane.setIndent(indent);
		switch (typeofMsg) {
		case ImportTextPane.MSG_ERROR:
			outputLogPane.printError(msg);
			break;
		case ImportTextPane.MSG_WARNING:
			outputLogPane.printWarning(msg);
			break;
		case ImportTextPane.MSG_STANDARD:
			outputLogPane.printMessage(msg);
			break;
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if(evt.getSource()==outputLogPane)
		{
			if(evt.getPropertyName().equals("ImportError")||
					evt.getPropertyName().equals("ImportError"))
			{
				// The whole output area is made visible first, so that selecting its tab has a
				// visible effect.
				mainPanel.showOutputTab(true);
				this.setSelectedIndex(this.indexOfComponent(outputScrollPane));
			}
		}
	}
	
}
