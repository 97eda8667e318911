/*
 * Gives a JTable a separate editor per cell instead of per column. setEditorAt registers a
 * component for a cell, wrapping combo boxes, check boxes and text fields in a DefaultCellEditor.
 * selectEditor, called from isCellEditable and shouldSelectCell, stores the editor for the cell
 * under the event in the shared editor field, and the other TableCellEditor methods delegate to
 * that editor. Cells without a wrapped editor fall back to a text-field editor. Editability is
 * tracked as "row:col" strings, and deleteRow keeps the row lists and those keys aligned.
 */
package com.st.microxplorer.util;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashSet;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

public class EachRowEditor implements TableCellEditor {

  /**
   * Indexed by row, then column, with null in gaps; components runs parallel and also holds
   * components that got no editor.
   */
  protected ArrayList<ArrayList<TableCellEditor>> editors;
  protected ArrayList<ArrayList<Component>> components;
  /**
   * Editor chosen by the last selectEditor call; setEditorAt and deleteRow reset it to
   * defaultEditor.
   */
  protected TableCellEditor editor;
  protected TableCellEditor defaultEditor;
  private JTable table;
  private String name = "";
  /**
   * Highest column ever registered, -1 before any; deleteRow does not lower it, so getColumnCount
   * can exceed the current rows' widths.
   */
  private int maxcol = -1;
  private HashSet<String> nonEditable = new HashSet<String>();

  /**
   * Constructs a EachRowEditor. create default editor
   *
   * @see TableCellEditor
   * @see DefaultCellEditor
   */
  public EachRowEditor(String editorName, JTable table)
  {
    this.table = table;
    editors = new ArrayList<ArrayList<TableCellEditor>>();
    components = new ArrayList<ArrayList<Component>>();
    defaultEditor = new DefaultCellEditor(new JTextField());
    name = editorName;
  }

  /**
   * @param row table row
   * @param col table column
   * @param c the editing component for this cell
   */
  public void setEditorAt(int row, int col, JComponent c)
  {
    maxcol = Math.max(col, maxcol);
    // Grows the outer lists up to row, then pads this row with nulls up to col; a first call with
    // row 2, col 1 creates rows 0 to 2, and row 2 ends up as [null, editor].
    for(int i = editors.size(); i <= row; i++)
    {
      editors.add(i, new ArrayList<TableCellEditor>());
      components.add(i, new ArrayList<Component>());
    }
    {
      ArrayList list = editors.get(row);
      for(int i = list.size(); i <= col; i++)
        list.add(null);
    }

    if(c instanceof JComboBox)
    {
      // set replaces any existing entry at col; the other columns keep their positions.
      editors.get(row).set(col, new DefaultCellEditor((JComboBox) c));
    }
    else if(c instanceof JCheckBox)
    {
      editors.get(row).set(col, new DefaultCellEditor((JCheckBox) c));
    }
    else if(c instanceof JTextField)
    {
      editors.get(row).set(col, new DefaultCellEditor((JTextField) c));
    }
    {
      ArrayList list = components.get(row);
      for(int i = list.size(); i <= col; i++)
        list.add(null);
    }
    components.get(row).set(col, c);
    // The name carries the editor name, row and column, e.g. "pins:3:1".
    c.setName(name + ":" + row + ":" + col);
    editor = defaultEditor;
  }

  /**
   * delete a row
   *
   * @param row get the index of the row to delete
   */
  public void deleteRow(int row)
  {
    try
    {
      // Rows after the deleted one move up by one; an index out of range is ignored. The "row:col"
      // keys in nonEditable are renumbered the same way.
      editors.remove(row);
      components.remove(row);
      HashSet<String> shifted = new HashSet<String>();
      for(String key : nonEditable)
      {
        // Searching from index 1 skips a leading minus sign. Deleting row 2 turns "5:1" into
        // "4:1", drops "2:0" and keeps "1:3".
        int sep = key.indexOf(':', 1);
        int r = Integer.parseInt(key.substring(0, sep));
        if(r < row)
          shifted.add(key);
        else if(r > row)
          shifted.add((r - 1) + key.substring(sep));
      }
      nonEditable = shifted;
      editor = defaultEditor;
    }
    catch(Exception e)
    {
    }
  }

