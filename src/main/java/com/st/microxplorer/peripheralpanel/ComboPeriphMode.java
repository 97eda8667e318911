/*
 * Shows one peripheral mode as a name label beside a combo box whose item 0 is "Disable" and whose
 * later items are the mode's submodes. A parallel status list is kept so that status k describes
 * combo item k. updateMode copies the enabled, available and diagnostic state of the mode and each
 * submode into that list, selects the current submode, colours the label, sets tooltips and
 * returns a summary status. The renderer draws each item from its status entry. Picking an item
 * calls actionPerformed, which applies the choice to the mode in a later event-dispatch task;
 * updateMode detaches that listener while it changes the selection, so a refresh is not taken as a
 * user choice.
 */
package com.st.microxplorer.peripheralpanel;

import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.plugin.IPluginColorsManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * 
 * Peripheral mode shown as a label and a combo box listing its submodes
 *
 */
class ComboPeriphMode extends PeriphMode implements ActionListener {
	
	/** base mode list of items*/
	protected JComboBox comboMode;
	/** label mode name */
	protected JLabel labelModeName;
	
	/** disable string */
	protected String stringDisableMode = "Disable";

	/** mode items style */
	protected List<ComboItemStatus> listOfItemStatus = new ArrayList<ComboItemStatus>();

	
	/**
	 * Class constructor 
	 * @param mode the mode managed by the class
	 * @param colorsMngr the colors manager
	 */
	public ComboPeriphMode(Mode mode,IPluginColorsManager colorsMngr ) {
		
		super(mode,colorsMngr);
		
		// create label containing the mode name
		labelModeName = new JLabel(mode.getName()+" ");
		this.setBackground( backGroundColor );
		labelModeName.setBackground( backGroundColor );
		// JLabel is not opaque by default, so without this its background colour, which updateMode
		// later switches to the unavailable colours, would not be painted.
		labelModeName.setOpaque( true );
		this.add( labelModeName );
		
		// costruct the combo box
		
		comboMode = new JComboBox();
		
		List<Mode> submodes = mode.getSubmodes();
		
		String listOfmodes ="";
		
		// With no submodes, both the combo and the status list stay empty.
		if( submodes!= null )
		{
			// This first status entry belongs to the "Disable" item inserted at index 0 below,
			// which keeps status index k matched to combo index k.
			listOfItemStatus.add(new ComboItemStatus());
			
			for( Mode submode : submodes)
			{
				// The alignment relies on each name giving exactly one token in fillCombo, that
				// is, holding no comma and not being empty.
				listOfmodes += submode.getName()+",";
				listOfItemStatus.add(new ComboItemStatus());
			}
			fillCombo(comboMode,listOfmodes);
			// Inserted after filling, because fillCombo starts by removing every item.
			comboMode.insertItemAt(stringDisableMode, 0);
		}
		this.add(comboMode);
		comboMode.setRenderer(new PeriphModeComboRenderer());
		// The listener is attached only after the items exist, because adding the first item
		// selects it and the resulting action event would otherwise apply a submode during
		// construction.
		comboMode.addActionListener( this );
	}
	
	/**
	 * Display state of one combo item: available false marks a conflict, enabled false marks an
	 * item that cannot be used, and diagnostics holds the reasons shown in its tooltip. New
	 * entries start available and enabled, with no reasons.
	 */
	class ComboItemStatus
	{
		boolean available=true;
		boolean enabled=true;
		List<String> diagnostics = new ArrayList<String>();
		public ComboItemStatus()
		{
			
		}
	}
	
	class ComboMode extends JComboBox
	{
		List<ComboItemStatus> listItemsStatus;
		public ComboMode( List<ComboItemStatus> itemsStatus)
		{
			listItemsStatus = itemsStatus;
			this.setRenderer(new PeriphModeComboRenderer());
		}
	}
	
	/**
	 * Draws each item from the status entry at the same index; index -1 is the closed combo's own
	 * display and has no status entry.
	 */
	class PeriphModeComboRenderer extends BasicComboBoxRenderer {

