/*
 * Builds the microcontroller filter sidebar: checked lists for core, series, line and package,
 * range sliders for price, IO, flash, RAM, frequency and EEPROM, a part-number search box, a reset
 * button and a peripheral table, stacked in collapsible task panes. Each widget turns user input
 * into a startFiltering, set-filter, stopFiltering sequence on the shared DbManager. The lists,
 * sliders and peripheral table are registered as DbManager property change listeners, so they
 * refresh whenever the filtered MCU set changes. The constructor must build the controls before
 * the sub panels and listeners, because those steps lay out and register widgets that already
 * exist. Peripheral edits are also reported to outside listeners as a "PeripheralChanged" event,
 * and command-line commands can set and list filters and peripherals without the GUI.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.db.DbException;
import com.st.microxplorer.db.DbManager;
import com.st.microxplorer.db.McuInfo;
import com.st.microxplorer.db.PeriphInfo;
import com.st.microxplorer.maingui.IMainframe;
import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.maingui.ToolPreferences;
import com.st.microxplorer.util.CommandLineListener;
import com.st.microxplorer.util.CommandLineManager;
import com.st.microxplorer.util.DoubleFilterSlider;
import com.st.microxplorer.util.FilterSlider;
import com.st.microxplorer.util.GuiUtils;
import com.st.microxplorer.util.STGraphicChart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;

/**
 *
 * This tab contains all criteria useful to filter mcu from filter.
 *
 */
public class McuFilterPanel extends JPanel {
    
    static String CB_STM8_32_STM32Value = DbManager.VALUE_STM32;
    static String CB_STM8_32_STM8Value = DbManager.VALUE_STM8;
    static String CB_STM8_32_DefaultValue = CB_STM8_32_STM32Value;
   
    private SearchPNPanel searchPNPanel;
    private FilterCheckList clCore;
    private FilterCheckList clFamily;
    private FilterCheckList clSubFamily;
    private FilterCheckList clPackage;
    private JButton buttonReset;

    /**
     * Placeholder entry meaning no restriction: resetCombo selects it, and McuInfoList2StringList
     * puts it at the front of the joined list.
     */
    private String anyItem = "All";
    private DbManager apiFamilyDB = null;

    /**
     * Kept apart from JComponent's own property support, so listeners added with
     * addMyPropertyChangeListener receive only the "PeripheralChanged" events fired after a
     * peripheral count edit, not Swing's bound properties.
     */
    private PropertyChangeSupport boundSupport; //bound property.

    //Sliders
    private DoubleFilterSlider sliderPrice;
    private FilterSlider sliderIO;
    private FilterSlider sliderFlash;
    private FilterSlider sliderRam;
    private FilterSlider sliderFreq;
    private FilterSlider sliderE2prom;

    //Slider labels
    private JLabel ioLabelNb;
    private JLabel priceLabel;
    private JLabel flashSizelabel;
    private JLabel ramSizeLabel;
    private JLabel freqSizeLabel;
    private JLabel e2promSizeLabel;

    private final int MORE_FILTER_LINE = 4;
    /**
     * Maps each optional filter key (IO, Flash, Ram, Eeprom) to whether it is shown. The
     * constructor sets every key to false, AllFiltersAction flips entries, and savePreferences
     * writes out the keys whose value is true.
     */
    private Map<String, Boolean> otherFiltersMap;
    private JPopupMenu otherFilters;

    private JXTaskPane mcuFindTaskPane;
    private JXTaskPane advChoiceTaskPane;
    private JXTaskPane periphTaskPane;

    /**
     * Created by createPeripheralPanel; setWidth and updatePeriphTable use it, so both must run
     * only after the sub panels have been built.
     */
    PeriphSelectionTable periphTable = null;
    /**
     * Peripherals present in the current filtered MCU set, sorted. A maxOccur of 0 counts as
     * unavailable. updatePeriphTable replaces this list, and the LED icon, grey rendering and cell
     * editability all read it at paint or edit time.
     */
    private List<PeriphInfo> listOfAvailablePeriphInfo; // Available Peripherals list
    private final int iPeriphPanelSizeCte = 200;
    private final Icon iconOn = IconsList.LedOn.getIcon(15, 15); // Led on/off icon
    private final Icon iconOff = IconsList.LedOff.getIcon(15, 15);

    private final String ERROR_MSG = "Error: New Project";
    private Image dlgIcon;

    /**
     * Filled once when the table is built. It holds one PeriphInfo per table row, matched by name,
     * and carries the user's requested count, so it outlives later changes to the available list.
     */
    private List<PeriphInfo> listOfAllPeriphInfo = null; // All peripherals, holding the requested occurrences
    private JScrollPane periphScrollPane;
    private IMainframe mainFrame;

    /**
     * Shared 10-point Arial fonts in bold, plain and italic, declared package-visible and static.
     */
    static final Font boldFont = new Font("Arial", Font.BOLD, 10);
    static final Font normalFont = new Font("Arial", Font.PLAIN, 10);

    static final Font italicFont = new Font("Arial", Font.ITALIC, 10);
    private JXTaskPane coreTaskPane;
    private JXTaskPane serieTaskPane;
    private JXTaskPane lineTaskPane;
    private JXTaskPane packageTaskPane;

    private ItemListener lStm32;

    private McuListTable mcuTable = null;

    /**
     * Accessors that expose the filter widgets to the rest of the selector. getCbPackage returns
     * the package checked list.
     */
    public SearchPNPanel getSearchPNPanel()  { return searchPNPanel;}
    public FilterCheckList getClCore()       { return clCore;}
    public FilterCheckList getClSubFamily()  { return clSubFamily;}
    public FilterCheckList getCbPackage()    { return clPackage;}
    public DoubleFilterSlider getSliderPrice()  { return sliderPrice;}
    public FilterSlider getSliderIO()       { return sliderIO;}
    public FilterSlider getSliderFlash()    { return sliderFlash;}
    public FilterSlider getSliderRam()      { return sliderRam;}
    public FilterSlider getSliderFreq()     { return sliderFreq;}
    public FilterSlider getSliderE2prom()   { return sliderE2prom;}

    
    /**
     * Adds the reset button panel directly to this panel, then builds each task pane and stacks
     * them top to bottom in a fixed order: search, core, series, line, package, advanced sliders,
     * peripherals. It depends on createControls having run, because the panes wrap clCore, the
     * sliders and buttonReset.
     */
    private void createSubPanels(McuListTable mcuTable, McuMultiScanPanel mcuMultiScanPanel)
    {
        add(createResetPanel());
        createFindPanel(mcuTable, mcuMultiScanPanel);
        createQuickChoiceTaskPanes();
        createAdvancedChoicePanel();
        createPeripheralPanel();

        JXTaskPaneContainer taskPaneContainer = new JXTaskPaneContainer();
        taskPaneContainer.setBackground(STGraphicChart.NonStVeryVeryLightGray.getColor());
        taskPaneContainer.add(mcuFindTaskPane);
        taskPaneContainer.add(coreTaskPane);
        taskPaneContainer.add(serieTaskPane);
        taskPaneContainer.add(lineTaskPane);
        taskPaneContainer.add(packageTaskPane);
        taskPaneContainer.add(advChoiceTaskPane);
        taskPaneContainer.add(periphTaskPane);

        add(taskPaneContainer);
    }
    
    /**
     * Paints the text onto a transparent 40x20 ARGB image in the given colour, with its baseline
     * at x 10, y 20 (the image's bottom edge) and text anti-aliasing on. The graphics context is
     * disposed before the image is wrapped.
     */
    private ImageIcon createIcon(String text, Color color)
    {
        BufferedImage img = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
        Graphics g = img.getGraphics();
        g.setColor(color);

        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.drawString(text,10,20);
        g.dispose();

        return new ImageIcon(img);
    }
    
