/*
 * Tree UI that sizes each row to the width of the tree's viewport, or of its parent when there is
 * no viewport, rather than to the renderer's preferred width. The width is read into lastWidth
 * when the UI is installed. The node-dimension handler uses it to size rows and to mirror x
 * positions for right-to-left trees. It also passes the width to PeriphMode rows, so their combos
 * can stretch.
 */
package com.st.microxplorer.peripheralpanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.AbstractLayoutCache;

/**
 * Class managing the mode dimension
 */
class NodeResizingTreeUI extends BasicTreeUI {
    /**
     * the width of the peripheral panel
     */
    private int lastWidth;
    /**
     * boolean use to set the peripheral panel orientation
     */
    private boolean leftToRight;

    /**
     * Class constructor
     */
    public NodeResizingTreeUI() {
    }

    /**
     * install the UI on the tree
     * 
     * @param c
     *            the tree component
     */
    @Override
    public void installUI(JComponent c) {
        // A null component is rejected with a NullPointerException before the tree field is set.
        if (c == null) {
            throw new NullPointerException("null component passed to BasicTreeUI.installUI()");
        }
        tree = (JTree) c;
        super.installUI(c);
    }

    /**
     * prepare the peripheral panel to be displayed
     */
    @Override
    protected void prepareForUIInstall() {
        super.prepareForUIInstall();
        // Orientation and width are read once per installation; lastWidth is assigned only here
        // and stays 0 if there is neither a viewport nor a parent.
        leftToRight = tree.getComponentOrientation().isLeftToRight();
        JViewport vp = null;
        if (tree instanceof PeripheralTree) {
            vp = ((PeripheralTree) tree).getParentViewport();
        }
        if (vp != null) {
            lastWidth = vp.getWidth();
        } else if (tree.getParent() != null) {
            lastWidth = tree.getParent().getWidth();
        }
    }

    /**
     * construct the node handler
     * 
     * @return the node dimension manager
     */
    @Override
    protected AbstractLayoutCache.NodeDimensions createNodeDimensions() {
        return new NodeDimensionsHandler();
    }

    /**
     * Class managing the node size
     */
    public class NodeDimensionsHandler extends AbstractLayoutCache.NodeDimensions {
        /**
         * Class constructor
         */
        public NodeDimensionsHandler() {
        }

        /**
         * get the node dimension
         * 
         * @return the new dimension
         */
        @Override
        public Rectangle getNodeDimensions(Object value, int row, int depth, boolean expanded, Rectangle size) {
            // The row being edited keeps the editor's preferred width, and a fixed positive row
            // height overrides the editor's height.
            if (editingComponent != null && editingRow == row) {
                Dimension prefSize = editingComponent.getPreferredSize();
                final int rh = getRowHeight();

                if (rh > 0 && rh != prefSize.height) {
                    prefSize.height = rh;
                }
                if (size != null) {
                    size.x = getRowX(row, depth);
                    size.width = prefSize.width;
                    size.height = prefSize.height;
                } else {
                    size = new Rectangle(getRowX(row, depth), 0, prefSize.width, prefSize.height);
                }

                // Right-to-left trees mirror x within lastWidth; for example, lastWidth 300, x 20
                // and width 100 give 178.
                if (!leftToRight) {
                    size.x = lastWidth - size.width - size.x - 2;
                }
                return size;
            }
            if (currentCellRenderer != null) {
                Component aComponent = currentCellRenderer.getTreeCellRendererComponent(tree, value,
                        tree.isRowSelected(row), expanded, treeModel.isLeaf(value), row, false);
                if (tree != null) {
                    // The component is added to the renderer pane and validated, so its preferred
                    // size reflects a laid-out component.
                    rendererPane.add(aComponent);
                    aComponent.validate();
                }

                Dimension prefSize = aComponent.getPreferredSize();

                if (size != null) {
                    size.x = getRowX(row, depth);
                    // A reused rectangle spans to lastWidth minus the row indent and a 3-pixel
                    // margin, e.g. 300 - 40 - 3 = 257; a new rectangle keeps the preferred width
                    // instead.
                    size.width = lastWidth - size.x - 3;
                    size.height = prefSize.height;
                } else {
                    size = new Rectangle(getRowX(row, depth), 0, prefSize.width, prefSize.height);
                }

                if (!leftToRight) {
                    size.x = lastWidth - size.width - size.x - 2;
                }

                // A PeriphMode row gets the computed width as its preferred width and through
                // changeWidth, which lets ComboPeriphMode widen its combo.
                if (aComponent instanceof PeriphMode) {
                    PeriphMode pn = (PeriphMode) aComponent;
                    pn.setPreferredSize(new Dimension(size.width, pn.getPreferredSize().height));
                    pn.changeWidth(size.width);

                    pn.revalidate();
                }

                return size;
            }
            // No renderer means no size can be computed.
            return null;
        }
    }
}
