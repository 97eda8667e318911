/*
 * Builds a sidebar of three collapsible task panes titled "Quick Choice", "Advanced Choice" and
 * "Peripherals Choice". Each pane holds the labels "Serie:", "Line:" and "MCU:" and a "Datasheet:"
 * label styled as a link. Clicking that link opens the listener's URI in the system browser and
 * turns the link purple. The constructor builds all three panes through buildSubPanels. The
 * dataSheetLabel field is reassigned by each builder in turn.
 */
package com.st.microxplorer.mcuselector;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;

public class McuFilterTaskPan extends JXTaskPaneContainer {

	private JXTaskPane quickChoicePanel;
	private JXTaskPane advancedChoicePanel;
	private JXTaskPane peripheralPanel;
	private static final long serialVersionUID = -7592412471828549148L;
	/**
	 * Each builder assigns a new label here, so after the constructor this field holds the
	 * Peripherals Choice label. Only that pane's listener reads the field; the other two use the
	 * event's component.
	 */
	private JLabel dataSheetLabel;

	public McuFilterTaskPan() {
		buildSubPanels();
	}

	/**
	 * removeAll first, so a repeated call does not stack duplicate panes. The three builders must
	 * run before the adds because add reads the fields they assign. The order of the adds sets the
	 * top-to-bottom order in the container.
	 */
	private void buildSubPanels() {
		this.removeAll();
		buildQuickChoicePanel();
		buildAdvancedChoicePanel();
		buildPeripheralPanel();
		add(quickChoicePanel);
		add(advancedChoicePanel);
		add(peripheralPanel);
	}

	private void buildQuickChoicePanel() {
		quickChoicePanel = new JXTaskPane();
		quickChoicePanel.setTitle("Quick Choice");
		// When the row count is not zero, GridLayout ignores the column count. With 4 rows and 4
		// components it uses (4 + 4 - 1) / 4 = 1 column, so the four labels stack vertically.
		quickChoicePanel.setLayout(new GridLayout(4, 2));
		quickChoicePanel.add(new JLabel("Serie:"));
		quickChoicePanel.add(new JLabel("Line:"));
		quickChoicePanel.add(new JLabel("MCU:"));

                   dataSheetLabel = new JLabel();
                   // The label starts blue and underlined to look like an unvisited link;
                   // mouseClicked switches it to purple.
                   dataSheetLabel.setText(String.format("<HTML><FONT color = \"#0000FF\"><U>%s</U></FONT></HTML>", "Datasheet:"));
                   dataSheetLabel.setToolTipText(null);
                   dataSheetLabel.addMouseListener(new MouseAdapter() {

                       // Per-listener state. STLink is the URI opened on click, and tooltip is the
                       // text shown while the pointer is over the label.
                       URI STLink;
                       String familyName;
                       String tooltip;
                       String linkId;

                       @Override
                       public void mouseEntered(MouseEvent arg0) {
                           JLabel dataSheetLabel = (JLabel) arg0.getComponent();
                           dataSheetLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
                           dataSheetLabel.setToolTipText(tooltip);
                       }

                       @Override
                       public void mouseExited(MouseEvent arg0) {
                           JLabel dataSheetLabel = (JLabel) arg0.getComponent();
                           dataSheetLabel.setToolTipText(null);
                           dataSheetLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                           dataSheetLabel.repaint();
                       }

                       @Override
                       public void mouseClicked(MouseEvent mouseEvent) {
                           JLabel dataSheetLabel = (JLabel) mouseEvent.getComponent();

                           String warningMessage = null;
                           if (mouseEvent.getClickCount() > 0) {
                               if (Desktop.isDesktopSupported()) {
                                   try {
                                       Desktop.getDesktop().browse(STLink);
                                       // Purple marks the link as visited. It is set only after
                                       // browse returns without throwing.
                                       dataSheetLabel.setText(String.format("<HTML><FONT color = \"#800080\"><U>%s</U></FONT></HTML>","Datasheet:"));
                                   } catch (Exception ex) {
                                       // Any failure from browse shows a dialog naming the URI,
                                       // and the label keeps its blue colour.
                                       warningMessage = "The URI \"" + STLink + "\" cannot be opened.";
                                       JOptionPane.showMessageDialog(dataSheetLabel, warningMessage);
                                   }
                               }
                           }
                       }
                   });
                quickChoicePanel.add(dataSheetLabel);
	}

