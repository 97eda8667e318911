package com.st.microxplorer.util;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class AutocompleteComboBox extends JComboBox {
	static final long serialVersionUID = 4321421L;
    public static Searchable  searchable;
    public String inputText = "";
    public DocumentListener doclistener = null;
    private boolean doPopup ;
    /** true if text component of combo is being edited */
	public boolean isEditing ;
	public boolean showPopupAtUpdateTime=true;
	/** the text field for the combo box */
    public JTextComponent tc;
    public boolean arrowKey=false;

    /** create an AutoCompleteComboBox */
    public AutocompleteComboBox(Searchable s){

    	searchable=s;
    	setEditable(true); // typically this is required for autocompletion

        /* get the text component from the editor */
        Component c = getEditor().getEditorComponent();

        if (c instanceof JTextComponent)
            tc = (JTextComponent)c;
        else
            throw new IllegalStateException(
                "Editing component is not a JTextComponent!" );

        createDocListener();

        update();

        /* the document listener informs about updates of the textfield */
        tc.getDocument().addDocumentListener(doclistener);

        ComboMultiListener multiList=new ComboMultiListener();

        /* combo should show suggestions when gaining focus */
        tc.addFocusListener(multiList);
        /* track arrow/page keys so that navigating the list does not trigger a new search */
        tc.addKeyListener(multiList);
    }
    protected void createDocListener(){
        doclistener = new DocumentListener() {
            public void changedUpdate(DocumentEvent event) {

            }
            public void insertUpdate(DocumentEvent event) {
                update();
            }
            public void removeUpdate(DocumentEvent event) {
                update();
            }
        };
    }
        public void showPopupOnUpdate(boolean show){
    		showPopupAtUpdateTime=show;
    	}
    	public static Searchable getSearchable() {
			return searchable;
		}
		public static void setSearchable(Searchable searchable) {
			AutocompleteComboBox.searchable = searchable;
		}
    public void force(final Object obj){
    	SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (tc==null)
					return;
				List<String> founds = new ArrayList<String>(searchable.get(obj));
				if(!founds.isEmpty()) {
					isEditing=true;
				   //workaround to perform only one update
				    tc.getDocument().removeDocumentListener(doclistener);

				    //get textfield's caret position
				    int caret = AutocompleteComboBox.this.tc.getCaretPosition();

				    ActionListener[] saveaction = removeActionListeners();

				    removeAllItems();
				    addItem(obj);
				    AutocompleteComboBox.this.tc.setCaretPosition(Math.min(caret, tc.getDocument().getLength()));
				    addActionListeners(saveaction);

				    fireActionEvent();//recall listeners of JCombobox  to make the whole component behave as it is one AutoComplete ComboBox

				    tc.getDocument().addDocumentListener(doclistener);
				}
			}
		});
    }
    /** called for each keystroke */
    public void update(){


    	SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if(arrowKey) return;
				isEditing=true;
				if (tc==null)
					return;

				//workaround to perform only one update
				tc.getDocument().removeDocumentListener(doclistener);

				//get textfield's text and caret position
				//(instead of combo.getSelectedItem.toString(),combo.getSelectedIndex(...)
				inputText = ((JTextComponent) getEditor().getEditorComponent()).getText();
				int caret = tc.getCaretPosition();

				List<String> founds = new ArrayList<String>(searchable.search(inputText));
				Collections.sort(founds, new NaturalOrderComparatorMcuFinder());
				setEditable(false);
				ActionListener[] saveaction = removeActionListeners();
				removeAllItems();
				for (String s : founds) {

					addItem(s);
				}
				addActionListeners(saveaction);
				fireActionEvent();//recall listeners of JCombobox  to make the whole component behave as it is one AutoComplete ComboBox
				setEditable(true);
				if ((!founds.isEmpty()) && showPopupAtUpdateTime)
					setPopupVisible(true);
				tc.setText(inputText);
				tc.setSelectionStart(inputText.length());
				tc.setSelectionEnd(inputText.length());
				tc.setCaretPosition(caret);
				tc.getDocument().addDocumentListener(doclistener);
			}
		});
    }

    public void init() {
    	arrowKey=false;
	    ActionListener[] saveactions = removeActionListeners() ;
	    setSelectedItem(null);
	    addActionListeners(saveactions);

	    update();
	}
    public ActionListener[] removeActionListeners(){
    	ActionListener[] saveactions = getActionListeners() ;
	    for (ActionListener saveaction : saveactions) {
	      removeActionListener(saveaction);
	    }
	    return saveactions;
    }


    public void addActionListeners(ActionListener[] saveaction){

    	for (ActionListener saveaction1 : saveaction) {
    		addActionListener(saveaction1);
    	}
    }


    class ComboMultiListener implements FocusListener,KeyListener {

		public void focusGained(FocusEvent event){ // POPUP display
			if(tc.getText().length()>0 && isEditing) setPopupVisible(true);
			isEditing=false;

		}
		public void focusLost(FocusEvent evt){
            JTextComponent c = (JTextComponent)evt.getSource();

            // this one is to distinguish temporary from permanent focus
            if ( evt.isTemporary() ) return;

            if (isEditing) {
                // still editing, force focus to return to this component
                c.requestFocus();
              }
		}
		public void keyTyped(KeyEvent e){}
		public void keyPressed(KeyEvent e){
			int[] arrowsKeyCodes={KeyEvent.VK_DOWN,KeyEvent.VK_UP,KeyEvent.VK_PAGE_UP,KeyEvent.VK_PAGE_DOWN};
			for(int i=0;i<arrowsKeyCodes.length;i++){
				if (e.getKeyCode()==arrowsKeyCodes[i]){
					arrowKey=true;
					return;
				}
			}
			arrowKey=false;

		}
		public void keyReleased(KeyEvent e){

		}
    }

}
