package com.st.microxplorer.mcuselector;

import com.st.microxplorer.pdsc.xml.PdscPackages;
import com.st.microxplorer.pdsc.xml.boards.Board;
import com.st.microxplorer.util.CommandLineListener;
import com.st.microxplorer.util.CommandLineManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListModel;

/**
 *The BoardFilterPanel class gives factilities for the user to filter on MCU family or Board type.
 * It also allows to choose to enable all IP by default.
 *
 *
 
* <b> Context : </b> <br>
* This class defines the view for the MCU selector. <br>
 *<P>
 *
 * This class creates 3 combo boxes, one for Vendor selection, other for Board Type
 * selection and the last one for MCU Family selection. In the bottom, a CheckBox and a JButton
 * are available.<br>
 * The CheckBox allow to Initialize or not IPs with their default Mode.<br>
 * The JButton permits to show or hide
 * the description of the selected board. <br>
 * When changes are made on any combo box on this panel, a PropertyChange
 * event is fired. <br>
 * 
 */
public class BoardFilterPanel extends JPanel {
    
    private static final long   serialVersionUID = 1L;
    
    private  static final String Combo_AnyItemCte           = "All";
    private  static final int    Combo_WidthCte             = 150;
    private  static final int   Combo_HeightCte            = 20;
    private  static final String Panel_BoardFilterCte       = "Board Filter";
    private  static final String CheckBox_AllIpInitCte      = "Initialize all IP with their default Mode";
    private  static final String ComboBox_VendorCte         = "Vendor : ";
    private  static final String ComboBox_TypeBoardCte      = "Type of Board : ";
    private  static final String ComboBox_McuSerieCte       = "MCU Series : ";
    private  static final String Button_ShowFeatureCte      = ">>";
    private  static final String Button_HideFeatureCte      = "<<";
    private  static final String Button_ShowFeatureToolTipCte = "Show Description for selected Board";
    private  static final String Button_HideFeatureToolTipCte = "Hide Description for selected Board";
    
    private static final  String Message_BoardFilterChangeCte = "BoardFilterChanged";
    private static final  String Message_DisplayFeatureChangeCte = "DisplayFeatureChanged";
	
    private JPanel               m_clVendorPanel;
    private JPanel               m_clComboPanel;
    private JPanel               m_clTypeBoardPanel;
    private JPanel               m_clMcuSeriePanel;
    private JPanel               m_clCheckBoxPanel;
    private JComboBox<String>		 m_clVendorComboBox;
    private JComboBox<String>	     m_clTypeComboBox;
    private JComboBox<String>		 m_clMcuRefComboBox;
    private JCheckBox            m_clInitAllIpCheckBox;
    private JLabel               m_clVendorLabel;
    private JLabel               m_clTypeBoardLabel;
    private JLabel               m_clMcuRefLabel;
    private JButton              m_clFeatureButton;
    
	private PdscPackages			  m_clPdscPackage           = null;
	private List<Board>				  m_clBoardList;

    private Boolean              m_bDisplayFeature =false;
     

    
    private PropertyChangeSupport clPropertySignal;
    

    /**
     * Build the BoardFilterPanel with a PropertyChangeListener.
     * It instantiates the 3 combo boxes (vendor,type of board and MCU series) 
     * and initialize them with the available list from .pdsc.
     * It sets also the CheckBox used to enable all IP by Default.
     * A button is also used to display or not the description available for
     * the selected board.
     *
     *
     *  @param  clParent
     *         A PropertyChangeListener in order to inform the
     *         user when values in the combo boxes change.
     *
     *  @param clPdsc
     *         A reference to a PdscPackage object used to build Drop Down list values.
     *
     */
    public BoardFilterPanel(Object clParent, PdscPackages clPdsc) {
    	// clPdsc must be non-null. All three combos are built from the board list taken here and
    	// are not rebuilt later by this class.
    	m_clPdscPackage = clPdsc;
    	m_clBoardList = m_clPdscPackage.getBoardList();
        // Define the panel's fields
        defineWindowsFields();
        
        // Define Combo layout
        updateVendorCombo(); 
        // Both combos are filled before clPropertySignal exists. Their item listeners fire only
        // when it is non-null, so the selections made while filling send no BoardFilterChanged
        // event.
        updateTypeCombo(); 
        updateFamilyCombo();
        
        // Instantiate the PropertySignale object and set 1st parent to listen its events.
        clPropertySignal = new PropertyChangeSupport(this);
        
        //Add the parent detector to allow it to detect Property Changes
        clPropertySignal.addPropertyChangeListener((PropertyChangeListener) clParent);
        
        // Each construction registers the selector commands again, bound to this panel's combos.
        initCommandLines();
    }
    
