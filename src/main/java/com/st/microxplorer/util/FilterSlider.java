package com.st.microxplorer.util;

import com.st.microxplorer.db.DbManager;
import com.st.microxplorer.db.McuInfo;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * Range slider of a finder filter. The value is the lower thumb and value + extent the upper one.
 * Its name is the DbManager range filter it drives ("Price", "IO", "Flash", ...): a user move sets
 * that filter, and the manager's filter events bring the bounds back to the values the other
 * filters still allow, freezing the slider when a single value is left.
 */
public class FilterSlider extends JSlider implements PropertyChangeListener {

	private static final long serialVersionUID = 1L;

	/** Lower value last set by the user, -1 until then and after a reset. */
	protected int lastUserValue = -1;
	/** Lower value the user had when the slider was frozen, -1 when not frozen. */
	protected int frozenValue = -1;
	/** Label whose name is a template, "%s" standing for the selected range. */
	protected JLabel associatedLabel = null;

	private final DbManager dbManager;
	/** True while the slider is moved by code, so that only user moves filter. */
	private boolean updating = false;

	public FilterSlider(int min, int max, int value, DbManager db) {
		super(min, max, value);
		dbManager = db;
		setExtent(max - value);
		addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// Filters once the thumb is released, not while it is dragged.
				if (updating || getValueIsAdjusting() || !isEnabled())
					return;
				lastUserValue = getValue();
				dbManager.startFiltering(getName());
				dbManager.setRangeFilter(getName(), getValue(), getUpperValue());
				dbManager.stopFiltering(getName());
				updateSliderLabels();
			}
		});
	}

	@Override
	public void updateUI() {
		setUI(new RangeSliderUI(this));
		updateLabelUIs();
	}

	/**
	 * Moves the lower thumb; the upper one stays unless passed.
	 */
	@Override
	public void setValue(int n) {
		int lower = Math.max(getMinimum(), Math.min(n, getMaximum()));
		int upper = Math.max(lower, getUpperValue());
		getModel().setRangeProperties(lower, upper - lower, getMinimum(), getMaximum(), getValueIsAdjusting());
	}

	public int getUpperValue() {
		return getValue() + getExtent();
	}

	/**
	 * key names both the slider and the DbManager filter it drives.
	 */
	public void setLabel(JLabel label, String key) {
		associatedLabel = label;
		setName(key);
		updateSliderLabels();
	}

	/**
	 * New bounds, both thumbs at the ends.
	 */
	public void changeMinMax(int min, int max) {
		updating = true;
		getModel().setRangeProperties(min, max - min, min, max, false);
		updating = false;
		updateSliderLabels();
	}

	/**
	 * True when the user narrowed the range inside the current bounds.
	 */
	public boolean isFiltered() {
		return lastUserValue != -1 && (getValue() > getMinimum() || getUpperValue() < getMaximum());
	}

	public void updateSliderLabels() {
		Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
		labelTable.put(getMinimum(), new JLabel(String.valueOf(getMinimum())));
		labelTable.put(getMaximum(), new JLabel(String.valueOf(getMaximum())));
		setLabelTable(labelTable);
		setPaintLabels(true);
		setPaintTicks(true);
		setEnabled(true);
		if (associatedLabel != null) {
			if (associatedLabel.getName().contains("%s"))
				associatedLabel.setText(associatedLabel.getName().replace("%s", " From " + getValue() + " to " + getUpperValue()));
			else
				associatedLabel.setText(associatedLabel.getName());
		}
		frozenValue = -1;
	}

	/**
	 * Shows the single value left and disables the slider, remembering the user's value.
	 */
	public void displayNoLongerEnabled(int forceValue) {
		if (isEnabled() && forceValue != getMaximum())
			frozenValue = getValue();
		if (associatedLabel != null) {
			if (associatedLabel.getName().contains("%s"))
				associatedLabel.setText(associatedLabel.getName().replace("%s", " = " + forceValue));
			else
				associatedLabel.setText(associatedLabel.getName() + " = " + forceValue);
		}
		Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
		labelTable.put(forceValue, new JLabel(String.valueOf(forceValue)));
		setPaintTicks(false);
		setLabelTable(labelTable);
		setPaintLabels(false);
		setEnabled(false);
		setValue(forceValue);
	}

	/**
	 * DbManager filter events. The bounds become the smallest and largest values of the MCUs the
	 * other filters leave (all filtered MCUs after a part-number search). Thumbs at an end stay at
	 * the end, others are kept inside the bounds; a reset puts both at the ends.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (!(evt.getSource() instanceof DbManager) || getName() == null)
			return;
		boolean reset = DbManager.FILTER_RESET.equals(evt.getOldValue());
		ArrayList<McuInfo> mcus = "setPNSearchFilter".equals(evt.getPropertyName()) ? dbManager.getFilteredMcus() : dbManager.getSelectableMcus(getName());
		if (mcus == null)
			return;
		dbManager.updateSlidersTicks(getName(), mcus);
		ArrayList<Integer> ticks = dbManager.getSlidersTicks(getName());
		if (ticks.isEmpty())
			return;
		updating = true;
		if (reset)
			lastUserValue = -1;
		if (ticks.size() == 1) {
			displayNoLongerEnabled(ticks.get(0));
			setExtent(0);
		} else {
			int min = ticks.get(0);
			int max = ticks.get(ticks.size() - 1);
			boolean frozen = !isEnabled();
			int lower = reset || getValue() <= getMinimum() ? min : Math.max(min, Math.min(getValue(), max));
			if (frozen && !reset)
				lower = frozenValue == -1 ? min : Math.max(min, Math.min(frozenValue, max));
			int upper = reset || frozen || getUpperValue() >= getMaximum() ? max : Math.max(lower, Math.min(getUpperValue(), max));
			getModel().setRangeProperties(lower, upper - lower, min, max, false);
			updateSliderLabels();
		}
		updating = false;
	}

	/**
	 * Basic slider UI with a second thumb at the upper value. A press picks the nearer thumb, which
	 * then follows the mouse without crossing the other one.
	 */
	private static class RangeSliderUI extends BasicSliderUI {

		private final Rectangle upperThumbRect = new Rectangle();
		private boolean upperDragged;

		RangeSliderUI(FilterSlider slider) {
			super(slider);
		}

		@Override
		protected void calculateThumbLocation() {
			super.calculateThumbLocation();
			int upperValue = ((FilterSlider) slider).getUpperValue();
			upperThumbRect.setBounds(thumbRect);
			if (slider.getOrientation() == JSlider.HORIZONTAL)
				upperThumbRect.x = xPositionForValue(upperValue) - thumbRect.width / 2;
			else
				upperThumbRect.y = yPositionForValue(upperValue) - thumbRect.height / 2;
		}

		@Override
		public void paint(Graphics g, JComponent c) {
			super.paint(g, c);
			if (g.getClipBounds() == null || g.getClipBounds().intersects(upperThumbRect)) {
				int dx = upperThumbRect.x - thumbRect.x;
				int dy = upperThumbRect.y - thumbRect.y;
				g.translate(dx, dy);
				paintThumb(g);
				g.translate(-dx, -dy);
			}
		}

		@Override
		protected TrackListener createTrackListener(JSlider slider) {
			return new TrackListener() {
				@Override
				public void mousePressed(MouseEvent e) {
					if (!slider.isEnabled())
						return;
					int value = valueAt(e);
					int lower = slider.getValue();
					int upper = ((FilterSlider) slider).getUpperValue();
					upperDragged = value > upper || (value > lower && value - lower > upper - value);
					slider.setValueIsAdjusting(true);
					moveTo(value);
				}

				@Override
				public void mouseDragged(MouseEvent e) {
					if (slider.isEnabled() && slider.getValueIsAdjusting())
						moveTo(valueAt(e));
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					if (slider.getValueIsAdjusting())
						slider.setValueIsAdjusting(false);
				}
			};
		}

		private int valueAt(MouseEvent e) {
			return slider.getOrientation() == JSlider.HORIZONTAL ? valueForXPosition(e.getX()) : valueForYPosition(e.getY());
		}

		private void moveTo(int value) {
			int lower = slider.getValue();
			int upper = ((FilterSlider) slider).getUpperValue();
			if (upperDragged)
				upper = Math.max(value, lower);
			else
				lower = Math.min(value, upper);
			slider.getModel().setRangeProperties(lower, upper - lower, slider.getMinimum(), slider.getMaximum(), true);
		}
	}
}
