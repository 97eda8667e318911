/*
 * Shows import progress as a read-only styled log. The public print methods all go through one
 * private printMessage, which appends one indented paragraph per message. The error and warning
 * variants add a colored icon before the text and then fire a property change event for listeners.
 * The indent set by setIndent is kept in a field and applies to every later message until it is
 * changed. A right-click menu can clear or select the whole log, and showDialog places option
 * dialogs over whichever window is active at call time.
 */
package com.st.microxplorer.util;

import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.maingui.OutputsTabPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class ImportTextPane extends JTextPane implements IOutputUI {
    public static final int MSG_ERROR = 0;
    public static final int MSG_WARNING = 1;
    public static final int MSG_STANDARD = 2;
    
    public static final String EVT_IMPORT_ERROR = "ImportError";
    public static final String EVT_IMPORT_WARNING = "ImportWarning";
    
    private static final int FONT_SIZE = 13;
    
    /**
     * Indent in characters; printMessage turns it into pixels on each call, so a change only
     * affects messages printed after it.
     */
    private int indent;
    
    private final Frame m_clMainFrame;
    
    public ImportTextPane(Frame mframe) {
        super();
        this.m_clMainFrame = mframe;
        setEditable(false);
        // Lets the pane's own font and foreground act as defaults for text that does not set such
        // attributes itself.
        putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        addMouseListener(new PopupListener());
    }
    
    @Override
    public int showDialog(Object message, String dlgTitle, int optionType, int messageType) {
        KeyboardFocusManager keyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        Window window = keyboardFocusManager.getActiveWindow();
        // Parents the dialog on the window that is active at call time rather than on the main
        // frame, while still using the main frame's icon.
        return GuiUtils.showOptionDialog(window, message, dlgTitle, optionType, messageType, this.m_clMainFrame.getIconImage());
    }

    @Override
    public void printMessage(String msg) {
        printMessage(msg, MSG_STANDARD);
    }
    
    @Override
    public void printError(String msg) {
        printMessage(msg, MSG_ERROR);
        // The old and new values differ, so the event is delivered on every call; listeners can
        // only rely on the property name.
        firePropertyChange(EVT_IMPORT_ERROR, "Don't care", "never mind");
    }
    
    @Override
    public void printWarning(String msg) {
        printMessage(msg, MSG_WARNING);
        firePropertyChange(EVT_IMPORT_WARNING, "Don't care", "never mind");
    }
    
    @Override
    public void setIndent(int nbSpace) {
        indent = nbSpace;
    }
    
    private void printMessage(String msg, int typeofMsg) {
        try {
            // Newlines inside the message become spaces so each call yields exactly one paragraph,
            // which the paragraph indent below then covers in full.
            msg = msg.replaceAll("\n", " ");
            msg = msg + "\n";
            SimpleAttributeSet sas = new SimpleAttributeSet();
            sas.addAttribute(StyleConstants.CharacterConstants.FontSize,FONT_SIZE);
            
            SimpleAttributeSet sasIndent = new SimpleAttributeSet();
            
            FontMetrics fm = getFontMetrics(getFont());
         
            String indentSpace = " ";
            
            // With indent 3 the measured string is "111". With an indent of 0 or less a single
            // space is measured, so even unindented lines get a small left margin.
            if (indent > 0) {
                indentSpace = new String(new char[indent]).replace("\0", "1");
                int wr = fm.stringWidth(indentSpace);
            }            

            sasIndent.addAttribute(StyleConstants.CharacterConstants.FontSize,FONT_SIZE);
            // A first-line indent of 0 plus a left indent equal to the measured pixel width shifts
            // the whole paragraph, icon included, by the same amount.
            sasIndent.addAttribute(StyleConstants.FirstLineIndent, new Float(0));
            sasIndent.addAttribute(StyleConstants.LeftIndent, new Float(fm.stringWidth(indentSpace)));
         
           // Applied at the caret, first moved to the document end, so the indent
           // goes to the paragraph receiving the new text. The foreground is added to the set only
           // after this call.
           setCaretPosition(getDocument().getLength());
           setParagraphAttributes( sasIndent, true);
            
           // The icon is inserted at the caret, which is still at the document end, so it lands
           // just before the message text on the same line; bottom alignment seats it on that
           // line.
           if (typeofMsg == MSG_WARNING) {
               sasIndent.addAttribute(StyleConstants.CharacterConstants.Foreground,new Color(0xff, 0x80, 0x00));
               JLabel label = new JLabel(IconsList.PeriphWarning.getIcon(FONT_SIZE, FONT_SIZE));
               label.setAlignmentY(Component.BOTTOM_ALIGNMENT);
               insertComponent(label);
           }
           
           if (typeofMsg == MSG_ERROR) {
               sasIndent.addAttribute(StyleConstants.CharacterConstants.Foreground,Color.red);
               JLabel label = new JLabel(IconsList.PeriphDisable.getIcon(FONT_SIZE, FONT_SIZE));
               label.setAlignmentY(Component.BOTTOM_ALIGNMENT);
               insertComponent(label);
               
           }
         
           // The same attribute set is used here as character attributes, carrying the size and,
           // for warnings and errors, the color.
           getDocument().insertString(getDocument().getLength(), msg, sasIndent);
          
           
           // Keeping the caret at the end means the next call's icon insertion, and the visible
           // area, follow the newest line.
           setCaretPosition(getDocument().getLength());       
       
        } catch (BadLocationException ex) {
            Logger.getLogger(OutputsTabPane.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }
   
    class PopupListener extends MouseAdapter {
        JPopupMenu popup;
        /**
         * Component that raised the last popup; both menu actions act on it.
         */
        Component caller = null;
         
        PopupListener() {
            
            popup = new JPopupMenu();
            JMenuItem menu = new JMenuItem("Clear content");
             menu.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (caller instanceof JEditorPane) {
                    ((JEditorPane)caller).setText("");
                }
            }
        });
            popup.add(menu);
            menu = new JMenuItem("Select All");
            menu.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (caller instanceof JEditorPane) {
                    ((JEditorPane)caller).selectAll();
                    ((JEditorPane)caller).requestFocusInWindow();
                }
            }
        });
            popup.add(menu);
            
        }
        
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }
        
        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }
        
        /**
         * Both press and release are checked because platforms differ on which of them is the
         * popup trigger.
         */
        private void  maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                caller = e.getComponent();
                popup.show(e.getComponent(),
                        e.getX(), e.getY());
            }
        }
    };
}