    //GETTERS
    public String getVendorSelection()
    {
    	// "All" is returned as "" to mean no vendor filter. After construction every combo holds
    	// at least "All".
    	String sName=(String) m_clVendorComboBox.getSelectedItem();
    	if (sName.equals(Combo_AnyItemCte)) 
    		sName = "";
    	return sName;
    }
    
    public String getBoardTypeSelection()
    {
    	String sName=(String) m_clTypeComboBox.getSelectedItem();
    	if (sName.equals(Combo_AnyItemCte)) 
    		sName = "";
    	return sName;
    }
    
    public String getMcuFamilySelection()
    {
    	String sName = (String) m_clMcuRefComboBox.getSelectedItem();
    	if (sName.equals(Combo_AnyItemCte)) 
    		sName = "";
    	return sName;
    }
    
    public boolean isFiltered() 
    {
    	// Only board type and MCU series count as filters; the vendor selection is ignored here.
    	return  !((String) m_clTypeComboBox.getSelectedItem()).equals(Combo_AnyItemCte) || 
    			  ! ((String) m_clMcuRefComboBox.getSelectedItem()).equals(Combo_AnyItemCte);
    }
    
    public boolean isAllIpInit() {
    	return m_clInitAllIpCheckBox.isSelected();
    }
    
    /*
     * Creation function to create all components
     */
   private void defineWindowsFields()
   {
		// Set the BoardFilter Panel preferences
		setLayout(new BorderLayout(10, 5));
		setBorder(BorderFactory.createTitledBorder(Panel_BoardFilterCte));
		
		FlowLayout clFlowLayout = new FlowLayout(FlowLayout.LEFT);
		clFlowLayout.setHgap(10);
		m_clComboPanel = new JPanel();
		m_clComboPanel.setLayout(clFlowLayout);
		this.add(m_clComboPanel, BorderLayout.CENTER);
		    
		// Vendor Part of MCU Selector
		m_clVendorPanel = new JPanel(new GridLayout(0,1));  
		m_clComboPanel.add(m_clVendorPanel);
		
		// GridLayout(0,1) stacks the label above its combo in a single column.
		m_clVendorLabel = new JLabel(ComboBox_VendorCte);
		m_clVendorPanel.add(m_clVendorLabel);
		
		m_clVendorComboBox = new JComboBox<String>();
		// The listener is attached before the combo is filled, so filling raises item events; the
		// null check on clPropertySignal mutes them during construction.
		m_clVendorComboBox.addItemListener(clVendorItemListener);
		m_clVendorComboBox.setPreferredSize(new Dimension(Combo_WidthCte, Combo_HeightCte));
		m_clVendorPanel.add(m_clVendorComboBox);
		
		// The empty panel only adds spacing between the vendor and board-type columns in the flow
		// layout.
		JPanel clWhitePanel = new JPanel(new GridLayout(0,1));
		m_clComboPanel.add(clWhitePanel);
		
		// Board Type Part of MCU Selector
		m_clTypeBoardPanel = new JPanel(new GridLayout(0,1));  
		m_clComboPanel.add(m_clTypeBoardPanel);
		
		m_clTypeBoardLabel = new JLabel(ComboBox_TypeBoardCte); 
		m_clTypeBoardPanel.add(m_clTypeBoardLabel);
		
		m_clTypeComboBox = new JComboBox<String>(); 
		m_clTypeComboBox.addItemListener(clTypeItemListener);
		m_clTypeComboBox.setPreferredSize(new Dimension(Combo_WidthCte, Combo_HeightCte));
		m_clTypeBoardPanel.add(m_clTypeComboBox);
		
		clWhitePanel = new JPanel(new GridLayout(0,1));
		m_clComboPanel.add(clWhitePanel);
		
		// MCU Reference Part of MCU Selector
		m_clMcuSeriePanel = new JPanel(new GridLayout(0,1));  
		m_clComboPanel.add(m_clMcuSeriePanel);
		
		m_clMcuRefLabel = new JLabel(ComboBox_McuSerieCte);        
		m_clMcuSeriePanel.add(m_clMcuRefLabel);
		
		m_clMcuRefComboBox = new JComboBox<String>();  
		m_clMcuRefComboBox.addItemListener(clMcuRefItemListener);
		m_clMcuRefComboBox.setPreferredSize(new Dimension(Combo_WidthCte, Combo_HeightCte));
		m_clMcuSeriePanel.add(m_clMcuRefComboBox);	      
	    
		// CheckBox part of MCU Selector
		m_clCheckBoxPanel = new JPanel(new BorderLayout());  
		this.add(m_clCheckBoxPanel, BorderLayout.SOUTH);  

		m_clInitAllIpCheckBox = new JCheckBox();
		m_clInitAllIpCheckBox.setText(CheckBox_AllIpInitCte);
		m_clCheckBoxPanel.add(m_clInitAllIpCheckBox, BorderLayout.CENTER);
		
		m_clFeatureButton = new JButton(Button_ShowFeatureCte);
		m_clFeatureButton.addActionListener(clFeatureButtonListener); 
		m_clFeatureButton.setToolTipText(Button_ShowFeatureToolTipCte);
		m_clCheckBoxPanel.add(m_clFeatureButton, BorderLayout.EAST);
	   
	}
   
