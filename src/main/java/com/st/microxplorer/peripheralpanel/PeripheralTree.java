/*
 * Builds a Swing tree of the configuration, with middlewares and peripherals grouped under a
 * Configuration root and mode widgets as their children, and keeps each peripheral's label color,
 * icon and tooltip in step with the status its modes report. The list constructor loads icons,
 * builds the model through updateIPs and parseModes, then installs the renderer, the editor, the
 * mouse listeners and the popup. updateModes walks the tree bottom-up, polls every mode and
 * restyles the labels; it is also run when the colors manager announces a SharedColors change.
 * Mouse release either toggles node selection and propagates it up and down, or opens the popup
 * whose items batch check or uncheck modes through Mcu. cleanUp detaches the listeners this tree
 * registered, including the one held by the shared colors manager.
 */
package com.st.microxplorer.peripheralpanel;

import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Middleware;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.Peripheral;
import com.st.microxplorer.mcu.Service;
import com.st.microxplorer.plugin.IPluginColorsManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractCellEditor;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Acts as its own property listener, refreshing when shared colors change, and as its own
 * mouse-motion listener, copying the hovered node's tooltip onto the tree.
 */
public class PeripheralTree extends JTree implements PropertyChangeListener,MouseMotionListener {

	private static final long serialVersionUID = 5373336088293862762L;
	/**
	 * Must be non-null in the list constructor, which registers on it at once; updateModes reads
	 * InUseColor and PeriphUnvailableColor from it.
	 */
	private IPluginColorsManager colorsMgr=null;
	/**
	 * One popup is reused for every right-click; it keeps the range names found by
	 * needCheckPopupMenu until a menu action reads them.
	 */
	private TreePopupMenu clTreePopupMenu;
	/**
	 * updateModes picks disable when every mode failed or was not enabled with at least one
	 * failure, available when nothing failed or warned, and warning otherwise.
	 */
	private Icon disable;
	private Icon available;
	private Icon warning;
	/**
	 * Installed by adjustTreeSize after each expansion.
	 */
	private NodeResizingTreeUI resizingUI = new NodeResizingTreeUI();
	/**
	 * Kept in a field so setExpandListener can remove the very instance it added.
	 */
	private TreeviewNodeExpend treeExpansionListener = new TreeviewNodeExpend();
	/**
	 * In read-only mode unused peripherals are hidden, plain peripherals get one status child,
	 * disabled modes are skipped, tooltips lose their prefix text and the tree starts fully
	 * expanded.
	 */
	private boolean readonly = false;
	/**
	 * Recomputed from false on each updateModes pass; true once any peripheral node has a set
	 * mode.
	 */
	private	boolean isAnIPinUse = false;
	
	/**
	 * Wraps a given root without icons, colors, renderer, editor or listeners; methods that cast
	 * nodes to Treenode or read colorsMgr need the list constructor.
	 */
	public PeripheralTree(TreeNode root) {
		super(root);
	}

	public PeripheralTree(List<IP> ips,
					      boolean readonly,
					      IPluginColorsManager colors) {
		
		this.colorsMgr = colors;
		this.colorsMgr.addPropertyChangeListener(this);
		
		this.disable = IconsList.PeriphDisable.getIcon(16, 16,"disable");
		this.available = IconsList.Periph.getIcon(16, 16,"available");
		this.warning = IconsList.PeriphWarning.getIcon(16, 16, "warning");	 
		
		// Must be assigned before updateIPs, whose filtering and parseModes both read it.
		this.readonly = readonly;
		
		updateIPs(ips);
		
		// Expansion is never vetoed; collapsing the root always is, so the Configuration root
		// stays open.
		addTreeWillExpandListener(new TreeWillExpandListener() {

			@Override
			public void treeWillExpand(TreeExpansionEvent arg0)
					throws ExpandVetoException {
			}

			@Override
			public void treeWillCollapse(TreeExpansionEvent event)throws ExpandVetoException {
				final TreePath path = event.getPath();
				// The cast holds because updateIPs builds every node as a Treenode.
				Treenode node = (Treenode) path.getLastPathComponent();
				if (node.isRoot()) {
					throw new ExpandVetoException(event);
				}
			}
		});

		
		
		clTreePopupMenu = new TreePopupMenu();
		

		// The renderer must be set before the editor is built, because the PeripherNodeEditor
		// constructor casts getCellRenderer() to PeripheralTreeRender and would throw a
		// ClassCastException on the default renderer.
		setCellRenderer(new PeripheralTreeRender());
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setCellEditor(new PeripherNodeEditor(this));
		// Editing is what lets clicks reach the mode widgets: the editor hands back the renderer's
		// own component for the clicked row.
		setEditable(true);
		
		putClientProperty("JTree.lineStyle", "Angled");

		addMouseListener(new NodeSelectionListener(this));
		addMouseMotionListener(this);
		setScrollsOnExpand(true);
		// A row height of zero or less makes JTree ask the renderer for each row's height, so rows
		// sized for widgets and the 20-pixel labels can differ.
		setRowHeight(0);
		
		// Editable trees start collapsed down to the grouping labels, which collapseAll never
		// closes; read-only trees show everything.
		if(!this.readonly)
			collapseAll();
		else
			expandAll();
		
		// Added only after the initial expand or collapse, so those calls do not queue a resize
		// for every expanded row.
		setExpandListener(true);
		
	}
	
