/*
 * Tree cell renderer that returns the Swing component stored as each node's user object: a
 * PeriphMode for nodes of type "PeriphMode", a JLabel for "label" or "peripher", and this empty
 * panel otherwise. The returned component is re-enabled on every call. The last node, mode and
 * label seen stay in fields exposed by the getters.
 */
package com.st.microxplorer.peripheralpanel;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/**
 * render of the tree
 */
public class PeripheralTreeRender extends JPanel implements TreeCellRenderer {
    private static final long serialVersionUID = 1L;
    Treenode node;
    PeriphMode mode;
    JLabel label;

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
            int row, boolean hasFocus) {
        // The value is cast to Treenode, so every node in the tree must be one.
        node = (Treenode) value;
        if (node.getType().compareTo("PeriphMode") == 0) {
            mode = (PeriphMode) node.getUserObject();
            mode.setEnabled(true);
            return mode;
        }

        if ((node.getType().compareTo("label") == 0) || (node.getType().compareTo("peripher") == 0)) {
            label = (JLabel) node.getUserObject();
            label.setEnabled(true);
            return label;
        }

        return this;
    }

    public Treenode getNode() {
        return node;
    }

    public PeriphMode getMode() {
        return mode;
    }

    public void setMode(PeriphMode mode) {
        this.mode = mode;
    }

    public JLabel getLabel() {
        return label;
    }
}
