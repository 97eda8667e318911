/*
 * Shows a dialog with one HTML text pane describing a product longevity commitment, with an icon
 * label above it, and opens clicked links in the system browser. The constructor runs
 * initComponents to build the generated layout, then customInitComponents, which hides the close
 * button, replaces the placeholder panel's layout with a BorderLayout holding the icon and the
 * HTML pane, and attaches the hyperlink listener; the Esc binding is added last. Esc, the window's
 * close control and the close button all lead to doClose, which records returnStatus before
 * disposing. getCommitmentDialogManager caches one instance in a static field, and propertyChange
 * browses URLs carried by events from URLBrowseAction sources.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.db.DbException;
import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.util.GuiUtils;
import com.st.microxplorer.util.STGraphicChart;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.BadLocationException;

/**
 * Implementing McuFinderConstants puts its constants in scope; PropertyChangeListener lets the
 * dialog act on URL-browse events from objects it is registered with.
 */
public class McuFinderCommitmentDialog extends javax.swing.JDialog implements PropertyChangeListener,McuFinderConstants {

    /**
     * Shared instance handed out by getCommitmentDialogManager; it stays null until the first call
     * creates it.
     */
    private static McuFinderCommitmentDialog commitmentDialog=null;
    
    /** A return status code - returned if Cancel button has been pressed */
    public static final int RET_CANCEL = 0;
    /** A return status code - returned if OK button has been pressed */
    public static final int RET_OK = 1;
    