	   @Override
	   public Component getListCellRendererComponent(JList list, Object value,int index, boolean isSelected, boolean cellHasFocus) {
	    
		String tooltip="";
		ComboItemStatus itemStatus=null;
		if(index >-1 && index< listOfItemStatus.size())
		{
			itemStatus= listOfItemStatus.get(index);
		
			if( !itemStatus.enabled  || !itemStatus.available ) 
			{
				// Reasons are joined with an HTML separator, so ["A","B"] gives "A<i>
				// or/and</i><br>B".
				String conflictItems=
					"";
				Iterator<String> it = itemStatus.diagnostics.iterator();
				while(it.hasNext())
				{
					conflictItems+=it.next();
					if(it.hasNext())
					{
						conflictItems+="<i> or/and</i><br>";
					}
					
				}	

			
				String item = (String)list.getModel().getElementAt(index);
				
				// When an item is disabled, the wording says disabled rather than conflict.
				if( !itemStatus.enabled )
				{
					tooltip = "<html><b>"+item+"</b> Disabled:<br>"+conflictItems+"</html>";
				}
				else 	tooltip = "<html><b>"+item+"</b> Conflict with:<br>"+conflictItems+"</html>";
			}
		}
	   
		
		if( isSelected )
		{
			setBackground(list.getSelectionBackground());
	        setForeground(list.getSelectionForeground());
			// The tooltip goes on the popup list and only for the highlighted item; it is cleared
			// for items with no reasons so that an earlier item's text does not remain.
			if( index > -1 )
			{
				if( !tooltip.isEmpty() )
				{
					
					list.setToolTipText(tooltip);
				}
				else list.setToolTipText(null);
			}
	     
	    } else if( itemStatus!=null ) {
	    	// Unselected conflicting items get the colours manager's unavailable background, and
	    	// disabled items get the look-and-feel disabled foreground.
	    	if( !itemStatus.available ) {
	    		setBackground(colorsMgr.getColor("PeriphUnvailableColor"));
	    		
	    		setForeground(list.getForeground());
			}
	    	else if ( !itemStatus.enabled )
	    	{
	    		setBackground(list.getBackground());
	    		setForeground(UIManager.getColor("ComboBox.disabledForeground"));
	    	}
	    	else {
	    		setBackground(list.getBackground());  
	    		setForeground(list.getForeground());  
	    	}
	    }
	    setFont(list.getFont());
	    setText((value == null) ? "" : value.toString());
	    return this;
	   }
	}
	
