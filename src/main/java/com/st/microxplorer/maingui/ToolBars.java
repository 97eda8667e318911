package com.st.microxplorer.maingui;

import com.st.microxplorer.plugin.IPluginToolBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * The ToolBar class builds and manages the toolbar located above the Main
 * Panel.<br>
 */
public class ToolBars extends javax.swing.JPanel implements IPluginToolBar {

	private static final long serialVersionUID = 1L;

	private static final String ToolBar_HelpCte = "Help";
    private static final String ToolTips_HelpCte = "Display the Help";
    private static final String ToolTips_AboutCte = "About STM32CubeMX";

    // Variables declaration - do not modify
    private IMainframe m_clMainFrame;
    private JToolBar m_clHelpToolBar;
    private JButton m_clHelpButton;
    private JButton m_clAboutButton;

    // End of variables declaration

    /**
     * Allocates a new ToolBars.<br>
     *
     * @param clMainFrame Reference to the main frame
     */
    ToolBars(IMainframe clMainFrame) {

        m_clMainFrame = clMainFrame;
        // Left-aligned with zero gaps, so toolbars sit edge to edge in the order they were added.
        setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
        initStandardToolBar();

    }

    /**
     * Set all tool bars to their default values.
     *
     */
    public void reset() {

        // Custom toolbars are dropped as well. Only the help toolbar is rebuilt, with new button
        // instances, so references from an earlier getStandardToolBar call become stale.
        removeAll();

        // Standard tool bars
        initStandardToolBar();

        // Updates the panel
        revalidate();

    }

    /**
     * Adds a tool bar at the end of list.
     *
     * @param clToolBar The rear tool bar to add
     */
    public void addCustomToolBar(JToolBar clToolBar) {

        add(clToolBar);

    }

    /**
     * Adds a new tool bar at index position.
     *
     * @param clToolBar The tool bar at index position
     * @param iPosition The tool bar position index in the tool bar list
     */
    public void addCustomToolBar(JToolBar clToolBar, int iPosition) {

        // A position at or past the current count appends instead of failing. Container.add also
        // appends for -1 and throws for lower values.
        if (iPosition < getComponentCount()) {
            add(clToolBar, iPosition);
        } else {
            add(clToolBar);
        }
    }

    /**
     * Only HELP_TB maps to a toolbar. Any other value returns null.
     */
    public JToolBar getStandardToolBar(standardTB clStandardToolbar) {

        switch (clStandardToolbar) {
        	case HELP_TB:
        		return m_clHelpToolBar;
            default:
                return null;
        }

    }

    private void initStandardToolBar() {

        // Help standard tool bar
        m_clHelpToolBar = new JToolBar(ToolBar_HelpCte);
        m_clHelpButton = new JButton(IconsList.Help.getIcon(15, 15));
        m_clHelpButton.setToolTipText(ToolTips_HelpCte);
        m_clHelpButton.addActionListener(helpListener);
        m_clHelpToolBar.add(m_clHelpButton);
        m_clAboutButton = new JButton(IconsList.About.getIcon(15, 15));
        m_clAboutButton.setToolTipText(ToolTips_AboutCte);
        m_clAboutButton.addActionListener(aboutListener);
        m_clHelpToolBar.add(m_clAboutButton);
        add(m_clHelpToolBar);
    }

    /**
     * Field initializers run before the constructor body, so both listeners exist when
     * initStandardToolBar attaches them.
     */
    private ActionListener helpListener = new ActionListener() {

        public void actionPerformed(ActionEvent clActionEvent) {
            m_clMainFrame.getMainPanel().callHelp("");
        }
    };

    private ActionListener aboutListener = new ActionListener() {

        public void actionPerformed(ActionEvent clActionEvent) {
            // Creating About is the whole action, and the instance is not kept here.
            new About(m_clMainFrame );
        }
    };
}
