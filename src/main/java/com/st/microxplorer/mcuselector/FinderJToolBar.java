package com.st.microxplorer.mcuselector;

import javax.swing.JToolBar;

/**
 * ToolBar for Finder.
 */
public class FinderJToolBar extends JToolBar {

    /**
     * A UI instance built once when the class loads; building it writes the white toolbar defaults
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
     * Applies a toolbar UI of its own.
     */
    private void initUI() {
        if (toolBarUI != null) {
            this.setUI(new FinderJToolBarUI( ));
        }
    }

    /**
     * Listeners.
     */
    private void createListeners() {
    }
}