   /*
    * Filling of the combo boxes
    */
   private void updateVendorCombo() 
   {	   

	   // "All" comes first, then each non-empty vendor once, in board-list order.
	   List<String> sVendorList = new ArrayList<String>();
	   sVendorList.add(Combo_AnyItemCte);
	   for (Board clBoard : m_clBoardList) {
	       String sBoardVendor = clBoard.getVendor();
	       if (!sBoardVendor.isEmpty() && !sVendorList.contains(sBoardVendor)) {
	           sVendorList.add(sBoardVendor);
	       }
	   }

	   // Update Vendor ComboBox content
	   m_clVendorComboBox.removeAllItems();
	   // Exactly two items means "All" plus a single vendor. That vendor is then preselected, e.g.
	   // [All, X] selects X. Otherwise "All" is selected.
	   for (String clItem : sVendorList)
	   {
		   m_clVendorComboBox.addItem(clItem);
	   }
	   
	   // Set Vendor ComboBox to 1 if only vendor name else, default
	   if (m_clVendorComboBox.getItemCount() == 2)
		   m_clVendorComboBox.setSelectedIndex(1);
	   else
		   m_clVendorComboBox.setSelectedItem(Combo_AnyItemCte);
   }
   
   private void updateTypeCombo() 
   {		      
	   // Types keep board-list order and are not sorted. Empty types and repeats are skipped.
	   List<String> sBoardList = new ArrayList<String>();
	   sBoardList.add(Combo_AnyItemCte);
	   for (Board clBoard : m_clBoardList) {
	       String sBoardType = clBoard.getType();
	       if (!sBoardType.isEmpty() && !sBoardList.contains(sBoardType )) {
	    	   sBoardList.add(sBoardType);
	       }
	   }
     
	   // Update type ComboBox content
	   m_clTypeComboBox.removeAllItems();
	   for (String clItem : sBoardList)
	   {
		   m_clTypeComboBox.addItem(clItem);
	   }
	   m_clTypeComboBox.setSelectedItem(Combo_AnyItemCte);
   }
   
   private void updateFamilyCombo()
	{
		// The list starts with "All" but is sorted as a whole below, so "All" takes its place in
		// String order with the families.
		List<String> sMcuFamilyList = new ArrayList<String>();
		sMcuFamilyList.add(Combo_AnyItemCte);
		   for (Board clBoard : m_clBoardList)  {
			   if (clBoard.getMountedDeviceList() != null) {
			       // A board adds only the family of its first mounted device. Boards whose device
			       // list is null add nothing.
			       String sMcuFamilyName = clBoard.getMountedDeviceList().get(0).getDfamily();
			       if (!sMcuFamilyName.isEmpty() && !sMcuFamilyList.contains(sMcuFamilyName )){
			           sMcuFamilyList.add(sMcuFamilyName);
			       }
			   }
		   }
		   
		   // Sort the list
		   Collections.sort(sMcuFamilyList);
		 
		   // Update series or Mcu combo content
		   m_clMcuRefComboBox.removeAllItems();
		   for (String clItem : sMcuFamilyList)
		   {
			   m_clMcuRefComboBox.addItem(clItem);
		   }
		   m_clMcuRefComboBox.setSelectedItem(Combo_AnyItemCte);
	}

   private ItemListener clVendorItemListener = new ItemListener() {
	   public void itemStateChanged(ItemEvent clEvent){
	 		   // A selection change raises DESELECTED then SELECTED, and only SELECTED is kept, so
	 		   // one user change gives one event. Old false and new true never match, so
	 		   // PropertyChangeSupport always delivers it.
	 		   if ((clEvent.getStateChange() == ItemEvent.SELECTED) &&
	 				    (clPropertySignal != null))
				      clPropertySignal.firePropertyChange(Message_BoardFilterChangeCte, false, true);
	 	  }
   };
	 
   private ItemListener clTypeItemListener = new ItemListener() {
	   public void itemStateChanged(ItemEvent clEvent){
	 		   if ((clEvent.getStateChange() == ItemEvent.SELECTED) &&
	 				    (clPropertySignal != null))
				      clPropertySignal.firePropertyChange(Message_BoardFilterChangeCte, false, true);
	 	  }
   };
	 
