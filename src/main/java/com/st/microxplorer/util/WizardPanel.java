package com.st.microxplorer.util;

import javax.swing.JPanel;

/**
 * One page of a WizardMainPanel. The action methods return false to keep the wizard on this page.
 */
public abstract class WizardPanel extends JPanel {
	/** Refreshes the page before it is shown. */
	public abstract void update();
	public abstract boolean nextActionPerformed();
	/** True to jump over the following page. */
	public abstract boolean skipNext();
	public abstract boolean previousActionPerformed();
	public abstract boolean cancelActionPerformed();
}