	/**
	 *  update the mode according to it status
	 * @return the resulting mode status
	 */
	@Override
	public modeStatus updateMode() {
		
		// nbdisabled counts submodes that are not enabled, and nbFails counts enabled submodes
		// that are unavailable; together they choose the returned status.
		int nbFails = 0;
		int nbdisabled = 0;
		// remove the action listener to avoid modification of the  submode when the combo is mofdied
		comboMode.removeActionListener( this );
		
		List<Mode> submodes = mode.getSubmodes();
		
		boolean modeEnable = mode.isEnabled();
		comboMode.setEnabled( modeEnable );
		labelModeName.setEnabled( modeEnable );
		Mode currentsmode = mode.getCurrentSubmode();
		
		if( modeEnable)
		{
			// Starts at 1 because status 0 belongs to the "Disable" item.
			int index = 1;
			// update status of all items in combo
			for( Mode submode:submodes)
			{
				ComboItemStatus itemStatus= listOfItemStatus.get(index);
				// A submode that is both disabled and unavailable is counted only as disabled.
				if(!submode.isEnabled())
				{
					Set<String> conflicts = submode.getDiagnostic();
					itemStatus.diagnostics.clear();
					// An empty diagnostic set gets a fixed placeholder reason, so the tooltip is
					// never blank.
					if(conflicts.isEmpty())
						itemStatus.diagnostics.add("Disabled: Unknwon reason");
					else 
						itemStatus.diagnostics.addAll(conflicts);
					itemStatus.available=true;
					itemStatus.enabled=false;
					nbdisabled++;
				}
				else if( !submode.isAvailable()) {
					Set<String> conflicts = submode.getDiagnostic();
					itemStatus.diagnostics.clear();
					if(conflicts.isEmpty())
						itemStatus.diagnostics.add("Unknown conflict");
					else 
						itemStatus.diagnostics.addAll(conflicts);
					itemStatus.available=false;
					itemStatus.enabled=true;
					nbFails++;
				}
				else 
				{
					itemStatus.diagnostics.clear();
					itemStatus.available=true;
					itemStatus.enabled=true;
				}
				index++;
			}
		

			// With no current submode, the "Disable" item is shown as selected.
			if( currentsmode == null )
			{
				comboMode.setSelectedItem( stringDisableMode);

			}
			else comboMode.setSelectedItem(currentsmode.getName());
			
			
			// Restored only after the selection is set, so the selection change above does not
			// reach actionPerformed.
			comboMode.addActionListener( this );

			// buildHtmlTips gathers the reasons from every item.
			String tooltipText = "<html><b>"+mode.getName()+"</b> Conflict with<br>"+buildHtmlTips()+"</html>";
			labelModeName.setForeground( Color.BLACK );
			
			if ( nbFails == 0 && nbdisabled==0 )
			{
				labelModeName.setBackground( backGroundColor );
				labelModeName.setToolTipText( null );
				comboMode.setToolTipText( null );
				if( currentsmode == null ) return modeStatus.AVAILABLE;
				else return  modeStatus.SET  ;
			}
			else if ( comboMode.getItemCount() == nbFails + nbdisabled +1  ) {
				
				if( comboMode.getItemCount() == nbdisabled +1  )
				{
					labelModeName.setBackground( backGroundColor );
					labelModeName.setToolTipText( tooltipText );
					comboMode.setToolTipText( tooltipText );
					comboMode.setEnabled( false );
					labelModeName.setEnabled( false );
					return  modeStatus.NOT_ENABLED;
				}
				else {
					labelModeName.setBackground(colorsMgr.getColor("PeriphUnvailableColor"));
					labelModeName.setToolTipText( tooltipText );
					comboMode.setToolTipText( tooltipText );
					return  modeStatus.FULLY_DISABLED;
				}
				
			} else if ( nbFails == 0 ) {	
				labelModeName.setBackground(backGroundColor );
				labelModeName.setToolTipText( null );
				comboMode.setToolTipText( null );	
				return	 modeStatus.AVAILABLE;
			}
			else
			{
				labelModeName.setToolTipText( tooltipText );
				labelModeName.setBackground( colorsMgr.getColor("PeriphPartlyUnvailableColor") );
				comboMode.setToolTipText( tooltipText );
				return  modeStatus.PARTLY_DISABLED;
			}
		}
		else
		{
			// The mode itself is off, so every submode item is marked disabled with the mode's own
			// reasons; item 0 keeps its status.
			List<String> diagnostics = new ArrayList<String>();
			diagnostics.addAll(mode.getDiagnostic());			
			
			for(int index =1; index< listOfItemStatus.size(); index++)
			{
				listOfItemStatus.get(index).enabled=false;
				listOfItemStatus.get(index).available=true;
				listOfItemStatus.get(index).diagnostics.clear();
				listOfItemStatus.get(index).diagnostics.addAll(diagnostics);
				
			}
			String tooltipText = "<html><b>"+mode.getName()+"</b> Disabled:<br>"+buildHtmlTips()+"</html>";
			labelModeName.setBackground( backGroundColor );
			labelModeName.setToolTipText( tooltipText );
			comboMode.setToolTipText( tooltipText );
			
			if( currentsmode == null )
			{
				comboMode.setSelectedItem( stringDisableMode);
			}
			else comboMode.setSelectedItem( currentsmode.getName() );

			comboMode.addActionListener( this );
			// Returned whatever state the submodes report.
			return modeStatus.NOT_ENABLED;

		}
	}
	