	private void buildAdvancedChoicePanel() {
		advancedChoicePanel = new JXTaskPane();
		advancedChoicePanel.setTitle("Advanced Choice");
		advancedChoicePanel.setLayout(new GridLayout(4, 2));
		advancedChoicePanel.add(new JLabel("Serie:"));
		advancedChoicePanel.add(new JLabel("Line:"));
		advancedChoicePanel.add(new JLabel("MCU:"));

                   // Same link label and listener as in Quick Choice, built as a separate
                   // instance. The shared field now points to this label.
                   dataSheetLabel = new JLabel();
                   dataSheetLabel.setText(String.format("<HTML><FONT color = \"#0000FF\"><U>%s</U></FONT></HTML>", "Datasheet:"));
                   dataSheetLabel.setToolTipText(null);
                   dataSheetLabel.addMouseListener(new MouseAdapter() {

                       URI STLink;
                       String familyName;
                       String tooltip;
                       String linkId;

                       @Override
                       public void mouseEntered(MouseEvent arg0) {
                           JLabel dataSheetLabel = (JLabel) arg0.getComponent();
                           dataSheetLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
                           dataSheetLabel.setToolTipText(tooltip);
                       }

                       @Override
                       public void mouseExited(MouseEvent arg0) {
                           JLabel dataSheetLabel = (JLabel) arg0.getComponent();
                           dataSheetLabel.setToolTipText(null);
                           dataSheetLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                           dataSheetLabel.repaint();
                       }

                       @Override
                       public void mouseClicked(MouseEvent mouseEvent) {
                           JLabel dataSheetLabel = (JLabel) mouseEvent.getComponent();

                           String warningMessage = null;
                           if (mouseEvent.getClickCount() > 0) {
                               if (Desktop.isDesktopSupported()) {
                                   try {
                                       Desktop.getDesktop().browse(STLink);
                                       dataSheetLabel.setText(String.format("<HTML><FONT color = \"#800080\"><U>%s</U></FONT></HTML>","Datasheet:"));
                                   } catch (Exception ex) {
                                       warningMessage = "The URI \"" + STLink + "\" cannot be opened.";
                                       JOptionPane.showMessageDialog(dataSheetLabel, warningMessage);
                                   }
                               }
                           }
                       }
                   });
                advancedChoicePanel.add(dataSheetLabel);
	}

	private void buildPeripheralPanel() {
		peripheralPanel = new JXTaskPane();
		peripheralPanel.setTitle("Peripherals Choice");
		peripheralPanel.setLayout(new GridLayout(4, 2));
		peripheralPanel.add(new JLabel("Serie:"));
		peripheralPanel.add(new JLabel("Line:"));
		peripheralPanel.add(new JLabel("MCU:"));

                   // Third copy of the link label. Unlike the first two, its listener reads the
                   // shared dataSheetLabel field at event time, not the event's component; after
                   // construction the field holds this same label.
                   dataSheetLabel = new JLabel();
                   dataSheetLabel.setText(String.format("<HTML><FONT color = \"#0000FF\"><U>%s</U></FONT></HTML>", "Datasheet:"));
                   dataSheetLabel.setToolTipText(null);
                   dataSheetLabel.addMouseListener(new MouseAdapter() {

                       URI STLink;
                       String familyName;
                       String tooltip;
                       String linkId;

                       @Override
                       public void mouseEntered(MouseEvent arg0) {
                           // The field is read when the event fires, so a later reassignment of
                           // dataSheetLabel would redirect these cursor and tooltip changes.
                           dataSheetLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
                           dataSheetLabel.setToolTipText(tooltip);
                       }

                       @Override
                       public void mouseExited(MouseEvent arg0) {
                           dataSheetLabel.setToolTipText(null);
                           dataSheetLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                           dataSheetLabel.repaint();
                       }

                       @Override
                       public void mouseClicked(MouseEvent mouseEvent) {

                           String warningMessage = null;
                           if (mouseEvent.getClickCount() > 0) {
                               if (Desktop.isDesktopSupported()) {
                                   try {
                                       Desktop.getDesktop().browse(STLink);
                                       // Same purple visited colour as the other two panes,
                                       // applied through the shared field.
                                       dataSheetLabel.setText(String.format("<HTML><FONT color = \"#800080\"><U>%s</U></FONT></HTML>","Datasheet:"));
                                   } catch (Exception ex) {
                                       warningMessage = "The URI \"" + STLink + "\" cannot be opened.";
                                       JOptionPane.showMessageDialog(dataSheetLabel, warningMessage);
                                   }
                               }
                           }
                       }
                   });
                peripheralPanel.add(dataSheetLabel);
	}
	
}
