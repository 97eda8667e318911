/*
 * Builds a single row of buttons, one per FinderAction, with icons copied from the action's
 * values, and keeps them in buttons for later updates. The constructor stretches that row across
 * this panel. update(boolean) receives whether the current part is in the CubeMX families
 * database: it re-checks the CubeMX installation to set the STM32CubeMX button's state and
 * tooltip, while other buttons mirror their action's enabled flag.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.db.ApiDbFamilies;
import com.st.microxplorer.util.ApiFinderProperties;
import com.st.microxplorer.util.STGraphicChart;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class PanelButtons extends JPanel implements PropertyChangeListener {
	JPanel panelButtons;
	JPanel panelButtons2;
	/**
	 * Filled in action-list order by buildButtonsPanel; getButtons returns this same list.
	 */
	List<JButton> buttons = new ArrayList<JButton>();

	public PanelButtons(List<FinderAction> actionList) {

		panelButtons = buildButtonsPanel(actionList);
		GridBagConstraints c = new GridBagConstraints();
		setLayout(new GridBagLayout());
		c.gridx = 0;
		c.gridy = 0;
		// REMAINDER with weightx 1 and horizontal fill stretches the row over the panel's full
		// width.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 1;
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.ipady = 0;
		c.insets = new Insets(0, 0, 0, 0);
		add(panelButtons, c);
	}

	public void setMinimumSize(Dimension minimumSize) {
		super.setMinimumSize(minimumSize);
	}

	public void setPreferredSize(Dimension preferredSize) {
		super.setPreferredSize(preferredSize);
	}

	/**
	 * Each button takes column i in row 0, all with weightx 1 so extra width is shared equally;
	 * the last one takes REMAINDER to close the row.
	 */
	private JPanel buildButtonsPanel(List<FinderAction> actions) {
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		JButton button = null;
		int i = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.gridy = 0;
		c.insets = new Insets(0, 0, 0, 0);
		c.anchor = GridBagConstraints.BASELINE_LEADING;
		c.weightx = 1;
		c.weighty = 0;
		for (FinderAction action : actions) {
			// Built from the action, so it shares the action's name, enabled state and short
			// description; the extra icons are set explicitly.
			button = new JButton(action);

			button.setIcon((Icon) action.getValue(Action.SMALL_ICON));
			button.setRolloverIcon((Icon) action.getValue(FinderAction.ROLLOVER_ICON));
			button.setSelectedIcon((Icon) action.getValue(FinderAction.SELECTED_ICON));
			button.setDisabledIcon((Icon) action.getValue(FinderAction.DISABLED_ICON));

			button.setName(action.getTheme());
			buttons.add(button);

			c.gridx = i;
			if (i == actions.size() - 1) {
				c.fill = GridBagConstraints.HORIZONTAL;
				c.gridwidth = GridBagConstraints.REMAINDER;
				c.gridheight = 1;
				c.gridy = 0;
				c.anchor = GridBagConstraints.BASELINE_LEADING;
				c.weightx = 1;
				c.weighty = 0;
			} else {
				c.fill = GridBagConstraints.HORIZONTAL;
				c.gridwidth = 1;
				c.gridheight = 1;
				c.gridy = 0;
				c.anchor = GridBagConstraints.BASELINE_LEADING;
				c.weightx = 1;
				c.weighty = 0;
			}
			panel.add(button, c);
			// Set after the first add, so the first button sits flush and each later one gets a
			// 1-pixel left gap and 5-pixel top and bottom margins.
			c.insets = new Insets(5, 1, 5, 0);
			c.anchor = GridBagConstraints.BASELINE_LEADING;

			i++;
		}

		return panel;

	}

	public List<JButton> getButtons() {
		return buttons;
	}

	private void setMultilineGridBagConstraints(int index, List<FinderAction> actions, GridBagConstraints c) {
		int line = 0;
		line = index / 3;
		int col = 0;

		if (col == actions.size() - 1 || (col + 1) % 3 == 0) {
			if ((index + 1) % 3 == 0) {
				c.fill = GridBagConstraints.HORIZONTAL;
				c.gridwidth = GridBagConstraints.REMAINDER;
				c.gridheight = 1;
				c.gridy = line;
				c.anchor = GridBagConstraints.BASELINE_LEADING;
				c.weightx = 1;
				c.weighty = 0;
			} else {
				c.fill = GridBagConstraints.HORIZONTAL;
				c.gridwidth = 1;
				c.gridheight = 1;
				c.gridy = line;
				c.anchor = GridBagConstraints.BASELINE_LEADING;
				c.weightx = 1;
				c.weighty = 0;
			}
		}

	}

	/**
	 * Ignores every event it receives.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {

	}

	void update(boolean belongsToFamilyDb) {

		for (JButton button : buttons) {
			// The CubeMX button is found by its action's NAME, so it relies on the action having
			// been created with the name STM32CubeMX.
			if (button.getAction().getValue(Action.NAME).equals("STM32CubeMX")) {

				boolean isCubeMxInstalled = true;
				// Installation is re-read from ApiFinderProperties on each call rather than taken
				// from MxAction.
				ApiFinderProperties propertiesManager = ApiFinderProperties.getPropertiesManager();

				String mxExe = propertiesManager.getCubeMxInstallExe(isCubeMxInstalled);
				String mxPath = propertiesManager.getCubeMxInstallPath(false);

				ApiDbFamilies m_familiesDbManager = null;
				String familiesPath = propertiesManager.getCubeMxFamiliesPath(false);

				if (familiesPath != null) {
					m_familiesDbManager = ApiDbFamilies.getDbManager(propertiesManager.getCubeMxFamiliesPath(false));
				}

				// Unlike MxAction, the config path is not checked here; only the families
				// database, executable and install path must all be present.
				isCubeMxInstalled = m_familiesDbManager != null && mxExe != null && mxPath != null;
				if (isCubeMxInstalled) {

					// For example, CubeMX installed but the part outside the families database
					// gives a disabled button with the cannot-load tooltip.
					if (!belongsToFamilyDb) {
						button.setEnabled(false);
						button.getAction().putValue(Action.SHORT_DESCRIPTION, "STM32CubeMX cannot load this Mcu");
						button.setToolTipText("STM32CubeMX cannot load this Mcu");

					} else {
						button.setEnabled(true);
						button.getAction().putValue(Action.SHORT_DESCRIPTION, "STM32CubeMX");
						button.setToolTipText("STM32CubeMX");
					}
				} else {

					button.setEnabled(false);

					// The action gets a plain-text description with a line break, while the button
					// tooltip gets an HTML version colored with STGraphicChart.BlackForTyping.
					button.getAction().putValue(Action.SHORT_DESCRIPTION,
							"STM32CubeMX is not installed." + System.getProperty("line.separator")
									+ "Please install STM32CubeMX.");
					String htmlStr = new String();
					htmlStr = "<html><font face=\"Arial\" ><span style=\"color:"
							+ STGraphicChart.BlackForTyping.getHexaColor()
							+ "; font-weight: ; font-size: 9px;\">CubeMx is not installed<br> Please install STM32CubeMX.</span></a></font></html>";
					button.setToolTipText(htmlStr);

				}
			} else if (button.getAction().getValue(Action.NAME).equals("Block Diagram")) {
				 // Block Diagram and all other buttons just follow their action's enabled flag.
				 button.setEnabled(button.getAction().isEnabled());
			} else
				 button.setEnabled(button.getAction().isEnabled());
			

		}

	}
}