	/**
	 * Update the current Tree with the peripheral Status in IPs
	 * @param IPs peripheral status
	 */
	public void updateIPs(List<IP> IPs) {
		// system node
		Treenode rootNode = new Treenode("label", "Configuration");
		// Both groups are created on every call and attached to the root only if they received
		// children, so with no usable IP the model holds just the root.
		Treenode MiddleWareNode = new Treenode("label", "MiddleWares");
		Treenode PerNode = new Treenode("label", "Peripherals");
		((JLabel) rootNode.getUserObject()).setMinimumSize(new Dimension(100, 20));
		
		//protect the list of IPs is it is used somewhere else
		synchronized (IPs) {
			// Locking the list object serializes this walk with any other code that synchronizes
			// on the same list.
			for (IP peripheral : IPs) {
				//if the IP is old/not used and in readOnly mode don't show them
				if(!peripheral.isUsed() && readonly && peripheral instanceof Peripheral) continue;
				
				
				setBackground(new Color(245, 245, 245));
			                
			    Treenode node = new Treenode("peripher", peripheral.getInstanceName(),peripheral.getShortDescription());
			    JLabel label = (JLabel) node.getUserObject();
			    // Widens the label's preferred width by 20 pixels and fixes its height at 20,
			    // leaving room for the status icon.
			    label.setPreferredSize(new Dimension(label.getPreferredSize().width + 20, 20));

			    // Read-only plain peripherals get a single StatusPeriphMode child instead of
			    // editable modes; services and middlewares still go through parseModes.
			    if (readonly && !(peripheral instanceof Service)&&!(peripheral instanceof Middleware)) {
			    	PeriphMode periphMode = new StatusPeriphMode(peripheral,colorsMgr);
			    	node.add(new Treenode(periphMode));
			    }
			    else {
			    	List<Mode> modes = peripheral.getModes();
			    	// An IP with no modes, or whose modes were all filtered out, ends up with no
			    	// node at all.
			    	if (modes.isEmpty())
			    		continue;
			    	parseModes(modes, node);
			    	if (node.getChildCount() == 0)
			    		continue;
			    }
			    // Middlewares go under MiddleWares; every other IP, services included, goes under
			    // Peripherals.
			    if (peripheral instanceof Middleware)
			    		MiddleWareNode.add(node);
			    else PerNode.add(node);
			}
		}
		if(MiddleWareNode.getChildCount()>0) rootNode.add(MiddleWareNode);
		if(PerNode.getChildCount()>0) rootNode.add(PerNode);
	    // Installing a fresh model drops the previous tree, its selection and its expansion state;
	    // callers reapply expansion afterwards.
	    setModel(new DefaultTreeModel(rootNode));
	}
	
	
	
	/**
	 * Forefather modes become a peripher subnode filled recursively from listOfSubmodes and
	 * attached at once, so they come before this level's leaf modes, which are appended after the
	 * loop in encounter order. Boolean modes become CheckPeriphMode, modes whose operator is
	 * exactly "XOR" become ComboPeriphMode, and all others become SpinnerPeriphMode. Example: [A
	 * forefather over boolean B, boolean C, XOR D] gives children A(B), C, D. The node passed in
	 * is returned.
	 */
	private Treenode parseModes(List<Mode> modes, Treenode node) {
		ArrayList<PeriphMode> checkstrs = new ArrayList<>();
		ArrayList<PeriphMode> combostrs = new ArrayList<>();
		for (Mode mode : modes) {
			// A forefather subnode is attached even when read-only filtering leaves it empty.
			if(readonly && !mode.isEnabled()) continue;
			
			if (mode.isForeFatherMode()) {
				List<Mode> submodes = mode.listOfSubmodes;
				Treenode subnode = new Treenode("peripher", mode.getName());
				node.add(parseModes(submodes, subnode));
			} else if (mode.isBoolean()) {
				PeriphMode periphMode = new CheckPeriphMode(mode,colorsMgr);
				checkstrs.add(periphMode);
			} else if (mode.getSubModeLogicOperator().compareTo("XOR") == 0) {
				PeriphMode periphMode = new ComboPeriphMode(mode,colorsMgr);
				checkstrs.add(periphMode);
			} 
			else {
				PeriphMode periphMode = new SpinnerPeriphMode(mode,colorsMgr);
				checkstrs.add(periphMode);
			}
		}
		if (!combostrs.isEmpty()) {
			for (int i = 0; i < combostrs.size(); i++) {
				node.add(new Treenode(combostrs.get(i)));
			}
		}
		for (int i = 0; i < checkstrs.size(); i++) {
			node.add(new Treenode(checkstrs.get(i)));
		}
		return node;
	}
	
	/**
	 * Clean up the tree for model update (remove listener and callback)
	 */
	public void cleanUp()
	{
		// Releases the modes first, then unregisters from the shared colors manager, which would
		// otherwise keep this tree reachable. Every mouse listener is removed, including those the
		// look and feel installed, so the tree stops reacting to clicks.
		cleanUp((Treenode) getModel().getRoot());
		colorsMgr.removePropertyChangeListener(this);
		for(MouseListener l:getMouseListeners())
			removeMouseListener(l);
		removeMouseMotionListener(this);
		setExpandListener(false);
	}
	