   private ItemListener clMcuRefItemListener = new ItemListener() {
	   public void itemStateChanged(ItemEvent clEvent){
	 		   if ((clEvent.getStateChange() == ItemEvent.SELECTED) &&
	 				   (clPropertySignal != null))
					   clPropertySignal.firePropertyChange(Message_BoardFilterChangeCte, false, true);
	 	  }
   };
   
   private ActionListener clFeatureButtonListener = new ActionListener() {
	   public void actionPerformed(ActionEvent clEvent) {
		   // Toggles the shared display state. The button text and tooltip below always show the
		   // opposite action.
		   m_bDisplayFeature = !m_bDisplayFeature;
		   // The old value "" never equals the Boolean new value, so the event always fires.
		   // Listeners read the new display state from getNewValue(). It fires before the button
		   // text is swapped.
		   clPropertySignal.firePropertyChange(Message_DisplayFeatureChangeCte,"",m_bDisplayFeature);
		   if (m_bDisplayFeature){
			   m_clFeatureButton.setText(Button_HideFeatureCte);
			   m_clFeatureButton.setToolTipText(Button_HideFeatureToolTipCte);
		   }
		   else{
			   m_clFeatureButton.setText(Button_ShowFeatureCte);
			   m_clFeatureButton.setToolTipText(Button_ShowFeatureToolTipCte);
		   }
	   }
   };
   
   private void  initCommandLines() {
 	  
 	  //Commands for setting MCU family and board type
   	CommandLineManager.addCommand("selector set mcu family", "selector set mcu family <familyName>", 1, new CommandLineListener(){
   
   		@Override
   		public boolean onCommandEntered(String[] args) {
   			// Registered with one argument, so args[0] is the requested name. Selecting it also
   			// fires BoardFilterChanged through the item listener.
   			return setCombo(m_clMcuRefComboBox, args[0]);
   		}
   	});
   	CommandLineManager.addCommand("selector set board type", "selector set bord type <boardtypeName>", 1, new CommandLineListener(){
   
   		@Override
   		public boolean onCommandEntered(String[] args) {
   			return setCombo(m_clTypeComboBox, args[0]);
   		}
   	});
   	
  	  //Commands for getting MCU family and board type
   	CommandLineManager.addCommand("selector get mcu family", "selector get mcu family", 0, new CommandLineListener(){
   
   		@Override
   		public boolean onCommandEntered(String[] args) {
   			return getCombo(m_clMcuRefComboBox);
   		}
   	});
   	CommandLineManager.addCommand("selector get board type", "selector get board type", 0, new CommandLineListener(){
   
   		@Override
   		public boolean onCommandEntered(String[] args) {
   			return getCombo(m_clTypeComboBox);
   		}
   	});

  	  //Commands for listing available MCU families and board types
   	CommandLineManager.addCommand("selector get mcu family list", "selector get mcu family list", 0, new CommandLineListener(){
   
   		@Override
   		public boolean onCommandEntered(String[] args) {
   			return listCombo(m_clMcuRefComboBox);
   		}
   	});
   	CommandLineManager.addCommand("selector get board type list", "selector get board type list", 0, new CommandLineListener(){
   
   		@Override
   		public boolean onCommandEntered(String[] args) {
   			return listCombo(m_clTypeComboBox);
   		}
   	});

    }
    
    private boolean setCombo(JComboBox<String> clComboBox,String clArgument) {
    	// A non-editable combo keeps its current selection when the name is not in its list. The
    	// result is then true only if the name was already selected.
    	clComboBox.setSelectedItem(clArgument);
    	if (clComboBox.getSelectedItem().equals(clArgument))
    		return true;
    	else
    		return false;
    }
    
    /**
     * The combo is identified by reference to pick the printed label. Output goes to standard
     * output, and the command always reports success.
     */
    private boolean getCombo(JComboBox<String> clComboBox){
    	String sString="";
    	if (clComboBox == m_clTypeComboBox)
    		sString="Type";
    	else
    		if (clComboBox == m_clMcuRefComboBox)
    			sString="Family/Serie";
    	System.out.println("Selected " + sString +" " + clComboBox.getSelectedItem());
    	return true;
    }
    private boolean listCombo(JComboBox<String> clComboBox){
    	String sString="";
    	if (clComboBox == m_clTypeComboBox)
    		sString="Board Type";
    	else
    		if (clComboBox == m_clMcuRefComboBox)
    			sString="Mcu Family/Serie";
    	// The printed list includes the "All" entry.
    	System.out.println("Available " + sString +":");
    	ListModel<String> clModel = clComboBox.getModel();
    	for(int i=0;i<clModel.getSize();i++){ 
    	   System.out.println(clModel.getElementAt(i)); 
    	} 
    	return true;
    }
}
