/*
 * Shows microcontrollers as rows of a sortable Swing table, one row per McuInfo, with cells filled
 * and formatted by matching each model column name against the header constants below. The
 * constructor installs one left-aligned renderer, a TableRowSorter whose comparator per column is
 * chosen by that same name, packed column widths and a console command that prints the first cell
 * of each row. savePreferences writes column widths plus a semicolon-joined list of column names
 * under keys built from a master key and the lowercased table name, and getOptionalVisibleCols and
 * getSetFromPrefs parse that list back. Every row operation goes through the m_tableModel field
 * rather than the JTable's own model reference.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.db.McuInfo;
import com.st.microxplorer.db.PeriphInfo;
import com.st.microxplorer.maingui.ToolPreferences;
import com.st.microxplorer.util.ApplicationProperties;
import com.st.microxplorer.util.CommandLineListener;
import com.st.microxplorer.util.CommandLineManager;
import com.st.microxplorer.util.DoubleNaturalOrderComparator;
import com.st.microxplorer.util.NaturalOrderComparatorMcuFinder;
import com.st.microxplorer.util.TableColumnManager;

import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.StringTokenizer;

import javax.swing.DefaultRowSorter;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.table.TableColumnModelExt;

public class McuListTable extends MultiSpanCellTable {

    /** build in columns names */
    public static final String RPNNAME = "Part No";
    /**
     * These strings are both header text and the switch labels in setColsSorter and addItem, so
     * renaming one changes which comparator and which McuInfo field its column gets.
     */
    public static final String REFNAME = "Reference";
    public static final String MARKETING_STATUS = "Marketing Status";
    /**
     * addItem stores this column as a Double (cents divided by 100), and setColsSorter sorts it
     * with DoubleNaturalOrderComparator.
     */
    public static final String PRICE = "Unit Price for 10kU from US$";

    public static final String PACKAGE = "Package";
    public static final String LINE = "Line";

    public static final String FLASH = "Flash";
    public static final String RAM = "RAM";
    public static final String EEPROM = "EEPROM";
    public static final String IO = "IO";
    public static final String FREQ = "Freq.";

    public static final String T_MIN = "T° Min.";
    public static final String T_MAX = "T° Max.";
    public static final String VOLT_MIN = "Volt. Min.";
    public static final String VOLT_MAX = "Volt. Max.";
    public static final String CUR_MIN = "Current. Min.";
    public static final String CUR_MAX = "Current. Max.";

    /**
     * Anonymous subclass filled by an instance initializer; its nine names come first, in this
     * order, in getFixedColsNames.
     */
    public static ArrayList<String> defaultDisplayedColNames = new ArrayList<String>() {
        {
            add(RPNNAME);
            add(REFNAME);
            add(MARKETING_STATUS);
            add(PRICE);
            add(PACKAGE);

            add(FLASH);
            add(RAM);
            add(IO);
            add(FREQ);
        }
    };

    /** default columns names which are just hidden by default */
    public static ArrayList<String> defaultHiddenColNames = new ArrayList<String>() {
        {
            // These eight names are appended after the displayed ones by getFixedColsNames, giving
            // seventeen fixed names in all.
            add(LINE);

            add(EEPROM);
            add(T_MIN);
            add(T_MAX);
            add(VOLT_MIN);
            add(VOLT_MAX);
            add(CUR_MIN);
            add(CUR_MAX);
        }
    };

    /** cells index of fixed columns: RPN Reference Name */
    private static int FIRST_MANDATORY_COL_IDX = 0;
    private static int LAST_MANDATORY_COL_IDX = 1;
    private static int LAST_DEFAULT_COL_IDX = 7;
    /**
     * Starts at -1 through the instance initializer below and changes only through setOldIndex.
     */
    private int oldIndex;

    static final Font largeBoldFont = new Font("Arial", Font.BOLD, 14);
    static final Font normalFont = new Font("Arial", Font.PLAIN, 12);
    static final Font normalBoldFont = new Font("Arial", Font.BOLD, 11);
    static final Font italicFont = new Font("Arial", Font.ITALIC, 12);

    {
        oldIndex = -1;
    }

    /** class constructor */
    public McuListTable(final DynamicCellTableModel tableModel) {
        // The column model built here must hold one column per entry of tableModel.columnNames, in
        // the same order, because setColsSorter addresses columns by position.
        super(tableModel);

        m_tableModel = tableModel;

        // create the table
        setModel(tableModel);

        // left-aligned renderer shared by all columns
        DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
        // One renderer instance serves every column, so any per-cell change to it, such as the
        // tooltip in prepareRenderer, must be reset on each render.
        dtcr.setHorizontalAlignment(SwingConstants.LEFT);

        // enable sorting
        setAutoCreateRowSorter(true);
        // This explicit sorter replaces the one auto-created by the line above; it is the one that
        // receives the per-column comparators.
        final TableRowSorter<DynamicCellTableModel> sorter = new TableRowSorter<>(tableModel);
        // set renderer and comparator of each column
        setColsSorter(tableModel.columnNames, dtcr, sorter);
        setRowSorter(sorter);

        // set table header text font
        getTableHeader().setFont(normalFont);
        getTableHeader().getDefaultRenderer();

        for (int i = 0; i < tableModel.columnNames.size(); i++) {
        }

        // pack columns to view them in an optimally sized state
        packColumns(2);

        // Dragging a column border resizes only the neighbouring column, so the other columns keep
        // their packed widths.
        setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        // Columns keep their packed widths and the list scrolls sideways when they do not fit.
        setHorizontalScrollEnabled(true);

        // Registers a console command taking zero arguments; entering it prints column 0 of every
        // model row through listMcus.
        CommandLineManager.addCommand("selector list mcus",
                "selector list mcus", 0, new CommandLineListener() {

                    @Override
                    public boolean onCommandEntered(String[] args) {
                        return listMcus();
                    }
                });

    }

    /** this function sets the comparator of table columns according to types, numbers, etc. The
     * comparison depends on how string values are rendered. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void setColsSorter(ArrayList<String> colsName, DefaultTableCellRenderer dtcr,
            TableRowSorter<DynamicCellTableModel> sorter) {
        // Column i of the column model is taken to be model column i, which holds right after
        // setModel, before the user can reorder columns.
        for (int i = 0; i < colsName.size(); i++) {
            this.getColumnModel().getColumn(i).setCellRenderer(dtcr);
            // Column comparator
            switch (colsName.get(i)) {
            // Price, voltage and current cells are sorted by DoubleNaturalOrderComparator; the
            // three text columns keep the sorter's default comparison, and all other columns,
            // which addItem fills with unit strings or peripheral counts, use
            // NaturalOrderComparatorMcuFinder.
            case PRICE:
            case VOLT_MIN:
            case VOLT_MAX:
            case CUR_MIN:
            case CUR_MAX:
                sorter.setComparator(i, new DoubleNaturalOrderComparator());
                break;
            case RPNNAME:
            case REFNAME:
            case MARKETING_STATUS:
                break;
            default:
                sorter.setComparator(i, new NaturalOrderComparatorMcuFinder());
            }
        }
    }

    // define double comparisons
    Comparator<Double> doubleComparator = new Comparator<Double>(){
        // Orders by Double.compareTo, so a null first argument throws NullPointerException.
        @Override
        public int compare(Double d1, Double d2){
            return d1.compareTo(d2);
        }
    };

    /** update selector main table model */
    public void setTableModel(DynamicCellTableModel model) {
        // Only the reference used by addItem, removeItem, listMcus and the preference methods
        // changes; the model installed with setModel and its row sorter stay as they were.
        m_tableModel = model;
    }

    public DynamicCellTableModel getTableModel() {
        return m_tableModel;
    }

    public void savePreferences(final String masterKey, final ToolPreferences prefs) {
        // The key is the master key plus the lowercased table name, so the table must have a
        // non-null name or this throws NullPointerException.
        prefs.saveTableColumnsWidth(masterKey + "." + this.getName().toLowerCase(), this);

        // The cast needs a SwingX column model; any other TableColumnModel makes it throw
        // ClassCastException.
        final TableColumnModelExt colModelExt = (TableColumnModelExt) this.getColumnModel();
        final TableColumnModel colModel = this.getColumnModel();
        this.getModel();
        @SuppressWarnings("unchecked")
        final ArrayList<String> prefsList = (ArrayList<String>) getTableModel().getAllColsName().clone();

        // Starting from a copy of all model column names, each visible header is removed, so what
        // remains are the names not found visible; with all columns A, B, C and A, C visible, only
        // B is written.
        for (int i = 0; i < colModel.getColumnCount(); i++) {
            if (colModelExt.getColumnExt(i).isVisible() && prefsList.contains(colModel.getColumn(i).getHeaderValue().toString())) {
                prefsList.remove(colModel.getColumn(i).getHeaderValue().toString());
            }
        }
        // Joined with ";" and no trailing separator, so ["Line", "EEPROM"] becomes "Line;EEPROM";
        // an empty list writes an empty string.
        String preferences = "";
        for (int i = 0; i < prefsList.size(); i++) {
            if (!preferences.isEmpty()) {
                preferences += ";";
            }
            preferences += prefsList.get(i).toString();
        }
        prefs.writeString(masterKey + "." + this.getName().toLowerCase() + ".visible", preferences);
    }

    // retrieve saved preferences
    HashSet<String> getOptionalVisibleCols(final String masterKey, final ToolPreferences prefs) {
        HashSet<String> visibleColumns = new HashSet<String>();
        // Reads the same ".visible" key written by savePreferences; a missing key yields an empty
        // set rather than null.
        final String strprefs = prefs.readString(masterKey + "." + this.getName().toLowerCase() + ".visible", null);
        if (strprefs == null) {
            return visibleColumns;
        }

        final StringTokenizer prefstoken = new StringTokenizer(strprefs, ";");
        DynamicCellTableModel cellTablemodel = getTableModel();

        int countCellTableModel = cellTablemodel.getColumnCount();
        while (prefstoken.hasMoreTokens()) {
            String prefName = prefstoken.nextToken();

            // Matching starts at model column 2, so the first two model columns are never
            // returned; the comparison ignores case and the set keeps the model's spelling, while
            // tokens matching no column are dropped.
            for (int i = 2; i < countCellTableModel; i++) {

                final String colname = cellTablemodel.getColumnName(i);

                if (colname.toLowerCase().equals(prefName.toLowerCase())) {
                    visibleColumns.add(colname);
                    break;
                }
            }
        }

        return visibleColumns;
    }

    // retrieve saved preferences
    HashSet<String> getSetFromPrefs(final String masterKey) {
        // Unlike getOptionalVisibleCols, this reads through the global preferences accessor,
        // returns null when the key is absent and keeps every token verbatim without checking it
        // against the model.
        HashSet<String> itemsSet = new HashSet<String>();
        final ToolPreferences prefs = ApplicationProperties.getPreferencesAccessor();
        final String strprefs = prefs.readString(masterKey + "." + this.getName().toLowerCase() + ".visible", null);
        if (strprefs == null) {
            return null;
        }

        // StringTokenizer skips empty tokens, so a stored empty string yields an empty set and
        // "A;;B" yields {A, B}.
        final StringTokenizer prefstoken = new StringTokenizer(strprefs, ";");
        while (prefstoken.hasMoreTokens()) {
            String prefName = prefstoken.nextToken();
            itemsSet.add(prefName);
        }
        return itemsSet;
    }

    void restorePreferences(final String masterKey, final ToolPreferences prefs, final TableColumnManager tbleColMgr) throws Exception {
        // Packing first gives every column a width, then saved widths override it for the columns
        // that have one.
        packAll();
        prefs.restoreTableColumnsWidth(masterKey + "." + this.getName().toLowerCase(), this);
    }

    @Override
    // Tool tip displays content of the cell once the column with is too narrow
    public Component prepareRenderer(final TableCellRenderer renderer, final int row, final int column) {
        // Coordinates outside the table return null instead of a renderer component.
        if ((row < 0) || (row >= getRowCount()) || (column < 0) || (column >= getColumnCount())) {
            return null;
        } else {
            final Component comp = super.prepareRenderer(renderer, row, column);
            if (comp instanceof JComponent) {
                final JComponent jcomp = (JComponent) comp;
                // A tooltip appears only when the rendered content is wider than its cell and the
                // value is a String; Double prices, integer counts and fitting cells have the
                // tooltip cleared so the shared renderer does not carry one cell's text to the
                // next.
                if (comp.getPreferredSize().width > getCellRect(row, column, false).width) {
                    if (getValueAt(row, column) instanceof String) {
                        jcomp.setToolTipText((String) (getValueAt(row, column)));
                    } else {
                        jcomp.setToolTipText(null);
                    }

                } else {
                    jcomp.setToolTipText(null);
                }

            }
            return comp;
        }
    }

    public void addItem(McuInfo mcu) {
        // Each cell is chosen by its column's name rather than its position, so the model may
        // order columns in any way.
        ArrayList<Object> newRow = m_tableModel.createRow();

        for (int i = 0; i < m_tableModel.getColumnCount(); i++) {
            String colName = m_tableModel.getColumnName(i);
            switch (colName) {
            case RPNNAME:
                newRow.set(i, mcu.getRPN());
                break;
            case REFNAME:
                newRow.set(i, mcu.getRefName());
                break;
            case MARKETING_STATUS:
                newRow.set(i, mcu.getMarketingStatus());
                break;
            case PRICE:
                // price in cents of $
            	newRow.set(i, mcu.getPrice() / 100.0);
                break;
            case PACKAGE:
                newRow.set(i, mcu.getPackName());
                break;
            case LINE:
                newRow.set(i, mcu.getSubFamilyName());
                break;
            case FLASH:
                // Units are appended as text, so a flash size of 512 is stored as "512 KBytes" and
                // sorted by the natural-order comparator rather than as a number.
                newRow.set(i, mcu.getFlashSize() + " " + "KBytes");
                break;
            case RAM:
                newRow.set(i, mcu.getRamSize() + " " + "kBytes");
                break;
            case EEPROM:
                newRow.set(i, mcu.getE2prom() + " " + "Bytes");
                break;
            case IO:
                newRow.set(i, mcu.getIo());
                break;
            case FREQ:
                newRow.set(i, mcu.getFrequency() + " " + "MHz");
                break;
            case T_MIN:
                newRow.set(i, mcu.getTemp_min() + " " + "°C");
                break;
            case T_MAX:
                newRow.set(i, mcu.getTemp_max() + " " + "°C");
                break;
            case VOLT_MIN:
                newRow.set(i, mcu.getVoltage_min() + " " + McuFinderConstants.voltageUnit);
                break;
            case VOLT_MAX:
                newRow.set(i, mcu.getVoltage_max() + " " + McuFinderConstants.voltageUnit);
                break;
            case CUR_MIN:
                newRow.set(i, mcu.getCurrent_lowest() + " " + "mA");
                break;
            case CUR_MAX:
                newRow.set(i, mcu.getCurrent_run() + " " + "mA");
                break;
            default:
                // case: Column is a peripheral and not above listed columns
                int nbOcur = getPeriphsOcurrences(mcu, colName);
                newRow.set(i, nbOcur);
            }

        }
        m_tableModel.addRow(newRow);
    }

    private int getPeriphsOcurrences(final McuInfo mcu, String periphName) {
        // Returns the maximum occurrence of the first peripheral whose name equals the column name
        // exactly, case included.
        for (PeriphInfo periphInfo : mcu.getPeriphsInfo()) {
            if (periphInfo.getPeriphName().equals(periphName)) {
                return periphInfo.getMaxOccur();
            }
        }
        return 0;
    }

    public void addNoMatchItem() {
        ArrayList<Object> newRow = m_tableModel.createRow();
        for (int i = 0; i < m_tableModel.getColumnCount(); i++) {
            // Every cell, numeric columns included, holds the same text so the placeholder row
            // spans the whole table.
            newRow.set(i, "No Match");
        }
        m_tableModel.addRow(newRow);
    }

    public void packColumns(int margin) {

        for (int c = 0; c < getColumnCount(); c++) {
            // Calls the three-argument packColumn inherited from MultiSpanCellTable, not the
            // two-argument override below.
            packColumn(c, margin, 100);
        }
    }

    @Override
    public void packColumn(int vColIndex, int margin) {
        // The cast requires a DefaultTableColumnModel subclass, and vColIndex is used as a view
        // index both for the column and for reading cell values.
        DefaultTableColumnModel colModel = (DefaultTableColumnModel) getColumnModel();
        TableColumn col = colModel.getColumn(vColIndex);
        int width = 0;

        // Get width of column header
        TableCellRenderer renderer = col.getHeaderRenderer();

        if (renderer == null) {
            renderer = getTableHeader().getDefaultRenderer();
        }

        Component comp = renderer.getTableCellRendererComponent(this, col.getHeaderValue(), false, false, 0, 0);

        width = comp.getPreferredSize().width;

        // Get maximum width of column data
        for (int r = 0; r < getRowCount(); r++) {
            renderer = getCellRenderer(r, vColIndex);
            comp = renderer.getTableCellRendererComponent(this, getValueAt(r, vColIndex), false, false, r, vColIndex);
            width = Math.max(width, comp.getPreferredSize().width);
        }

        // The width is the largest of the header and all cell preferred widths plus a margin on
        // both sides: header 60, widest cell 80 and margin 2 give 84.
        width += 2 * margin;

        // Set the width
        col.setPreferredWidth(width);
    }

    public void removeItem(final int idx) {
        // prevents deleting row with no match
        if (idx >= 0 && idx < m_tableModel.getRowCount() - 1) {
            m_tableModel.removeRow(idx);
        }
    }

    public void removeAlItems() {
        // Clears every row, including the last one that removeItem protects.
        m_tableModel.removeAll();
    }

    /**
     * Walks the model in its own order, ignoring the current sort, and always returns true to the
     * command manager.
     */
    private boolean listMcus() {
        for (int i = 0; i < m_tableModel.getRowCount(); i++) {
            System.out.println(m_tableModel.getValueAt(i, 0));
        }
        return true;
    }

    public void sortColumn(int col) {
        // The cast assumes the row sorter is a DefaultRowSorter, which holds for the
        // TableRowSorter set in the constructor.
        @SuppressWarnings("unchecked")
        DefaultRowSorter<DynamicCellTableModel, Integer> sorter = (DefaultRowSorter<DynamicCellTableModel, Integer>) getRowSorter();
        // create a list of SortKey object containing
        // the column_index used for sorting and the sorting order used column
        ArrayList<RowSorter.SortKey> list = new ArrayList<RowSorter.SortKey>();
        // The single ascending key replaces any earlier sort keys; col is a model column index, as
        // RowSorter.SortKey expects.
        list.add(new RowSorter.SortKey(col, SortOrder.ASCENDING));
        // set the SortKey list to row sorter
        sorter.setSortKeys(list);
        // sort the table
        sorter.sort();
    }

    int getOldIndex() {
        return oldIndex;
    }

    /**
     * Stores any value without range checking.
     */
    void setOldIndex(int index) {
        oldIndex = index;
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<String> getFixedColsNames() {
        ArrayList<String> colsNames = new ArrayList<>();
        // Cloning leaves the static lists untouched when the hidden names are appended.
        colsNames = (ArrayList<String>) defaultDisplayedColNames.clone();
        colsNames.addAll(defaultHiddenColNames);
        return colsNames;
    }

    /**
     * Assigned in the constructor and by setTableModel; every row addition, removal and preference
     * lookup in this class reads it.
     */
    private DynamicCellTableModel m_tableModel;

}