    /** Creates new form McuFinderCommitmentDialog 
     * @throws BadLocationException */
    public McuFinderCommitmentDialog(java.awt.Frame parent, boolean modal) throws BadLocationException {
        super(parent, modal);
        // The overridden add/removePropertyChangeListener methods delegate to this object, so
        // listeners registered on the dialog go here rather than to the component's own listener
        // list.
        boundSupport=new PropertyChangeSupport(this);
        initComponents();
        
      
        // customInitComponents uses okButton and jPanel1, which initComponents creates, so it must
        // run second.
        customInitComponents();
  
        // Close the dialog when Esc is pressed
        String cancelName = "cancel";
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Esc work whichever child holds focus, including
        // the HTML text pane.
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelName);
        ActionMap actionMap = getRootPane().getActionMap();
        // Esc closes with RET_CANCEL, the same status the window close control gives.
        actionMap.put(cancelName, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });
        
        
    }


    
    /**
     * CSS declaration fragments spliced inside rule braces in createHTMLTextPane; none has a
     * closing brace, which the caller appends after it.
     */
    static  final String largeFontHtml=
            "    font-style: normal;\n"+
            "    font-weight: normal;"+
            "    font-size: 13px;";

    /**
     * Used for the th and h2 rules, with text-align: center appended after it.
     */
    static final String largeBoldFontHtml=
            "    font-style: normal;\n"+
            "    font-weight: bold;\n"+
            "    font-size: 13px;";
    
    /**
     * Used for ul, li, span and div, so body text is 11px against the 13px bold heading.
     */
    static final String normalFontHtml=
            "    font-style: normal;\n"+
            "    font-weight: normal;"+
            "    font-size: 11px;";

    
    /**
     * Set by createHTMLTextPane and set again by customInitComponents from that method's return
     * value, so both end up holding the same pane.
     */
    private JTextPane htmlTextPane;
    /**
     * Builds the markup by concatenating fixed strings: a style block, a colored heading, an intro
     * span, a fourteen-item bulleted list, two closing sentences and a last paragraph with one
     * link, then passes it to GuiUtils.createHtmlTextPane. The color comes from
     * STGraphicChart.BlueTypo as a hex string, so changing that entry recolors the heading, intro,
     * list and closing text, while the link text keeps its own fixed gray.
     */
    private JTextPane createHTMLTextPane(){

        // TEXT HEADER
        String titleString="STM32 and STM8 Longevity Commitment";
        String titleImageString=
            "<img src=\""+IconsList.LongevityCommitment.getFullPath()+ "\" alt=\"Smiley face\" width=\"80\" height=\"80\">";
        String newline="\n";
        
        // TEXT INTRO
        String intro1String="STMicroelectronics provides a minimum longevity commitment of 10 years for its below listed STM32 ARM® Cortex®-M and STM8 microcontrollers.";
        String intro2String="The 10 years longevity commitment starts from the following dates:";
        String list1String="STM32F0 Series, starting January 1st 2017";
        String list2String="STM32F1 Series, starting January 1st 2017";
        String list3String="STM32F2 Series, starting January 1st 2017";
        String list4String="STM32F3 Series, starting January 1st 2017";
        String list5String="STM32F4 Series, starting January 1st 2017";
        String list6String="STM32F7 Series, starting January 1st 2017";
        String list7String="STM32H7 Series, starting January 1st 2017";
        String list8String="STM32L0 Series, starting January 1st 2017";
        String list9String="STM32L1 Series, starting January 1st 2017";
        String list10String="STM32L4 Series, starting January 1st 2017";
        String list11String="STM8AF Series, starting January 1st 2017";
        String list12String="STM8AL Series, starting January 1st 2017";
        String list13String="STM8L Series, starting January 1st 2017";
        String list14String="STM8S Series, starting January 1st 2017";
        String conclusion1String="The 10 years longevity commitment includes the period of notification as set forth in the standard STMicroelectronics end-of-life notification policy (PTN).";
        String conclusion2String="In case of significant volume decrease, technology or manufacturing changes, a switch to a comparable product, another technology or a different manufacturing facility could be decided by  STMicroelectronics who will notify customers using the standard STMicroelectronics product/process change policy (PCN).";
        String urlString1="Visit ";
        String urlString2=" for more information on ST Longevity Commitment.";    
        
        // ### TEXT LAYOUT
        // *HEADER
        String descString=
                "<style>\n"+
                  "ul, li, span, div  {\n"+
                  normalFontHtml+"}\n"+
                  "th, h2 {\n"+
                  largeBoldFontHtml+"    text-align: center;"+
                  "}\n"+
                "</style>\n"+
                "</head>\n"+
                "<body>\n"+               
                "<h2 style=\"color:"+ STGraphicChart.BlueTypo.getHexaColor() + "\">"+
                "<font face=\"arial\" >"+
                titleString+
                "</font>"+
                "</h2>\n"
              +    "<div>"
              +    "<font face=\"arial\" >\n"
              // INTRO
                  +"<span style=\"color:"+ STGraphicChart.BlueTypo.getHexaColor() + "\">"+intro1String+"<br>\n"+intro2String+"</span>\n"
                  +"<ul style=\"color:"+ STGraphicChart.BlueTypo.getHexaColor() + "\">\n"
                  // LIST
                           + "<li>"+list1String+"</li>\n"
                           + "<li>"+list2String+"</li>\n"
                           + "<li>"+list3String+"</li>\n"
                           + "<li>"+list4String+"</li>\n"
                           + "<li>"+list5String+"</li>\n"
                           + "<li>"+list6String+"</li>\n"
                           + "<li>"+list7String+"</li>\n"
                           + "<li>"+list8String+"</li>\n"
                           + "<li>"+list9String+"</li>\n"
                           + "<li>"+list10String+"</li>\n"
                           + "<li>"+list11String+"</li>\n"
                           + "<li>"+list12String+"</li>\n"
                           + "<li>"+list13String+"</li>\n"
                           + "<li>"+list14String+"</li>\n"
                   + "</ul>\n"
                  +"<span style=\"color:"+ STGraphicChart.BlueTypo.getHexaColor() + "\">"+conclusion1String+"<br>\n"+conclusion2String+"\n"+"</span>\n"
              // PARAGRAPH
              +"<p>"
              +    "<div>"
              +    "<font face=\"arial\" >"
              // INTRO
                 +"<span style=\"color:"+ STGraphicChart.BlueTypo.getHexaColor() + "\">"+intro1String+"<br>\n"
                 +urlString1+"<a href=\"http://www.st.com\"><span style=\"color:#58585a\">"+
                    "http://www.st.com"+
                  "</span></a>"
                  +urlString2
                 +"</span>\n"
              +"</font>"
              +"</div>"
              // FIN PARAGRAPH
              +"<div>&nbsp \n"
              +"</p>"
                // FIN FONT
              +"</font></div>\n"
              +"</font></div>\n"
              +"</body>"                
        ;
        htmlTextPane= GuiUtils.createHtmlTextPane(descString);
        return htmlTextPane;
    }
    
    
    /**
     * Acts only on ACTIVATED events, meaning clicks; hover enter and exit events fall through the
     * if and do nothing.
     */
    private void addMyHyperlinkListener(JTextPane textPane){
        textPane.addHyperlinkListener(new HyperlinkListener() {

            @Override
            public void hyperlinkUpdate(HyperlinkEvent hle) {

              if (HyperlinkEvent.EventType.ACTIVATED.equals(hle.getEventType())) {

                  URI uri = null;
                 
                  
                  // The URL is converted to a URI first as a parse check; a URISyntaxException is
                  // logged and leaves uri null, so nothing is browsed.
                  try {
                    uri=hle.getURL().toURI();
                  } catch (URISyntaxException ex) {
                      Logger.getLogger(McuDocs.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                  }
                  // Any exception from the browse call, including the
                  // UnsupportedOperationException Desktop throws on platforms without desktop
                  // support, is printed and swallowed, so the dialog stays open.
                  if (uri!=null){
                      try {
                          Desktop.getDesktop().browse(hle.getURL().toURI());
                         
                      } catch (Exception e) { e.printStackTrace(); }
                  }
              }

            }
        });   
    }
    
    
    
    
    /** 
     * A managed access to the Dialog 
     * @throws DbException 
     * @throws BadLocationException 
     */
    static public McuFinderCommitmentDialog getCommitmentDialogManager(java.awt.Frame parent, boolean isModal) throws DbException, BadLocationException{
        // Lazy creation: the first call fixes parent and modality, and later calls return the same
        // instance and ignore both arguments, even after doClose has disposed it.
        if(commitmentDialog==null){
            commitmentDialog=new McuFinderCommitmentDialog(parent,isModal);      
        }            
        return (commitmentDialog);
    }  
    
    /**
     * RET_CANCEL until a close path changes it; RET_OK is set only by okButtonActionPerformed.
     */
    public int getReturnStatus() {
        return returnStatus;
    }
   

    private javax.swing.JDialog jDialog1;
    private javax.swing.JButton okButton;
    /**
     * Placeholder sized by the generated layout; customInitComponents replaces its GroupLayout
     * with a BorderLayout and fills it.
     */
    private javax.swing.JPanel jPanel1;
 
    /**
     * Generated layout: the panel stretches in both directions, with the close button to its right
     * at 67 px wide, 23 px from the right edge and 26 px from the bottom; the panel keeps a 45 px
     * bottom gap.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jDialog1 = new javax.swing.JDialog();
        okButton = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
     
        javax.swing.GroupLayout jDialog1Layout = new javax.swing.GroupLayout(jDialog1.getContentPane());
        jDialog1.getContentPane().setLayout(jDialog1Layout);
        jDialog1Layout.setHorizontalGroup(
            jDialog1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        jDialog1Layout.setVerticalGroup(
            jDialog1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );

        // The window close control ends with RET_CANCEL through closeDialog.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        okButton.setText("CLOSE");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 420, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 595, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(23, 23, 23))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(45, 45, 45))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(okButton)
                .addGap(26, 26, 26))
        );

        getRootPane().setDefaultButton(okButton);
        // pack sizes the dialog from the preferred sizes at this point; customInitComponents later
        // sets jPanel1 to 480 by 623 and adds content without packing again.
        pack();
    }//GEN-END:initComponents

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        doClose(RET_OK);
    }//GEN-LAST:event_okButtonActionPerformed

    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        doClose(RET_CANCEL);
    }//GEN-LAST:event_closeDialog
    
    /**
     * Every close path ends here: the status is stored before setVisible(false), so a modal caller
     * reading getReturnStatus after setVisible(true) returns sees the new value; dispose then
     * releases the window's native resources.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
    
    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        try {
        for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
            if ("Nimbus".equals(info.getName())) {
                javax.swing.UIManager.setLookAndFeel(info.getClassName());
                break;
            }
        }
        } catch (ClassNotFoundException ex) {
                    Logger.getLogger(McuFinderCommitmentDialog.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(McuFinderCommitmentDialog.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(McuFinderCommitmentDialog.class.getName()).log(Level.SEVERE, null, ex);
                } catch (UnsupportedLookAndFeelException ex) {
                    Logger.getLogger(McuFinderCommitmentDialog.class.getName()).log(Level.SEVERE, null, ex);
                }
        // Construction and display run on the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                McuFinderCommitmentDialog dialog=null;
                
                try {
                    dialog = new McuFinderCommitmentDialog(new javax.swing.JFrame(), true);
                } catch (BadLocationException ex) {
                   Logger.getLogger(McuFinderCommitmentDialog.class.getName()).log(Level.SEVERE, null, ex);
                }
                // Added after the listener from initComponents, so closing runs doClose and then
                // System.exit.
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
     
    /**
     * Starting at RET_CANCEL means a dialog never closed through doClose reports cancel.
     */
    private int returnStatus = RET_CANCEL;
    
    /**
     * Handles only events whose source is a URLBrowseAction; the URL string is taken from the
     * old-value slot, and any cast, parse or browse failure is printed and dropped.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      
       if(evt.getSource() instanceof URLBrowseAction){
              try{
                  String url=(String)evt.getOldValue();
                  Desktop.getDesktop().browse(new URL(url).toURI());
              } catch (Exception e) { e.printStackTrace(); }
       }
      
    }

  
    
    private PropertyChangeSupport boundSupport;
    
    /**
     * These replace the component's own registration, so the dialog's listeners live only in
     * boundSupport.
     */
    public void addPropertyChangeListener(PropertyChangeListener l){
        this.boundSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l){
        this.boundSupport.removePropertyChangeListener(l);        
    }
    

    /**
     * Hides the close button, sets jPanel1 to a preferred 480 by 623, and swaps its layout for a
     * BorderLayout with the icon at NORTH and the HTML pane at CENTER.
     */
    private void customInitComponents() {
        okButton.setVisible(false);
        jPanel1.setPreferredSize(new Dimension(480,623));
        
        // HTML Panel
        htmlTextPane=createHTMLTextPane();
       
   
    
        jPanel1.setLayout(new BorderLayout());

        jPanel1.add(htmlTextPane,BorderLayout.CENTER);

        // Links in the HTML pane do nothing until this listener is attached.
        this.addMyHyperlinkListener(htmlTextPane);
     
        // Set ICON
        ImageIcon ii=new ImageIcon(IconsList.LongevityCommitment.getImage(80,80));
        
        JLabel splashLabel = new JLabel(ii);
        jPanel1.add(splashLabel,BorderLayout.NORTH);

        
        
    }
}
