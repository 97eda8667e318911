package com.st.microxplorer.mcuselector;

import com.st.microxplorer.db.DbFinder;
import com.st.microxplorer.pdsc.xml.PdscXmlConstants;
import com.st.microxplorer.pdsc.xml.boards.Board;
import com.st.microxplorer.pdsc.xml.boards.BoardBook;
import com.st.microxplorer.pdsc.xml.boards.BoardFeature;
import com.st.microxplorer.plugin.PluginManage;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugin.PluginViewConstants;
import com.st.microxplorer.util.ApplicationProperties;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.text.html.HTMLEditorKit;

/**
 * This class represent the tab "Board feature"
 * <br><p>Aim: <p>He fill the text under the tab from the features of the last board selected<br>
 * <br><p>He active the link according to all link are existing <br>
 * <br><p>It use the function updateDescription( ) to activate the feature from the main windows
 *
 */
public class BoardFeaturePanel extends JPanel implements PdscXmlConstants, PluginViewConstants {

  private static final long serialVersionUID = 1L;

  /**
   * name of the windows if the tab
   */
  private static final String Panel_BoardFeatureCte             = "Board Description";

  private static final String WebSite_AvailableCte              = "Link to the board description and document page on ST WebSite";

  private static final String WebSite_NoPageCte                 = "WebPage with the board description is under construction";

  private static final String UserManual_LoadCte                = "Load & Open the User Manual from ST WebSite";

  private static final String UserManual_NoLinkCte              = "User Manual for this board description is under construction";

  /**
   * panel for the image in the top of tab
   */
  private JPanel              m_clImagePanel;

  /**
   *pane contenent of the web link windows
   */
  private JPanel              m_clWebSiteLinkPanel;

  /**
   * object contenent of the image
   */
  private JLabel              m_clBoardImageLabel;

  /**
   * text of the features in the html format
   */
  private JEditorPane         m_clBoardFeatureText;

  /**
   * scroller for the featyres description
   */
  private JScrollPane         m_clBoardFeatureScroll;
  
  /**
   * Link for the web board description into a broser
   */
  private JButton             m_clWebSiteLinkButton;

  /**
   * button to load & open the user manual
   */
  private JButton             m_clUserManualLoadButton;

  /**
   * book where the location of the web site is hold
   */
  private BoardBook m_clWebSiteBook             = null;

  /**
   * book where the location of the user manual is hold
   */
  private BoardBook m_clUserManualLinkBook      = null;

  /**
   * Constructor of the features panele
   * <br>Aim : build the window
   * @param clParent
   */  
  public BoardFeaturePanel(Object clParent) {
    // Builds every component once; updateDescription only changes their content and visibility.
    defineWindowsFields();

    // Window set invisible as long as application is not loaded
    setVisible(false);
  }

  /**
   * Function to update the features with the bord features
   * <br>Aim : fill the windows from the selected board object
   *
   * @param clBoard Board structure of the informationto display
   */
  public void updateDescription(Board clBoard) {
    // Stays null when the board has no image or its file is missing, so the label then clears any
    // previous image.
    ImageIcon clImageIcon = null;

    if (clBoard != null) {

      // Display board image
      if (clBoard.getImage() != null) {
        String sName = clBoard.getImage().getSmallPath();
        // The small image path is resolved under /plugins/boardmanager/ of the default database
        // installation path.
        File clFileImage = new File(DbFinder.getPath(ApplicationProperties.getDefaultDataBaseInstallationPath(), "/plugins/boardmanager/" + sName));
        if (clFileImage.exists() && clFileImage.isFile()) {
          clImageIcon = new ImageIcon(clFileImage.getAbsolutePath());
        }
      }
      m_clBoardImageLabel.setIcon(clImageIcon);
      m_clBoardImageLabel.setVisible(true);

      // Display board feature list
      String sFeatureList = "<html><b>Key Features : </b><br>";
      sFeatureList = sFeatureList + "<ul style=\"list-style-type: disc;\">";

      for (BoardFeature clFeature : clBoard.getFeatureList()) {

        String sName = clFeature.getName();
        // Features with an empty name are skipped; a board with none shows only the heading and an
        // empty list.
        if (!sName.isEmpty()) {
            sFeatureList = sFeatureList + "<li>" + sName + "</li>";
        }
      }
      sFeatureList = sFeatureList + "</ul></html>";

      m_clBoardFeatureText.setText(sFeatureList);
      // Without this the view could stay scrolled to the end of the newly set text.
      m_clBoardFeatureText.setCaretPosition(0);

      m_clBoardFeatureScroll.setVisible(true);

      // Enable or disable Web Site link according to book option
      m_clWebSiteBook = clBoard.getBook("overview");
      if (m_clWebSiteBook != null && !m_clWebSiteBook.getName().isEmpty()) {
        m_clWebSiteLinkButton.setEnabled(true);
        m_clWebSiteLinkButton.setToolTipText(WebSite_AvailableCte);
      } else {
        m_clWebSiteLinkButton.setEnabled(false);
        m_clWebSiteLinkButton.setToolTipText(WebSite_NoPageCte);
      }

      // Enable or disable User Manual link according to book option
      m_clUserManualLinkBook = clBoard.getBook("manual");
      if (m_clUserManualLinkBook != null && !m_clUserManualLinkBook.getName().isEmpty()) {
        m_clUserManualLoadButton.setEnabled(true);
        m_clUserManualLoadButton.setToolTipText(UserManual_LoadCte);
      } else {
        m_clUserManualLoadButton.setEnabled(false);
        m_clUserManualLoadButton.setToolTipText(UserManual_NoLinkCte);
      }

      // Links are only shown when the desktop integration is supported
      m_clWebSiteLinkPanel.setVisible(Desktop.isDesktopSupported());

    } else {
      // A null board hides everything, but the stored books keep their previous values.
      m_clBoardImageLabel.setVisible(false);
      m_clBoardFeatureScroll.setVisible(false);
      m_clWebSiteLinkPanel.setVisible(false);
    }
  }