	/**
	 * retun the tool tip text
	 */
	@Override
	public String getToolTipText(){
		// The panel reports the combo's tooltip, which updateMode sets.
		return comboMode.getToolTipText();
	}	 

	
	/**
	 *  handle action event  
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// While actions are switched off through enableActionsMode, a selection changes the combo
		// but not the mode.
		if( bActionEnabled) {
			// apply the submode selected in the combo
			
			final Component root = SwingUtilities.getRootPane(this);
			if (root!=null)
				root.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
			
	
			 // The selection is applied in a later task on the event-dispatch thread, after the
			 // current event is handled; that task also restores the cursor set above.
			 SwingUtilities.invokeLater(new Runnable(){
				@Override
				public void run() {

					String strCurrentValue = (String) comboMode.getSelectedItem();
					// Asterisks become spaces and the result is trimmed, so "Full *" becomes
					// "Full" before it is compared with "Disable" or passed to setSubmode.
					strCurrentValue = strCurrentValue.replace('*', ' ');
					strCurrentValue= strCurrentValue.trim();
					
					if( strCurrentValue.equals( stringDisableMode ) )
					{
						disableMode();
					}
					else mode.setSubmode( strCurrentValue );
											
					if (root!=null)
						root.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
				}
			}); 

		}
	}

	/**
	 * return the mode diagnostic 
	 */
	@Override
	public Set <String> getDiagnostic()
	{
		// The HashSet merges a reason reported by several items; its order is not kept.
		Set <String> lDiagnostic = new HashSet<String>();

		Iterator<ComboItemStatus> it = listOfItemStatus.iterator();
		while(it.hasNext())
		{
			List<String> conflict= it.next().diagnostics;
			
			Iterator<String> iter= conflict.iterator();
			while(iter.hasNext())
			{
				String text= iter.next();
				// Only the text after the first ":\t" is kept, so "A:\tB" becomes "B"; text
				// without it is kept whole.
				int idx =text.indexOf(":\t");
				if(idx !=-1)
					text= text.substring(idx+2, text.length());
				lDiagnostic.add(text);
			}
		}
		return lDiagnostic;
	}
	
	/**
	 * test if the peripheral is set
	 */
	@Override
	public boolean isSet() {
		Mode smode = mode.getCurrentSubmode();
		// Reads the mode's current submode, not the combo's selection.
		return smode != null;
	}	
	
	/**
	 * clean Up
	 */
	@Override
	public void cleanUp() {
		// The listener is removed first, so emptying the combo sends no selection to the mode.
		comboMode.removeActionListener( this );
		comboMode.removeAllItems();
		listOfItemStatus.clear();
	}
	
	/**
	 * fill the combo with the list given in parameter
	 * @param cb the combo to modify
	 * @param listOfItem comma separated list of items
	 */
	protected void fillCombo ( JComboBox cb ,String listOfItem) {

		// StringTokenizer skips empty tokens, so "A,B," adds only A and B.
		cb.removeAllItems();
		
        StringTokenizer st = new StringTokenizer(listOfItem,",");
        while (st.hasMoreTokens()) {
        	String item= st.nextToken();
        	cb.addItem(item);
        }
	}
	
	/**
	 * generate the html text containing all the conflicts
	 * @return the html code 
	 */
	protected String buildHtmlTips() {
		String dgTip="";
		// Joins the merged reasons from getDiagnostic in set order, so {"A","B"} gives "A<i>
		// or/and<br></i>B".
		Set <String> diag = this.getDiagnostic();
		Iterator<String> itConflict = diag.iterator();
		while(itConflict.hasNext())
		{
			dgTip+=itConflict.next();
			if(itConflict.hasNext())
				dgTip+="<i> or/and<br></i>";
		}
		return dgTip;
	}
	
	/**
	 * resize the combo tree according to its parent width
	 */
	@Override
	public void changeWidth( int newWidth )
	{
		// The combo's minimum width is the row width minus the label's preferred width; for
		// example, 300 and 80 give 220, and the preferred height is kept.
		int comboWidth = newWidth -  labelModeName.getPreferredSize().width ;
		Dimension dim = new Dimension(comboWidth,comboMode.getPreferredSize().height );
		comboMode.setMinimumSize(dim);
	}
}
