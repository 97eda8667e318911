package com.st.microxplorer.mcuselector;

import com.st.microxplorer.db.DbManager;
import com.st.microxplorer.db.McuInfo;
import com.st.microxplorer.util.NaturalOrderComparatorMcuFinder;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ButtonModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Checkbox list whose component name is its filter key in DbManager. Clicks push the checked
 * labels as filters, and DbManager notifications rebuild the items.
 */
public abstract class FilterCheckList extends JList implements
		PropertyChangeListener {
	private DbManager dbManager;
	/**
	 * true sorts with natural String order, false with NaturalOrderComparatorMcuFinder.
	 */
	private boolean defaultSort; // Used for defining sort method for list cell
									// selection

	private PropertyChangeSupport boundSupport;

	private JButton uncheckButton;

	// ------------------------------------------------------------------------
	public JButton getUncheckButton() {
		return uncheckButton;
	}

	abstract List<String> getInfoFromDBAccessor();

	abstract List<String> getSelectableItems(ArrayList<McuInfo> selectableMcus);

	// ------------------------------------------------------------------------
	/**
	 * This constructor delegates the retrieval of the items to the
	 * subclass-specific method getInfoFromDBAccessor()
	 * 
	 * @param dbMgr
	 */
	public FilterCheckList(DbManager dbMgr, boolean defaultSort) {

		dbManager = dbMgr;
		this.defaultSort = defaultSort;
		// createControls must run before createActionListeners, which attaches listeners to
		// uncheckButton. The reverse order throws NullPointerException.
		createControls();

		createActionListeners();

		// Sets the data model for this Jlist with a new default model
		DefaultListModel model = new DefaultListModel();
		// getInfoFromDBAccessor is called below from this constructor, before subclass field
		// initializers run. Overrides must not rely on them, and the returned list must be mutable
		// because it is sorted in place.
		setModel(model);

		// Delegate the methods which differs from a specific
		// FilterCheckList instance
		List<String> list = getInfoFromDBAccessor();

		// Sort methods
		if (defaultSort) {
			Collections.sort(list);
		} else {
			Collections.sort(list, new NaturalOrderComparatorMcuFinder());
		}

		// remove all the default JList model items
		model.removeAllElements();

		// Create a new CheckList Item and its associated Checkbox
		// Default value for selected = false
		for (String item : list) {
			// Every item starts unchecked.
			model.addElement(new CheckListItem(item));
		}

		// Associate the renderer to the JList
		setCellRenderer(new CheckListRenderer());

		// Turn off multiple selections. Sets the selection mode for the
		// JList. The default for JList is
		// MULTIPLE SELECTION.
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		setBorder(new EmptyBorder(0, 4, 0, 0));

	}

	// ------------------------------------------------------------------------
	// Return true if all list cell are selected
	boolean isAllChecked() {
		// An empty list counts as all checked; isAllUnChecked also returns true for it.
		boolean allChecked = true;
		int clSize = getModel().getSize();

		for (int i = 0; i < clSize; i++) {
			CheckListItem item = (CheckListItem) getModel().getElementAt(i);
			if (!item.isSelected()) {
				allChecked = false;
				break;
			}
		}

		return allChecked;
	}

	// ------------------------------------------------------------------------
	// return true if all list cell are unselected
	boolean isAllUnChecked() {
		boolean allUnChecked = true;
		int clSize = getModel().getSize();

		for (int i = 0; i < clSize; i++) {
			CheckListItem item = (CheckListItem) getModel().getElementAt(i);
			if (item.isSelected()) {
				allUnChecked = false;
				break;
			}
		}

		return allUnChecked;
	}

	// ------------------------------------------------------------------------
	// method for selecting all cells
	void checkAll() {
		int clSize = getModel().getSize();
		for (int i = 0; i < clSize; i++) {
			CheckListItem item = (CheckListItem) getModel().getElementAt(i);
			// checkAll and unCheckAll only flip item flags. They neither repaint nor update
			// DbManager filters.
			item.setSelected(true);
		}
	}

	// ------------------------------------------------------------------------
	// method for unselecting all cells
	void unCheckAll() {
		int clSize = getModel().getSize();
		for (int i = 0; i < clSize; i++) {
			CheckListItem item = (CheckListItem) getModel().getElementAt(i);
			item.setSelected(false);
		}
	}

	/* *************************************************************************
	 * Handling the controls
	 **************************************************************************/
	private void createControls() {
		// Uncheck button initialization with a rollover colored text
		uncheckButton = new JButton("Check/Uncheck All");
		uncheckButton.setToolTipText("Uncheck all checkboxes.");

		uncheckButton.setContentAreaFilled(false);
		uncheckButton.setBorderPainted(false);
		uncheckButton.setOpaque(false);
		uncheckButton.setRolloverEnabled(true); 
		uncheckButton.setForeground(Color.BLACK);
		uncheckButton.setVisible(true);
	}

	/* *************************************************************************
     * Hangling the different action listeners: called in the Constructor
     *************************************************************************/ 
	 private void createActionListeners() {

		boundSupport = new PropertyChangeSupport(this);

		// Uncheck button
		// change the Button color when a cursor event occurs on it
		uncheckButton.getModel().addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				ButtonModel model = (ButtonModel) e.getSource();
				// Text is orange while the cursor is over the button, black otherwise.
				if (model.isRollover())
					// Rollover state
					uncheckButton.setForeground(Color.ORANGE);
				else // non rollover state
					uncheckButton.setForeground(Color.BLACK);
			}
		});

		// Mouse interaction with the Uncheck (Check/Uncheck) Button
		uncheckButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				// filters stays empty here. The Force_All or Force_None keyword carries the choice
				// instead.
				ArrayList<String> filters = new ArrayList<String>();

				// A fully checked list becomes fully unchecked. A partly checked or unchecked list
				// becomes fully checked.
				if ( isAllChecked()) {
					unCheckAll();
				} else {
					checkAll();
				}

				// startFiltering and stopFiltering bracket setFilters with the same list name.
				dbManager.startFiltering(getName());

				// After the toggle the keyword is normally Force_All or Force_None. An empty list
				// yields Force_All, since isAllChecked is true for it.
				String checkUncheckAction = "";
				if (isAllChecked()){
					checkUncheckAction = "Force_All";
				} else if(isAllUnChecked()){
					checkUncheckAction = "Force_None";
				}
				dbManager.setFilters(getName(), filters, checkUncheckAction);	

				dbManager.stopFiltering(getName());

			}
		});

		//
		// Add a mouse listener to handle changing selection
		//
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// returns the index of the item at the clicked location
				int index = locationToIndex(e.getPoint());
				if (index < 0) {
					return;
				}

				ArrayList<String> filters = new ArrayList<String>();

				// locationToIndex gives -1 on an empty list, and such a click is ignored above. A
				// click below the last row maps to the nearest item.
				DefaultListModel model = (DefaultListModel) getModel();
				CheckListItem item = (CheckListItem) model.getElementAt(index);

				// flip the selected status of the selected item
				item.setSelected(!item.isSelected());

				// populate the filters list with the flipped one but the other
				// selected ones too ...
				for ( int i=0; i < model.getSize(); i++){
					// The filters sent are every checked label after the flip, not just the
					// clicked one.
					CheckListItem it = (CheckListItem)model.getElementAt(i) ;
					if (it.isSelected) {
						filters.add(it.label);
					}        	   
				}

				dbManager.startFiltering( ((JList)e.getSource()).getName());
				// An empty keyword marks an ordinary item click, as opposed to the button's
				// Force_All or Force_None.
				dbManager.setFilters(((JList)e.getSource()).getName(), filters, "");

				dbManager.stopFiltering( ((JList)e.getSource()).getName());


			}
		});

	}
	// ------------------------------------------------------------------------
	// function for toggling the selected status of the non selected items
	private void toggleOtherItems(DefaultListModel model, int index,
			CheckListItem item) {
		// Sets every other item to the opposite of item's state. If item is checked, all others
		// become unchecked.
		for (int i = 0; i < model.getSize(); i++) {
			if (i != index) {
				CheckListItem otherItem = (CheckListItem) model.getElementAt(i);
				otherItem.setSelected(!item.isSelected());
			}
		}
	}

	// CeckListItem class - represents a CheckList item and its selected state
	public class CheckListItem {

		String label;

		private boolean isSelected = false;

		public CheckListItem(String label) {
			this.label = label;
		}

		// Returns a boolean that reflects the selected status of the
		// current CheckList item
		public boolean isSelected() {
			return isSelected;
		}

		// Sets the selected status of the current CheckList item
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		// Get the item text
		public String toString() {
			return label;
		}
	}

	// ------------------------------------------------------------------------
	// Handles rendering the cells in the CheckList
	class CheckListRenderer extends JCheckBox implements ListCellRenderer {

		// Constructor
		public CheckListRenderer() {
		}

		// ------------------------------------------------------------------------
		// You need to implement getListCellRendererComponent, which returns a
		// component that will be rendered for each row. JCheckBox extends
		// JComponent so
		// it's perfect for this use.
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean hasFocus) {

			// One JCheckBox paints every row, so each property is reset on every call. The check
			// mark comes from CheckListItem, and the JList selection flag is not used.
			setEnabled(list.isEnabled());

			setSelected(((CheckListItem) value).isSelected());

			setFont(list.getFont());
			setBackground(list.getBackground());
			setForeground(list.getForeground());
			setText(value.toString());

			return this;
		}
	}

	// ------------------------------------------------------------------------
	// Able to receives changes notification on its different associated CheckList
	// 
	@SuppressWarnings("deprecation")
	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		// If true disable each selected CB within this Checklist
		boolean restoreOldValue = true;

		// evt.getOldValue():
		//		name of the checkBox which has been selected / unselected to generate 
		//		the the DBManager notification
		//		checkbox (checklist) which has been unselected ?!
		//		when the filter is reset then equals to FILTER_RESET
		String selectedCheckList = (String) evt.getOldValue();

		// Only DbManager events are handled. The old value must be a non-null String (a list name
		// or FILTER_RESET), or equals throws.
		if ((evt.getSource() instanceof DbManager)) {

			// Ignore a reset command : e.g. no need to restore values
			if (evt.getPropertyName().equals("setPNSearchFilter")
					|| 
					selectedCheckList.equals(dbManager.FILTER_RESET))
				restoreOldValue = false;

			// check if all cb has been reseted in the current CheckList
			// /!\ supposes that the case a case in not possible: only updated 
			// cb selection

			boolean uncheckAllBtClick = false;
			boolean checkAllBtClick = false;
			// Force_None and Force_All only apply when the notification names this same list. From
			// any other list they are ignored.
			if (selectedCheckList.equals(this.getName())) {

				// A DbManager notification with an 'uncheack' request is received
				uncheckAllBtClick = evt.getNewValue().equals("Force_None");
				checkAllBtClick = evt.getNewValue().equals("Force_All");

			}

			// Reset_filter action notification received
			boolean resetBtClick = selectedCheckList.equals(dbManager.FILTER_RESET);

			boolean allCheckBoxesUnchecked = false;
			boolean allCheckBoxesChecked = false;

			//			Update the mcu list to extract the checkboxes info
			//			from it.
			ArrayList<McuInfo> selectableMcus = null;

			// A part-number search uses the whole filtered MCU set. Other events use
			// getSelectableMcus for this list's name.
			if (evt.getPropertyName().equals("setPNSearchFilter"))
				// get the filtering
				selectableMcus = dbManager.filteredMcus;
			else
				// get the selectble list except the CheckList to which is associated 
				// the current listcell processed
				selectableMcus = dbManager.getSelectableMcus(getName());

			// Delegate the computation for to the specific subclass
			List<String> selectableItems;
			List<String> selectedItems;

			selectableItems = getSelectableItems(selectableMcus);
			selectedItems = getInfoFromDBAccessor();

			// Sort methods
			if (defaultSort) {
				Collections.sort(selectedItems);
				Collections.sort(selectableItems);
			} else {
				Collections.sort(selectedItems,
						new NaturalOrderComparatorMcuFinder());
				Collections.sort(selectableItems,
						new NaturalOrderComparatorMcuFinder());
			}
			System.out.println("--> PropertyChange: " + getName() + " new Items: " + selectedItems);

			// After a reset, items follow the selectedItems order. Otherwise they follow the
			// selectableItems order.
			DefaultListModel model = (DefaultListModel) this.getModel();

			// On reset the list is rebuilt from all DB items, all unchecked, and the selectable
			// set is not used.
			if (resetBtClick) {
				// Reinitialize model with the first valid item of the
				// populated list (case of on TreeSelectionEvent)
				model.removeAllElements();

				// re init all the selected items to false
				for (String selectedItemStr : selectedItems) {
					// Create a new CheckList Item and its associated Checkbox
					CheckListItem dbItem = new CheckListItem(selectedItemStr);
					dbItem.setSelected(false);
					
					// For the "stm8_32" list, each DB item is checked and preceded by an unchecked
					// entry for the other family. A DB STM32 value adds an unchecked STM8 entry
					// and then the checked STM32 entry.
					if (this.getName().equals("stm8_32")) {

						dbItem.setSelected(true);
						if (dbItem.toString().equals(McuFilterPanel.CB_STM8_32_STM32Value)) {
							CheckListItem itemSTM8 = new CheckListItem(McuFilterPanel.CB_STM8_32_STM8Value);
							itemSTM8.setSelected(false);							
							model.addElement(itemSTM8);
						} else {
							CheckListItem itemSTM32 = new CheckListItem(McuFilterPanel.CB_STM8_32_STM32Value);
							itemSTM32.setSelected(false);							
							model.addElement(itemSTM32);
						}
					}

					model.addElement(dbItem);

				}
				return;
			}			
			// Here when  reset_filter has not been processed
			// Previous selected - items selection will be kept
			//
			// Based on the selection state of the previously (Unsffected)
			// selected items of the current CheckList.			
			if (this.isAllUnChecked()) {
				// The previous state must be read before removeAllElements clears the model. An
				// empty list counts as all unchecked, since that test runs first.
				allCheckBoxesUnchecked = true;
			} else if (this.isAllChecked()) {
				allCheckBoxesChecked = true;
			}

			// remove all items of the current Checlist
			model.removeAllElements();

			// add only the remaining items: 
			//			All items of the current CheckList with a condition:
			//			Otherwise add a not-selected Checkbox
			for (String selectableItemStr : selectableItems) {

				// Build a CheckList Item and its associated Checkbox
				CheckListItem item = new CheckListItem(selectableItemStr);

				// Items missing from the DB list are always unchecked. A listed item ends
				// unchecked only after Force_None or when the list was entirely unchecked before.
				if (selectedItems.contains(selectableItemStr)) {

					if (checkAllBtClick) {
						// Select all items of the current Checlist
						item.setSelected(true);						
					} else if (uncheckAllBtClick) {
						// Unselect all items of the current Checlist
						item.setSelected(false);
					} else if (allCheckBoxesUnchecked) {
						// The previous CheckList items selection was in state
						// 'all unchecked + some were at a state 'selected'
						item.setSelected(false);
					} else if (allCheckBoxesChecked) {
						// The previous CheckList items selection was in state
						// 'all checked'
						item.setSelected(true);
					} else {
						// Keep the checkbox selected status
						// Select this item of the current Checkbox
						item.setSelected(true);
					}

				} else {
					// Can only be 'not-selected' as a basic-case
					// or when the selection has been reseted
					item.setSelected(false);
				}
				model.addElement(item);

			}

		}

	} // end of propertyChange

	// ------------------------------------------------------------------------
	// External access to Add methods to an inner bound support instance
	public void addMyPropertyChangeListener(PropertyChangeListener l) {

		// Listeners go to this list's own boundSupport, not to the JComponent listeners that
		// addPropertyChangeListener would register.
		boundSupport.addPropertyChangeListener(l);
	}

	// ------------------------------------------------------------------------
	public CheckListItem getItem(String value) {
		CheckListItem curItem;
		CheckListItem item = null;

		DefaultListModel model = (DefaultListModel) getModel();
		// Returns the first item whose label equals value. With no match, or a null value, it
		// returns null.
		for (int i = 0; i < model.getSize(); i++) {
			curItem = (CheckListItem) model.get(i);
			if (curItem.label.equals(value)) {
				item = curItem;
				return item;
			}
		}
		return null;

	} // end of getItem: useful to get Selected CheckList Item

	// ------------------------------------------------------------------------
} // end Filter class
