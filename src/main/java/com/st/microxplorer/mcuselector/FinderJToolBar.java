package com.st.microxplorer.mcuselector;

import javax.swing.JToolBar;

/**
 * ToolBar for Finder.
 */
public class FinderJToolBar extends JToolBar {

    /**
     * One UI instance is shared by every toolbar; building it writes the white toolbar defaults
     * into UIManager.
     */
    private static FinderJToolBarUI toolBarUI		= new FinderJToolBarUI( );

    /**
     * Constructor.
     */
    FinderJToolBar() {
        super();

        initUI();

        createListeners();
    }

    /**
     * Applies the shared toolbar UI.
     */
    private void initUI() {
        if (toolBarUI != null) {
            this.setUI(toolBarUI);
        }
    }

    /**
     * Listeners.
     */
    private void createListeners() {
    }
}
