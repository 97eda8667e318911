/*
 * Gives Metal toolbars a white, borderless look by writing toolbar defaults into the global
 * UIManager table when the UI is constructed.
 */
package com.st.microxplorer.mcuselector;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalToolBarUI;

/**
 * UI for toolbar.
 */
class FinderJToolBarUI extends MetalToolBarUI {

   /**
    * Constructor.
    */
   public FinderJToolBarUI() {
      super( );

      // These values are read later, when installUI runs, so this instance and any toolbar UI
      // installed afterwards pick them up.
      UIManager.put( "ToolBar.background", Color.white );
      UIManager.put( "ToolBar.Button.background", Color.white );
      UIManager.put( "ToolBar.border", BorderFactory.createEmptyBorder( ) );
   }
}
