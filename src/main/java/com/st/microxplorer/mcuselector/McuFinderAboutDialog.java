package com.st.microxplorer.mcuselector;

import com.st.microxplorer.maingui.About;
import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.util.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Calendar;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

/**
 * The finder's About dialog: title, version, copyright, the web site link and the social links.
 * Clicks on the links reach the dialog's listeners (TitlePanel) with the link action as source
 * and the URL as old value, as from the title bar's own actions.
 */
public class McuFinderAboutDialog extends javax.swing.JDialog implements PropertyChangeListener, McuFinderConstants {

	private static final long serialVersionUID = 1L;

	/**
	 * Created by the first getAboutDialogManager call and reused afterwards.
	 */
	private static McuFinderAboutDialog aboutDialog = null;

	private PropertyChangeSupport boundSupport;

	public McuFinderAboutDialog(JFrame parent, boolean modal) {
		super(parent, "About", modal);
		boundSupport = new PropertyChangeSupport(this);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		initComponents();

		// Esc closes the dialog whichever child has the focus.
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
		getRootPane().getActionMap().put("cancel", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}

	/**
	 * parent and modal only matter on the first call.
	 */
	public static McuFinderAboutDialog getAboutDialogManager(JFrame parent, boolean modal) {
		if (aboutDialog == null)
			aboutDialog = new McuFinderAboutDialog(parent, modal);
		return aboutDialog;
	}

	private void initComponents() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JLabel titleLabel = new JLabel(IconsList.MCUFinderTitleMedium.getIcon(224, 59));
		panel.add(titleLabel, BorderLayout.NORTH);

		JTextPane textPane = GuiUtils.createHtmlTextPane("<body><font face=\"arial\">"
				+ "<p>Version " + About.getVersion() + "</p>"
				+ "<p>Copyright (c) 2010-" + Calendar.getInstance().get(Calendar.YEAR) + " STMicroelectronics</p>"
				+ "</font></body>");
		panel.add(textPane, BorderLayout.CENTER);

		JPanel linksPanel = new JPanel(new BorderLayout());
		linksPanel.setBackground(Color.WHITE);
		URLBrowseAction webSiteAction = new URLBrowseAction(UrlStMcuFinder, UrlStMcuFinder);
		webSiteAction.addPropertyChangeListener(this);
		linksPanel.add(new JButton(webSiteAction), BorderLayout.WEST);

		JToolBar socialToolBar = new JToolBar();
		socialToolBar.setFloatable(false);
		socialToolBar.setBackground(Color.WHITE);
		FinderAction[] socialActions = { new FacebookAction(""), new TwitterAction(""), new YouTubeAction(""), new E2eAction("") };
		for (FinderAction action : socialActions) {
			action.addPropertyChangeListener(this);
			socialToolBar.add(action).setBackground(Color.WHITE);
		}
		linksPanel.add(socialToolBar, BorderLayout.EAST);
		panel.add(linksPanel, BorderLayout.SOUTH);

		getContentPane().add(panel);
		pack();
	}

	/**
	 * Passes the link actions' events on unchanged, their source included.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		boundSupport.firePropertyChange(evt);
	}

	/**
	 * Listeners go to boundSupport, not to the dialog's own property support. The dialog is shared,
	 * so a listener added again is still told once.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		if (boundSupport == null || l == null)
			return;
		boundSupport.removePropertyChangeListener(l);
		boundSupport.addPropertyChangeListener(l);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		if (boundSupport != null)
			boundSupport.removePropertyChangeListener(l);
	}
}
