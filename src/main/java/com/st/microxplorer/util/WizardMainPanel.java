package com.st.microxplorer.util;

import java.util.ArrayList;

public class WizardMainPanel extends javax.swing.JPanel {
	
	/**
	 * Parent object
	 */
	private WizardDialog parent;
	
	/**
	 * List of contained panels
	 */
	private ArrayList<WizardPanel> panels  =   new ArrayList <WizardPanel> ();

	/**
	 * Current displayed panel
	 */
	private int curPanel = 0;

	/**
	 * Parameter of the wizard , passed back to callback method
	 */
	private Object param =  null;
	
	private ArrayList<ActionDoneListener> listeners = new ArrayList <ActionDoneListener> (); 
	
	/**
	 * Show the wizard to the user, initialise the parameter and widgets
	 */
	public void showIt() {
		// Always restarts at the first panel, dropping any earlier position.
		curPanel = 0;
		addCurPanel();
	}
	
	/**
	 * Add current panel to the display displayed
	 */
	private void addCurPanel(){
		// A curPanel equal to or past the list size means the wizard is done; with no panels,
		// showIt finishes at once.
		if ( curPanel < panels.size()){
			WizardPanel cur = panels.get(curPanel);
			jPanelCurrent.removeAll();
			jPanelCurrent.add(cur);
			if ( curPanel == panels.size() -1 ){
				jButtonNext .setText("Finish");
			}else{
				jButtonNext .setText("Next");
			}
			if ( curPanel > 0 ){
				jButtonPrevious .setVisible(true);
			}else{
				jButtonPrevious .setVisible(false);
			}
			// The panel refreshes before the dialog is packed, so its new size is used.
			cur.update();
			invalidate();
			if (parent instanceof WizardDialog){
				parent.pack();
			}
			paintAll(getGraphics());
		}else{
			// Listeners receive param and null, in the order they were added; cancel never reaches
			// them.
			for (int i = 0 ; i < listeners.size(); i++){
				listeners.get(i).done(param, null);
			}
			
			if (parent instanceof WizardDialog){
				parent.close();
			}else{
				// Without a dialog, the wizard starts over at the first panel instead of closing.
				curPanel = 0;
				if (!panels.isEmpty()){
					addCurPanel();
				}
			}
		}
	}
	
	/**
	 * Method to add a panel 
	 * @param panel panel to add
	 */
	public void addPanel(WizardPanel panel){
		panels.add(panel);
	}
	
	/**
	 * Method to remove a panel
	 * @param panel panel to remomve
	 */
	public void removePanel(WizardPanel panel){
		// curPanel is not adjusted, so removing a panel during a run shifts which one is current.
		panels.remove(panel);
	}
	
	/**
	 * Clear panel list
	 */
	public void clearPanels(){
		// curPanel keeps its value until showIt resets it to 0.
		panels = new ArrayList <WizardPanel> ();
	}
	
	/**
	 * Go to the next panel
	 */
	public void next(){
		// Needs a current panel; with an empty list this throws IndexOutOfBoundsException.
		WizardPanel cur = panels.get(curPanel);
		if ( cur.nextActionPerformed() ){
			// skipNext jumps over the following panel. With 3 panels, skipping from index 1
			// reaches 3, which finishes the wizard.
			if( cur.skipNext()){
				curPanel++;
			}
			curPanel++;
			addCurPanel();
		}
	}
	
	/**
	 * Go to the previous panel
	 */
	public void previous(){
		if ( panels.get(curPanel).previousActionPerformed()){
			// Steps back exactly one index, so a panel skipped going forward is shown going back.
			// Previous is hidden on the first panel, which keeps the index at 0 or above.
			curPanel--;
			addCurPanel();
		}
	}
	
	/**
	 * Stop the whole wizard
	 */
	public void cancel(){
		// The current panel can refuse. Once accepted, the wizard closes or, without a dialog,
		// restarts.
		if ( panels.get(curPanel).cancelActionPerformed()){
			if (parent instanceof WizardDialog){
				parent.close();
			}else{
				curPanel = 0;
				addCurPanel();
			}
		}
	}
	
	public void addActionDoneListener (ActionDoneListener listener){
		listeners.add(listener);
	}

	/**
	 * Constructor , create the list of contained panel and set them 
	 * @param param the element to use in the back computation of the wizard (callback)
	 */
	public WizardMainPanel(WizardDialog dialog,Object param) {
		// dialog may be null; the panel then works embedded and restarts instead of closing.
		parent = dialog;
		initComponents();
		this.param = param;
	}

	/**
	 * Constructor , create the list of contained panel and set them 
	 * @param param the element to use in the back computation of the wizard (callback)
	 */
	public WizardMainPanel(Object param) {
		this(null,param);
	}

	/**
	 * Constructor , create the list of contained panel and set them without param
	 */
	public WizardMainPanel() {
		this(null,null);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">                          
	private void initComponents() {

		jButtonNext = new javax.swing.JButton();
		jButtonPrevious = new javax.swing.JButton();
		jButtonCancel = new javax.swing.JButton();
		jPanelCurrent = new javax.swing.JPanel();

		jButtonNext.setText("Next");
		jButtonNext.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonNextActionPerformed(evt);
			}
		});

		jButtonPrevious.setText("Previous");
		jButtonPrevious.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonPreviousActionPerformed(evt);
			}
		});

		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addContainerGap(223, Short.MAX_VALUE)
						.addComponent(jButtonPrevious)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jButtonNext, javax.swing.GroupLayout.PREFERRED_SIZE, 73, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jButtonCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 73, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addContainerGap())
						.addComponent(jPanelCurrent, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addComponent(jPanelCurrent, javax.swing.GroupLayout.DEFAULT_SIZE, 336, Short.MAX_VALUE)
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(jButtonNext)
								.addComponent(jButtonPrevious)
								.addComponent(jButtonCancel))
								.addContainerGap())
				);
	}// </editor-fold>                        

	private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {                                                
		previous();
	}                                               

	private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {                                            
		next();
	}                                           

	private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {                                              
		cancel();
	}                                             


	// Variables declaration - do not modify                     
	private javax.swing.JButton jButtonCancel;
	private javax.swing.JButton jButtonNext;
	private javax.swing.JButton jButtonPrevious;
	private javax.swing.JPanel jPanelCurrent;
	// End of variables declaration                   

}