  /**
   * Function to build the view
   * <br>Aim  : Thing what have to be created are :<br>
   *       - Panel
   *       - Label
   *       - texts
   *       - Buttons
   *          User Manual
   *          Web Site
   */
  private void defineWindowsFields() {
    // 10 pixels horizontal and 5 pixels vertical gap between the regions.
    setLayout(new BorderLayout(10, 5));
    TitledBorder clBorder = BorderFactory.createTitledBorder(Panel_BoardFeatureCte);
    clBorder.setTitleJustification(TitledBorder.CENTER);
    this.setBorder(clBorder);

    // Panel where image is displayed
    m_clImagePanel = new JPanel();
    m_clImagePanel.setAlignmentX(Component.CENTER_ALIGNMENT);
    this.add(m_clImagePanel, BorderLayout.NORTH);

    m_clBoardImageLabel = new JLabel();
    m_clBoardImageLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
    m_clImagePanel.add(m_clBoardImageLabel);

    // Panel where Key features description is displayed
    m_clBoardFeatureText = new JEditorPane();
    m_clBoardFeatureText.setEditable(false);
    m_clBoardFeatureText.setEditorKit(new HTMLEditorKit());
    // Matches the panel background so the HTML text does not stand out as a separate box.
    m_clBoardFeatureText.setBackground(getBackground());
    m_clBoardFeatureScroll = new JScrollPane(m_clBoardFeatureText);
    this.add(m_clBoardFeatureScroll, BorderLayout.CENTER);

    // Button to link to ST WEB
    m_clWebSiteLinkPanel = new JPanel(new BorderLayout());
    this.add(m_clWebSiteLinkPanel, BorderLayout.SOUTH);

    m_clWebSiteLinkButton = new JButton("Link to ST WebSite");
    m_clWebSiteLinkButton.setToolTipText(WebSite_AvailableCte);
    // Field initializers run before the constructor body, so both listener fields are already set
    // here even though they are declared later.
    m_clWebSiteLinkButton.addActionListener(clWebSiteButtonListener);
    m_clWebSiteLinkPanel.add(m_clWebSiteLinkButton, BorderLayout.EAST);

    // Button to load User Manual
    m_clUserManualLoadButton = new JButton("Load User Manual");
    m_clUserManualLoadButton.setToolTipText(UserManual_LoadCte);
    m_clUserManualLoadButton.addActionListener(clUserManualButtonListener);
    m_clWebSiteLinkPanel.add(m_clUserManualLoadButton, BorderLayout.WEST);

  }

  /**
   * Create a listener for the web site description button
   * <br>Aim : Link this button the internet browser
   */
  private ActionListener clWebSiteButtonListener = new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent clEvent) {
      Desktop clDesktop = null;
      clDesktop = Desktop.getDesktop();

      if (clDesktop != null) {
        try {
          // The book name is used directly as the URI; a malformed one raises URISyntaxException,
          // which is only printed.
          clDesktop.browse(new URI(m_clWebSiteBook.getName()));
        } catch (Exception clException) {
          System.err.println(clException.getMessage());
        }
      }
    }
  };

  /**
   * Definition of onject for the Dialog function to download a file from internet
   *
   * Aim : Define listener to done an action on the button
   *       In this case, open the file from disk
   */
  private ActionListener clUserManualButtonListener = new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent clEvent) {
      Desktop clDesktop = null;
      List<Object> clObjectList = new ArrayList<Object>();
      List<List<String>> clListFileList = new ArrayList<List<String>>();
      List<String> clFileList = new ArrayList<String>();

      // First pass the file to download to the uppdater plug-in
      PluginView clPlugin = PluginManage.getPlugin("Updater");
      String sUrlName = m_clUserManualLinkBook.getName();
      // Each file entry is a list of link then local path, in that order.
      clFileList.add(sUrlName); // html link
      clFileList.add(""); // No local path
      clListFileList.add(clFileList);

      String sPathName = (String) clPlugin.getSpecificTask(Updater_getRepositoryFolderCte, null);
      // Text after the last "/": ".../docs/um.pdf" gives "um.pdf"; a name without "/" is kept
      // whole.
      String sFileName = sUrlName.substring(sUrlName.lastIndexOf("/") + 1);

      // The plugin reads these arguments by position, so their order must not change.
      clObjectList.add(new Boolean(true));       // Display Dialog Box
      clObjectList.add(new Boolean(true));       // Enable Cancel Button
      clObjectList.add(new Integer(Updater_LoadUrlFilesDownLoadIfNewerCte)); // Copy mode
      clObjectList.add(sPathName);               // Directory
      clObjectList.add(clListFileList);          // List of files to copy

      //load the file http and store in the temporary file
      List<Object> clReturnList = (List<Object>) clPlugin.getSpecificTask(Updater_loadUrlFilesCte, clObjectList);
      // The file is opened only when the first returned element is the Integer 1; any other result
      // does nothing.
      if ((clReturnList.get(0) instanceof Integer) && ((Integer) clReturnList.get(0)).intValue() == 1) {
        clDesktop = Desktop.getDesktop();
        if (clDesktop != null) {
          try {
            // The path is rebuilt from the directory obtained above and the link's last segment,
            // not taken from the returned list.
            clDesktop.open(new File(sPathName + "/" + sFileName));
          } catch (Exception clException) {
            System.err.println(clException.getMessage());
          }
        }
      }
    }
  };
}
