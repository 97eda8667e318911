/*
 * Tree node for the peripheral panel that tags itself with a type string and holds either a
 * PeriphMode or a bold JLabel as its user object. The type decides behaviour: getListOfModes
 * collects "PeriphMode" nodes and searches "peripher" nodes recursively. setEditable treats the
 * user object of a "checkbox" node as a JCheckBox. The other fields are plain state with getters
 * and setters.
 */
package com.st.microxplorer.peripheralpanel;

import java.awt.Font;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

public class Treenode extends DefaultMutableTreeNode {
	private static final long serialVersionUID = -6078369208190747671L;
	String element;
    String type;
    boolean selected;
    protected int selectionMode;
    int selectedEmementIndex;
    boolean editable=false;
    private String toolTip="";
    private boolean isCheckNode;
    
    public Treenode(PeriphMode mode) {
        setUserObject(mode);
        type="PeriphMode";
        this.allowsChildren=true;
        // Only this constructor can mark a check node; the label constructors always clear the
        // flag.
        isCheckNode=mode instanceof CheckPeriphMode;
    }

    public Treenode(String type, String element, String tooltip) {
        this.type=type;
        this.element=element;

        JLabel label=new JLabel(element);
        this.toolTip=tooltip;
        Font peripheralFont=new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize());
        // toolTip keeps the raw text, while the label gets it wrapped in html tags.
        label.setToolTipText("<html>"+tooltip+"</html>");
        label.setFont(peripheralFont);
        this.setUserObject(label);

        this.allowsChildren=true;

        this.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        this.isCheckNode=false;
    }
    public Treenode(String type, String element) {
        // The default tooltip is the element name in bold, e.g. "<b>ADC</b>" for element "ADC".
        this(type, element,"<b>"+element+"</b>");
    }

    public boolean isEditable(){
    	return editable;
    }

    public void setEditable(boolean editable){
    	this.editable=editable;
    	// Neither constructor stores a JCheckBox, so a node typed "checkbox" must have been given
    	// one through setUserObject before this call, or the cast throws.
    	if(type.compareTo("checkbox")==0){
    		JCheckBox clCheckBox=(JCheckBox)this.getUserObject();
    		clCheckBox.setEnabled(editable);
    	}
    }

    public boolean isCheckBoxNode(){
    	return isCheckNode;
    }

    public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getSelectedEmementIndex() {
		return selectedEmementIndex;
	}
	public void setSelectedEmementIndex(int selectedEmementIndex) {
		this.selectedEmementIndex = selectedEmementIndex;
	}
	

    public int getSelectionMode() {
		return selectionMode;
	}
	public void setSelectionMode(int selectionMode) {
		this.selectionMode = selectionMode;
	}
    
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getElement() {
		return element;
	}
	
	public String getToolTip() {
		return toolTip;
	}
	
    public ArrayList<PeriphMode> getListOfModes() {
        ArrayList<PeriphMode> listModes=new ArrayList<>();
        for(int i=0;i<this.getChildCount();i++){
            // Every child must be a Treenode; modes come back depth first in child order, and
            // children of any other type are skipped along with their subtrees.
            Treenode node=(Treenode)this.getChildAt(i);
            if(node.type.compareTo("PeriphMode")==0){
                listModes.add((PeriphMode)node.getUserObject());
            }
            else if(node.type.compareTo("peripher")==0){
            	listModes.addAll(node.getListOfModes());
            }
        } 
        return listModes;  
    }
}
