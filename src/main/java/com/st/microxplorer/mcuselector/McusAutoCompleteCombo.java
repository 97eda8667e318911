/*
 * Autocomplete combo box whose item list is rebuilt from a search on the typed text. update runs
 * on the event thread and swaps in the sorted matches while keeping the user's text and caret.
 * propertyChange clears the editor on database events, and getMatchingMcus repeats the search for
 * callers.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.db.DbManager;
import com.st.microxplorer.db.McuInfo;
import com.st.microxplorer.util.AutocompleteComboBox;
import com.st.microxplorer.util.McuSearchable;

import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

@SuppressWarnings("serial")
public class McusAutoCompleteCombo extends AutocompleteComboBox implements PropertyChangeListener {
	private final McuMultiScanPanel mcuMultiScanPanel;
	private McuSearchAction mcuSearchAction;
	private final DbManager dBManager;


	public McusAutoCompleteCombo( McuSearchable mcuSearchable, McuListTable mcus, McuMultiScanPanel panel,  final DbManager dbMgr) {
		super(mcuSearchable);
	
		mcuMultiScanPanel = panel;
		dBManager = dbMgr;
		dBManager.addPropertyChangeListener(this);
		
	}

	@Override
	public void update() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (arrowKey)
					return;
				isEditing = true;
				if (tc != null) {
					// Detached so the setText call below does not reach doclistener; it is added
					// back once text and caret are restored.
					tc.getDocument().removeDocumentListener(doclistener);
					inputText = ((JTextComponent) getEditor().getEditorComponent()).getText();
					int caret = tc.getCaretPosition();
					List<String> founds = new ArrayList<String>(searchable.search(inputText));
					Collections.sort(founds);
					setEditable(false);
					// Listeners are held aside while items are cleared and added, so the item
					// changes do not reach them; one action event is fired after they are
					// restored.
					ActionListener[] saveaction = removeActionListeners();

					removeAllItems();
					for (String s : founds) {
						addItem(s);
					}
					addActionListeners(saveaction);
					fireActionEvent();
					setEditable(true);

					if (!founds.isEmpty()) {
						if (showPopupAtUpdateTime)
							setPopupVisible(true);
					}
					// Adding items into the empty list selects the first one, which can replace
					// the editor text, so the typed text and caret are put back.
					tc.setText(inputText);
					tc.setSelectionStart(inputText.length());
					tc.setSelectionEnd(inputText.length());
					tc.setCaretPosition(caret);
					tc.getDocument().addDocumentListener(doclistener);
					
					List<McuInfo>listMcusMatch = new ArrayList<McuInfo>();
					if (!founds.isEmpty()){
						for (String rpn: founds){
							McuInfo mcuInfo = McuFeaturePanel.getMcuInfoForSelectedMcu(rpn);
							if (mcuInfo != null)
							listMcusMatch.add(mcuInfo);
						}
					}

				}
			}

		});
	}


	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		String name = (String) evt.getOldValue();

		// An event whose old value differs from this combo's name clears the typed text; when it
		// matches and equals DbManager.FILTER_RESET, it is only logged.
		if (!name.equals(getName()))
			getEditor().setItem("");
		else if (name.equals(DbManager.FILTER_RESET)) {
			System.out.println("--> PropertyChange: " + getName() + " evt: " + evt.getOldValue());
		}
	}


	/**
	 * Sorted like the popup list, from the editor's current text.
	 */
	public List<String> getMatchingMcus() {
		List<String> matching = new ArrayList<String>();
		matching.addAll(searchable.search((String)getEditor().getItem()));
		Collections.sort(matching);
		return matching;
	}

}
