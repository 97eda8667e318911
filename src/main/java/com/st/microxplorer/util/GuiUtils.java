package com.st.microxplorer.util;

import com.st.microxplorer.maingui.IMainframe;
import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.maingui.IconsList;

import java.awt.Component;
import java.awt.Image;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Static Swing helpers shared by the configurator and the finder.
 */
public class GuiUtils {

	public static Image getMicroXplorerIcon() {
		return IconsList.Mx.getImage();
	}

	/**
	 * The window holding the component, or the component itself when it is a window; null when
	 * it is not shown in any window.
	 */
	public static Window getParentDialog(Component component) {
		if (component instanceof Window)
			return (Window) component;
		return component == null ? null : SwingUtilities.getWindowAncestor(component);
	}

	/**
	 * JOptionPane dialog whose window carries the given icon image. Returns the chosen option, as
	 * JOptionPane.showOptionDialog does.
	 */
	public static int showOptionDialog(Component parent, Object message, String title, int optionType, int messageType, Image icon) {
		return showOptionDialogWithCustomOptions(parent, message, title, optionType, messageType, icon, null, null);
	}

	/**
	 * Returns the index of the chosen option in options, or JOptionPane.CLOSED_OPTION when the
	 * dialog is closed.
	 */
	public static int showOptionDialogWithCustomOptions(Component parent, Object message, String title, int optionType, int messageType, Image icon, Object[] options, Object initialValue) {
		IMainframe mainFrame = IOConfigurator.getIMainFrame();
		if (mainFrame != null && !mainFrame.getRootFrame().isShowing()) {
			// The configurator's frame stays hidden in quiet mode, where nobody could answer: the
			// message is printed and no choice returned, like the console output of Mcu.output().
			System.out.println(title + ": " + message);
			return JOptionPane.CLOSED_OPTION;
		}
		JOptionPane pane = new JOptionPane(message, messageType, optionType, null, options, initialValue);
		JDialog dialog = pane.createDialog(parent, title);
		if (icon != null)
			dialog.setIconImage(icon);
		dialog.setVisible(true);
		dialog.dispose();
		Object value = pane.getValue();
		if (options == null)
			return value instanceof Integer ? (Integer) value : JOptionPane.CLOSED_OPTION;
		for (int i = 0; i < options.length; i++) {
			if (options[i].equals(value))
				return i;
		}
		return JOptionPane.CLOSED_OPTION;
	}

	/**
	 * A read-only pane with an HTMLEditorKit, so hyperlink listeners get their events and callers
	 * may cast getEditorKit() to HTMLEditorKit.
	 */
	public static JTextPane createHtmlTextPane() {
		JTextPane textPane = new JTextPane();
		textPane.setEditable(false);
		textPane.setEditorKit(new HTMLEditorKit());
		return textPane;
	}

	public static JTextPane createHtmlTextPane(String htmlText) {
		JTextPane textPane = createHtmlTextPane();
		insertTextIntoTextPane(textPane, htmlText);
		return textPane;
	}

	/**
	 * Replaces the pane's content with the fragment wrapped in html tags, scrolled to the top.
	 */
	public static void insertTextIntoTextPane(JTextPane textPane, String htmlText) {
		textPane.setText("<html>" + htmlText + "</html>");
		textPane.setCaretPosition(0);
	}
}
