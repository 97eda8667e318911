/*
 * Shows one peripheral mode as a check box. Checking it selects the mode's first submode, and
 * unchecking it calls disableMode. updateMode reads state back from the Mode to set the box's
 * selection, enabled flag, tooltip and colour, and returns a modeStatus. actionPerformed passes
 * the user's click to the Mode on a later event-dispatch turn. Each updateMode call refills the
 * diagnostic set read by getDiagnostic.
 */
package com.st.microxplorer.peripheralpanel;

import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.plugin.IPluginColorsManager;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

class CheckPeriphMode extends PeriphMode implements ActionListener{
    JCheckBox checkMode;
    String enableValue;
    Set<String> diagnostic;

    public CheckPeriphMode(Mode mode, IPluginColorsManager colorsMngr) {
        super(mode, colorsMngr);
        this.setBackground(backGroundColor);
        diagnostic = new HashSet<String>();
        if (mode.isShrunk())
            checkMode = new JCheckBox(mode.getSubMode(0).getShrunkName());
        else
            checkMode = new JCheckBox(mode.getName());
        checkMode.setOpaque(true);
        checkMode.setBackground(backGroundColor);
        // Name of submode 0, passed to setSubmode when the box is checked; the constructor reads
        // submode 0, so the mode needs at least one submode.
        enableValue = mode.getSubMode(0).getName();
        add(checkMode);
        checkMode.addActionListener(this);
    }

    public boolean isChecked(){
        return checkMode.isSelected();
    }

    @Override
    public boolean isSet(){
        Mode smode = mode.getCurrentSubmode();
        return (smode != null);
    }

    @Override
    public String getToolTipText(){
        return checkMode.getToolTipText();
    }

    @Override
    public modeStatus updateMode(){
        diagnostic.clear();
        Mode smode = mode.getCurrentSubmode();
        if (smode == null){
            checkMode.setSelected(false);
        }
        else{
            checkMode.setSelected(true);
        }

        boolean modeEnable = mode.getSubMode(0).isEnabled();
        boolean available = mode.isAvailable();
        checkMode.setEnabled(modeEnable);


        // The text is built only when submode 0 is disabled or the mode is unavailable; entries
        // are joined by an italic "or/and" line break, so {A, B} gives "A<i> or/and<br></i>B" and
        // one entry gives just "A".
        String dg = "";
        if (!modeEnable || ! mode.isAvailable()){
            diagnostic = mode.getDiagnostic();

            Iterator<String> itBlock = diagnostic.iterator();
            while (itBlock.hasNext()){
                dg += itBlock.next();
                if (itBlock.hasNext()){
                    dg += "<i> or/and<br></i>";
                }
            }
        }

        // Enabled but unavailable gives FULLY_DISABLED with a conflict tooltip; enabled and
        // available gives SET when a submode is current, else AVAILABLE; not enabled gives
        // NOT_ENABLED whatever the availability.
        if (modeEnable){
            if (available == false){
                String tooltipText = "<html><b>"+checkMode.getText()+"</b> conflict with:<br>"+dg+"</html>";
                checkMode.setToolTipText(tooltipText);
                checkMode.setBackground(colorsMgr.getColor("PeriphUnvailableColor"));
                return modeStatus.FULLY_DISABLED;
            }
            else{
                checkMode.setToolTipText(null);
                checkMode.setBackground(backGroundColor);
                if (mode.getCurrentSubmode() == null){
                    return modeStatus.AVAILABLE;
                }
                else{
                    return modeStatus.SET;
                }
            }
        }
        else{
            String tooltipText = "<html><b>"+checkMode.getText()+"</b> Disabled:<br>"+dg+"</html>";
            checkMode.setBackground(backGroundColor);
            checkMode.setToolTipText(tooltipText);
            return modeStatus.NOT_ENABLED;
        }
    }

    public void actionPerformed(ActionEvent e){
        // Clicks do nothing while bActionEnabled is false.
        if (bActionEnabled)
        {
            // The wait cursor is set first and doAction is deferred with invokeLater, so the
            // cursor can be painted before the work runs; the default cursor is restored
            // afterwards, and with no root pane the cursor is left alone.
            final Component root = SwingUtilities.getRootPane(CheckPeriphMode.this);
            if (root != null){
                root.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            }

            SwingUtilities.invokeLater(new Runnable() {
              public void run()
              {
                doAction();
                if (root != null){
                    root.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
              }
            });
        }
    }

    public Set<String> getDiagnostic(){
        return diagnostic;
    }

    public void changeWidth(int newWidth){};
    private void doAction(){
        if (checkMode.isSelected()){
            mode.setSubmode(enableValue);
        }
        else{
            disableMode();
        }
    }

    public void cleanUp(){
        // Detaching the listener stops later clicks from reaching doAction.
        checkMode.removeActionListener(this);
        diagnostic.clear();
    };

}