  /**
   * @see TableCellEditor#getTableCellEditorComponent(JTable, Object, boolean,
   * int, int)
   */
  public java.awt.Component getTableCellEditorComponent(JTable tbl,
    Object value, boolean isSelected, int row, int column)
  {
    // Only the table's selected row gets an editing component; any other row gets null.
    if(table.getSelectedRow() == row)
      return editor.getTableCellEditorComponent(tbl, value, isSelected, row,
        column);
    else
      return null;
  }

  public JComponent getComponent(int row, int col)
  {
    return (JComponent) components.get(row).get(col);
  }

  public SelectComboBox getCombo(int row, int col)
  {
    // Unlike getComponent, cells outside the lists give null here rather than an exception.
    if(row >= components.size())
      return null;
    if(col >= components.get(row).size())
      return null;
    return (SelectComboBox) components.get(row).get(col);
  }

  /**
   * @see TableCellEditor#getCellEditorValue()
   */
  public Object getCellEditorValue()
  {
    if(editor != null)
      return editor.getCellEditorValue();
    return defaultEditor.getCellEditorValue();
  }

  /**
   * @see TableCellEditor#stopCellEditing()
   */
  public boolean stopCellEditing()
  {
    if(editor != null)
      return editor.stopCellEditing();
    return defaultEditor.stopCellEditing();
  }

  /**
   * @see TableCellEditor#cancelCellEditing()
   */
  public void cancelCellEditing()
  {
    if(editor != null)
      editor.cancelCellEditing();
    else
      defaultEditor.stopCellEditing();
  }

  /**
   * @see TableCellEditor#isCellEditable(EventObject)
   */
  public boolean isCellEditable(EventObject anEvent)
  {
    selectEditor(anEvent);
    return editor.isCellEditable(anEvent);
  }

  public int getColumnCount()
  {
    return maxcol + 1;
  }

  /**
   * @see TableCellEditor#addCellEditorListener(CellEditorListener)
   */
  public void addCellEditorListener(CellEditorListener l)
  {
    if(editor != null)
      editor.addCellEditorListener(l);
    else
      defaultEditor.addCellEditorListener(l);

  }

  /**
   * @see TableCellEditor#removeCellEditorListener(CellEditorListener)
   */
  public void removeCellEditorListener(CellEditorListener l)
  {
    if(editor != null)
      editor.removeCellEditorListener(l);
    else
      defaultEditor.removeCellEditorListener(l);
  }

  public boolean shouldSelectCell(EventObject anEvent)
  {
    selectEditor(anEvent);
    return editor.shouldSelectCell(anEvent);
  }

  protected void selectEditor(EventObject e)
  {
    int row, col;
    // Mouse events resolve the cell under the pointer; any other event, null included, uses the
    // selection anchor row and column 0.
    if(e != null && e instanceof MouseEvent)
    {
      Point p = ((MouseEvent) e).getPoint();
      row = table.rowAtPoint(p);
      col = table.columnAtPoint(p);
    }
    else
    {
      row = table.getSelectionModel().getAnchorSelectionIndex();
      col = 0;
    }
    // Both lookups index the lists built by setEditorAt, so that row and column must already be
    // covered there; a null slot falls back to the default editor.
    editor = editors.get(row).get(col);
    if(editor == null)
    {
      editor = defaultEditor;
    }
  }

  public void setEditable(int row, int col, boolean b)
  {

    if(b)
    {
      nonEditable.remove(row + ":" + col);
    }
    else
    {
      nonEditable.add(row + ":" + col);
    }
  }

  public boolean isEditable(int row, int col)
  {
    // Cells are editable unless marked with setEditable(row, col, false); the component lookup
    // below needs the cell to be registered.
    boolean ret = !nonEditable.contains(row + ":" + col);
    if(ret)
    {
      JComponent cur = getComponent(row, col);
      if(cur instanceof JComboBox)
      {
        JComboBox curCombo = (JComboBox) cur;
        // a combo offering a single choice cannot be edited
        if(curCombo.getModel().getSize() == 1)
        {
          ret = false;
        }
      }
    }
    return ret;

  }

}
