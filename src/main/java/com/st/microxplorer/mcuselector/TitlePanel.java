/*
 * Builds the MCU finder's header strip: STM32/STM8 radio buttons, a title icon, a toolbar with the
 * data-management and commitment actions, and a toolbar of social-network links. The panel
 * registers itself as listener on every toolbar and menu action except the update check.
 * propertyChange then dispatches on the event's source type: it shows the data-management popup
 * under its button, opens the refresh, about or commitment dialog, runs the updater plugin's proxy
 * tasks, or browses to the URL carried in the event's old value. Selecting a radio button swaps
 * the blue and grey icons and runs a start, reset, stop filtering sequence on the shared
 * DbManager.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.db.DbManager;
import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.plugin.PluginManage;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugin.PluginViewConstants;
import com.st.microxplorer.util.FilesUtils;
import com.st.microxplorer.util.GuiUtils;
import com.st.microxplorer.util.STGraphicChart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class TitlePanel extends javax.swing.JPanel
		implements java.beans.PropertyChangeListener, PluginViewConstants {

	/**
	 * Created in the constructor body and null until then, which is why the add and remove
	 * listener overrides below check it before delegating.
	 */
	private PropertyChangeSupport boundSupport;
	/**
	 * Collects the six toolbar actions: two from the finder toolbar and four social links. The
	 * popup menu's actions are not added. The constructor must create this list before either
	 * toolbar is initialised.
	 */
	private List<AbstractAction> actions;
	final static Font boldFont = new Font("Arial", Font.BOLD, 11);
	final static Font normalFont = new Font("Arial", Font.PLAIN, 11);
	final static Font italicFont = new Font("Arial", Font.ITALIC, 11);
	private String refreshDataMenu_NAME = "Refresh Data";
	/**
	 * Static, so the last refresh dialog opened is shared by every TitlePanel instance and
	 * replaced on each open.
	 */
	private static RefreshDataDialog refreshDialog = null;
	/**
	 * Static like refreshDialog and reassigned on every About request.
	 */
	private static McuFinderAboutDialog aboutDialog = null;
	private McuFinderCommitmentDialog commitmentDialog = null;
	/**
	 * Built in initJtoolBarMcuFinder and shown by propertyChange when the data-management action
	 * fires; the null check there covers any event arriving before it exists.
	 */
	private JPopupMenu connectAndDataMgtMenu;
	/**
	 * Must be non-null, because createActionListeners and both item handlers call it without
	 * checks.
	 */
	private DbManager dbManager = null;

	/**
	 * Null until myInitComponents loads it. The item handlers compare button icons to it by
	 * reference, so this exact Icon instance must be the one set on the buttons.
	 */
	private Icon iconStm32Blue = null;

	@Override
	public void propertyChange(PropertyChangeEvent evt) 
	{
		// The data-management action lands here, and its popup is placed under the matching
		// toolbar button.
		if (evt.getSource() instanceof ConnectAndDataMgtAction) {
			ConnectAndDataMgtAction connectAndUpdateAction = (ConnectAndDataMgtAction) evt.getSource();
			if (connectAndUpdateAction != null && connectAndDataMgtMenu != null) {
				ActionMap actionMap = jToolBarMcuFinder.getActionMap();
				Object[] allActionsName = actionMap.allKeys();
				// Indexes allActionsName with the toolbar's component index, so it relies on the
				// action map holding at least as many keys as the toolbar has buttons. A button
				// matches when the action's NAME equals the key at the same index.
				for (int i = 0; i < jToolBarMcuFinder.getComponentCount(); i++) // for all toolBar's buttons
				{
					if (connectAndUpdateAction.getValue(FinderAction.NAME) != null
							&& allActionsName[i] != null
							&& connectAndUpdateAction.getValue(FinderAction.NAME).equals(allActionsName[i])) {
						Component connectAndDataMgtButton = jToolBarMcuFinder.getComponent(i); // we get its button
						// The coordinates are in the button's own space but are built from its
						// bounds in the toolbar. A button at x=30, y=2 sized 24x24 gives (30-12,
						// 2+24) = (18, 26).
						connectAndDataMgtMenu.show(
								connectAndDataMgtButton,
								connectAndDataMgtButton.getBounds().x - (connectAndDataMgtButton.getWidth() / 2), // some offset with regard to the button's location !
								connectAndDataMgtButton.getBounds().y + connectAndDataMgtButton.getHeight() // some offset with regard to the button's location !
								);
					}
				}

			}

		} else if (evt.getSource() instanceof RefreshDataMenuAction) {
			try {
				// The result of getParentDialog is cast to JFrame. Any other window type throws
				// ClassCastException, which the catch below logs at SEVERE instead of propagating.
				JFrame parentFrame =  (JFrame) GuiUtils.getParentDialog(this);
				refreshDialog = RefreshDataDialog.getUpdateDialogManager(parentFrame,  true);
				refreshDialog.setLocationRelativeTo(this.getParent());
				refreshDialog.pack();
				refreshDialog.setVisible(true);
				refreshDialog.setEnabled(true);
				refreshDialog.getComponents();
			} catch (Exception ex) {
				Logger.getLogger(RefreshDataMenuAction.class.getName()).log(
						Level.SEVERE, null, ex);
			}

		} else if (evt.getSource() instanceof AboutAction) {
			try {
				JFrame parentFrame =  (JFrame) GuiUtils.getParentDialog(this);
				aboutDialog = McuFinderAboutDialog.getAboutDialogManager(parentFrame, true);
				// Registers this panel on the dialog, so the dialog's property events come back
				// into propertyChange. A source with no matching branch ends in the final else.
				aboutDialog.addPropertyChangeListener(this);
				aboutDialog.setLocationRelativeTo(this.getParent());
				aboutDialog.pack();
				aboutDialog.setVisible(true);
				aboutDialog.setEnabled(true);
				aboutDialog.getComponents();
			} catch (Exception ex) {
				Logger.getLogger(AboutAction.class.getName()).log(Level.SEVERE,
						null, ex);
			}

		} else if (evt.getSource() instanceof SettingsAction) 
		{
			// The proxy dialog runs before the connection check. The check's result is unboxed, so a
			// null or non-Boolean result throws, and this branch has no catch.
			PluginView updaterPlugin = PluginManage.getPlugin("Updater");
			updaterPlugin.getSpecificTask(Updater_displaySetProxyCte, null);
			boolean result =  (Boolean) updaterPlugin.getSpecificTask(Updater_checkProxyConnectionCte, null);

			// Stores the check's outcome in the static FilesUtils.validProxy flag, where other
			// code reading that flag sees it.
			if (result == false) {
				FilesUtils.validProxy = FilesUtils.PROXY_NOT_VALID;			
			} else {
				FilesUtils.validProxy = FilesUtils.PROXY_VALID;
			}

		} else if (evt.getSource() instanceof FacebookAction) {
			try {
				// Each link action fires with its URL as the old value and a placeholder as the
				// new one, so the URL comes from getOldValue. A null or malformed URL, or a
				// platform without Desktop support, throws here and the exception is only printed.
				String facebookUrl = (String)evt.getOldValue();
				Desktop.getDesktop().browse(new URL(facebookUrl).toURI());
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (evt.getSource() instanceof URLBrowseAction) {
			try {

				// Same pattern as the Facebook branch; URLBrowseAction supplies whatever url its
				// constructor stored.
				String url = (String)evt.getOldValue();
				Desktop.getDesktop().browse(new URL(url).toURI());

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (evt.getSource() instanceof YouTubeAction) {
			try {

				String url = (String) evt.getOldValue();
				Desktop.getDesktop().browse(new URL(url).toURI());

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (evt.getSource() instanceof TwitterAction) {
			try {
				String url = (String) evt.getOldValue();
				Desktop.getDesktop().browse(new URL(url).toURI());

			} catch (Exception e) {
				e.printStackTrace();
			} 

		} else if (evt.getSource() instanceof E2eAction) {
			try {

				String e2eUrl = (String)evt.getOldValue();
				Desktop.getDesktop().browse(new URL(e2eUrl).toURI());

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (evt.getSource() instanceof DbManager) {

		}else if (evt.getSource() instanceof CommitmentAction) {
			try {
				JFrame parentFrame =  (JFrame) GuiUtils.getParentDialog(this);
				// As in the About branch, this panel listens to the dialog, and any failure is
				// logged rather than thrown.
				commitmentDialog = McuFinderCommitmentDialog.getCommitmentDialogManager(parentFrame, true);
				commitmentDialog.addPropertyChangeListener(this);
				commitmentDialog.setLocationRelativeTo(this.getParent());
				commitmentDialog.pack();
				commitmentDialog.setVisible(true);
				commitmentDialog.setEnabled(true);
				commitmentDialog.getComponents();
			} catch (Exception ex) {
				Logger.getLogger(AboutAction.class.getName()).log(Level.SEVERE,
						null, ex);
			}
		} 


		else 
		{
			// Reached by dialog events and any other source with no branch. DbManager events,
			// subscribed in createActionListeners, are caught by the empty branch above, so they
			// never print here.
			System.out.println("evt.getPropertyName() : " + evt.getPropertyName());
		}
	}



	/**
	 * Overrides the component's listener registration to route listeners to boundSupport. Null
	 * listeners, and any call made before boundSupport is assigned, are silently ignored.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		if (boundSupport != null && l!= null) {
			boundSupport.addPropertyChangeListener(l);
		}
	}

	/**
	 * Mirror of addPropertyChangeListener, with the same null guards.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		if (boundSupport != null && l!= null) {
			boundSupport.removePropertyChangeListener(l);
		}
	}
	private JRadioButton stm32RadioButton;

	private JRadioButton stm8RadioButton;

	private JLabel jLabelTitleIcon;

	private JToolBar jToolBarMcuFinder;

	private JToolBar jToolBarSocialNetw;

	/**
	 * Call order matters. The components must exist before the toolbars are filled, the icons and
	 * initial selection must be set before item listeners attach, and both toolbars must be
	 * populated before createMouseListeners walks their buttons.
	 */
	public TitlePanel(DbManager dbMgr) {
		dbManager = dbMgr;
		boundSupport = new PropertyChangeSupport(this);
		initComponents();
		actions = new ArrayList<AbstractAction>();
		initJtoolBarMcuFinder();
		// STM32 is selected here before createItemListeners runs, so the initial selection
		// triggers no filtering.
		myInitComponents();
		createActionListeners();
		createItemListeners();
		initJtoolBarSocialNetw();

		JPanel logoPanel = new JPanel();
		JLabel logoLabel = new JLabel(IconsList.STLifeAugmented.getIcon(),
				JLabel.CENTER);
		logoPanel.add(logoLabel);

		// Highlight the toolbar buttons when the mouse rolls over them.
		createMouseListeners();
	}

	/**
	 * Each social action gets an empty name, so its constructor falls back to its default name
	 * constant. Each also gets this panel as listener, so its click reaches propertyChange.
	 */
	private void initJtoolBarSocialNetw() {
		FacebookAction facebookAction= new FacebookAction("");
		actions.add(facebookAction);
		facebookAction.addPropertyChangeListener(this);
		jToolBarSocialNetw.add(facebookAction);	
		TwitterAction twitterAction= new TwitterAction("");
		actions.add(twitterAction);
		twitterAction.addPropertyChangeListener(this);
		jToolBarSocialNetw.add(twitterAction);
		YouTubeAction youTubeAction = new YouTubeAction("");
		actions.add(youTubeAction);
		youTubeAction.addPropertyChangeListener(this);
		jToolBarSocialNetw.add(youTubeAction);
		E2eAction e2eAction = new E2eAction("");
		actions.add(e2eAction);
		e2eAction.addPropertyChangeListener(this);
		jToolBarSocialNetw.add(e2eAction);
		// JToolBar.add(Action) creates a JButton for each action, which is why every component can
		// be cast to JButton here.
		for (int i = 0; i < jToolBarSocialNetw.getComponentCount();i++){
			 JButton buttonSocialNetw = (JButton) jToolBarSocialNetw.getComponent(i);
			 buttonSocialNetw.setBackground(Color.WHITE);
		}
	}

	/**
	 * The action map keys must equal each action's NAME value, because propertyChange finds the
	 * popup's button by comparing the two.
	 */
	private void initJtoolBarMcuFinder() {
		ActionMap actionMap = new ActionMap();
		ConnectAndDataMgtAction updateAction = new ConnectAndDataMgtAction("");
		actions.add(updateAction);
		updateAction.addPropertyChangeListener(this);
		jToolBarMcuFinder.add(updateAction);
		actionMap.put(FinderAction.connectivityAndDataMgt_ACTION_NAME, updateAction);

		CommitmentAction longevityAction = new CommitmentAction("");
		actions.add(longevityAction);
		longevityAction.addPropertyChangeListener(this);
		jToolBarMcuFinder.add(longevityAction);
		actionMap.put(FinderAction.commitment_ACTION_NAME, longevityAction);

		// Replaces the toolbar's existing action map with the one holding these two actions.
		jToolBarMcuFinder.setActionMap(actionMap);

		RefreshDataMenuAction refreshDataMenuAction = new RefreshDataMenuAction(
				refreshDataMenu_NAME);
		refreshDataMenuAction.addPropertyChangeListener(this);
		// Unlike the other menu actions, this one gets no listener from this panel, so its events
		// never reach propertyChange.
		CheckForUpdateAction checkForUpdateAction = new CheckForUpdateAction(
				FinderAction.CHECK_FOR_UPDATE_ACTION_NAME);

		SettingsAction settingsAction = new SettingsAction(
				FinderAction.SETTINGS_ACTION_NAME, IconsList.Settings.getIcon(24, 24));
		settingsAction.addPropertyChangeListener(this);

		AboutAction aboutAction = new AboutAction(FinderAction.ABOUT_ACTION_NAME);
		aboutAction.addPropertyChangeListener(this);

		// Menu order is refresh data, check for update, settings, about.
		connectAndDataMgtMenu = new JPopupMenu();
		connectAndDataMgtMenu.setBackground(Color.white);
		connectAndDataMgtMenu.add(refreshDataMenuAction);
		connectAndDataMgtMenu.add(checkForUpdateAction);
		connectAndDataMgtMenu.add(settingsAction);
		connectAndDataMgtMenu.add(aboutAction);

		for (int i = 0; i < jToolBarMcuFinder.getComponentCount(); i++) {         		// For all toolBar's buttons
			JButton connectAndDataMgtButton = (JButton) jToolBarMcuFinder.getComponent(i);
			connectAndDataMgtButton.setBackground(Color.WHITE);
		}
	}

	/**
	 * Lays out, left to right: the radio buttons after a 110-pixel gap, then the 224x59 title icon
	 * between two growable gaps starting at 66 and 62. Next come the finder toolbar at 66 wide and
	 * the social toolbar at 134 wide, both 31 high.
	 */
	private void initComponents() {
		jLabelTitleIcon = new JLabel();
		jToolBarMcuFinder = new FinderJToolBar();
		jToolBarSocialNetw = new JToolBar();
		stm32RadioButton = new STM8_32RadioButton("STM32", true);
		stm8RadioButton = new STM8_32RadioButton("STM8", false);

		setAlignmentY(0.1F);
		setPreferredSize(new java.awt.Dimension(792, 68));

		jLabelTitleIcon.setFont(new java.awt.Font("Arial", 0, 24)); // NOI18N
		jLabelTitleIcon.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelTitleIcon.setIcon(IconsList.MCUFinderTitleMedium.getIcon(224, 59));
		jLabelTitleIcon.setVerticalAlignment(SwingConstants.BOTTOM);
		jLabelTitleIcon.setAlignmentX(0.5F);
		jLabelTitleIcon.setMaximumSize(new java.awt.Dimension(224, 59));
		jLabelTitleIcon.setMinimumSize(new java.awt.Dimension(224, 59));
		jLabelTitleIcon.setPreferredSize(new java.awt.Dimension(224, 59));

		jToolBarMcuFinder.setBackground(new java.awt.Color(255, 255, 255));
		jToolBarMcuFinder.setRollover(true);

		jToolBarSocialNetw.setBackground(new java.awt.Color(255, 255, 255));
		jToolBarSocialNetw.setRollover(true);

		stm32RadioButton.setBackground(UIManager.getColor("Label.background"));
		stm32RadioButton.setText("STM32");
		// The item handlers pass this name, not the text, to DbManager when filtering. Renaming
		// STM32Button or STM8Button changes those calls.
		stm32RadioButton.setName("STM32Button"); // NOI18N
		stm32RadioButton.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(java.awt.event.MouseEvent evt) {
				stm32RadioButtonMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				stm32RadioButtonMouseExited(evt);
			}
		});
		stm32RadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				stm32RadioButtonActionPerformed(evt);
			}
		});

		stm8RadioButton.setBackground(UIManager.getColor("Label.background"));
		stm8RadioButton.setText("STM8");
		stm8RadioButton.setName("STM8Button"); // NOI18N
		stm8RadioButton.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(java.awt.event.MouseEvent evt) {
				stm8RadioButtonMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				stm8RadioButtonMouseExited(evt);
			}
		});
		stm8RadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				stm8RadioButtonActionPerformed(evt);
			}
		});
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGap(110, 110, 110)
						.addComponent(stm32RadioButton)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addComponent(stm8RadioButton)
						.addPreferredGap(ComponentPlacement.RELATED, 66, Short.MAX_VALUE)
						.addComponent(jLabelTitleIcon, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED, 62, Short.MAX_VALUE)
						.addComponent(jToolBarMcuFinder, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addComponent(jToolBarSocialNetw, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
						.addContainerGap())
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(Alignment.LEADING)
								.addGroup(layout.createParallelGroup(Alignment.CENTER)
										.addComponent(stm8RadioButton)
										.addComponent(stm32RadioButton))
										.addComponent(jLabelTitleIcon, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
										.addGroup(layout.createParallelGroup(Alignment.TRAILING)
												.addComponent(jToolBarSocialNetw, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
												.addComponent(jToolBarMcuFinder, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)))
												.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);

		// Runs after the white set above, so the finder toolbar ends up with the look-and-feel
		// toolbar colour. Its buttons are set white later, in initJtoolBarMcuFinder.
		jToolBarMcuFinder.setBackground(UIManager.getColor("ToolBar.background"));
	}

	private void stm8RadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void stm32RadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
	}

	/**
	 * Only SELECTED events act. The DESELECTED event from the other button in the group is
	 * ignored, so one click runs the filter sequence once.
	 */
	private void stm32RadioButtonItemStateChanged(java.awt.event.ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			// Listeners are detached while the icons and filters are updated.
			removeItemListeners();
			// Trace from the start state (STM32 blue, STM8 grey): choosing STM8 and then STM32
			// again finds STM32 grey. That takes the else branch and restores STM32 blue and STM8
			// grey.
			if (stm32RadioButton.getIcon() == iconStm32Blue) {
				stm32RadioButton.setIcon(iconStm32Grey);
				stm8RadioButton.setIcon(iconStm8Blue);
			} else {
				stm32RadioButton.setIcon(iconStm32Blue);
				stm8RadioButton.setIcon(iconStm8Grey);
			}
			// Filtering is bracketed by start and stop calls keyed by the button name, with the
			// reset between them selecting VALUE_STM32. If any of these calls throws,
			// addItemListeners is not reached and both buttons are left without item listeners.
			dbManager.startFiltering(((STM8_32RadioButton) evt.getSource())
					.getName());
					dbManager
					.resetFilters(((STM8_32RadioButton) evt.getSource()).getName(), DbManager.VALUE_STM32);
					dbManager.stopFiltering(((STM8_32RadioButton) evt.getSource())
							.getName());
							addItemListeners();
		}
	}

	private void stm8RadioButtonItemStateChanged(java.awt.event.ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			removeItemListeners();
			// Mirrors the STM32 handler. STM8's icon is normally grey when it gets selected, so
			// the else branch turns it blue and STM32 grey.
			if (stm8RadioButton.getIcon() == iconStm8Blue) {
				stm8RadioButton.setIcon(iconStm8Grey);
				stm32RadioButton.setIcon(iconStm32Blue);
			} else {
				stm8RadioButton.setIcon(iconStm8Blue);
				stm32RadioButton.setIcon(iconStm32Grey);
			}
			dbManager.startFiltering(((STM8_32RadioButton) evt.getSource())
					.getName());
					// Same start, reset, stop sequence as the STM32 handler, but resetting to
					// VALUE_STM8.
					dbManager
					.resetFilters(((STM8_32RadioButton) evt.getSource()).getName(), DbManager.VALUE_STM8);
					dbManager.stopFiltering(((STM8_32RadioButton) evt.getSource())
							.getName());

							addItemListeners();
		}
	}

	/**
	 * Hover highlight. mouseExited restores white rather than the Label.background set in
	 * initComponents, so after the first hover the button stays white.
	 */
	private void stm32RadioButtonMouseEntered(java.awt.event.MouseEvent evt) {
		stm32RadioButton.setBackground(STGraphicChart.NonStVeryLightGray.getColor());
	}

	private void stm32RadioButtonMouseExited(java.awt.event.MouseEvent evt) {
		stm32RadioButton.setBackground(Color.WHITE);
	}

	private void stm8RadioButtonMouseEntered(java.awt.event.MouseEvent evt) {
		stm8RadioButton.setBackground(STGraphicChart.NonStVeryLightGray
				.getColor());
	}
	private void stm8RadioButtonMouseExited(java.awt.event.MouseEvent evt) {
		stm8RadioButton.setBackground(Color.WHITE);
	}

	private void myInitComponents() {

		stm32RadioButton.setSelected(true);
		stm8RadioButton.setSelected(false);
		// The group keeps the two buttons mutually exclusive. It is joined after setSelected,
		// which has already left STM32 as the only selected button.
		ButtonGroup group = new ButtonGroup();
		// These four instances are the ones the item handlers compare against by reference.
		iconStm32Blue = IconsList.STM32.getIcon();
		iconStm32Grey = IconsList.STM32Grey.getIcon();
		iconStm8Blue = IconsList.STM8.getIcon();
		iconStm8Grey = IconsList.STM8Grey.getIcon();
		stm32RadioButton.setIcon(iconStm32Blue);
		stm8RadioButton.setIcon(iconStm8Grey);
		group.add(stm32RadioButton);
		group.add(stm8RadioButton);
	}

	private Icon iconStm32Grey;
	private Icon iconStm8Blue;
	private Icon iconStm8Grey;
	/**
	 * Kept so the same listener instances can be detached and reattached around each filter
	 * update.
	 */
	private ItemListener lStm32;
	private ItemListener lStm8;
	private Color savColor;
	/**
	 * Registers this panel on dbManager; those events land in the empty DbManager branch of
	 * propertyChange.
	 */
	private void createActionListeners() {
		dbManager.addPropertyChangeListener(this);
	}

	/**
	 * lStm32 and lStm8 are assigned inside the add calls, so the fields and the registered
	 * listeners are the same objects.
	 */
	private void createItemListeners() {
		stm32RadioButton
		.addItemListener(lStm32 = new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				stm32RadioButtonItemStateChanged(evt);
			}
		});

		stm8RadioButton
		.addItemListener(lStm8 = new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				stm8RadioButtonItemStateChanged(evt);
			}
		});
	}

	/**
	 * Removing an unregistered listener does nothing in Swing, and addItemListeners is only called
	 * after this method. Each button therefore holds at most one copy of its listener.
	 */
	private void removeItemListeners() {
		stm8RadioButton.removeItemListener(lStm8);
		stm32RadioButton.removeItemListener(lStm32);
	}

	private void addItemListeners() {
		stm8RadioButton.addItemListener(lStm8);
		stm32RadioButton.addItemListener(lStm32);
	}

	/**
	 * Create mouse Listeners
	 */
	private void createMouseListeners() {
		
		 // Each button gets its own adapter that captures that button through the final local, so
		 // only the button under the mouse changes colour. The cast holds because
		 // JToolBar.add(Action) made every component a JButton.
		 for (int i = 0; i < jToolBarSocialNetw.getComponentCount();i++){ // For all toolBar SocialNetw's buttons
			 final JButton toolbarButton = (JButton) jToolBarSocialNetw.getComponent(i); 
			 toolbarButton.addMouseListener(new MouseAdapter() {
				 @Override
					public void mouseEntered(MouseEvent evt) {

						toolbarButton.setBackground(STGraphicChart.NonStVeryLightGray.getColor());
					}

					@Override
					public void mouseExited(MouseEvent evt) {

						toolbarButton.setBackground(Color.WHITE);
					} 
					} 
					);
		 } 

		// Same hover pair for the finder toolbar's buttons.
		for (int i = 0; i < jToolBarMcuFinder.getComponentCount();i++){ // For all toolBar's buttons
			final JButton toolbarButton = (JButton) jToolBarMcuFinder.getComponent(i); 
			toolbarButton.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent evt) {

					toolbarButton.setBackground(STGraphicChart.NonStVeryLightGray.getColor());
				}

				@Override
				public void mouseExited(MouseEvent evt) {

					toolbarButton.setBackground(Color.WHITE);
				} 
				} 
				);
		}  //end-for


	}

}
