package com.st.microxplorer.maingui;

import com.st.microxplorer.plugin.IPluginColorsManager;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry of named colors, seeded with defaults. Property-change listeners are notified through
 * "SharedColors" when setColor is called.
 */
public class ColorsManager implements IPluginColorsManager{
    /**
     * mapping between color IDs (String) and the list of default colors
     */
    protected Map<String, Color> listOfColors = new HashMap<>();

    /**
     * The right color to use inside DrawShape panel
     */
    private Color colorInUse = new Color(0,188,13);

    /**
     * The right color to use inside DrawShape panel
     */
    private Color colorNotInUse = new Color(210,210,210);

    /**
     * The right color to use for the Popup list background
     */
    private Color colorPopupInUse = new Color(0,207,15);

    /**
     * The right color to use for the Popup list background
     */
    private Color colorPopupNotInUse = new Color(230,230,230);

    /**
     * The right color to use for the string inside the Pin
     */
    private Color colorPinInUseFont = Color.white;

    /**
     * The right color to use for the string inside the Pin
     */
    private Color colorPinNotInUseFont = Color.black;

    /**
     * The right color to use for an alimentation pin
     */
    private Color colorPinAlim = new Color(255,254,145);

    /**
     * The right color to use for the string inside an alimentation pin
     */
    private Color colorPinAlimFont = Color.black;

    /**
     * The right color to use for an alternate pin
     */
    private Color colorPinAlternate =  new Color(130,180,240);

    /**
     * The right color to use for the string inside an alternate pin
     */
    private Color colorPinAlternateFont = Color.black;

    /**
     * The right color to use for a blocked pin
     */
    private Color colorPinBlock = new Color(100,100,255);

    /**
     * The right color to use for the string inside a blocked pin
     */
    private Color colorPinBlockFont = Color.black;

    /**
     * The right color to use for a reserved pin.
     */
    private Color colorPinReserved = new Color(199,215,88);

    /**
     * The right color to use for a mono-purpose I/O pin.
     */
    private Color colorPinMonoIO  = new Color(150, 255, 150);

    /**
     * The right color to use for the string inside a reserved pin
     */
    private Color colorPinReservedFont = Color.black;

    /**
     * The right color to use for the moved/added pin.
     */
    private Color colorPinMoved = Color.white;

    /**
     * The right color to use for the string inside a moved/changed pin
     */
    private Color colorPinMovedFont = Color.black;

    /**
     * The right color to use for the string inside a description
     */
    private Color colorPinDetailFont = Color.black;

    /**
     * The right color to use for Chip Border
     */
    private Color colorChipBorder = Color.black;

    /**
     * The right color to use for 3D Chip Border1
     */
    private Color colorChip3DBorder1 = Color.white;
    /**
     * The right color to use for 3D Chip Border2
     */
    private Color colorChip3DBorder2 = Color.black;

    /**
     * The right color to use for Chip Gradient
     */
    private Color colorChipGradient1 = new Color(80,80,80);
    private Color colorChipGradient2 = new Color(160, 160, 160);

    /**
     * The right color to use for Chip Point
     */
    private Color colorChipPoint = new Color(200, 200, 200);
    private Color colorChipPointCircle = new Color(50, 50, 50);

    /**
     * The right color to use for Chip String
     */
    private Color colorChipFont = new Color(250,250,250);

    /**
     * The right color to use for the unavailable peripherals.
     */
    private Color colorPeriphUnavailable = new Color(232, 21, 21);

    /**
     * The right color to use for the partly peripherals.
     */
    private Color colorPeriphPartlyUnavailable = new Color( 255, 216, 0);

    /**
     * All purpose consant use to force redrawing of the display
     * of the couleur
     */
    protected PropertyChangeSupport boundSupport;

    private final Color colorForSingleMappedPin= Color.ORANGE;

    public ColorsManager(){
        boundSupport= new PropertyChangeSupport(this);
        // The map is rebuilt here. The two direct puts behave the same as registerColor.
        listOfColors = new HashMap<>();
        listOfColors.put("InUseColor", colorInUse);
        listOfColors.put("NotInUseColor", colorNotInUse);
        registerColor("PopupInUseColor", colorPopupInUse);
        registerColor("PopupNotInUseColor", colorPopupNotInUse);
        registerColor("PinInUseTxtColor", colorPinInUseFont);
        registerColor("PinNotInUseTxtColor", colorPinNotInUseFont);
        registerColor("PinSingleMappedColor",colorForSingleMappedPin);
        registerColor("PinAlimBkgColor", colorPinAlim);
        registerColor("PinAlimTextColor", colorPinAlimFont);
        registerColor("AlternatePinBkgColor", colorPinAlternate);
        registerColor("AlternatePinTxtColor", colorPinAlternateFont);
        registerColor("BlockPinBkgColor", colorPinBlock);
        registerColor("BlockPinTxtColor", colorPinBlockFont);
        registerColor("ReservedPinBkgColor", colorPinReserved);
        registerColor("MonoIOPinBkgColor", colorPinMonoIO); // for mono-purpose I/O
        registerColor("ReservedPinTxtColor", colorPinReservedFont);
        registerColor("PinMovedBkgColor", colorPinMoved);
        registerColor("PinMovedTxtColor", colorPinMovedFont);
        registerColor("PinDetailTxtColor", colorPinDetailFont);
        registerColor("ChipTextColor", colorChipFont);
        registerColor("ChipBorderColor", colorChipBorder);
        registerColor("Chip3DBorder1Color", colorChip3DBorder1);
        registerColor("Chip3DBorder2Color", colorChip3DBorder2);
        registerColor("ChipGradient1Color", colorChipGradient1);
        registerColor("ChipGradient2Color", colorChipGradient2);
        registerColor("ZeroPinCircleBkgColor", colorChipPoint);
        registerColor("ZeroPinCircleFgdColor", colorChipPointCircle);
        // Callers must use these keys exactly as spelled ("Unvailable").
        registerColor("PeriphUnvailableColor", colorPeriphUnavailable);
        registerColor("PeriphPartlyUnvailableColor", colorPeriphPartlyUnavailable);
    }

    @Override
    public Color getColor(String colorID){
       return listOfColors.get(colorID);
    }

    @Override
    public void setColor(String colorID, Color newColor){
        // The event fires before the map is updated, and it fires even for unknown IDs. Its old
        // and new values always differ, so PropertyChangeSupport always delivers it.
        boundSupport.firePropertyChange("SharedColors", "Don't care", "Never Mind");
        // Unknown IDs are ignored. Only registerColor adds new entries.
        if (listOfColors.containsKey(colorID)){
            registerColor(colorID, newColor);
        }
    }

    @Override
    public void registerColor(String colorID, Color colorDefault){
        // Replaces any existing entry without notifying listeners.
        listOfColors.put(colorID,colorDefault);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener l){
        boundSupport.addPropertyChangeListener(l);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener l){
        boundSupport.removePropertyChangeListener(l);
    }
}
