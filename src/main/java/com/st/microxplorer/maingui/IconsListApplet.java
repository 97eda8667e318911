/*
 * Lists a smaller set of icons by absolute class-path paths under /src/image/ and reads each one
 * through Class.getResource, with no caching.
 */
package com.st.microxplorer.maingui;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.jdesktop.swingx.graphics.GraphicsUtilities;

/**
 * Standalone product Icons.
 */
public enum IconsListApplet {
  
    /**
     * Each path starts with a slash, so it resolves from the class-path root rather than from this
     * package.
     */
    ScreenImage ("/src/image/stm32_newline.jpg"),
    ZoomIn ("/src/image/zoomin.png"),
    NoZoom ("/src/image/nozoom.png"),
    ZoomOut ("/src/image/zoomout.png"),
    Periph ("/src/image/periph.png"),
    PeriphWarning ("/src/image/windows-warning.png"),
    PeriphDisable ("/src/image/disable.png"),
    SelectedListItem ("/src/image/selectedlistitem.png"),
    ModifiedListItem ("/src/image/modifiedlistitem.png"),
    ListItem ("/src/image/listitem.png"),
    Save ("/src/image/save.png"),
    SaveAs ("/src/image/save_as.png"),
    New ("/src/image/new.gif"),
    Open ("/src/image/open_config.png"),
    MultipleScan ("/src/image/multiplescan.png"),
    Collapse ("/src/image/collapse.png"),
    Expand ("/src/image/expand.png"),
    Undo ("/src/image/undo.png"),
    Redo ("/src/image/redo.png"),
    CodeGeneration ("/src/image/generatecode.gif"),
    About ("/src/image/about.gif"),
    Help ("/src/image/help.gif"),
    ProductIcon ("/src/image/MicroXplorer Logo.png"),
    CursorCopy ("/src/image/copycursor.gif"),
    CursorMove ("/src/image/movecursor.gif"),
    DisableModes ("/src/image/disablemodes.png"),
    STLogo ("/src/image/STgrayMiddle.png");

    String imagefilename;

    IconsListApplet(String name) {
      imagefilename = name;
    }

    public BufferedImage getImage () {
      try {
        // Reads the file again on every call; a read failure returns null instead of throwing.
        return ImageIO.read(this.getClass().getResource(imagefilename));
      } catch (IOException e) {
        return null;
      }
    }

    public Icon getIcon () {
      return new ImageIcon(getImage());
    }

    public BufferedImage getImage (int width, int height) {
      // Each thumbnail is scaled from a freshly read full image.
      return GraphicsUtilities.createThumbnail(getImage(), width, height);
    }

    public Icon getIcon (int width, int height) {
      return new ImageIcon(getImage(width, height));
    }
}
