/*
 * Builds a small dialog with three buttons, OK, REFRESH and DOWNLOAD, all driven by one shared
 * RefreshDataAndDocsAction and told apart by their action commands. The dialog listens for
 * property changes from that action, and a static accessor hands out a single shared instance.
 * Construction order matters: initComponents creates the buttons and their own listeners, then the
 * constructor attaches the shared action and sets each button's command, text and tooltip again.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.db.DbException;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class RefreshDataDialog extends javax.swing.JDialog implements PropertyChangeListener, McuFinderConstants  {

    /**
     * Single shared instance handed out by getUpdateDialogManager; nothing in this class resets
     * it, so a dialog closed with dispose() is returned again on the next call.
     */
    private static RefreshDataDialog updateDialog = null;
    /**
     * Separate from the listener support every Component already has, so listeners added through
     * addMyPropertyChangeListener do not get the component's own Swing property events.
     */
    private PropertyChangeSupport boundSupport = new PropertyChangeSupport(this);
    public void addMyPropertyChangeListener(PropertyChangeListener l)   {
        boundSupport.addPropertyChangeListener(l);
    }

    public RefreshDataDialog(Frame parent, boolean modal)  {
        super(parent, modal);

        // One action instance serves all three buttons, and the dialog subscribes to its property
        // changes; getTitle() is read here, before initComponents sets the title text.
        RefreshDataAndDocsAction refreshAction = new RefreshDataAndDocsAction(getTitle());
        refreshAction.addPropertyChangeListener(this);

        // Must run before the setAction calls below, because the buttons are only created inside
        // initComponents.
        initComponents();
        customInitComponents(); 
        
        // setAction copies the action's name and command onto the button, so the command and text
        // are set again afterwards; the listener added in initComponents stays registered, so a
        // click reaches both the action and okButtonActionPerformed.
        okButton.setAction(refreshAction);
        okButton.setActionCommand("OK");
        okButton.setText("OK");
        
        // Same shared action; the action command is the only thing that tells this button's event
        // apart from the others.
        forceDataRefreshButton.setAction(refreshAction);
        forceDataRefreshButton.setActionCommand("REFRESH");
        forceDataRefreshButton.setText("REFRESH");
        forceDataRefreshButton.setToolTipText("Download new MCUs description and  tech. Docs list");
        
        // The tooltip is set after setAction, which would otherwise overwrite it with the action's
        // description.
        forceDocsDownloadButton.setAction(refreshAction);
        forceDocsDownloadButton.setActionCommand("DOWNLOAD");
        forceDocsDownloadButton.setToolTipText("Download all the technical documents in one shot");
        forceDocsDownloadButton.setText("DOWNLOAD");
    }

    /**
     * Lazily creates the dialog on the first call; parent and modal only take effect then, and
     * later calls return the same instance whatever arguments they pass.
     */
    public static RefreshDataDialog getUpdateDialogManager(Frame parent, boolean modal) throws DbException {
        if (updateDialog == null)
            updateDialog = new RefreshDataDialog(parent, modal);
        return updateDialog;
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        refreshPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        forceDataRefreshButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        forceDocsDownloadButton = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();

        // Closing disposes the window instead of only hiding it, while the static instance still
        // refers to it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Data Refresh");
        setName("refreshDialog"); // NOI18N

        refreshPanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        refreshPanel.setName("refreshPanel"); // NOI18N
        // A fixed preferred size overrides what GroupLayout would compute, so pack() below sizes
        // the dialog around a 360 by 200 panel.
        refreshPanel.setPreferredSize(new java.awt.Dimension(360, 200));
        refreshPanel.setRequestFocusEnabled(false);

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        forceDataRefreshButton.setText("REFRESH");
        forceDataRefreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forceDataRefreshButtonActionPerformed(evt);
            }
        });

        jLabel1.setText("MCUs Data Refresh");

        forceDocsDownloadButton.setText("DOWNLOAD");
        forceDocsDownloadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forceDocsDownloadButtonActionPerformed(evt);
            }
        });

        jLabel2.setText("Download all Documents");

        javax.swing.GroupLayout refreshPanelLayout = new javax.swing.GroupLayout(refreshPanel);
        refreshPanel.setLayout(refreshPanelLayout);
        // Each label and button pair sits in one row, right-aligned with a 38-pixel gap to the
        // edge, while OK sits alone against the right edge.
        refreshPanelLayout.setHorizontalGroup(
            refreshPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(refreshPanelLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(refreshPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, refreshPanelLayout.createSequentialGroup()
                        .addGroup(refreshPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(refreshPanelLayout.createSequentialGroup()
                                .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(forceDocsDownloadButton, javax.swing.GroupLayout.PREFERRED_SIZE, 138, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(refreshPanelLayout.createSequentialGroup()
                                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 114, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(forceDataRefreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 138, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(38, 38, 38))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, refreshPanelLayout.createSequentialGroup()
                        .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 58, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())))
        );
        // Rows from the top: a 35-pixel gap, the refresh row, a 27-pixel gap, the download row,
        // then a gap of at least 12 that grows to push OK to the bottom; each row lines up on the
        // text baseline.
        refreshPanelLayout.setVerticalGroup(
            refreshPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, refreshPanelLayout.createSequentialGroup()
                .addGap(35, 35, 35)
                .addGroup(refreshPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(forceDataRefreshButton)
                    .addComponent(jLabel1))
                .addGap(27, 27, 27)
                .addGroup(refreshPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(forceDocsDownloadButton)
                    .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
                .addComponent(okButton)
                .addContainerGap())
        );

        getContentPane().add(refreshPanel, java.awt.BorderLayout.CENTER);

        // pack() sizes the window first, so setLocationRelativeTo(null) centres it on screen using
        // its final size.
        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closes the dialog; this runs alongside the shared action, which also listens on this button.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        dispose();
    }//GEN-LAST:event_okButtonActionPerformed

    private void forceDocsDownloadButtonActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void forceDataRefreshButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forceDataRefreshButtonActionPerformed
    }//GEN-LAST:event_forceDataRefreshButtonActionPerformed


    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only events whose source is a RefreshDataAndDocsAction pass this check; all others are
        // ignored.
        if (evt.getSource() instanceof RefreshDataAndDocsAction)  {
        }
    }


	private void customInitComponents() {
		
	}
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton forceDataRefreshButton;
    private javax.swing.JButton forceDocsDownloadButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JButton okButton;
    private javax.swing.JPanel refreshPanel;
    // End of variables declaration//GEN-END:variables

}
