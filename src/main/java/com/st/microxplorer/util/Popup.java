/*
 * Tooltip-styled floating box for HTML text, positioned by the caller. showPopup and movePopup
 * store the target position. The overridden getBounds shifts that position left or up by the
 * popup's own size when it would run past the stored screen size. showPopupAndHide centers the box
 * on the screen, then blocks the calling thread for the configured delay before hiding it.
 */
package com.st.microxplorer.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JToolTip;

public class Popup extends JToolTip {
    private int duration;
    private Dimension screenDimension;
    
    int xCoord;
    int yCoord;
    int width;
    int height;
    
    public Popup(int delayMs) {
        duration = delayMs;
        setBorder(BorderFactory.createLineBorder(new Color(150,150,150), 2));
        setTipText("");
        
        xCoord = 0;
        yCoord = 0;
        width = 700;
        height = 200;
        screenDimension = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
    }

     public void showPopup(String text, int x, int y) {
        setBackground(new Color(255,255,204));
        text = "<html><body>"+text + "<body></html>";
        // The position is only taken when the text changes, so repeating the same text keeps the
        // earlier, possibly edge-shifted, place; the comparison is made against the HTML-wrapped
        // text.
        if (getTipText().compareTo(text) != 0) {
            setTipText(text);
            xCoord = x;
            yCoord = y;
        } 
        setVisible(true);
        setBounds(xCoord, yCoord, width, height);    
    }
    
    public void hidePopup() {
        setVisible(false);
        setTipText("");
    }
    
    public void showPopup(String text, int x, int y, Dimension screenDim) {
        screenDimension = screenDim;
        showPopup(text, x , y);
    }
            
    public void movePopup(String text, int x, int y, Dimension screenDim) {
        screenDimension = screenDim;
        setBackground(new Color(255,255,204));
        
        if (getTipText().compareTo(text) != 0) {
            setTipText(text);
        }
        
        // Unlike showPopup, this updates the position every time and sets the text without an HTML
        // wrapper.
        xCoord = x;
        yCoord = y;
        setVisible(true);
        setBounds(xCoord, yCoord, width, height);    
    }
    @Override
    public Rectangle getBounds(Rectangle rv) {
        rv = super.getBounds(rv);
        // Width and height are refreshed from the real bounds, so later centering and edge checks
        // use the current size. The shift changes xCoord and yCoord themselves; for example, on a
        // screen 1920 wide with x at 1500 and width 700, the right edge of 2200 is past 1920, so x
        // becomes 800.
        width = (int)rv.getWidth();
        height  = (int)rv.getHeight();
        
        if (xCoord + width > screenDimension.getWidth() ) {
            xCoord -= width;
        }
        if (yCoord + height > screenDimension.getHeight() ) {
            yCoord -= height;
        }
        rv.setLocation(xCoord, yCoord);
        return rv;
    }
    
    public void showPopupAndHide(String strText) {
       
           
            screenDimension = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
            
                        
            // Centering uses the last known size, initially 700 by 200, which on a 1920 by 1080
            // screen gives 610, 440.
            int x = (screenDimension.width - width)/2;
            int y = (screenDimension.height - height)/2;
            
            
            showPopup(strText, x, y);
            
            try {
                Thread.sleep(duration);
            }catch (Exception e) {
            
            }
            
            setVisible(false);
        
    }
}