	/**
	 * Depth-first over children only: each child's subtree is cleaned before that child's modes
	 * get cleanUp and removeAll and its list is cleared. The node passed in never has its own list
	 * cleared.
	 */
	private void cleanUp(Treenode node)
	{
		if( node.getChildCount() >0 )
		{
			@SuppressWarnings("rawtypes")
			Enumeration e = node.children();
			while(e.hasMoreElements())
			{
				Treenode n = (Treenode)e.nextElement();
				cleanUp(n);
				ArrayList<PeriphMode> modesList = n.getListOfModes();
				for (PeriphMode periphMode : modesList) {
					periphMode.cleanUp();
					periphMode.removeAll();
					periphMode=null;
				}
				modesList.clear();
				modesList = null;
			}
		}
	}
	
	/**
	 * Try to update the elements in the tree according to STM32CubeMX values
	 */
	public void updateModes()
	{
		// Reset before the walk so the flag reflects only this pass; repaint follows because
		// labels are changed directly, with no model events.
		isAnIPinUse = false;
		updateModes((Treenode) getModel().getRoot());
		repaint();
	}
	
	/**
	 * Post-order: descendants are restyled before the node itself.
	 */
	private void updateModes(Treenode node)
	{
		if( node.getChildCount() >= 0 )
		{
			@SuppressWarnings("rawtypes")
			Enumeration enumeration = node.children();
			while(enumeration.hasMoreElements())
			{
				Treenode n = (Treenode)enumeration.nextElement();
				updateModes(n);
			}
		}
		// Only peripher nodes with children are styled, which includes nested forefather subnodes;
		// labels and mode nodes are left alone.
		if ((node.getType().compareTo("peripher") == 0) && (node.getChildCount() > 0)) {
			
			ArrayList<PeriphMode> listOfModes =  node.getListOfModes();
			Set<String> globalDiag = new HashSet<>();
			int nbFails = 0;
			int nbWarnings=0;
			int nbdisabled=0;
			boolean set = false;
			// Each mode's updateMode is called once per pass. Diagnostics go into a HashSet, so
			// repeated messages appear once, in no fixed order.
			for (PeriphMode periphMode : listOfModes) {
				PeriphMode.modeStatus status = periphMode.updateMode();
				if( status == PeriphMode.modeStatus.FULLY_DISABLED ) {
					 globalDiag.addAll(periphMode.getDiagnostic());
					 nbFails++;
				}
				else if (status == PeriphMode.modeStatus.NOT_ENABLED) {
					nbdisabled++;
					globalDiag.addAll(periphMode.getDiagnostic());			
				}
				else if( status == PeriphMode.modeStatus.PARTLY_DISABLED) {
					globalDiag.addAll(periphMode.getDiagnostic());
					nbWarnings++;
				}
				if(periphMode.isSet())
					set=true;
			}
			// Example with three modes: one FULLY_DISABLED and two NOT_ENABLED give 1+2 == 3, so
			// this branch runs; since 2 != 3 the label gets the unavailable color and disable
			// icon. Three NOT_ENABLED give the available icon in light gray. One failure and two
			// working modes go to the warning branch. An empty mode list also lands here with 0 ==
			// 0 and is greyed.
			if (nbFails+nbdisabled == listOfModes.size()) {
				if(!readonly)
					((JComponent)node.getUserObject()).setToolTipText("<html>"+node.getToolTip()+" Not available:<br>"+ buildDiagnostic(globalDiag) + "</html>");
				else
					((JComponent)node.getUserObject()).setToolTipText("<html>"+buildDiagnostic(globalDiag) + "</html>");
				
				if(nbdisabled!=listOfModes.size()) {
					((JLabel) node.getUserObject()).setForeground(colorsMgr.getColor("PeriphUnvailableColor"));
				    ((JLabel)node.getUserObject()).setIcon(disable);
				}
				else {
					((JLabel)node.getUserObject()).setIcon(available);
					((JLabel) node.getUserObject()).setForeground(Color.LIGHT_GRAY);
				}
			} else if(((nbFails == 0) && (nbWarnings ==0))) {
				// Nothing failed or warned: black if no mode is set, the in-use color otherwise,
				// and that also marks the tree as having an IP in use.
				if(!set) ((JLabel) node.getUserObject()).setForeground(Color.black);
				else {
					((JLabel) node.getUserObject()).setForeground(colorsMgr.getColor("InUseColor"));
					isAnIPinUse=true;
				}
				((JComponent)node.getUserObject()).setToolTipText("<html>"+node.getToolTip()+"</html>");
				((JLabel)node.getUserObject()).setIcon(available);
			}
			else {
				if(set) {
					((JLabel) node.getUserObject()).setForeground(colorsMgr.getColor("InUseColor"));
					isAnIPinUse=true;
				}
				else
				 ((JLabel) node.getUserObject()).setForeground(Color.black);
				

				// Outside read-only mode the node's own tooltip is kept in front of the conflict
				// list.
				if(!readonly)
					((JComponent)node.getUserObject()).setToolTipText("<html>"+node.getToolTip()+" Partly disabled conflict with:<br>" + buildDiagnostic(globalDiag)+"</html>");
				else
					((JComponent)node.getUserObject()).setToolTipText("<html>" + buildDiagnostic(globalDiag)+"</html>");

				
				((JLabel)node.getUserObject()).setIcon(warning);
			}
		}
	}
	
	
	
