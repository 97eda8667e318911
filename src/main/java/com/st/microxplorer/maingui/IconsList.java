/*
 * Enumerates the application's image resources, each constant holding a file name under
 * com/st/microxplorer/image/. An image is read on first request and cached in its constant, so
 * later getImage, getIcon and thumbnail calls reuse it. A static switch chooses between reading
 * through this class's resource lookup and reading through the system class loader. Icons and
 * scaled thumbnails are built from the cached image.
 */
package com.st.microxplorer.maingui;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.jdesktop.swingx.graphics.GraphicsUtilities;

public enum IconsList {
  
  ScreenImage ("stm32_newline.jpg"),
  ZoomIn ("zoomin.png"),
  NoZoom ("nozoom.png"),
  ZoomOut ("zoomout.png"),
  Reset ("reset.png"),
  ResetGray ("ResetGray.png"),
  Periph ("periph.png"),
  PeriphWarning ("windows-warning.png"),
  PeriphDisable ("disable.png"),
  SelectedListItem ("selectedlistitem.png"),
  ModifiedListItem ("modifiedlistitem.png"),
  ListItem ("listitem.png"),
  Save ("save.png"),
  SaveAs ("save_as.png"),
  New ("new.gif"),
  Open ("open_config.png"),
  MultipleScan ("multiplescan.png"),
  Collapse ("collapse.png"),
  Expand ("expand.png"),
  Undo ("undo.png"),
  Redo ("redo.png"),
  CodeGeneration ("generatecode.gif"),
  About ("about.gif"),
  Help ("help.gif"),
  Mx ("MicroXplorer Logo.png"),
  MxGrey ("MicroXplorerGreyLogo.png"),
  CursorCopy ("copycursor.gif"),
  CursorMove ("movecursor.gif"),
  DisableModes ("disablemodes.png"),
  ReportGeneration ("report.png"),
  STLogo ("STgrayMiddle.png"),
   STLifeAugmented ("STLogo.png"),
   STLogoBlue ("ST_Logo_Qi_96x50.png"),
   LedOn ("Ledgreen.png"),
   LedOff ("Ledoff.png"),
  STCube ("cube.png"),
  BlackPin ("black_pin_48.png"),
  Index ("index.gif"),
  InstallPatch ("installpatch.png"),
  DownArrow ("downarrow.png"),
  Docs ("RS1216_document_white.png"),
  DocsGrey ("RS1216_document_medium_grey.png"),
  Features ("features.png"),
  FeaturesGrey ("featuresGrey.png"),
  Kits ("board.png"),
  Buy ("Cart.png"),
  BuyGrey ("CartGrey.png"),
  Datasheet ("Datasheet.png"),
  DatasheetGrey ("DatasheetGrey.png"),
  Settings ("settings.png"),
  STM8 ("Module_STM8_43x33.png"),
  STM8Rollover ("Module_STM8_rollover_43x33.png"),
      STM8Grey ("Module_STM8_Grey_43x33.png"),
  STM32 ("Module_STM32_35x35.png"),
  STM32Rollover ("Module_STM32_rollover_35x35.png"),
  STM32Grey ("Module_STM32_grey_35x35.png"),
  Update ("update2.png"),
  Facebook ("FB-f-Logo__blue_29.png"),
  Twitter ("1415983223_square-twitter-32.png"),
  YouTube ("YouTube-icon-full_color-34x24.png"),
  MCUFinderAppSmall ("MCUFinderIcon40x40.png"),
  MCUFinderAppLarge ("MCUFinderAppIcon60x60.png"),
  MCUFinderTitleLarge ("Title_MCU_Finder_large.png"),
  MCUFinderTitleMedium ("Title_MCU_Finder_medium.png"),
  BlockDiagram ("BlockDiagram.png"),
  BlockDiagramGrey ("BlockDiagramGray.png"),
  E2e ("multimedia_convergence_dark_blue.png"),
  loop32x32 ("loop32x32.png"),
  MCUFinderSplash ("STMCUFinder_splash.bmp"),
  LongevityCommitment ("RS4029_10years_longevity_light_blue.png"),
  DefaultAd ("default_ad.jpg");

  /**
   * Shared by all constants. When true, resources are read through Class.getResourceAsStream with
   * a leading slash; otherwise they are read through the system class loader. Changing it does not
   * reload images already cached.
   */
  static boolean appletInterface = true;
  private final String imagePath ="com/st/microxplorer/image/";
  private BufferedImage image = null;
  String imagefilename;
private  String m_fileName ="";
public String getFileName(){
    return m_fileName;
}


 /**
  * The imagePath initializer runs before this constructor body. For Save, the stored name is
  * therefore com/st/microxplorer/image/save.png, while getFileName returns save.png.
  */
 IconsList(String name) {
    imagefilename = imagePath + name ;
    m_fileName = name;
  }
  
  public BufferedImage getImage () {
    // On an IOException the error is logged, null is returned and nothing is cached, so the next
    // call tries again.
    if (image == null) {
      try {
         if (appletInterface) {
        /// Applet Environment.
        String localName = "/" + imagefilename;
        // The leading slash makes the lookup resolve from the class-path root rather than from
        // this class's package.
        try (InputStream in = this.getClass().getResourceAsStream(localName)) {
          image = ImageIO.read(in);
        }
      }
      else {
        // Application Environment.
        try (InputStream in = ClassLoader.getSystemResourceAsStream(imagefilename)) {
          image = ImageIO.read(in);
        }
      }
      }
      catch (IOException ex ) {
        Logger.getLogger(IconsList.class.getName()).log(Level.SEVERE, null, ex);
        return null;
      }
    }
    return image;
  }

    
  public String getFullPath(){
      // URL.getFile returns the path part of the URL that the system class loader resolves.
      URL l_Url = ClassLoader.getSystemClassLoader().getResource(imagefilename);
      return l_Url.getFile();
      
  }
  
  public Icon getIcon () {
    return new ImageIcon(getImage());
  }
    
  public BufferedImage getImage (int width, int height) {
    // Scales the cached full image with SwingX; the thumbnail itself is created anew on each call
    // and is not cached.
    return GraphicsUtilities.createThumbnail(getImage(), width, height);
  }
  
  public Icon getIcon (int width, int height) {
    return new ImageIcon(getImage(width, height));
  }
  
  
  /**
   * The description becomes the ImageIcon's accessible description.
   */
  public Icon getIcon (int width, int height, String description) {
    return new ImageIcon(getImage(width, height), description);
  }
  
  public static void setAppletInterface (boolean applet) {
    appletInterface = applet;
  }
}