    /**
     * Puts the icon-only reset button in a panel capped at 200x50 pixels.
     */
    private JPanel createResetPanel()
    {
        JPanel resetPanel = new JPanel();
        resetPanel.setMaximumSize(new Dimension(200, 50));
        resetPanel.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0;
        c.gridwidth = 2;

        c.gridx = 1;
        c.gridy = 0;
        c.ipady = 10;   // internal padding

        // make sure reset button is aligned on the right
        c.insets = new Insets(0,(int)(resetPanel.getMaximumSize().getWidth()- buttonReset.getMaximumSize().getWidth()) , 0, 0);
        resetPanel.add(buttonReset, c);
        return resetPanel;
    }
    
    /**
     * Builds four collapsed panes (core, series, line, package) with the same two-row grid. Row 0
     * holds the list's uncheck button, and row 1 holds the checked list spanning three columns.
     */
    private void createQuickChoiceTaskPanes()
    {
        // One constraints object serves all four panels. GridBagLayout copies the constraints on
        // each add, so changing c afterwards does not disturb components already added.
        GridBagConstraints c = new GridBagConstraints();

        // Core Panel
        coreTaskPane = new JXTaskPane();
        coreTaskPane.setTitle("Core");
        coreTaskPane.setCollapsed(true);
        JPanel corePanel = new JPanel();
        corePanel.setLayout(new GridBagLayout());

        // Serie panel
        serieTaskPane = new JXTaskPane();
        serieTaskPane.setTitle("Serie");
        serieTaskPane.setCollapsed(true);
        JPanel seriePanel = new JPanel();
        seriePanel.setLayout(new GridBagLayout());

        // Line Panel
        lineTaskPane = new JXTaskPane();
        lineTaskPane.setTitle("Line");
        lineTaskPane.setCollapsed(true);
        JPanel linePanel = new JPanel();
        linePanel.setLayout(new GridBagLayout());

        // Package panel
        packageTaskPane = new JXTaskPane();
        packageTaskPane.setTitle("Package");
        packageTaskPane.setCollapsed(true);
        JPanel packagePanel = new JPanel();
        packagePanel.setLayout(new GridBagLayout());

        // Row 0
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.WEST;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0;
        c.insets = new Insets(0, 1, 0, 0);
        corePanel.add(clCore.getUncheckButton(),c);
        seriePanel.add(clFamily.getUncheckButton(), c);
        linePanel.add(clSubFamily.getUncheckButton(), c);
        packagePanel.add(clPackage.getUncheckButton(), c);

        // Row 1
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 3;
        c.gridheight = 1;
        c.fill = GridBagConstraints.WEST;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 10, 0, 0);
        corePanel.add(clCore, c);
        coreTaskPane.add(corePanel);

        seriePanel.add(clFamily, c);
        serieTaskPane.add(seriePanel);

        linePanel.add(clSubFamily, c);
        lineTaskPane.add(linePanel);