	/**
	 * Enable or disable the action of the PeripheralModes
	 * @param bSet
	 */
	public void enableActions(boolean bSet)
	{
		// Only children of the root are visited, so any modes on the root itself are left
		// unchanged; within a subtree, descendants are switched before their parent's modes.
		enableActions((Treenode) getModel().getRoot(), bSet);
	}
	
	private void enableActions(Treenode node, boolean bset)
	{
		if( node.getChildCount() > 0 )
		{
			@SuppressWarnings("rawtypes")
			Enumeration e = node.children();
			while(e.hasMoreElements())
			{
				Treenode n = (Treenode)e.nextElement();
				enableActions(n,bset);
				ArrayList<PeriphMode> listOfModes =  n.getListOfModes();
				for (PeriphMode periphMode : listOfModes) {
					periphMode.enableActionsMode(bset);	
				}
			}
		}
	}
	
	
	 /**
	  * Offers Check All and Uncheck All for a group of checkbox modes, plus range items that cover
	  * from the first similarly named checkbox to the clicked one.
	  */
	 private class TreePopupMenu extends JPopupMenu {
		private static final long serialVersionUID = 3117599665183822213L;
		//Menu item labels
		private static final String CheckStringCte = "Check ";
		/**
		 * The two ints below are bit flags combined in needCheckPopupMenu's result.
		 */
		private static final String UncheckStringCte = "Uncheck ";
		/** Print the popup-menu item before */
		private static final int PopupMenu_BeforeCte = 1;
		/** Display the popup-menu */
		private static final int PopupMenu_DisplayCte = 2;
		
		/**
		 * The menu is shown only when the parent holds at least this many checkbox mode nodes.
		 */
		private static final int PopupMenu_NbMinCheckBox = 4;
		
		
		private JMenuItem checkBefore;
		private JMenuItem uncheckBefore;
		private JPopupMenu.Separator checkSeparator;
		/**
		 * The range bounds are written by needCheckPopupMenu and read by setPreviousCheckBoxes, so
		 * a range action always uses the last node the menu was opened on.
		 */
		private String clFirstSameNodeName;
		private String clSelectedNodeName;
		private TreePopupMenu() {
			super();
			createPopupMenu();
		}
		/**
		 * needCheckPopupMenu is called with a null child, so a non-leaf node yields 0 and no menu;
		 * only checkbox mode leaves whose parent passes the count rule show it.
		 */
		private void  openPopupMenu(MouseEvent clMouseEvent, PeripheralTree clTree, Treenode clNode) {
			int iX = clMouseEvent.getX();
			int iY = clMouseEvent.getY();
			// The row is found again from the click point so the clicked node becomes the
			// selection that the menu actions read.
			int iRow = clTree.getRowForLocation(iX, iY);
			TreePath clTreePath = clTree.getPathForRow(iRow);
			int iRet = needCheckPopupMenu(clNode, null);
			if ((iRet & PopupMenu_DisplayCte) == PopupMenu_DisplayCte) {
				// Display the popup menu
				if ((iRet & PopupMenu_BeforeCte) == PopupMenu_BeforeCte) {
					// Display the checkBefore Popup menu item
					String sExtend = clFirstSameNodeName + " to "+clSelectedNodeName;
					// Example: with a first match of IN1 and a clicked IN3, the items read "Check
					// IN1 to IN3" and "Uncheck IN1 to IN3".
					checkBefore.setVisible(true);
					checkBefore.setText(CheckStringCte+sExtend);
					uncheckBefore.setVisible(true);
					uncheckBefore.setText(UncheckStringCte+sExtend);
					checkSeparator.setVisible(true);
				} else {
					// Not display the checkBefore Popup menu item
					checkBefore.setVisible(false);
					uncheckBefore.setVisible(false);
					checkSeparator.setVisible(false);
				}
				
				// Select the clicked element on the tree
				clTree.setSelectionPath(clTreePath);
				
				// Display the popup menu on the good JComponent
				show(((JComponent) clMouseEvent.getSource()), iX, iY);
			}
		}
		
