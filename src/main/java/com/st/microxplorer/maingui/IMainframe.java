package com.st.microxplorer.maingui;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * A interface stating the contract between objects on the MainFrame
 * MainPanel and GUIPlugin
 */
public interface IMainframe {
    /**
     * Update title shown on the frame.
     */
    public void UpdateCaption();

    /**
     * Display the dialog box centered into the defined view
     */
    public void centerDialog(JDialog dialog);

    /**
     * return the main MxP panel, used for initialization / registration
     * @return the main mxp panel
     */
    public MainPanel getMainPanel();

    /**
     * return an accessor to the preferences of the tool
     */
    public ToolPreferences getPreferencesAccessor();

    /**
     * To be caled before exiting.
     */
    public void prepareForExit();

    /**
     * pack the main frame.
     */
    public void callpack();


    /**
     * return the root frame of the application, used by dialog boxes
     */
    public Frame getRootFrame();

    /**
     * Returns the application's own MenuBar type. AppletMainFrame casts its JMenuBar, so that menu
     * bar must be a MenuBar.
     */
    public MenuBar getMxpMenuBar();
}