        packagePanel.add(clPackage, c);
        packageTaskPane.add(packagePanel);
    }
    
    /**
     * Lays out the sliders as alternating label and slider rows 0 to 11 in a single column: price,
     * IO, EEPROM, flash, RAM, frequency. Labels are indented 5 pixels, and every label after the
     * price/IO pair gets an 8-pixel top gap to separate the groups. Unlike the quick-choice panes,
     * this pane is not set collapsed.
     */
    private void createAdvancedChoicePanel()
    {
        // Advanced choice Panel
        advChoiceTaskPane = new JXTaskPane();
        advChoiceTaskPane.setTitle("Advanced Choice");
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.LINE_START;
        c.weightx = 0.5;
        c.gridwidth = 1;

        // Row 0
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(0, 5, 0, 0);
        panel.add(priceLabel,c);
        // Row 1
        c.gridy = 1;
        c.insets = new Insets(0, 0, 0, 0);
        panel.add(sliderPrice,c);
        // Row 2
        c.gridy = 2;
        c.insets = new Insets(0, 5, 0, 0);
        panel.add(ioLabelNb,c);
        // Row 3
        c.gridy = 3;
        c.insets = new Insets(0, 0, 0, 0);
        panel.add(sliderIO,c);
        // Row 4
        c.gridy = 4;
        c.insets = new Insets(8, 5, 0, 0);
        panel.add(e2promSizeLabel,c);
        // Row 5
        c.gridy = 5;
        c.insets = new Insets(0, 0, 0, 0);
        panel.add(sliderE2prom,c);
        // Row 6
        c.gridy = 6;
        c.insets = new Insets(8, 5, 0, 0);
        panel.add(flashSizelabel,c);
        // Row 7
        c.gridy = 7;
        c.insets = new Insets(0, 0, 0, 0);
        panel.add(sliderFlash,c);
        // Row 8
        c.gridy = 8;
        c.insets = new Insets(8, 5, 0, 0);
        panel.add(ramSizeLabel,c);
        // Row 9
        c.gridy = 9;
        c.insets = new Insets(0, 0, 0, 0);
        panel.add(sliderRam,c);
        // Row 10
        c.gridy = 10;
        c.insets = new Insets(8, 5, 0, 0);
        panel.add(freqSizeLabel,c);
        // Row 11
        c.gridy = 11;
        c.insets = new Insets(0, 0, 0, 0);
        panel.add(sliderFreq,c);

        advChoiceTaskPane.add(panel);
    }

    /**
     * Fixes the width of the slider panel (component 0 of the advanced pane) while keeping the
     * pane's preferred height. It also sizes the peripheral viewport to the table's full preferred
     * height, so every row fits without vertical scrolling. It must be called after construction,
     * since both panes are created there.
     */
    public void setWidth(int width)
    {
        advChoiceTaskPane.getComponent(0).setPreferredSize(new Dimension(width, advChoiceTaskPane.getPreferredSize().height));
        advChoiceTaskPane.getComponent(0).setMinimumSize(new Dimension(width, advChoiceTaskPane.getPreferredSize().height));
        advChoiceTaskPane.getComponent(0).setMaximumSize(new Dimension(width, advChoiceTaskPane.getPreferredSize().height));

        periphScrollPane.getViewport().setPreferredSize(new Dimension(width, periphTable.getPreferredSize().height));
        periphScrollPane.getViewport().setMinimumSize(new Dimension(width, periphTable.getPreferredSize().height));
        periphScrollPane.getViewport().setMaximumSize(new Dimension(width, periphTable.getPreferredSize().height));
    }

    /**
     * Refills the all-peripherals list from the database, sorted, and appends the same PeriphInfo
     * objects to the available list, so both lists share instances at first. Each peripheral
     * becomes one table row; a maxOccur of 1 yields a checkbox row, and any other value yields a
     * numeric text row.
     */
    private void fillPeripheralsTable()
    {
        listOfAllPeriphInfo.clear();
        listOfAllPeriphInfo.addAll(getListOfAvailablePeripherals());
        listOfAvailablePeriphInfo.addAll(listOfAllPeriphInfo);
        for(PeriphInfo periphInfo : listOfAllPeriphInfo)
        {
            periphTable.addPeripheral(periphInfo.getPeriphName(), periphInfo.getMaxOccur());
        }
    }

    /**
     * Returns the database's peripherals for the current filter, sorted in place by PeriphInfo's
     * natural order. The empty ArrayList created first is replaced by the database result.
     */
    public List<PeriphInfo> getListOfAvailablePeripherals()
    {
        List<PeriphInfo> periphList = new ArrayList<PeriphInfo>();
        periphList = apiFamilyDB.getFilteredPeripherals();
        Collections.sort(periphList);
        return periphList;
    }
    
    /**
     * Creates the peripheral table and fills it before wrapping it in a scroll pane with no
     * horizontal scroll bar. The model listener below turns each edit of the Nb column into a
     * peripheral filter on the database.
     */
    private void createPeripheralPanel()
    {
        periphTaskPane = new JXTaskPane();
        periphTaskPane.setTitle("Peripheral Choice");
        periphTable = new PeriphSelectionTable();
        periphTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        fillPeripheralsTable();

        periphScrollPane = new JScrollPane(periphTable);
        periphScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        periphTaskPane.add(periphScrollPane, BorderLayout.NORTH);

        // Only UPDATE events are handled; these come from the model's setValueAt. addRow fires no
        // event, so the initial fill does not run this code.
        periphTable.getModel().addTableModelListener(new TableModelListener(){

            public void tableChanged(TableModelEvent e) {
                if(e.getType() == TableModelEvent.UPDATE)
                {
                    // setValueAt fires for a single cell, so the first row is the edited row. Its
                    // peripheral name is looked up in the list that holds the requested counts.
                    int row = e.getFirstRow();
                    String periphName = (String)periphTable.getModel().getValueAt(row, periphTable.PERIPH_COL);
                    PeriphInfo periphInfo = getPeriphInfo(listOfAllPeriphInfo, periphName);
                    // Update peripheral occurence value
                    if(periphInfo != null)
                    {
                        Object obj = periphTable.getModel().getValueAt(row, periphTable.INPUT_COL);
                        // Checkbox rows exist for peripherals with a maximum of one. Ticked means
                        // one instance is requested; unticked means none.
                        if(obj instanceof Boolean) // checkox
                        {
                            Boolean bool = (Boolean)obj;
                            if(bool)
                            {
                                periphInfo.isRequested = true;
                                periphInfo.setRequestedOccur(1);
                            }
                            else
                            {
                                periphInfo.isRequested = false;
                                periphInfo.setRequestedOccur(0);
                            }
                        }
                        else // textbox
                        {
                           try
                            {
                                // A count typed as text: "3" requests three instances, while "0"
                                // marks the peripheral as not requested. A negative count is
                                // written back as "0", which fires another update that re-runs
                                // this handler with 0.
                                String strPeriphCount = (String)obj;
                                int iCnt = Integer.valueOf(strPeriphCount);
                               
                                if(iCnt > 0)
                                {
                                    periphInfo.isRequested = true;
                                    periphInfo.setRequestedOccur(iCnt);
                                }
                                else
                                {
                                    periphInfo.isRequested = false;
                                    if(iCnt < 0)
                                    {
                                        periphTable.getModel().setValueAt("0", row, periphTable.INPUT_COL);
                                    }
                                    periphInfo.setRequestedOccur(0);
                                }
                            }
                            catch(Exception ex)
                            {
                                // If the value cannot be read as a number, an error dialog is
                                // shown and "0" is written back. That write fires a fresh update
                                // carrying a valid value.
                                GuiUtils.showOptionDialog(mainFrame.getRootFrame(),
                                        "Please enter a valid numeric value", ERROR_MSG,
                                        JOptionPane.DEFAULT_OPTION,
                                        JOptionPane.ERROR_MESSAGE,
                                        dlgIcon);
                                periphTable.getModel().setValueAt("0", row, periphTable.INPUT_COL);
                            }
                        }
                    }

                    // Only Nb edits trigger filtering. updateMaxOccur writes the Max column and
                    // fires UPDATE events too, and this check keeps those writes from refiltering
                    // the database in a loop.
                    int column = e.getColumn();
                    if(column == periphTable.INPUT_COL)
                    {
                        // Update filtered MCU list based on peripherals filtering
                        apiFamilyDB.startFiltering(periphInfo.getPeriphName());
                        apiFamilyDB.setPeriphsFilter(periphInfo.getPeriphName(), periphInfo.getRequestedOccur());
                        apiFamilyDB.stopFiltering(periphInfo.getPeriphName());
                        // Refreshes the Max column and availability for the new MCU set, then
                        // notifies outside listeners. The old and new values differ, so
                        // PropertyChangeSupport does not suppress the event.
                        updatePeriphTable();
                        boundSupport.firePropertyChange("PeripheralChanged", "Don't care", "Never Mind");
                    }
                }
            }
        });
        
        // The table also listens to the database, so filter changes made by the lists, sliders or
        // reset button refresh peripheral availability, and a reset clears every Nb cell.
        apiFamilyDB.addPropertyChangeListener(periphTable);
    }

    /**
     * Collects, in table order, the peripherals whose requested count is above zero. The result is
     * a new list that is empty when nothing is requested.
     */
    public List<PeriphInfo> getListofRequiredPeripheral()
    {
        List<PeriphInfo> requestedPeriph = new ArrayList<PeriphInfo>();
        for(PeriphInfo periph : listOfAllPeriphInfo)
        {
            if(periph.getRequestedOccur() > 0)
            {
                requestedPeriph.add(periph);
            }
        }
        
        return requestedPeriph;
    }

    /**
     * Builds the part-number search pane. A fresh SearchStuff is handed to the SearchPNPanel
     * together with the MCU table, the multi-scan panel and the database.
     */
    private void createFindPanel(McuListTable mcuTable, McuMultiScanPanel mcuMultiScanPanel)
    {
        mcuFindTaskPane = new JXTaskPane();
        mcuFindTaskPane.setTitle("Part Number Search");
        SearchStuff searchStuff;
        searchStuff = new SearchStuff();
        searchPNPanel = new SearchPNPanel(searchStuff, mcuTable, mcuMultiScanPanel, apiFamilyDB);

        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0;
        c.gridwidth = 1;
        Dimension dimCombo = new Dimension(105, 20);

        JLabel label = new JLabel();

        // Row 0
        c.gridx = 0;
        c.gridy = 0;
        // The -20 left inset pulls the magnifier icon left of its grid cell. The search field
        // beside it is given a fixed preferred size of 105x20.
        c.insets = new Insets(10, -20, 0, 0);
        label.setIcon(IconsList.loop32x32.getIcon(15, 15));
        panel.add(label,c);

        searchPNPanel.setPreferredSize(dimCombo);
        c.gridx = 1;
        c.gridy = 0;
        c.insets = new Insets(10, 5, 0, 0);
        panel.add(searchPNPanel, c);

        mcuFindTaskPane.add(panel);
    }

    /**
     * Turns the reset button's background white after a mouse click.
     */
    private void createMouseListeners()
    {
        buttonReset.addMouseListener(new MouseAdapter(){
            @Override
            public void mouseClicked(MouseEvent evt)
            { buttonReset.setBackground(Color.WHITE);
            }});
    }

    /**
     * Forces a group of check-box menu items to one state. It copies the menu list at
     * construction, so later changes to the caller's list are ignored.
     */
    public class AllFiltersAction implements ActionListener{
        List<JCheckBoxMenuItem> menusToBeActivated;
        boolean show;
        public AllFiltersAction(List<JCheckBoxMenuItem> menus, boolean show){
            this.show = show;
            menusToBeActivated = new ArrayList<JCheckBoxMenuItem>();
            menusToBeActivated.addAll(menus);
        }

        /**
         * Only items whose state differs from show are changed, and for each one otherFiltersMap
         * records the new state under the item's text. For example, with show true, an unticked
         * "Ram" item is ticked and the map gets Ram=true, while an already ticked "IO" is left
         * alone.
         */
        public void actionPerformed(ActionEvent e) {
            for(JCheckBoxMenuItem menu: menusToBeActivated){
                if(show && !menu.getState() || !show && menu.getState()){
                    menu.setState(show);
                    otherFiltersMap.put(menu.getText(), show);

                }
            }
        }
    }

    /**
     * Constructor. Creates the filter widgets and the contained panels, and
     * registers the selector command line commands.
     */
    McuFilterPanel(DbManager familyDB, McuListTable mcuTable, IMainframe mainFrame, McuMultiScanPanel mcuMultiScanPanel, McuSearchAction mcuSearchAction)
        {
            this.mainFrame = mainFrame;
            this.mcuTable = mcuTable;
            listOfAvailablePeriphInfo = new ArrayList<PeriphInfo>();
            listOfAllPeriphInfo = new ArrayList<PeriphInfo>();

            this.apiFamilyDB = familyDB;
            this.boundSupport = new PropertyChangeSupport(this);
            // The frame icon is reused by every error dialog the peripheral table shows.
            dlgIcon = mainFrame.getRootFrame().getIconImage();

            // All four optional filters start hidden; savePreferences later saves only the keys
            // switched to true.
            otherFiltersMap = new HashMap<String, Boolean>();
            otherFiltersMap.put("IO", false);
            otherFiltersMap.put("Flash", false);
            otherFiltersMap.put("Ram", false);
            otherFiltersMap.put("Eeprom", false);

            // A database failure while building the controls is logged at SEVERE, and construction
            // carries on.
            try {
                createControls();
            } catch (DbException ex) {
                Logger.getLogger(McuFilterPanel.class.getName()).log(Level.SEVERE, null, ex);
            }

            // Runs after createControls because it changes the ranges of the sliders that method
            // created.
            updateSliders();

            // Sub panels come before listeners: createListeners reads the auto-complete combo that
            // exists only once createFindPanel has built the search panel.
            createSubPanels(mcuTable, mcuMultiScanPanel);

            createListeners();
            createMouseListeners();

            // Set family command
            CommandLineManager.addCommand("selector set family",
                                          "selector set family <familyName>",
                                          1,
                                          new CommandLineListener(){

                                                @Override
                                                public boolean onCommandEntered(String[] args) {
                                                   return setFilterCheckList(clFamily, args[0]);
                                                }

                                                });
            // Set subfamily command
            CommandLineManager.addCommand("selector set subfamily",
                                          "selector set subfamily <familyName>",
                                          1,
                                          new CommandLineListener(){

                                                @Override
                                                public boolean onCommandEntered(String[] args) {
                                                   return setFilterCheckList(clSubFamily, args[0]);
                                                }

                                                });

             // Set package command
            CommandLineManager.addCommand("selector set package",
                                          "selector set package <packageName>",
                                          1,
                                          new CommandLineListener(){

                                                @Override
                                                public boolean onCommandEntered(String[] args) {
                                                   return setFilterCheckList(clPackage, args[0]);
                                                }

                                                });

             // Get family command
            CommandLineManager.addCommand("selector get family",
                                          "selector get family",
                                          0,
                                           new CommandLineListener(){

                                                @Override
                                                public boolean onCommandEntered(String[] args) {
                                                   return getFilterCheckList(clFamily);
                                                }
                                                });

             // Get subfamily command
            CommandLineManager.addCommand("selector get subfamily",
                                          "selector get subfamily",
                                          0,
                                           new CommandLineListener(){

                                                @Override
                                                public boolean onCommandEntered(String[] args) {
                                                   return getFilterCheckList(clSubFamily);
                                                }
                                                });

             // Get package command
            CommandLineManager.addCommand("selector get package",
                                          "selector get package",
                                          0,
                                           new CommandLineListener(){

                                                @Override
                                                 public boolean onCommandEntered(String[] args) {
                                                   return getFilterCheckList(clPackage);
                                                 }
                                                });

            // list family command
            CommandLineManager.addCommand("selector get families",
                                          "selector get families",
                                          0,
                                           new CommandLineListener(){

                                                @Override
                                                public boolean onCommandEntered(String[] args) {
                                                   return listFilterCheckList(clFamily);
                                                }
                                                });

             // list subfamily command
            CommandLineManager.addCommand("selector get subfamilies",
                                          "selector get subfamilies",
                                          0,
                                           new CommandLineListener(){

                                                @Override
                                                public boolean onCommandEntered(String[] args) {
                                                   return listFilterCheckList(clSubFamily);
                                                }
                                                });

             // list package command
            CommandLineManager.addCommand("selector get packages",
                                          "selector get packages",
                                          0,
                                           new CommandLineListener(){

                                                @Override
                                                 public boolean onCommandEntered(String[] args)
                                                 {
                                                     return listFilterCheckList(clPackage);
                                                 }
                                                });

        }//End of Constructor
    
    /**
    * Create different controls widgets as private members and register
    * widgets to db manager.
    */
    private void createControls() throws DbException
    {
        //Core control
        clCore = new FilterCheckList(apiFamilyDB, true)
        {
            // Each checked list overrides two queries: the first returns its values over the
            // database's currently filtered MCUs, and the second returns the same values over a
            // given MCU subset. The core list asks for cores.
            @Override
            List<String> getInfoFromDBAccessor() {
                return apiFamilyDB.getFilteredCore(apiFamilyDB.getFilteredMcus());
            }

            @Override
            List<String> getSelectableItems(ArrayList<McuInfo> selectableMcus) {
                return apiFamilyDB.getFilteredCore(selectableMcus);
            }

        };
        // The list name doubles as the filter key: setFilterCheckList passes cl.getName() to
        // startFiltering and setFilters, so each list is named "Core", "Serie", "Line" or
        // "Package".
        clCore.setName("Core");

        // Create family checked list box
        clFamily = new FilterCheckList(apiFamilyDB, true){

            @Override
            List<String> getInfoFromDBAccessor() {
                return apiFamilyDB.getFilteredSerie(apiFamilyDB.getFilteredMcus());
            }

            @Override
            List<String> getSelectableItems(ArrayList<McuInfo> selectableMcus) {
                return apiFamilyDB.getFilteredSerie(selectableMcus);
            }
        };
        clFamily.setName("Serie");

        // Create sub family checked list box
        clSubFamily = new FilterCheckList(apiFamilyDB, true){

            @Override
            List<String> getInfoFromDBAccessor() {
               return apiFamilyDB.getFilteredLine(apiFamilyDB.getFilteredMcus());
            }

            @Override
            List<String> getSelectableItems(ArrayList<McuInfo> selectableMcus) {
                return apiFamilyDB.getFilteredLine(selectableMcus);
            }
        };
        clSubFamily.setName("Line");

        // Create package checked list box
        clPackage = new FilterCheckList(apiFamilyDB, false)
        {
            @Override
            List<String> getInfoFromDBAccessor() {
                return apiFamilyDB.getFilteredPackages(apiFamilyDB.getFilteredMcus());
            }

            @Override
            List<String> getSelectableItems(ArrayList<McuInfo> selectableMcus) {
               return apiFamilyDB.getFilteredPackages(selectableMcus);
            }
        };
        clPackage.setName("Package");

        //Reset button
        buttonReset = new JButton(DbManager.FILTER_RESET);
        // The button shows only icons, because its text is cleared below. Its name stays
        // FILTER_RESET because the action passes that name to the database as the filter source.
        buttonReset.setIcon(IconsList.Reset.getIcon(26,26));
        buttonReset.setRolloverIcon(IconsList.ResetGray.getIcon(26,26));
        buttonReset.setSelectedIcon(IconsList.Reset.getIcon(26,26));
        buttonReset.setDisabledIcon(IconsList.Reset.getIcon(26,26));
        buttonReset.setOpaque(false);
        buttonReset.setName(DbManager.FILTER_RESET);
        buttonReset.setText("");
        buttonReset.setToolTipText("Reset all filters");
        buttonReset.setBorderPainted(false);
        buttonReset.setBorder(null);
        buttonReset.setMargin(new Insets(0,0,0,0));
        buttonReset.setContentAreaFilled(false);
        buttonReset.setFocusPainted(false);
        // Reset runs as one bracketed filter operation, passing the database's current
        // getSTM8_32() value. The peripheral table's propertyChange clears all its Nb cells when
        // the event's old value equals FILTER_RESET.
        buttonReset.addActionListener(new ActionListener(){ 
            public void actionPerformed(ActionEvent e) {
            apiFamilyDB.startFiltering(((JButton)e.getSource()).getName());
            apiFamilyDB.resetFilters(((JButton)e.getSource()).getName(),apiFamilyDB.getSTM8_32());
            apiFamilyDB.stopFiltering(((JButton)e.getSource()).getName());
            }} );

        //Sliders label
        priceLabel = new JLabel();
        // Each label's name is a text pattern with a %s placeholder. The label is later bound to
        // its slider with setLabel, along with a key.
        priceLabel.setName("Price %s");
        ioLabelNb = new JLabel();
        ioLabelNb.setName("IO %s");
        flashSizelabel = new JLabel();
        flashSizelabel.setName("Flash %s (KBytes)");
        ramSizeLabel= new JLabel();
        ramSizeLabel.setName("Ram %s (kBytes)");
        freqSizeLabel= new JLabel();
        freqSizeLabel.setName("Freq. %s (MHz)");
        e2promSizeLabel= new JLabel();
        e2promSizeLabel.setName("Eeprom %s (Bytes)");

        //Sliders
        sliderPrice = new DoubleFilterSlider(apiFamilyDB.getMinPrice(), apiFamilyDB.getMaxPrice(),apiFamilyDB.getMinPrice(), apiFamilyDB);
        sliderPrice.setLabel(priceLabel, "Price");

        sliderIO= new FilterSlider(apiFamilyDB.getMinIOCount(), apiFamilyDB.getMaxIOCount(), apiFamilyDB.getMinIOCount(),  apiFamilyDB);
        sliderIO.setLabel(ioLabelNb, "IO");

        sliderFlash = new FilterSlider(apiFamilyDB.getMinFlashSize(), apiFamilyDB.getMaxFlashSize(), apiFamilyDB.getMinFlashSize(), apiFamilyDB){};

        // Flash ticks are spaced by 2 and EEPROM ticks by 128; the other sliders keep their
        // default spacing.
        sliderFlash.setMinorTickSpacing(2);
        sliderFlash.setLabel(flashSizelabel, "Flash");

        sliderRam = new FilterSlider(apiFamilyDB.getMinRamSize(), apiFamilyDB.getMaxRamSize(), apiFamilyDB.getMinRamSize(), apiFamilyDB);
        sliderRam.setLabel(ramSizeLabel, "Ram");

        sliderFreq = new FilterSlider(apiFamilyDB.getMinFreqSize(), apiFamilyDB.getMaxFreqSize(), apiFamilyDB.getMinFreqSize(), apiFamilyDB);
        sliderFreq.setLabel(freqSizeLabel, "Freq");

        sliderE2prom = new FilterSlider(apiFamilyDB.getMinE2PromSize(), apiFamilyDB.getMaxE2PromSize(), apiFamilyDB.getMinE2PromSize(), apiFamilyDB);
        sliderE2prom.setMinorTickSpacing(128);
        sliderE2prom.setLabel(e2promSizeLabel, "Eeprom");
    }

    /**
    * This method is in charge of connecting listeners to register widgets
    */
    private void createListeners()
    {
        // The combo may be absent, so the listener is added only when it exists.
        if(searchPNPanel.getAutoCompleteCB() != null)
        {
            searchPNPanel.getAutoCompleteCB().addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e) {
                    // On selection, the filter text is read from the editor, which holds the typed
                    // text, and is applied together with the combo's matching MCUs as the
                    // part-number filter, using the combo's name as the source.
                    if(e.getStateChange() == ItemEvent.SELECTED)
                    {
                        System.out.println("AutoCompleteCB selected item: " + searchPNPanel.getAutoCompleteCB().getSelectedItem());
                        McusAutoCompleteCombo cb = searchPNPanel.getAutoCompleteCB();
                        String filter = (String)cb.getEditor().getItem();
                        apiFamilyDB.startFiltering(cb.getName());
                        apiFamilyDB.setPNSearchFilter(cb.getName(), filter,searchPNPanel.getAutoCompleteCB().getMatchingMcus());
                        apiFamilyDB.stopFiltering(cb.getName());
                        }
                }
            });
        }

        // All four checked lists and all six sliders listen to the database. They must already
        // exist, which is why this runs after createControls and createSubPanels.
        apiFamilyDB.addPropertyChangeListener(clCore);
        apiFamilyDB.addPropertyChangeListener(clFamily);
        apiFamilyDB.addPropertyChangeListener(clSubFamily);
        apiFamilyDB.addPropertyChangeListener(clPackage);
        apiFamilyDB.addPropertyChangeListener(sliderPrice);
        apiFamilyDB.addPropertyChangeListener(sliderFlash);
        apiFamilyDB.addPropertyChangeListener(sliderIO);
        apiFamilyDB.addPropertyChangeListener(sliderRam);
        apiFamilyDB.addPropertyChangeListener(sliderFreq);
        apiFamilyDB.addPropertyChangeListener(sliderE2prom);
    }
    
    /**
     * Clears the search text of the auto complete combo.
     */
    private void emptyAutoCompleteCombo(){
        // Writes an empty string into the editor only if it is not empty already.
        McusAutoCompleteCombo cb = searchPNPanel.getAutoCompleteCB();
        String item = (String) cb.getEditor().getItem();
        if(!item.equals(""))
           cb.getEditor().setItem("");
    }
    

    /**
     * Reset the choice
     * @param cb : combox to reset
     */
    private void resetCombo(JComboBox cb) {
        // Selects the "All" entry. The DefaultComboBoxModel cast requires the combo to use that
        // model type.
        DefaultComboBoxModel model;

        model = (DefaultComboBoxModel) cb.getModel();
        cb.setSelectedItem(anyItem);
    }

    private boolean setCombo(JComboBox cb, String arg)
    {
        // On a non-editable JComboBox, setSelectedItem ignores items that are not in its list, so
        // comparing the selection reports whether arg was accepted. For example, an absent "X"
        // leaves the old selection in place and returns false.
        cb.setSelectedItem(arg);
        if(cb.getSelectedItem().equals(arg))
            return true;
        return false;
    }

    /**
     * Used by the "selector set" commands; returns true only when arg ends up as the list's
     * selected value.
     */
    private boolean setFilterCheckList(FilterCheckList cl, String arg)
    {
        // Filters on arg alone, then selects it for isFiltered. The filter change rebuilds the
        // list's ticks from the filter, so arg is left the only one ticked.
        if (cl.getItem(arg) != null) {
            cl.getItem(arg).setSelected(true);
            apiFamilyDB.startFiltering(cl.getName());
            apiFamilyDB.setFilters(cl.getName(), new ArrayList<String>(Arrays.asList(arg)), "");
            apiFamilyDB.stopFiltering(cl.getName());
            cl.setSelectedValue(cl.getItem(arg), true);
        }
        // String.valueOf turns a null selection into "null", so when nothing is selected the
        // comparison fails and returns false without a NullPointerException.
        if(arg.equals(String.valueOf(cl.getSelectedValue())))
            return true;
        return false;
    }

    /**
     * Chooses a label by identity (the core list gets an empty label) and prints the selected
     * value, or "null" when there is none. It always returns true.
     */
    private boolean getFilterCheckList(FilterCheckList cl)
    {
        String str = "";
        if(cl == clFamily)
            str = "Family";
        else if (cl == clSubFamily)
            str = "SubFamily";
        else if (cl == clPackage)
            str = "Package";

        System.out.println("Selected " + str + " " +  cl.getSelectedValue());
        return true;

    }

    /**
     * Prints the label, then every element of the list's model in model order. It always returns
     * true.
     */
    private boolean listFilterCheckList(FilterCheckList cl)
    {
        String str = "";
        if(cl == clFamily)
            str = "Family";
        else if (cl == clSubFamily)
            str = "SubFamily";
        else if (cl == clPackage)
            str = "Package";

        System.out.println("Available " +  str + ":");

        // Display Checked List items
        ListModel model = cl.getModel();

        for (int i = 0; i < model.getSize(); i++) 
            System.out.println(model.getElementAt(i));

        return true;
    }

    /**
     *
     * @param listMcusInfo: list of Mcu information
     * @param criteria: Core,Family, SubFamily or Package
     * @return a string where each item of the list contain elements
     * of the list separated by comas.
     */
    private String McuInfoList2StringList(List<McuInfo> listMcusInfo, String criteria){
        // Collects the distinct values of the chosen property in first-seen order, sorts them,
        // puts "All" at index 0 and appends each item after a comma to a string that already
        // starts with "All". For example, cores B, A, B first give the sorted list A, B.
        String stringList = anyItem;
        List<String> list = new ArrayList<String>();

    switch(criteria){
        case "Core":
            for(McuInfo mcu: listMcusInfo){
                if(!list.contains(mcu.getCore()))
                        list.add(mcu.getCore());
            }
            break;

       case "Family":
            for(McuInfo mcu: listMcusInfo){
                if(!list.contains(mcu.getFamilyName()))
                        list.add(mcu.getFamilyName());
            }
            break;

        case "SubFamily":
            for(McuInfo mcu: listMcusInfo){
                if(!list.contains(mcu.getSubFamilyName()))
                        list.add(mcu.getSubFamilyName());
            }
            break;

        case "Package":
            for(McuInfo mcu: listMcusInfo){
                if(!list.contains(mcu.getPackName()))
                        list.add(mcu.getPackName());

            }
            break;
    }

        Collections.sort(list);
        list.add(0, anyItem);

        for (Iterator<String> it = list.iterator();
            it.hasNext();) {
                String string = it.next();
                stringList += "," + string ;
        }
        return stringList;
    }

    /**
     * Resets the five integer sliders to the ranges the database reports; the price slider is not
     * touched.
     */
    private void updateSliders()
    {
        try {

            String subFamilyReq ="";
            String packReq ="";
            String familyReq ="";

            // Empty request: ranges are computed over all mcus
            McuInfo requestedSet = new McuInfo(familyReq,subFamilyReq, packReq);

            // The map is keyed "Flash", "Ram", "Freq", "IO" and "Eeprom", each with a {min, max}
            // pair. For example, "Ram" -> {4, 512} calls sliderRam.changeMinMax(4, 512). If the
            // map is null, the sliders keep their constructor ranges; a DbException is logged.
            Map<String,int[]> sliderRanges = apiFamilyDB.getParametersRangeFromFamilyDB(requestedSet);

        if(sliderRanges != null){
            sliderFlash.changeMinMax(sliderRanges.get("Flash")[0],sliderRanges.get("Flash")[1]);
            sliderRam.changeMinMax(sliderRanges.get("Ram")[0],sliderRanges.get("Ram")[1]);
            sliderFreq.changeMinMax(sliderRanges.get("Freq")[0],sliderRanges.get("Freq")[1]);
            sliderIO.changeMinMax(sliderRanges.get("IO")[0],sliderRanges.get("IO")[1]);
            sliderE2prom.changeMinMax(sliderRanges.get("Eeprom")[0],sliderRanges.get("Eeprom")[1]);
        }}
        catch (DbException ex) {
                Logger.getLogger(McuFilterPanel.class.getName()).log(Level.SEVERE, null, ex);
            }

     }

    /**
     * Linear search by exact name match that returns the first match, or null when no entry has
     * that name.
     */
    private PeriphInfo getPeriphInfo(List<PeriphInfo> list, String periphName)
    {
        for(PeriphInfo periphInfo : list)
        {
            if(periphInfo.getPeriphName().compareTo(periphName) == 0)
               return periphInfo;
        }
        return null;
    }

    private void updatePeriphTable()
    {
        // Replaces the available list with a fresh sorted query, rewrites the Max column and
        // repaints. The repaint is needed because the LED icons and grey cells read availability
        // at paint time.
        listOfAvailablePeriphInfo.clear();
        listOfAvailablePeriphInfo = getListOfAvailablePeripherals();
        periphTable.updateMaxOccur();
        periphTable.repaint();
    }


    /**
     * Listeners added here receive only events fired through boundSupport, that is
     * "PeripheralChanged".
     */
    public void addMyPropertyChangeListener(PropertyChangeListener l){
        boundSupport.addPropertyChangeListener(l);
    }
    public void removeMyPropertyChangeListener(PropertyChangeListener l){
        boundSupport.removePropertyChangeListener(l);
    }

    /**
     * Joins the keys whose value is true with ";" and stores the result under masterKey.<panel
     * name>.visible. For example, IO and Ram true give "IO;Ram" or "Ram;IO", depending on HashMap
     * iteration order; if nothing is true, an empty string is stored.
     */
    public void savePreferences(String masterKey, ToolPreferences prefs) {
        String preferences = "";
        for(String param : otherFiltersMap.keySet()){
            Boolean isUsed = otherFiltersMap.get(param);
            if(isUsed){
                if(!preferences.isEmpty())
                    preferences +=";";
                preferences += param;
            }
        }
        prefs.writeString(masterKey+"."+getName()+".visible", preferences);
    }

    public void restorePreferences(String masterKey, ToolPreferences prefs) {
    }

    public FilterCheckList getClFamily(){
        return clFamily;
    }

    /**
     * Returns the package list's selected value, or an empty string when nothing is selected.
     */
    public String getPackageSelection() {
        String pack = (String) clPackage.getSelectedValue();
        if(pack==null)
           pack = "";
        return pack;
    }

    /**
     * The slider getters return each slider's current value as set by the user.
     */
    public int getIOCountSelection() {
        return sliderIO.getValue();
    }

    public int getFlashSizeSelection() {
        return sliderFlash.getValue();
    }

    public int getRamSizeSelection() {
        return sliderRam.getValue();
    }

    public int getFreqSizeSelection() {
        return sliderFreq.getValue();
    }

    public int getE2promSelection() {
        return sliderE2prom.getValue();
    }

    /**
     * Returns the live list, so callers see the requested counts as they change.
     */
    public List<PeriphInfo> getAllPeriphInfo()
    {
        return listOfAllPeriphInfo;
    }
    
    /**
     * True when any checked list has a selection or any slider reports it is filtered. Peripheral
     * requests are not considered.
     */
    public boolean isFiltered() {
        return  (clPackage.getSelectedValue() != null)
                || (clFamily.getSelectedValue() != null)
                || (clSubFamily.getSelectedValue() != null)
                || (clCore.getSelectedValue() != null)
                || (sliderE2prom.isFiltered())
                || (sliderFlash.isFiltered())
                || (sliderIO.isFiltered())
                || (sliderRam.isFiltered())
                || (sliderFreq.isFiltered())
                || (sliderPrice.isFiltered());
    }

    /**
     * Four-column table (icon, name, requested count "Nb", maximum "Max") that shows availability
     * and accepts requested counts. The column constants are instance fields, used as model
     * indices throughout.
     */
    public class PeriphSelectionTable extends JTable implements PropertyChangeListener
    {
        public final int ICON_COL = 0;
        public final int PERIPH_COL = 1;
        public final int INPUT_COL = 2;
        public final int MAX_COL = 3;
        private final String[] columnNames = { "" , "Peripherals", "Nb", "Max"};

        /**
         * Field initializers run after super() returns, so the model already exists when the
         * constructor body installs it.
         */
        PeripheralTableModel model = new PeripheralTableModel(columnNames);

        public PeriphSelectionTable() {
          super();
          setModel(model);
          // The icon, Nb and Max columns are fixed at 16, 30 and 35 pixels; the name column takes
          // the remaining width.
          getColumnModel().getColumn(ICON_COL).setMaxWidth(16);
          getColumnModel().getColumn(ICON_COL).setMinWidth(16);
          getColumnModel().getColumn(ICON_COL).setPreferredWidth(16);
          getColumnModel().getColumn(ICON_COL).setCellRenderer(new IconRenderer());
          getColumnModel().getColumn(INPUT_COL).setMaxWidth(30);
          getColumnModel().getColumn(INPUT_COL).setMinWidth(30);
          getColumnModel().getColumn(INPUT_COL).setPreferredWidth(30);
          getColumnModel().getColumn(MAX_COL).setMaxWidth(35);
          getColumnModel().getColumn(MAX_COL).setMinWidth(35);
          getColumnModel().getColumn(MAX_COL).setPreferredWidth(35);

          // Add Popupmenu
          JMenuItem resetSelectionMenu = new JMenuItem("Reset selection");
          resetSelectionMenu.addActionListener(new ActionListener() {

              public void actionPerformed(ActionEvent e) {
                    resetSelectionOnRow (getSelectedRow());
              }
          });

          JMenuItem resetAllMenu = new JMenuItem("Reset all");
          resetAllMenu.addActionListener(new ActionListener() {

              public void actionPerformed(ActionEvent e) {
                    for(int row = 0; row < getRowCount(); row++)
                    {
                       resetSelectionOnRow (row);
                    }
              }
          });

          JPopupMenu popup = new JPopupMenu();
          popup.add(resetSelectionMenu);
          popup.add(resetAllMenu);
          setComponentPopupMenu(popup);

          // The first selection is not taken in account (Use 1 click to start edition)
          DefaultCellEditor editor = (DefaultCellEditor)getDefaultEditor(getColumnClass(INPUT_COL));
          editor.setClickCountToStart(1);

          // Add list peripheral command
          CommandLineManager.addCommand("selector list peripherals",
                                        "selector list peripherals",
                                        0,
                                        new CommandLineListener(){

                                            @Override
                                            public boolean onCommandEntered(String[] args) {
                                                return listPeripherals();
                                            }

                                            });

           // Add list selected peripheral command
          CommandLineManager.addCommand("selector list selected peripherals",
                                        "selector list selected peripherals",
                                        0,
                                        new CommandLineListener(){

                                            @Override
                                            public boolean onCommandEntered(String[] args) {
                                                return listSelectedPeripherals();
                                            }

                                            });

           // Add peripheral command
          CommandLineManager.addCommand("selector set peripheral",
                                        "selector set peripheral <periphName> <nbinstance>",
                                        2,
                                        new CommandLineListener(){

                                            @Override
                                            public boolean onCommandEntered(String[] args) {
                                                return setPeripheral(args);
                                            }

                                            });

        }

        @Override
        public Component prepareRenderer(TableCellRenderer renderer,
                                         int row, int column) 
        {
          // Only String cells get a tooltip, and only when their rendered width exceeds the cell,
          // for example a long peripheral name that is cut off. Otherwise the tooltip is cleared,
          // because renderer components are reused from cell to cell.
          Component comp = super.prepareRenderer(renderer, row, column);
          Object obj = getValueAt(row, column);
          if (comp instanceof JComponent && (obj instanceof String)) {
            JComponent jcomp = (JComponent) comp;
            if (comp.getPreferredSize().width > getCellRect(row, column,
                false).width) 
            {
              jcomp.setToolTipText((String) getValueAt(row, column));
            } 
            else
            {
              jcomp.setToolTipText(null);
            }
          }
          return comp;
        }

        @Override
        public TableCellRenderer getCellRenderer(int row, int column) 
        {
            // Chooses a renderer by value type. Icons use the column's IconRenderer and Booleans
            // the checkbox renderer. Other cells are drawn normally when the peripheral is
            // available (except Max, which is always grey) and grey in every column when it is
            // not.
            Object value = getValueAt(row, column);
            if (value != null)
            {
              if (value instanceof ImageIcon)
              {
                  return super.getCellRenderer(row, column);
              }
              else if(value instanceof Boolean)
              {
                  return getDefaultRenderer(value.getClass());
              }
              else // peripheral column
              {
                  String periphName = (String)getModel().getValueAt(row, PERIPH_COL);
                  DefaultTableCellRenderer renderer;
                  if(isPeripheralAvailable(periphName))
                  {
                    if(column == MAX_COL) // Max column
                    {
                        renderer = new DisabledCellRenderer();
                    }
                    else
                    {
                        renderer = (DefaultTableCellRenderer)getDefaultRenderer(value.getClass());
                    }
                  }
                  else
                  { 
                      renderer = new DisabledCellRenderer();
                  }
                  // The alignment is set on every path because the default renderer is shared by
                  // all cells; otherwise the alignment left by one cell would carry over to the
                  // next.
                  if(column == PERIPH_COL) // Peripheral column
                  {
                      renderer.setHorizontalAlignment(JLabel.LEFT);
                  }
                  else
                  {
                      renderer.setHorizontalAlignment(JLabel.CENTER); 
                  }

                  return renderer;
              }
            }
            else
            {
                return super.getCellRenderer(row, column);
            }
        }

        @Override
        public TableCellEditor getCellEditor(int row, int column) 
        {
          // Picks the editor from the cell's value type: Boolean cells get the checkbox editor,
          // and String counts get the text editor.
          Object value = getValueAt(row, column);
          if (value != null) 
          {
            return getDefaultEditor(value.getClass());
          } else {
            return super.getDefaultEditor(getClass());
          }
        }

        /**
         * Appends a row without firing a table event; it is used only while the table is first
         * filled.
         */
        public void addPeripheral(String name, int maxcount) 
        {
          model.addRow(name, maxcount);
        }
        
        /**
         * Checkbox rows keep an empty Max. Text rows get the available maxOccur, or 0 when the
         * peripheral is missing from the filtered set; for example, a peripheral now available
         * with maxOccur 3 shows 3. Each write fires a Max-column update, which the panel listener
         * does not filter on.
         */
        public void updateMaxOccur()
        {
            // update all maxOccur
            for(int row = 0; row < getRowCount(); row++)
            {
               Object value = getValueAt(row, INPUT_COL);
               // updated only if peripheral input is not checkbox
               if(!(value instanceof Boolean))
               {
                  String periphName = (String)getModel().getValueAt(row, PERIPH_COL);
                  PeriphInfo availablePeriph = getPeriphInfo(listOfAvailablePeriphInfo, periphName);
                  if(availablePeriph != null)
                  {
                      getModel().setValueAt(availablePeriph.getMaxOccur(), row, MAX_COL);
                  }
                  else
                  {
                      getModel().setValueAt(0, row, MAX_COL);
                  }
               }
            }

        }

        /**
         * Text rows are reset to "0" and checkbox rows to false. Either write goes through
         * setValueAt and fires the update that clears the request.
         */
        private void resetSelectionOnRow(int row)
        {
                Object periphValue = getModel().getValueAt(row, INPUT_COL);
                // Reset selection
                if(periphValue instanceof String)
                {
                     getModel().setValueAt("0", row, INPUT_COL);
                }
                else
                {
                     getModel().setValueAt(false, row, INPUT_COL);
                }
        }

        /**
         * Reacts only to events from a DbManager: availability is refreshed on every filter
         * change. When the old value equals FILTER_RESET, every row's input is also cleared, which
         * in turn clears the requests.
         */
        public void propertyChange(PropertyChangeEvent evt) {
            if(evt.getSource() instanceof DbManager)
            {
                updatePeriphTable();
                if(evt.getOldValue().equals(DbManager.FILTER_RESET))
                {
                    // Reset table
                    for(int row = 0; row < getRowCount(); row++)
                    {
                        resetSelectionOnRow(row);
                    }
                }
            }
        }

        /**
         * Draws cells in light grey. A new instance is made for each getCellRenderer call, so the
         * alignment set on it does not leak to other cells.
         */
        public class DisabledCellRenderer extends DefaultTableCellRenderer 
        {
            public DisabledCellRenderer() 
            {
              super();
            }

            public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row,
            int column) 
            {
              Component comp = super.getTableCellRendererComponent(table, value,
                  isSelected, hasFocus, row, column);
              comp.setForeground(Color.lightGray);
              return comp;
            }
        }

        public class IconRenderer extends DefaultTableCellRenderer
        {
            /**
             * The model's icon value is ignored; the LED shows on or off from current
             * availability. The superclass method is not called, so selection colours and value
             * text are not applied.
             */
            public Component getTableCellRendererComponent(JTable table,
             Object value,
            boolean isSelected, boolean hasFocus, int row, int column) 
            {
                if(table.convertColumnIndexToModel(column) == ICON_COL)
                {
                    String periphName = (String)table.getModel().getValueAt(row, PERIPH_COL);
                    if(isPeripheralAvailable(periphName))
                    {
                        setIcon(iconOn);
                    }
                    else
                    {
                        setIcon(iconOff);
                    }
                    setHorizontalAlignment(JLabel.CENTER);
                }
               return this;
            }
        }

        /**
         * Available means present in the filtered list with a non-zero maxOccur; an unknown name
         * or a maximum of 0 gives false.
         */
        private boolean isPeripheralAvailable(String periphName)
        {
            for(PeriphInfo periphInfo : listOfAvailablePeriphInfo)
            {
                if(periphInfo.getPeriphName().compareTo(periphName) == 0)
                {
                    return (periphInfo.getMaxOccur() == 0) ? false : true;
                }
            }
            return false;
        }
        ///////////////////////////////////////////////////////////////////////
        class PeripheralTableModel extends AbstractTableModel
        {
            /**
             * Rows are stored as four-element lists indexed by the column constants, next to the
             * column headers.
             */
            protected ArrayList<String> columnNames = new ArrayList<String>();
            protected ArrayList<ArrayList<Object>> data = new ArrayList<ArrayList<Object>>();

            public PeripheralTableModel(String[] colNames)
            {
                 columnNames.addAll(Arrays.asList(colNames));
            }

            /**
             * A maximum of 1 makes a checkbox row (input false, Max ""); any other maximum makes a
             * text row. For example, maxCount 4 gives [icon, name, "0", 4], and maxCount 0 also
             * gives a text row, with Max 0.
             */
            public void addRow(String name, int maxCount)
            {
                ArrayList<Object> row = createRow();
                row.set(ICON_COL, IconsList.SelectedListItem.getIcon(15, 15));
                row.set(PERIPH_COL, name);
                if(maxCount == 1)
                {
                    row.set(INPUT_COL, false);
                    row.set(MAX_COL, "");
                }
                else
                {
                    row.set(INPUT_COL, "0");                
                    row.set(MAX_COL, new Integer(maxCount));
                }
                data.add(row);
            }

             //Implementing the abstract methods
            public int getColumnCount() 
            {
                return columnNames.size();
            }
             public int getRowCount() 
             {
                return data.size();
             }
             public Object getValueAt(int row, int column) 
             {
                 // Out-of-range indices and null cells both read as an empty string, so callers
                 // never get null.
                 if (row < getRowCount() && column < getColumnCount())
                 {
                    Object value = data.get(row).get(column);
                    if(value == null)
                    {
                        return "";
                    }
                    else
                    {
                        return value;
                    }
                 }
                 else
                 {
                    return "";
                 }
             }

             @Override
             public String getColumnName(int column)
             {
                 return columnNames.get(column);
             }

             /**
              * Only the Nb column is editable: when the peripheral is available, or when it is
              * unavailable but still has a request above zero, so an earlier request can still be
              * lowered after other filters remove the peripheral.
              */
             @Override
             public boolean isCellEditable(int row, int col)
             {
                if(col == INPUT_COL)
                {
                    String periphName = (String)getModel().getValueAt(row, PERIPH_COL);
                    if(isPeripheralAvailable(periphName))
                        return true;
                    else
                    {
                        PeriphInfo periphInfo = getPeriphInfo(listOfAllPeriphInfo, periphName);
                        if(periphInfo != null)
                        {
                            return (periphInfo.getRequestedOccur() > 0) ? true : false;
                        }
                        else
                            return false;
                    }
                }
                else
                  return false;
             }

              @Override
             public void setValueAt(Object value, int row, int column) 
             {
                 // Text written to Nb is checked against 0 and the row's Max: with Max 3, "5"
                 // shows a dialog and is dropped without storing or firing, while "2" is stored.
                 // An empty or non-numeric entry becomes "0". Booleans and other columns are
                 // stored as given.
                 if (value instanceof String && column == INPUT_COL)
                 {
                     if(!((String)value).isEmpty())
                     {
                        try
                        {
                            int val = Integer.valueOf((String) value);
                            Object maxCount = getValueAt(row, MAX_COL);

                            int max = (Integer)maxCount;
                            if(val < 0 || val > max)
                            {
                                 GuiUtils.showOptionDialog(mainFrame.getRootFrame(),
                                    "Value must be between 0 and " + max, ERROR_MSG,
                                    JOptionPane.DEFAULT_OPTION,
                                    JOptionPane.ERROR_MESSAGE,
                                    dlgIcon);
                                 return;
                            }
                        }
                        catch(Exception ex)
                        {
                            GuiUtils.showOptionDialog(mainFrame.getRootFrame(),
                                    "Please enter a valid numeric value", ERROR_MSG,
                                    JOptionPane.DEFAULT_OPTION,
                                    JOptionPane.ERROR_MESSAGE,
                                    dlgIcon);
                                    value = "0"; // Reset value
                        }
                     }
                     else
                     {
                         value = "0"; // Reset value
                     }
                 }
               // Storing and then firing the single-cell update gives the panel listener the row
               // and column it needs to refilter.
               data.get(row).set(column, value);
               fireTableCellUpdated(row, column);
             }

             public ArrayList<Object> createRow() 
             {
                ArrayList<Object> newRow = new ArrayList<Object>();
                for (int i = 0; i < getColumnCount(); i++)
                {
                        newRow.add(new Object());
                }
                return newRow;
             }
        }

        /**
         * Prints "name:Nb:Max" for each available row, for example "ADC:2:3", and returns true.
         */
        private boolean listPeripherals()
        {
            for (int i = 0; i < model.getRowCount(); i++)
            {
                String periph = model.getValueAt(i, PERIPH_COL).toString();
                if(isPeripheralAvailable(periph))
                    System.out.println(model.getValueAt(i, PERIPH_COL) + ":" + model.getValueAt(i, INPUT_COL) + ":" + model.getValueAt(i, MAX_COL) );
            }
            return true;
        }
        
        /**
         * Turns each Nb cell into a count: a numeric string is parsed, "true" counts as 1, and
         * "false" stays 0. Only available rows with a count above zero are printed.
         */
        private boolean listSelectedPeripherals()
        {
            for (int i = 0; i < model.getRowCount(); i++)
            {
                String periph = model.getValueAt(i, PERIPH_COL).toString();
                String value = model.getValueAt(i, INPUT_COL).toString();
                int val = 0;

                try
                {
                   val = Integer.parseInt(value);
                }
                catch(Exception e)
                {
                   if(value.equals("true"))
                   {
                       val = 1;
                   }
                }
                if(isPeripheralAvailable(periph) && val > 0)
                    System.out.println(model.getValueAt(i, PERIPH_COL) + ":" + model.getValueAt(i, INPUT_COL) + ":" + model.getValueAt(i, MAX_COL) );
            }
            return true;
        }

        /**
         * Handles the first row whose name matches args[0] case-insensitively. Checkbox rows
         * accept only "true" or "false"; for text rows, args[1] must parse and not exceed Max. For
         * example, "adc 2" with Max 3 writes "2" and triggers refiltering. A parse failure, a
         * value over Max or no matching row returns false.
         */
        private boolean setPeripheral(String[] args)
        {
            for (int i = 0; i < model.getRowCount(); i++)
            {
                String periph = model.getValueAt(i, PERIPH_COL).toString();
                if(periph.equalsIgnoreCase(args[0]))
                {
                    if(model.getValueAt(i, INPUT_COL) instanceof Boolean && args[1].equalsIgnoreCase("true"))
                    {
                        getModel().setValueAt(true, i, INPUT_COL);
                    }
                    else if (model.getValueAt(i, INPUT_COL) instanceof Boolean && args[1].equalsIgnoreCase("false"))
                    {
                        getModel().setValueAt(false, i, INPUT_COL);
                    }
                    else
                    {
                        try
                        {
                            int j = Integer.parseInt(args[1]);
                            int max = (Integer)getValueAt(i, MAX_COL);

                            if(j <= max)
                            {
                                getModel().setValueAt(args[1], i, INPUT_COL);
                            }
                            else
                            {
                                System.out.println("Value bigger than maximum of " + max);
                                return false;
                            }
                        }
                        catch(Exception e)
                        {
                            return false;
                        }

                    }
                    return true;
                }
            }
            return false;
        }

        //////////////////////////////////////////////////////////////////////////
    }
 }
