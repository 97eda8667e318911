package com.st.microxplorer.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Object used to display the alternate function list for a pin and to select one
 */
public class SelectComboBox extends JComboBox{
	
	// Position in the GUI
	private int row;
	private int col;
	// List of all diagnostic message presented on a  pin
	private HashMap<Integer, String> diagnostic = new HashMap < Integer, String > ( );
	// List  of disagnstic conflict presented on each pin
	private HashMap<Integer, Boolean> conflicts = new HashMap < Integer, Boolean > ( );
	
	/**
	 * Current listener
	 */
	private ActionListener curListener = null;

	/**
	 * Constructor for AF 
	 * @param r position in the GUI
	 * @param c position in the GUI
	 * @param vals  AF list enrisched with user label
	 */
	public SelectComboBox(int r, int c, String[] vals) {
		super(vals);
		row = r;
		col = c;		
		// Only this constructor installs the renderer, so grayed disabled items and red conflicts
		// appear only in boxes built with it.
		setRenderer(new DisabledItemsRenderer());
	}

	/**
	 * Unused constructor
	 */
	public SelectComboBox() {
		super();
		row = -1;
		col = -1;
	}

	/**
	 * Set a button listener - only if we want to display the user label present in the AF list
	 * @param listener listener called when we change the state of the button
	 */
	public void setListener(ActionListener listener) {
		// At most one listener set through here stays attached; a new one replaces the previous
		// one.
		if ( curListener != null ){
			removeActionListener(curListener);
		}
		curListener = listener;
		addActionListener(listener);
	}
	
	/**
	 * Unused constructor
	 * @param vals
	 */
	public SelectComboBox(String[] vals) {
		super(vals);
		row = -1;
		col = -1;			
	}

	/**
	 * Get the row associated
	 * @return
	 */
	public int getRow() {
		return row;
	}

	/**
	 * Get the col associated
	 * @return
	 */
	public int getCol() {
		return col;
	}

	/**
	 * Workaround to disable item in a list , not supported at the creation
	 */
	private HashSet disabled_items = new HashSet ( );
		
	// Used to change the color of the item 
	public void setVisible(int i, boolean visible) {
		setVisible(getItemAt(i), visible);
	}
	
	// Used to control if we have to display the color background
	public void setDiagnostic (int i, final String diag, boolean conflict){
			// Messages and conflict flags are keyed by item index. A null message keeps any
			// earlier message, but the flag is still updated.
			if ( diag != null ){
				diagnostic.put(i, diag);
			}
			conflicts.put(i, conflict);
	}

	// Enable/disable the item
	public void setVisible(Object anObject, boolean visible) {
		// Disabled items are held by value in a set, so equal items share one state; a disabled
		// item is grayed and setSelectedIndex ignores it.
		if (visible) {
			disabled_items.remove(anObject);
		}
		else if (!visible) {
			disabled_items.add(anObject);
		}
	}
	
	// Method overwrite method
	public void removeAllItems(){
		super.removeAllItems();
		disabled_items = new HashSet();
	}

	// Method overwrite method
	public void removeItemAt(int anIndex){
		// The item is looked up before removal, since afterwards the index names a different item.
		disabled_items.remove(getItemAt(anIndex));
		super.removeItemAt(anIndex);
	}

	// Method overwrite method
	public void removeItem(Object anObject){
		disabled_items.remove(anObject);
		super.removeItem(anObject);
	}

	// Method overwrite method
	public void setSelectedIndex(int index) {
		if (disabled_items.contains(getItemAt(index)))
			return;
		super.setSelectedIndex(index);
	}


	private class DisabledItemsRenderer extends BasicComboBoxRenderer {

		// Used to set the color in red if necessary
		@Override
		public Component getListCellRendererComponent(JList list,
				Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			boolean conflict = false;
			String diag = diagnostic.get(index);
			setToolTipText(diag);
			if ( diag != null ){
				// setDiagnostic stores a flag whenever it stores a message, so this unboxing finds
				// a value.
				conflict = conflicts.get(index);
			}

			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			// index is -1 when the closed box is painted, and getItemAt then returns null.
			// Disabled styling overrides the selection colors; red marks a disabled item with a
			// conflict.
			if (disabled_items.contains(getItemAt(index))) {
				if ( conflict ){
					setBackground(java.awt.Color.RED);
					setForeground(list.getForeground());
				}else{
					setBackground(list.getBackground());
					setForeground(UIManager.getColor("Label.disabledForeground"));
				}
			}
			setFont(list.getFont());
			setText((value == null) ? "" : value.toString());
			return this;
		}
	}	
}
