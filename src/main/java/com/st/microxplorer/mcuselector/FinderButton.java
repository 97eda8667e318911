/*
 * Builds toolbar-style buttons, driven by a finder action or only named, with optional state
 * icons, a 10-pixel margin above and below, and a ButtonUI set up for focus painting. Every
 * constructor follows the same order: icons first, then margin and UI, then listener setup.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.util.ButtonUI;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Button.
 */
class FinderButton extends JButton {

    /**
     * Static, so all buttons share one slot, and each new button replaces it with its own new UI
     * instance.
     */
    private static ButtonUI	  buttonUI		   = null;

    /**
     * Constructor.
     */
    FinderButton(final FinderAction clFinderAction, final Boolean isFocusPainted) {

        super(clFinderAction);

        initButtonUI(isFocusPainted);

        createListeners();
    }

    /**
     * Constructor.
     */
    FinderButton(final FinderAction clFinderAction, final boolean isFocusPainted, final Icon icon, final Icon rolloverIcon, final Icon selectedIcon, final Icon disabledIcon) {

        super(clFinderAction);

        // Icons set after super(action) override any icon the action supplied, and a null argument
        // keeps the current icon.
        initIcons(icon, rolloverIcon, selectedIcon, disabledIcon);

        initButtonUI(isFocusPainted);

        createListeners();
    }

    /**
     * Constructor.
     */
    FinderButton(final String sName, final Boolean isFocusPainted, final Icon icon, final Icon rolloverIcon, final Icon selectedIcon, final Icon disabledIcon) {

        // A null name leaves the button unnamed, and this constructor attaches no action.
        if (sName != null)
            setName(sName);

        initIcons(icon, rolloverIcon, selectedIcon, disabledIcon);

        initButtonUI(isFocusPainted);

        createListeners();
    }

    private void initIcons(final Icon icon, final Icon rolloverIcon, final Icon selectedIcon, final Icon disabledIcon) {
        if (icon != null)
            setIcon(icon);
        if (rolloverIcon != null)
            setRolloverIcon(rolloverIcon);
        if (selectedIcon != null)
            setSelectedIcon(selectedIcon);
        if (disabledIcon != null)
            setDisabledIcon(disabledIcon);
    }

    /**
     * The margin is set before setUI because a plain Insets, unlike a UIResource, is kept when the
     * UI installs its defaults.
     */
    private void initButtonUI(Boolean isFocusPainted) {
        // By default, set button with margin => create "Space Between Buttons"...
        setMargin(new Insets(10, 0, 10, 0));
        buttonUI = new ButtonUI(isFocusPainted);
        if (buttonUI != null) {
            setUI(buttonUI);
        }
    }

    /**
     * Listeners.
     */
    private void createListeners() {

    }
}
