/*
 * Panel holding an auto-complete combo box for searching MCU part numbers. The combo's items are
 * built from the database manager's STM8_32 value at construction and rebuilt whenever the manager
 * reports a filter reset, after which the combo is updated. The combo's action is a
 * McuSearchAction whose property changes this panel hears, and the panel also listens to the
 * DbManager itself.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.db.DbManager;
import com.st.microxplorer.util.FilesUtils;
import com.st.microxplorer.util.McuSearchable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class SearchPNPanel extends JPanel implements PropertyChangeListener {
    private McusAutoCompleteCombo autoCompleteCB;
    
    public McusAutoCompleteCombo getAutoCompleteCB()   {
        return autoCompleteCB;
    }
    
    public static String MCUSEARCHACTION_NAME = "Part Number Search";
    /**
     * Part numbers currently offered by the combo; replaced, not merged, on each filter reset.
     */
    private java.util.List<String> matchMcus = new ArrayList<String>();
    private final int MINIMUM_SEARCH_SIZE = 1;
    SearchStuff searchComponent;
    ActionListener action;
    
    public SearchPNPanel(SearchStuff searchStuff, McuListTable mcuListTable, McuMultiScanPanel mcuMultiScanPanel, DbManager dbMgr) {
        
        // Starts empty; items are added once matchMcus is built below.
        McuSearchable searchable = new McuSearchable(new ArrayList<String>());
 
        searchComponent  = searchStuff;
        setLayout(new BorderLayout());

        // set up the search auto complete
        matchMcus = FilesUtils.buildMatchingMcus(dbMgr.getSTM8_32());
        searchable.addItemList(matchMcus); 
        autoCompleteCB = new McusAutoCompleteCombo(searchable, mcuListTable, mcuMultiScanPanel, dbMgr);
        autoCompleteCB.setName("PN_search");
        
        autoCompleteCB.showPopupOnUpdate(false);
        // init() is skipped when no part numbers match, so an empty list leaves the combo
        // uninitialised here.
        if (!matchMcus.isEmpty())
            autoCompleteCB.init();
      
        action =   new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Define timer
                Timer timer = new Timer();
                // The task runs on the timer's own thread one second after the event, and hands
                // the combo work to the event dispatch thread. Each event creates a new Timer.
                TimerTask task = new TimerTask() {

                    @Override
                    public void run() {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                // Assumes the event source is a JComboBox; the editor text is read
                                // on the event dispatch thread when the task fires, so it is the
                                // text at that moment, not at the time of the event, and empty
                                // text starts no search.
                                JComboBox cb = (JComboBox) e.getSource();
                                String searchWhat = (String)cb.getEditor().getItem();
                                if (!searchWhat.isEmpty())
                                    autoCompleteCB.force(searchWhat);
                            }
                        });
                    }

                }; // end of timer handler

                // Run the search after a one-second delay
                timer.schedule(task, 1000);
            }
        };
        add(autoCompleteCB, BorderLayout.CENTER);
        
        McuSearchAction mcuSearchAction = new McuSearchAction(MCUSEARCHACTION_NAME);
        // Events from this action also reach propertyChange, but only DbManager events are acted
        // on there.
        mcuSearchAction.addPropertyChangeListener(this);
        autoCompleteCB.setAction(mcuSearchAction);
        
        
        
        // Registered last, so a filter reset can only rebuild the list once the combo exists.
        dbMgr.addPropertyChangeListener(this);
    }
    
    
    
    /**
     * Only the argument's emptiness is used; the list itself is not added to the combo here.
     */
    public void updateComboBox (java.util.List<String> matchMcus) {
        if (!matchMcus.isEmpty())
            autoCompleteCB.init();
    }
    
    
    
    public void  startPinsSearch (java.util.List<String> toSearch)   {
    }
    
    public void stopPinsSearch ()   {
        ;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getSource()  instanceof DbManager) {
            // Only the FILTER_RESET notification is handled, and getOldValue() must be non-null
            // for this check; the new value is taken as the family name whose part numbers replace
            // the combo's items.
            if (evt.getOldValue().equals(DbManager.FILTER_RESET)) {
                System.out.println("--> PropertyChange: " + getName() + " evt: " + evt.getOldValue());
                String familyName = (String) evt.getNewValue();
                matchMcus = FilesUtils.buildMatchingMcus(familyName);
                // Clearing before adding keeps part numbers of the previous family out of the new
                // list.
                autoCompleteCB.searchable.clearAll();
                autoCompleteCB.searchable.addItemList(matchMcus); 
                autoCompleteCB.update();
                
            }
        }
    }
}
