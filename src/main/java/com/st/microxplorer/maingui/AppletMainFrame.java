/*
 * Runs the application as an applet that fulfils the main-frame contract. init routes output to a
 * log, registers itself with IOConfigurator, checks the Java version, then builds the menu bar and
 * main panel. Save and first-save queries go to the main panel's file-manager plugin through
 * getSpecificTask with a constant, and return a default when no such plugin exists. A maximize or
 * restore transition sets a flag, so that the next resize recenters the main panel once. The root
 * frame is looked up on first use and cached.
 */
package com.st.microxplorer.maingui;

import com.st.microxplorer.plugin.PluginViewConstants;
import com.st.microxplorer.util.GuiUtils;
import com.st.microxplorer.util.OutputInterceptor;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class AppletMainFrame extends JApplet implements IMainframe, PluginViewConstants, ComponentListener, WindowStateListener {

    private static final long serialVersionUID = 7056944806960928480L;
    private MenuBar clMenuBar;
    private MainPanel clMainPanel;
    private boolean bCenterDisplay = false;
    //root frame of the application, kept not to invoke JOptionPane.getFrameForComponent
    //each time a dialog is open.
    private Frame clRootFrame= null;

    /**
     * No title to update in the applet, so this is empty.
     */
    @Override
    public void UpdateCaption() {
    }

    public MainPanel getMainPanel() {
        return clMainPanel;
    }

    public ToolPreferences getPreferencesAccessor() {
        return IOConfigurator.getPreferencesAccessor();
    }

    @Override
    public void prepareForExit() {
        //there is nothing to do here
    }

    public boolean isModified() {
        return clMainPanel.isModified();
    }

    public boolean isBusy() {
        return clMainPanel.isBusy();
    }

    /**
     * With no file-manager plugin this reports true, meaning a first save is needed.
     */
    public boolean isFirstSave() {
        boolean bRet = true;
        if (clMainPanel.getFileManagerPlugin() != null) {
            bRet = (boolean)clMainPanel.getFileManagerPlugin().getSpecificTask(FileManager_isFirstSaveNeeded, null);
        }

        return bRet;
    }

    /**
     * Returns false when no file-manager plugin exists; otherwise returns the plugin's boolean
     * result.
     */
    public boolean save() {
        boolean bRet = false;
        if (clMainPanel.getFileManagerPlugin() != null) {
            bRet = (boolean)clMainPanel.getFileManagerPlugin().getSpecificTask(FileManager_SaveConfigurationCte, null);
        }

        return bRet;
    }

    public boolean save(String sFileName, String sPathFileName) {
        boolean bRet = false;
        if (clMainPanel.getFileManagerPlugin() != null) {
            // The plugin receives the file name first and the full path second.
            List<String> clParamList = new ArrayList<>();
            clParamList.add(sFileName);
            clParamList.add(sPathFileName);
            bRet = (boolean)clMainPanel.getFileManagerPlugin().getSpecificTask(FileManager_SaveConfigurationAsCte, clParamList);
        }

        return bRet;
    }
    /**
     * listerner called on resize of the application, used to handle
     * the rescaling / scrolling bar display
     *
     * @param e the component event that caused the call
     *
     */
    @Override
    public void componentResized(ComponentEvent e) {

        // Copies the current size into the preferred size so layout and scrolling follow the
        // actual size.
        Dimension dim = getMainPanel().getSize();

        getMainPanel().setPreferredSize(dim);

        // Only the first resize after a maximize or restore transition recenters the panel,
        // because the flag is cleared here.
        if (bCenterDisplay) {
            getMainPanel().adjustPlacement();
            bCenterDisplay = false;
        }
    }

    @Override
    public void componentMoved(ComponentEvent e) {}

    @Override
    public void componentShown(ComponentEvent e) {}

    @Override
    public void componentHidden(ComponentEvent e) {}

    @Override
    public void windowStateChanged(WindowEvent e) {
        // Only NORMAL to MAXIMIZED_BOTH and the reverse set the flag; other state changes, such as
        // iconifying, are ignored.
        if ((e.getNewState() == Frame.NORMAL && e.getOldState() == Frame.MAXIMIZED_BOTH)
                || (e.getNewState() == Frame.MAXIMIZED_BOTH && e.getOldState() == Frame.NORMAL)) {
            bCenterDisplay = true;
        }
    }

    @Override
    public void init() {
        super.init();
        //all stdout and stderr should be redirected to the logfile
        OutputInterceptor.log("STM32CubeMX");

        // Registered before the version check, so the frame and this object are known to
        // IOConfigurator even if init stops early.
        IOConfigurator.setMainFrame(getRootFrame());
        IOConfigurator.setIMainFrame(this);

        if(!IOConfigurator.checkJavaVersion()){
            String[] options = {"Ok"};
            GuiUtils.showOptionDialogWithCustomOptions(null, "Please install Java JRE 1.7.0_45 or a more recent version","Error wrong java version",JOptionPane.YES_OPTION,JOptionPane.ERROR_MESSAGE, GuiUtils.getMicroXplorerIcon(), options, options[0]);
            // Returns before the menu bar and main panel are built, so the applet shows no
            // content.
            return;
        }
        // Set before the menu bar and main panel are constructed.
        IconsList.setAppletInterface(true);
        clMenuBar = new MenuBar(this);
        setJMenuBar(clMenuBar);
        clMainPanel = new MainPanel(this);
        setContentPane(clMainPanel);
        // Runs after the panel is installed as the content pane.
        clMainPanel.initialization();
    }

    @Override
    public void start() {
        super.start();
    }

    public void callpack() {}

    @Override
    public void centerDialog(JDialog dialog) {
        dialog.setLocationRelativeTo(this);
    }

    @Override
    public Frame getRootFrame() {
        // Looked up once; the icon is set on that frame only at the first lookup.
        if(clRootFrame==null) {
            clRootFrame= JOptionPane.getFrameForComponent(this);
            clRootFrame.setIconImage(GuiUtils.getMicroXplorerIcon());
        }
        return clRootFrame;
    }

    @Override
    public MenuBar getMxpMenuBar() {
        // Returns the MenuBar installed by init, cast back from the JMenuBar getter.
        return (MenuBar)getJMenuBar();
    }
}