		/**
		 * Every action works on the tree's current selection, set by openPopupMenu, not on the
		 * event. The unqualified getSelectionPath, expandPath and scrollPathToVisible calls go to
		 * the enclosing tree, because JPopupMenu has no such methods.
		 */
		private void createPopupMenu() {
			checkBefore = new JMenuItem(CheckStringCte); 
			checkBefore.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	            	TreePath path = getSelectionPath();
	            	if (path != null) {
		            	Treenode node = (Treenode)path.getLastPathComponent();
			            	// Range actions are applied only to mode nodes.
			            	if (node.type.compareTo("PeriphMode")==0) {
			            		setPreviousCheckBoxes(node, true);
			            		scrollPathToVisible(path);
			            		TreePopupMenu.this.revalidate();
			            }
	            	}
	             }
	        });
			add(checkBefore);
			
			uncheckBefore = new JMenuItem(UncheckStringCte); 
			uncheckBefore.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	            	TreePath path = getSelectionPath();
	            	if (path != null) {
		            	Treenode node = (Treenode)path.getLastPathComponent();
			            	if (node.type=="PeriphMode") {
            				setPreviousCheckBoxes(node, false);
			            		scrollPathToVisible(path);
			            		TreePopupMenu.this.revalidate();
			            }
	            	}
	             }
	        });
			add(uncheckBefore);
			
			// Separator
			checkSeparator = new JPopupMenu.Separator();
			add(checkSeparator);
			
			// Check All menu item
			JMenuItem clMenuItem = new JMenuItem("Check All");
			clMenuItem.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	            	TreePath path = getSelectionPath();
	            	if (path != null) {
		            	Treenode node = (Treenode)path.getLastPathComponent();
		            	// For a leaf this acts on its parent's modes, so choosing Check All on one
		            	// checkbox affects all its siblings.
		            	setAllCheckBoxes(node, true);
		            	expandPath(path);
		            	scrollPathToVisible(path);
	            		TreePopupMenu.this.revalidate();
	            	}
	             }
	        });
			add(clMenuItem);
			
			clMenuItem = new JMenuItem("Uncheck All");
			clMenuItem.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	            	TreePath path = getSelectionPath();
	            	if (path != null) {
		            	Treenode node = (Treenode)path.getLastPathComponent();
		            	setAllCheckBoxes(node, false);
		            	expandPath(path);
	            	}
	             }
	        });
			add(clMenuItem);
			
			// This popup item is painted opaque
			setOpaque(true);
			
			// This popup uses a lightweight component
			setLightWeightPopupEnabled(true);
		}
		
		/**
		 * A leaf call forwards to its parent with the leaf as the child. The parent walk counts
		 * checkbox mode children in order and records the first other checkbox whose value
		 * contains the clicked value's text before its first digit. It adds the before flag when
		 * it reaches the clicked child with a checkbox before it and a match already found, and
		 * the display flag when the count reaches four. It stops once both flags are set.
		 */
		private int needCheckPopupMenu(Treenode clNode, Treenode clChildNode) {
			int iNbCheck = 0;
			int iIndex = 0;
			int iReturn = 0;
			if (clNode!=null)
				if (clNode.isLeaf() == false) {
					if(clChildNode != null){
						Treenode clTempNode;
						clFirstSameNodeName = "";
						// The child is assumed to hold a CheckPeriphMode; its enableValue becomes
						// the end of the range.
						clSelectedNodeName=((CheckPeriphMode)clChildNode.getUserObject()).enableValue;
						String sNodeName;
						// Example: children IN1 to IN4 with IN3 clicked give the prefix "IN" and
						// the match IN1; at IN3 the count is 2, so 1 is added, and at IN4 the
						// count reaches 4, so 2 is added, giving 3. Clicking IN1 gives only the
						// display flag, because nothing precedes it.
						String sChildName = clSelectedNodeName.split("[0-9]")[0];
						while (( iIndex < clNode.getChildCount() ) && (iReturn<=2)) {
							clTempNode = (Treenode)clNode.getChildAt(iIndex++);
							if ((clTempNode.type.compareTo("PeriphMode") == 0) && (clTempNode.isCheckBoxNode())) {
								if ((clTempNode != clChildNode) && (clFirstSameNodeName.isEmpty())){
									sNodeName= ((CheckPeriphMode)clTempNode.getUserObject()).enableValue;
									if (sNodeName.contains(sChildName))
									clFirstSameNodeName = sNodeName;
								}
								if ((clTempNode == clChildNode) && (iNbCheck !=0) && !clFirstSameNodeName.isEmpty())
									iReturn += PopupMenu_BeforeCte;
								iNbCheck++;
								if (iNbCheck == PopupMenu_NbMinCheckBox)
									iReturn += PopupMenu_DisplayCte;
							}
						}
					}
				}
				else {
					if ((clNode.type.compareTo("PeriphMode") == 0) && (clNode.isCheckBoxNode())) {
						Treenode clParentNode = (Treenode)clNode.getParent();
						iReturn = needCheckPopupMenu( clParentNode, clNode );
					}
				}
			return iReturn;
		}
		
		/**
		 * Only CheckPeriphModes whose state differs are gathered, so one batched Mcu call is made
		 * and none when all already match. Checking passes each mode's enableValue in a parallel
		 * list; unchecking passes the modes alone.
		 */
		private void setAllCheckBoxes(Treenode clTreeNode, boolean bChecked) {
			ArrayList<PeriphMode> clPeriphModeList;
			if( clTreeNode.isLeaf() == false )
				clPeriphModeList =clTreeNode.getListOfModes();
			else
				clPeriphModeList = ((Treenode)clTreeNode.getParent()).getListOfModes();
			List<Mode> clModeList = new ArrayList<Mode>();
			List<String> clValuesTraingList = new ArrayList<String>();
			for( PeriphMode periphMode : clPeriphModeList ) {
				if(periphMode instanceof CheckPeriphMode){
					CheckPeriphMode checkPeriphMode = (CheckPeriphMode)periphMode;
					if (checkPeriphMode.isChecked() != bChecked) {
						clModeList.add(checkPeriphMode.mode);
						clValuesTraingList.add(checkPeriphMode.enableValue);
					}
				}
			}
			if( clModeList.size() > 0) {
				if (bChecked)
					Mcu.getMcu().setMultipleModes(clModeList,clValuesTraingList);
				else
					Mcu.getMcu().unsetMultipleModes(clModeList);
			}
		}
		
		/**
		 * Walks the modes in list order, starts collecting at the stored first name and stops
		 * after the stored selected name. Example: with IN1 to IN4, range IN1 to IN3 and checking,
		 * any unchecked ones among IN1 to IN3 are set and IN4 is untouched.
		 */
		private void setPreviousCheckBoxes(Treenode clTreeNode, boolean bChecked) {
			boolean bFound = false;
			boolean bChange = false;
			ArrayList<PeriphMode> clPeriphModeList;
			if( !clTreeNode.isLeaf() )
				clPeriphModeList =clTreeNode.getListOfModes();
			else
				clPeriphModeList = ((Treenode)clTreeNode.getParent()).getListOfModes();
			List<Mode> clModeList = new ArrayList<Mode>();
			List<String> sValuesStringList = new ArrayList<String>();
			for( PeriphMode periphMode : clPeriphModeList ) {
				if (!bFound && (periphMode instanceof CheckPeriphMode)) {
					CheckPeriphMode checkPeriphMode = (CheckPeriphMode)periphMode;
					String sActualCheckBoxName = checkPeriphMode.enableValue;
					// The stored names come from the last needCheckPopupMenu call, which made sure
					// the first name comes before the selected one.
					if (sActualCheckBoxName.compareTo(clTreePopupMenu.clFirstSameNodeName) == 0 )
						bChange = true;
					if (bChange && (checkPeriphMode.isChecked() != bChecked)) {
						clModeList.add(checkPeriphMode.mode);
						sValuesStringList.add(checkPeriphMode.enableValue);
					}
					if (sActualCheckBoxName.compareTo(clTreePopupMenu.clSelectedNodeName) == 0)
						bFound = true;
				}
			}
			if( clModeList.size() > 0) {
				if (bChecked)
					Mcu.getMcu().setMultipleModes(clModeList, sValuesStringList);
				else
					Mcu.getMcu().unsetMultipleModes(clModeList);
			}
		}
	}
	 
	class NodeSelectionListener extends MouseAdapter {
	        PeripheralTree tree;

	        NodeSelectionListener(PeripheralTree tree) {
	            this.tree = tree;
	        }

	        /**
	         * Only mouseReleased is overridden, so only popup triggers reported on release open
	         * the menu.
	         */
	        public void mouseReleased(MouseEvent e) {
	            int x = e.getX();
	            int y = e.getY();
	            int row = tree.getRowForLocation(x, y);
	            TreePath  path = tree.getPathForRow(row);
	            if (path != null) {
	                Treenode node = (Treenode)path.getLastPathComponent();
	                
	                if (e.isPopupTrigger()) {
	                	clTreePopupMenu.openPopupMenu(e, tree, node);
	                } else {
	                	// A plain click toggles the node's own selected flag, independent of the
	                	// tree's selection model, then spreads it to ancestors and children.
	                	boolean isSelected = !node.isSelected();
		                
		                node.setSelected(isSelected);
		                tree.setSelectionPath(path);
		                // selection mode DISCONTIGUOUS_TREE_SELECTION: expand/collapse along with the selection
		                if (node.getSelectionMode() == TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION) {
		                    if (isSelected) {
		                    	tree.expandPath(path);
		                    } else {
		                    	tree.collapsePath(path);
		                    }
		                }
		                SetParentChecked(node);
		                SetChildrenChecked(node);
		                ((DefaultTreeModel) tree.getModel()).nodeChanged(node);
		                tree.revalidate();
		                tree.repaint();
	                	
	                if (row == 0) {
		                // I need revalidate if node is root. but why?  
		                tree.revalidate();
		                tree.repaint();
	                	}
	                }
	            }
	        }

	        // Propagate the child's selection state up to its parent nodes
	        private void SetParentChecked(Treenode childNode) {
	        	// Selecting a child selects each unselected ancestor. Deselecting a child clears
	        	// the parent only when all of its children are unselected, then repeats one level
	        	// up. Example: with three children, deselecting one while another stays selected
	        	// counts 2 != 3, so the parent stays selected.
	        	Treenode parentNode = (Treenode) childNode.getParent();
	        	if (parentNode != null  && (parentNode.selected == false) && childNode.selected) { 
	        		parentNode.setSelected(true);
	        		if (parentNode.getParent() != null)
	        			SetParentChecked(parentNode);
	        	} else if (parentNode != null  && (parentNode.selected == true) && (childNode.selected == false)){
	        		int checknumber = 0;
	        		Treenode node;
	                for (Enumeration enu = parentNode.children(); enu.hasMoreElements();) {
	                	node = (Treenode) enu.nextElement();
	                    if(node.selected == false) checknumber++;
	                }
	        		if (checknumber == parentNode.getChildCount()) {
	        			parentNode.setSelected(false);
	        			if (parentNode.getParent() != null)
	        				SetParentChecked(parentNode);
	        		}
	        	}
	        }
	        
	        // When ParentNode is checked, check its child nodes
	        private void SetChildrenChecked(Treenode ParentNode) {
	        	Treenode node;
	        	if (ParentNode.children() != null && ParentNode.selected == true 
	        			&& ParentNode.getType().compareTo("checkbox") == 0) {
	        		int checknumber = 0;
	                for (Enumeration enu = ParentNode.children(); enu.hasMoreElements();) {
	                	node = (Treenode) enu.nextElement();
	                    if(node.selected == false) checknumber++;
	                }
	        		if (checknumber == ParentNode.getChildCount()) {
		                for (Enumeration enu = ParentNode.children(); enu.hasMoreElements();) {
		                	node = (Treenode) enu.nextElement();
		                	node.setSelected(true);
		                }
	        		}
	        	} else if (ParentNode.children() != null && ParentNode.selected == false 
	        			&& ParentNode.getType().compareTo("checkbox") == 0) {
	                for (Enumeration enu = ParentNode.children(); enu.hasMoreElements();) {
	                	node = (Treenode) enu.nextElement();
	                	node.setSelected(false);
	                }
	        	}
	        }
	    }

	/**
	 * Collapsing does nothing; every expansion schedules a resize.
	 */
	class TreeviewNodeExpend implements TreeExpansionListener {

		@Override
		public void treeCollapsed(TreeExpansionEvent event) {
			
		}

		@Override
		public void treeExpanded(TreeExpansionEvent event) {
			//Add a call to the adjustment of the tree after the nodes are repainted
			//This allow to let the event finish before changing the tree UI
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					adjustTreeSize();
				}
			});
		}
		
	}
	
	/**
	 * Reuses the tree's renderer as the editor, so the editing component is the same widget that
	 * is painted. getCellEditorValue returns the renderer's mode for a PeriphMode node, its label
	 * for a label node, and the editor itself otherwise.
	 */
	class PeripherNodeEditor extends AbstractCellEditor implements TreeCellEditor {
		 
	    
		private static final long serialVersionUID = -6900861219389477971L;
		PeripheralTreeRender renderer;
	    JTree tree;
	    public PeripherNodeEditor(JTree tree) {
	        this.tree = tree;
	        renderer = (PeripheralTreeRender) tree.getCellRenderer();
	    }
	 
	    @Override
	    public Object getCellEditorValue() {
	    	
	    	if(renderer.getNode().getType().compareTo("PeriphMode") == 0 ) {
	    		return renderer.getMode();	    		
	    	}
	    	else if(renderer.getNode().getType().compareTo("label") == 0) {
	    		return renderer.getLabel();
	    	}
	 
	        return this;
	    }
	 
	    @Override
	    public boolean isCellEditable(EventObject event) {
	        boolean returnValue = false;
	        if (event instanceof MouseEvent) {
	            MouseEvent mouseEvent = (MouseEvent) event;
	            TreePath path = tree.getPathForLocation(mouseEvent.getX(), mouseEvent.getY());
	            if (path != null) {
	                Object node = path.getLastPathComponent();
	                if ((node != null) && (node instanceof DefaultMutableTreeNode)) {
	                    DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) node;
	                    Object userObject = treeNode.getUserObject();
	                    returnValue = ((userObject instanceof JCheckBox) || (userObject instanceof JComboBox) ||
	                    		(userObject instanceof PeriphMode));
	                }
	            }
	        }
	        return returnValue;
	    }
	 
	    @Override
	    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row) {
	        // Rendering with selected and focus forced to true gives the clicked row its live
	        // widget, so the click reaches its controls.
	        Component editor = renderer.getTreeCellRendererComponent(
	            tree, value, true, expanded, leaf, row, true
	        );
	 
	        return editor;
	    }
	}
	
	/**
	 * Try to match the size of the tree with the size of the windows parent container
	 */
	public void adjustTreeSize() {
		setUI(resizingUI); //set Resizing UI on te tree to correct size issues
	    updateUI(); //update the tree with the new UI
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Reacts only to a SharedColors change coming from a colors manager; updateModes then
		// reads the new colors again.
		if((evt.getSource() instanceof IPluginColorsManager) &&
				evt.getPropertyName().equals("SharedColors"))
		{
			updateModes();
		}
	}
	
	/**
	 * Joins the entries with an italic "or/and" and a line break, in set iteration order, with no
	 * separator after the last one. Example: {A, B} gives "A<i> or/and<br></i>B"; an empty set
	 * gives an empty string.
	 */
	protected String buildDiagnostic(Set<String> conflictSet)
	{
		String diagnostic = "";
		Iterator<String> itConflict = conflictSet.iterator(); 
		while(itConflict.hasNext())
        {
			diagnostic+=itConflict.next();
        	if(itConflict.hasNext())
				diagnostic += "<i> or/and<br></i>";
		}
		return diagnostic;
	}
	
	/**
	 * Enable or disable the PeriphTree listener
	 * Needs to be disable on destructor for the object to can be properly cleaned
	 * @param status
	 */
	public void setExpandListener(boolean status)
	{
		// Adding registers the instance again each time it is called, so true should be passed
		// only while the listener is detached.
		if(!status)
			removeTreeExpansionListener(treeExpansionListener);
		else
			addTreeExpansionListener(treeExpansionListener);
	}
	
	/**
	 * Returns the row nearest the viewport's top-left view position, or -1 when the tree is not
	 * inside a viewport.
	 */
	private int getFirstRowAtDisplay()
	{
		JViewport vp = getParentViewport();
		if(vp != null)
		{
			Point coord = vp.getViewPosition();
			return getClosestRowForLocation(coord.x, coord.y);	
		}
		return -1;
	}
	
	/**
	 * Integer division rounds down: a 300-pixel view with 20-pixel rows gives 15. A nodeHeight of
	 * zero throws an ArithmeticException; no viewport gives -1.
	 */
	private int getRowsOnScreen(int nodeHeight)
	{
		JViewport vp = getParentViewport();
		if(vp != null)
		{
			Rectangle rect = vp.getVisibleRect();
			DefaultMutableTreeNode root = (DefaultMutableTreeNode)getModel().getRoot();
			return rect.height/nodeHeight;
		}
		return -1;
	}

	public boolean isAnIPUsed() {
		return isAnIPinUse;
	}
	
	public void expandAll() {
		TreeNode root = (TreeNode)getModel().getRoot();
		expandAll(new TreePath(root), true);
	}
	
	public void collapseAll() {
		TreeNode root = (TreeNode)getModel().getRoot();
		expandAll(new TreePath(root), false);
	}
	
	/**
	 * Post-order, so the deepest paths are handled first. Collapse skips label nodes, leaving the
	 * root and both groups open so peripheral rows stay visible.
	 */
	private void expandAll(TreePath path, boolean expand) {
		  Treenode node = (Treenode) path.getLastPathComponent();
		  if( node.getChildCount() >=0 ) {
		    @SuppressWarnings("rawtypes")
			Enumeration enumeration = node.children();
		    while(enumeration.hasMoreElements()) {
		      TreeNode n = (TreeNode)enumeration.nextElement();
		      TreePath p = path.pathByAddingChild(n);
		      expandAll(p, expand);
		    }
		  }
		  if (expand)
		    expandPath(path);
		  else if (!(node.getType().compareTo("label")==0))
			collapsePath(path);
	
	}
	
	/**
	 * Return the parent viewport of the treeview to be able to know the position of the scroll bar
	 * @return the parent viewport of the tree, else null
	 */
	public JViewport getParentViewport()
	{
		JViewport viewport = null;
		JComponent parent = (JComponent)getParent();
		while(parent != null && !(parent instanceof JViewport))
		{
			parent = (JComponent)parent.getParent();
		}
		
		if(parent != null)
			viewport = (JViewport)parent;
		return viewport;
	}
	
	/**
	 * Set the scroll focus on a given peripheral
	 * @param periphName peripheral name to select
	 */
	public void setFocus(String periphName)
	{
		// Row count and first visible row are taken after the collapse and before any expansion,
		// so they describe the collapsed tree.
		collapseAll(); //start by collapsing all the nodes
		
		int totalRows = getRowCount();
		int firstDisplayedRow = getFirstRowAtDisplay();
		
		@SuppressWarnings("rawtypes")
		Enumeration e = ((Treenode) getModel().getRoot()).breadthFirstEnumeration();
		while(e.hasMoreElements()) {
			Treenode tn = (Treenode)e.nextElement();
			// Depth 2 means peripheral rows directly under a group, with the root at 0; labels
			// must match the name exactly, and only the first match is used.
			if(tn.getType().compareTo("peripher") != 0 || tn.getLevel() != 2) continue;
			JLabel label = (JLabel)tn.getUserObject();
			
			if(label.getText().compareTo(periphName) != 0) continue;
			
			TreePath path = new TreePath(((DefaultTreeModel)getModel()).getPathToRoot(tn));
			// The row height used for the page size comes from the matched node's own bounds.
			int displayedRows = getRowsOnScreen(getPathBounds(path).height);
			int expandRow = getRowForPath(path);
			
			//if the row to expand is after the last page
			if((expandRow-(displayedRows/2))>(totalRows-displayedRows))
			{
				//if only the last cell is open
				if(expandRow == totalRows-1){
					// The last row is expanded before scrolling, so the root's last leaf, now
					// among that peripheral's children, can be brought into view.
					expandRow(expandRow);
					DefaultMutableTreeNode root = (DefaultMutableTreeNode)getModel().getRoot();
					scrollPathToVisible(new TreePath(root.getLastLeaf().getPath()));
				} else {
					//last page
					scrollPathToVisible(getPathForRow(totalRows-1));
					System.out.println("ScrollToEnd:"+(totalRows-1));
				}
			}
			else if((expandRow-(displayedRows/2)) > 0){
				if(expandRow < firstDisplayedRow){
					scrollPathToVisible(getPathForRow(expandRow-(displayedRows/2)));
				} else {
					scrollPathToVisible(getPathForRow(expandRow+(displayedRows/2)));
				}
				System.out.println("ScrollCenter:"+(expandRow+(displayedRows/2)));
			} else {
				//first row
				scrollRowToVisible(0);
				System.out.println("ScrollToBegin:0");
			}
			
			//expand the row
			expandRow(expandRow);
			
			revalidate();
			
			break;
		}
	}
	
	
	

	/**
	 * Required by MouseMotionListener; dragging does nothing.
	 */
	@Override
	public void mouseDragged(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		// Peripheral rows show the label tooltip that updateModes built, and mode rows show the
		// PeriphMode's own tooltip. Other rows keep the previous tooltip, and empty space clears
		// it.
		int x = e.getX();
        int y = e.getY();
        int row = getRowForLocation(x, y);
        if (row != -1)
        {
        		 TreePath path = getPathForRow(row);
                 Treenode node = (Treenode)path.getLastPathComponent();
                  
                 if (node.getType().compareTo("peripher") == 0) { 
                	 String txt = ((JLabel)node.getUserObject()).getToolTipText();
                	 setToolTipText(txt);
                 } else if (node.getType().compareTo("PeriphMode") == 0) { 
                	 String txt = ((PeriphMode)node.getUserObject()).getToolTipText();
                	 setToolTipText(txt);
                 } 
        }
        else
        {
        	setToolTipText(null);
        }
	}
}
