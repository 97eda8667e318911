/*
 * Delays a part-number search by one second after a combo-box action: it fires a "Name" change at
 * once, then a timer thread reads the combo's editor text and, if it is non-empty, fires
 * "MCUSEARCH" with that text as the old value.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.maingui.IconsList;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeSupport;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.Action;
import javax.swing.JComboBox;

@SuppressWarnings("serial")
class McuSearchAction extends FinderAction {

	public McuSearchAction(String name) {
		super(name);
		putValue(Action.NAME, name);
		putValue(Action.SMALL_ICON, IconsList.NoZoom.getIcon(20, 20));
		putValue(Action.SHORT_DESCRIPTION, name);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Cancelling from inside the task lets the timer's thread end after this single
				// run.
				timer.cancel();
				JComboBox<String> cb = (JComboBox<String>) e.getSource();
				String searchWhat = (String) cb.getEditor().getItem();
				if (!searchWhat.isEmpty()) {
					boundSupport.firePropertyChange("MCUSEARCH", searchWhat, "dont care");

				}
			}
		}, 1000);

		boundSupport.firePropertyChange("Name", "nothing", "dont care");

	}

}
