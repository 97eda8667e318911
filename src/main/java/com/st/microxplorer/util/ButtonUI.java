package com.st.microxplorer.util;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.plaf.metal.MetalButtonUI;

/**
 * Metal button UI that paints the focus rectangle only when asked to.
 */
public class ButtonUI extends MetalButtonUI {

	private final boolean isFocusPainted;

	public ButtonUI(Boolean isFocusPainted) {
		super();
		this.isFocusPainted = isFocusPainted;
	}

	@Override
	protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect, Rectangle iconRect) {
		if (isFocusPainted)
			super.paintFocus(g, b, viewRect, textRect, iconRect);
	}
}
