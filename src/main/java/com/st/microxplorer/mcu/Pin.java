package com.st.microxplorer.mcu;

import com.st.microxplorer.db.ApiDbMcu;
import com.st.microxplorer.db.DbConfProperties;
import com.st.microxplorer.util.IMXSemaphore;
import com.st.microxplorer.util.LogicalParser;

import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * A pin maps at most one signal, optionally with the mode that owns it. For sharing signals the
 * pin holds the master instead. The *NoFire methods change state silently. The public variants
 * notify through the PropertyChangeSupport given to setBoundSupport, passing fixed placeholder
 * strings as values. The pin also registers itself in the condition parser under "<pin>_<signal>"
 * names, so pin conditions can test what other pins map.
 */
public class Pin implements IMXSemaphore, McuChangeEvents
{

    public boolean powerPin = false;
    protected String name = "";
    protected String position = "";
    protected String type = "I/O";
    /**
     * Null means the pin is free. For a sharing signal this holds the master, not the signal the
     * user picked.
     */
    protected Signal mappedSignal = null;
    /**
     * May stay null while a signal is mapped; the signal is then mapped without a mode.
     */
    protected Mode mappedMode = null;
    protected PropertyChangeSupport mcuChangeSupport;
    /**
     * Reset to 0 whenever the pin leaves the pinout.
     */
    public int rank; // TODO: Pin should not have a rank, this is a concept
                     // belonging to the graphical view
    public List<Signal> listOfSignals;
    protected String portName = "";
    protected String number = "";
    protected String mask = "";
    /**
     * Also stores the pin label under GPIOService's label key. getGpioCurrentParameterValues hands
     * out this same map, not a copy.
     */
    public Map<String, String> gpioCurrentParameterValues; // should be private

    /**
     * conditions and diagnostic are parallel lists; entry i of diagnostic explains a failure of
     * condition i. addCondition is the only method here that adds to them, and it keeps them
     * aligned.
     */
    private ArrayList<String> conditions = new ArrayList<String>();
    private ArrayList<String> diagnostic = new ArrayList<String>();
    private LogicalParser conditionParser = null;

    /**
     * Null before setGPIOService and after clear(). getGPIOParameterValue and the
     * moveIOConfiguration methods dereference it without a check.
     */
    GPIOService gpio;

    private boolean locked = false;
    private boolean inPinout = true;
    private String variant = null;
    /**
     * True means a load reported a failure. It is only ever set here, never cleared by a load.
     */
    private boolean loadConfigStatus = false;

    public Pin(final String pinName, final String pinPos)
    {
        name = pinName;
        position = pinPos;
        listOfSignals = new ArrayList<Signal>();
        powerPin = false;
        gpioCurrentParameterValues = new HashMap<String, String>();
    }

    public void setGPIOService(GPIOService gpioservice)
    {
        gpio = gpioservice;
    }

    public void setBoundSupport(PropertyChangeSupport bs)
    {
        mcuChangeSupport = bs;
    }

    /**
     * returns the port name to which this pin belongs such as 'A','B', ...
     *
     * @return string
     */
    public String getPortName()
    {
        return portName;
    }

    public void setPortName(String portName)
    {
        this.portName = portName;
    }

    public String getVariant()
    {
        return variant;
    }

    public void setVariant(String var)
    {
        variant = var;
    }

    /**
     * Returns true if the specified unique name matches this pin's
     * normalizedName. This method can be used to search a pin by unique name.
     *
     * @return true if both normalized names are equal
     */
    public boolean matchNormalizedName(String pinName)
    {
        // Check if the supplied unique name matches this pin's normalized name
        return getNormalizedName().equals(toNormalizedName(pinName));
    }

    /**
     * Returns a normalized form of the specified unqualified pin name
     */
    private String toNormalizedName(String name)
    {
        // The goal is to get something like 'PA0', but a bit more complicated
        // because some pin names do not include the port name
        if (name.matches(portName + "[0-9]+.*"))
            return name.replaceFirst("(" + portName + "[0-9]+).*", "$1");

        // Only names starting with the port name followed by digits are cut down to that prefix.
        // Example: with portName "X", "X12/ABC" becomes "X12". Other names keep everything, with
        // '+' spelled "plus", e.g. "V+" becomes "Vplus". The port name is used inside a regular
        // expression, so its characters are taken as regex syntax.
        return name.replace("+", "plus");
    }

    /**
     * Returns the normalized name as described above
     */
    public String getNormalizedName()
    {
        return toNormalizedName(getName());
    }

    public String getNumber()
    {
        return number;
    }

    public void setNumber(String number)
    {
        this.number = number;
    }

    public String getMask()
    {
        return mask;
    }

    public void setMask(String mask)
    {
        this.mask = mask;
    }

    public void setType(String type)
    {
        this.type = type;
        // Matched case-insensitively. A power pin loses all its signals, which also makes
        // isReservedPin() true. Setting another type later does not clear powerPin or restore the
        // signals.
        if (type.compareToIgnoreCase("Power") == 0)
        {
            powerPin = true;
            listOfSignals = new ArrayList<Signal>();
        }
    }

    public String getType()
    {
        return type;
    }

    public void setInPinout(boolean in)
    {
        inPinout = in;
        // Leaving the pinout unlocks the pin and drops its rank. Coming back does not restore
        // either. okToUsePin and pinAvailable reject every signal while the pin is out.
        if (!inPinout)
        {
            locked = false;
        }

        if (!inPinout)
            rank = 0;
    }

    public boolean inPinout()
    {
        return inPinout;
    }

    @Override
    public String getName()
    {
        return name;
    }

    public void setName(String n)
    {
        name = n;
    }

    public String getPosition()
    {
        return position;
    }

    public List<String> getSignals()
    {
        List<String> signals = new ArrayList<String>();
        for (Signal sig : listOfSignals)
        {
            signals.add(sig.name);
        }
        return signals;
    }

    public boolean isPowerPin()
    {
        return powerPin;
    }

    public boolean isReservedPin()
    {
        return listOfSignals.isEmpty();
    }

    public boolean isMonoIOPin()
    {
        return (type.equals("MonoIO") ? true : false);
    }

    public boolean isFree()
    {
        return mappedSignal == null;
    }

    public void makeFree()
    {
        mappedMode = null;
        mappedSignal = null;
        gpioCurrentParameterValues.clear();
        locked = false;
        // Refreshed last so the parser no longer sees the old "<pin>_<signal>" name as set.
        setSemaphore();
    }

    public void setLocked(boolean status)
    {
        // Fires only on a real change. The two placeholder strings differ, so
        // PropertyChangeSupport never suppresses the event; listeners must not read its values.
        if (status != locked)
        {
            setLockedNoFire(status);
            if (mcuChangeSupport != null)
                mcuChangeSupport.firePropertyChange("lockPin", "Don't care", "Never Mind");
        }
    }

    public void setLockedNoFire(boolean status)
    {
        locked = status;
    }

    public boolean isLocked()
    {
        return locked;
    }

    public void setSignal(String sigName)
    {
        Signal signal = getSignal(sigName);
        Signal previousSignal = mappedSignal;
        if (signal == null)
            return;
        if (!okToUsePin(signal))
            return;

        // Lock rule: choosing a different signal clears the GPIO config and locks the pin.
        // Choosing the signal already mapped toggles the lock. A free pin gets locked.
        boolean lock;
        if (mappedSignal != null)
        {
            if (mappedSignal.getName().compareTo(sigName) != 0)
            {
                gpioCurrentParameterValues.clear();
                lock = true;
            }
            else
            {
                lock = !isLocked();
            }
        }
        else
            lock = true;

        if (!signal.getBlocks().isEmpty())
        { // with a block no user select on remaps!
            ArrayList<String> pinsBlock = new ArrayList<String>();
            Block bestBlock = getBestBlock(signal);
            if (bestBlock != null)
            {
                for (Signal sig : bestBlock.getSignals())
                {
                    if (sig.isMapped())
                    {
                        for (Pin pin : sig.getAlternatePins())
                        {
                            if (bestBlock.contains(pin))
                                pinsBlock.add(pin.getName());
                        }
                    }

                }
            }
            else
            {
                pinsBlock.add(getName());
            }
            // TODO here be careful with IO signal in the block and the action
            // when moving pins!
            Pin mappedPin = signal.getMappedPin();
            // The signal already sits on another pin of a block, so that pin moves it together
            // with the pins of the best block. This pin is not mapped directly on this path.
            if ((mappedPin != this) && (mappedPin != null))
            {
                mappedPin.moveSignal(sigName, pinsBlock);
            }
            else
            {
                // Signal not mapped, or already mapped on this pin
                Mode newModeSet = setSignalNoFire(sigName);
                setLockedNoFire(lock);
                if (bestBlock != null)
                {
                    // Runs after this pin is mapped, so the block's other mapped signals are
                    // pulled into the same block.
                    moveToBlock(bestBlock, signal);
                }
                if (mcuChangeSupport != null)
                    if (newModeSet != null)
                        mcuChangeSupport.firePropertyChange("changeMode", newModeSet, "Never Mind");
                    else
                        mcuChangeSupport.firePropertyChange("changePin", getSignal(sigName), "Never Mind");
            }
        }
        else
        {
            Mode newModeSet = setSignalNoFire(sigName);
            setLockedNoFire(lock);
            // In this path the new value is the previous signal. When it is the same object as the
            // mapped one (lock toggle), the placeholder string is passed instead so the changePin
            // event is still delivered.
            if (mcuChangeSupport != null)
                if (newModeSet != null)
                    mcuChangeSupport.firePropertyChange("changeMode", newModeSet, "Never Mind");
                else
                    mcuChangeSupport.firePropertyChange("changePin", getSignal(sigName),
                            previousSignal != signal ? previousSignal : "Never Mind");
        }
    }

    /**
     * Maps the signal without events. Returns the mode that was forced, or null when the signal
     * ended up mapped without a mode, or when nothing changed.
     */
    public Mode setSignalNoFire(String sigName)
    {
        Signal signal = getSignal(sigName);
        if (signal == null)
            return null;
        if (!okToUsePin(signal))
            return null;
        if (mappedSignal == signal)
        {
            // does my mode allow for SIGNAL LIST to change mode
            try
            {
                // Re-selecting the mapped signal only goes on when the parent mode combines
                // sub-modes as "LIST". Any exception here, such as the NullPointerException when
                // mappedMode is null, is swallowed and mapping continues.
                if (mappedMode.getParentMode().getSubModeLogicOperator().compareTo("LIST") != 0)
                    return null;
            }
            catch (Exception e)
            {
                // Do nothing
            }
            // TODO none LIST mode
        }

        // The current mode is released first. With no mode, an incompatible mapped signal is
        // removed instead.
        if (mappedMode != null)
            mappedMode.disableUnLockNoFire();
        else if (!isFree() && !mappedSignal.isCompatible(signal))
            unsetSignalNoFire();

        // Taken before any mode is forced, so the pin that held the signal can be freed
        // afterwards.
        Pin oldPin = signal.getMappedPin();
        Mode newmode = null;
        // A signal used by exactly one mode is forced into it, but only when that mode is enabled
        // and available.
        if (signal.getNbModesUsingIt() == 1)
        {
            newmode = signal.getMode(0);
            if (newmode.isEnabled() && newmode.isAvailable())
                newmode.force(this, signal);
            else
                newmode = null;
        }
        else
        {
            // The signal is mapped on a non-IO pin with modes already set. Reuse its first mapped
            // mode without locking, then switch to the best candidate if that mode carries more
            // signals.
            if (oldPin != null && !oldPin.isMappedWithIO() && !signal.getMappedModes().isEmpty())
            { // signal is already mapped somewhere
                newmode = signal.getMappedModes().get(0); // get first set mode for
                                                          // IP // TODO between
                                                          // IPs?
            }
            if (newmode != null)
            {
                // Normal no fire mode
                newmode.forceNoLock(this, signal);
                Mode candidate = signal.getBestCandidateModeForMapping(true);
                if (candidate != newmode && candidate.getSignals().size() > newmode.getSignals().size())
                {
                    // move from 1 signal mode to 2 signal mode
                    candidate.force(this, signal);
                    newmode = candidate;
                }
            }
            else
            {
                // looks like there are at least >= 2 modes iff signal not mapped
                mappedSignal = signal;
                List<Mode> candidates = signal.getAllCandidateModesForMapping(true);
                // Exactly one candidate is forced. With several, none is picked, and the pin keeps
                // the bare signal through setSignal(null, signal) below.
                if (candidates.size() == 1)
                    newmode = candidates.get(0);
                // NOTE: if we have more than 1 candidate mode but not yet mapped
                // this is due to shared signal
                // and currently we only attach to master signal
                if (newmode != null)
                {
                    newmode.force(this, signal);
                }
            }
        }
        // The previous holder is freed, unless it is this pin or holds an IO signal. makeFree
        // there also wipes its GPIO config, so callers needing that config copy it first.
        if (oldPin != null && !oldPin.isMappedWithIO() && oldPin != this)
            oldPin.makeFree();
        if (newmode == null)
            setSignal(null, signal);
        setSemaphore();
        return newmode;
    }

    public void setSignal(Mode mode, Signal signal)
    {
        // The master records which signal and mode this pin uses. The pin itself maps the master
        // and no mode.
        if (signal.isSharingSignal())
        { // NOTE: if mappedsignal is SharingSignal this is so we can enable
          // many gpio Modes for the same pin using shared signal!
          // also note use of private shared master is not the same form as
          // other shared signals
          // so it can only be attached to GPIO SharedSignal
            signal.getMaster().setSignalAndMode(signal, mode);
            mappedSignal = signal.getMaster();
            mappedMode = null;
        }
        else
        {
            mappedSignal = signal;
            mappedMode = mode;
            if (mode != null)
            {
                // The signal takes the IP instance name of the mode it is mapped with.
                signal.setIpName(mode.getIPInstance());
            }
        }
        setSemaphore();
    }

    public void unsetSignal()
    {
        Signal signal = GetCurrentSignal();
        unsetSignalNoFire();
        if (mcuChangeSupport != null)
            mcuChangeSupport.firePropertyChange("changePin", signal, "Never Mind");
    }

    public void unsetSignal(String signal)
    {
        Signal sig = getSignal(signal);
        if (sig != null)
        {
            // Sharing signal: disable every mapped mode, which unsets all their pins. With no
            // mapped mode, an unlocked pin resets the master's entry and a locked one only
            // releases the mode.
            if (sig.isSharingSignal())
            {
                if (!sig.getMappedModes().isEmpty())
                {
                    for (Mode mode : sig.getMappedModes())
                    {
                        mode.disableUnLockNoFire(); // NOTE: this will always
                                                    // trigger a call to
                                                    // unset for all mapped
                                                    // pins!
                    }
                }
                else if (!isLocked())
                {
                    sig.getMaster().resetSignalAndMode(sig, null);
                }
                else
                {
                    sig.getMaster().releaseMode(sig, null);
                }

            }
            else if (!isLocked())
                unsetSignalNoFire();
            if (mcuChangeSupport != null)
                mcuChangeSupport.firePropertyChange("changePin", getSignal(signal), "Never Mind");
        }
    }

    public void moveCurrentSignal(ArrayList<String> blockOfPins)
    {
        if (mappedSignal != null)
            moveSignal(mappedSignal.getName(), blockOfPins);
    }

    // Only the parameters supported by toPin are transferred; toPin's previous
    // config is replaced and this pin's config is cleared
    public void moveIOConfiguration(Pin toPin)
    {
        // Must run while this pin still holds mappedSignal. Only the parameters the GPIO service
        // lists for toPin and that signal are carried over.
        if (toPin != this)
        {
            // May have to test for clearing all!
            List<RefParameter> refparams = gpio.getGPIOParameters(toPin, this.mappedSignal);
            Map<String, String> gpioValues = new HashMap<String, String>();
            for (RefParameter refp : refparams)
            {
                if (gpioCurrentParameterValues.containsKey(refp.getName()))
                {
                    gpioValues.put(refp.getName(), gpioCurrentParameterValues.get(refp.getName()));
                }
            }
            toPin.setIOConfiguration(gpioValues);
            gpioCurrentParameterValues.clear();
        }
    }

    public void moveIOConfiguration(Map<String, String> ioconfig)
    {
        // An empty map leaves the current config untouched. Otherwise the config is replaced by
        // the filtered values, which may leave it empty.
        if (ioconfig.isEmpty())
            return;
        List<RefParameter> refparams = gpio.getGPIOParameters(this, this.mappedSignal);
        Map<String, String> gpioValues = new HashMap<String, String>();
        for (RefParameter refp : refparams)
        {
            if (ioconfig.containsKey(refp.getName()))
            {
                gpioValues.put(refp.getName(), ioconfig.get(refp.getName()));
            }
        }
        setIOConfiguration(gpioValues);
    }

    /**
     *
     * do not attempt to clean up the config when overriding
     *
     * @param ioconfig
     */
    public void setIOConfiguration(Map<String, String> ioconfig)
    {
        // Replaces rather than merges. putAll copies the entries, so later changes to the caller's
        // map do not reach this pin.
        gpioCurrentParameterValues.clear();
        gpioCurrentParameterValues.putAll(ioconfig);
    }

    // move to block refer to the destination block
    private void moveToBlock(Block block, Signal movedSignal)
    {
        // TODO check this is correct
        List<Mode> movingModes = new ArrayList<Mode>();
        // Each mapped signal of the block goes to its first alternate pin inside the block.
        for (Signal sig : block.getSignals())
        {
            if (sig.isMapped())
            { // TODO Check again this remap
                Pin destPin = null;
                Pin srcPin = sig.getMappedPin();
                for (Pin pin : sig.getAlternatePins())
                {
                    if (block.contains(pin))
                    {
                        destPin = pin;
                        break;
                    }
                }
                if (destPin != null && srcPin != destPin)
                {
                    // Snapshot taken before setSignalNoFire, because that call frees the source
                    // pin and clears its GPIO config.
                    Map<String, String> saveIOConfig = new HashMap<String, String>();
                    saveIOConfig.putAll(srcPin.getGpioCurrentParameterValues());
                    Mode mode = destPin.setSignalNoFire(sig.getName());
                    if (mode != null)
                    {
                        movingModes.add(mode);
                    }
                    else
                    { // Unmapped move pin config too
                        // Only a signal moved without a mode gets its config restored.
                        destPin.setIOConfiguration(saveIOConfig);
                    }
                    srcPin.mappedSignal = null; // reset source
                    destPin.setLockedNoFire(true);
                    srcPin.setLockedNoFire(false); // can never be locked
                                                   // previously as part of a
                                                   // mapped block
                }
            }
        }
        // need to set some modes last
        for (Mode mode : movingModes)
        {
            // this should not trigger any mode change! but will setSignal
            mode.force(block);
        }
    }

    // move signal refer to the destination pin block to get this.
    public void moveSignal(String sigBeingMoved, ArrayList<String> blockOfPins)
    {
        Signal movedSignal = getSignal(sigBeingMoved);
        Mode newCandidateMode = null;
        Mode oldCandidateMode = null;
        if (!movedSignal.getBlocks().isEmpty())
        {
            for (Block block : movedSignal.getBlocks())
            {
                // The signal moves into every one of its blocks that contains all the listed pins.
                if (block.containsPinsList(blockOfPins) == true)
                    moveToBlock(block, movedSignal);
            }
        }
        else
        {
            // a shared signal is replaced by its first mapped signal
            if (movedSignal instanceof SharedSignal)
            {
                movedSignal = ((SharedSignal) movedSignal).getMappedSignals().get(0);
                sigBeingMoved = movedSignal.getName();
            }
            // Best candidate before the move. It is compared with the one after the move to decide
            // whether to switch to a mode with more signals and which event to fire.
            oldCandidateMode = movedSignal.getBestCandidateModeForMapping(true);

            if (mappedMode != null)
            {
                /*
                 * Signal may be IO but is tracked by this.mappedMode and
                 * therefore handled by mode
                 */
                mappedMode.moveSignal(movedSignal, this, blockOfPins);
            }
            else
            {
                Pin destinationPin = null;
                // No break: when several alternate pins are listed, the last one in the signal's
                // alternate list wins.
                for (Pin pin : movedSignal.getAlternatePins())
                {
                    if (blockOfPins.contains(pin.getName()))
                        destinationPin = pin;
                }
                if (destinationPin != null)
                {
                    // Config is moved before the signal, while this pin still holds mappedSignal.
                    moveIOConfiguration(destinationPin);
                    destinationPin.setSignalNoFire(sigBeingMoved);
                    mappedSignal = null; // reset this as already mapped
                    destinationPin.setLockedNoFire(true);
                    setLockedNoFire(false); // can never be locked previously as
                                            // part of a
                                            // mapped block since not set
                }
            }
            // now check new candidate mode
            newCandidateMode = movedSignal.getBestCandidateModeForMapping(true);
            if (newCandidateMode != null)
            {
                if (oldCandidateMode != null)
                {
                    if (newCandidateMode != oldCandidateMode
                            && newCandidateMode.getSignals().size() > oldCandidateMode.getSignals().size())
                    {
                        // move from 1 signal mode to 2 signal mode
                        newCandidateMode.force(movedSignal.getMappedPin(), movedSignal);
                    }
                }
                else
                {
                    newCandidateMode.force(movedSignal.getMappedPin(), movedSignal);
                }
            }
        }
        // finally move on pin update from all pins
        if (mcuChangeSupport != null)
        {
            // changeMode only when the move produced a different, non-null best candidate;
            // otherwise changePin.
            if (newCandidateMode == oldCandidateMode || newCandidateMode == null)
                mcuChangeSupport.firePropertyChange("changePin", movedSignal, "Never Mind");
            else
                mcuChangeSupport.firePropertyChange("changeMode", newCandidateMode, "Never Mind");
        }
    }

    public List<String> getPinsOfMappedMode()
    {
        List<String> blockStrings = new ArrayList<String>();
        if (mappedSignal != null)
        {
            if (mappedSignal.getBlocks().isEmpty())
            {
                blockStrings.add(name);
            }
            else
            {
                // Only the first block of the mapped signal is reported.
                for (Signal signal : mappedSignal.getBlocks().get(0).getSignals())
                {
                    if (signal.isMapped())
                        blockStrings.add(signal.getMappedPin().getName());
                }
            }
        }
        return blockStrings; // get list to update GUI
    }

    public List<String> getPinBlock(String sigName)
    {
        // sigName is not used; the result depends only on the mapped signal.
        return getPinsOfMappedMode();
    }

    public List<ArrayList<String>> getAlternateBlocks(String destinationPin, String sigBeingMoved)
    {
        List<ArrayList<String>> blocks1 = new ArrayList<ArrayList<String>>();
        Signal signal = getSignal(sigBeingMoved);
        signal.getBlocks();

        // One pin list per block of the signal that contains the destination pin. Each list holds
        // the in-block alternate pins of that block's mapped signals, without duplicates.
        for (Block block : signal.getBlocks())
        {
            if (block.containsPin(destinationPin))
            {
                ArrayList<String> blck = new ArrayList<String>();
                for (Signal sig : block.getSignals())
                {
                    if (sig.isMapped())
                    {
                        for (Pin pin : sig.getAlternatePins())
                        {
                            if (block.contains(pin) && !blck.contains(pin.getName()))
                                blck.add(pin.getName());
                        }
                    }

                }
                blocks1.add(blck);
            }
        }
        // With no matching block, the caller still gets a single list holding only the destination
        // pin.
        if (blocks1.isEmpty())
        {
            ArrayList<String> block = new ArrayList<String>();
            block.add(destinationPin);
            blocks1.add(block); // dummy block to feed back
        }
        return blocks1;
    }

    public Mode getMappedMode()
    {
        return mappedMode;
    }

    public Signal GetCurrentSignal()
    {
        return mappedSignal;
    }

    public String GetCurrentSignalIOMode()
    {
        return mappedSignal.getIOMode(mappedMode);
    }

    public String getMappedSignal()
    {
        if (mappedSignal != null)
            return mappedSignal.getName();
        // Empty string for a free pin; okToUsePin compares signal names against this.
        return "";
    }

    public List<Signal> getMappedSignals()
    {
        List<Signal> signals = new ArrayList<Signal>();
        if (mappedSignal != null)
        {
            // A shared signal is expanded into the signals currently mapped through it.
            if (mappedSignal instanceof SharedSignal)
                signals.addAll(((SharedSignal) mappedSignal).getMappedSignals());
            else
                signals.add(mappedSignal);
        }
        return signals;
    }

    public List<String> getListOfAlternatePins(String sigBeingMoved)
    {
        List<String> alternates = new ArrayList<String>();

        Signal signal = getSignal(sigBeingMoved);
        if (signal != null)
        {
            List<Pin> allAlternates = signal.getAlternatePins();
            for (Pin pin : allAlternates)
            {
                // okToUsePin on the other pins may also set their pending diagnostic.
                if (pin != this && pin.okToUsePin(signal))
                {
                    alternates.add(pin.getName());
                }
            }
        }
        return alternates;
    }

    public int getRemapNb(String sigName)
    {
        return 0; // TODO return number of alternate pins for signal
    }

    public void clear()
    {
        listOfSignals.clear();
        gpioCurrentParameterValues.clear();
        // Afterwards getGPIOParameters returns an empty list.
        gpio = null;
    }

    public boolean isMappedWith(String sigName, String block)
    {
        if (mappedSignal != null)
        {
            // The block argument does not affect the result.
            return (mappedSignal.getName().compareTo(sigName) == 0);
        }
        return false;
    }

    public boolean isMappedWith(Signal signal)
    {
        // A sharing signal also counts as mapped when its master records it as set for this pin.
        if (signal.isSharingSignal())
        {
            if (signal == mappedSignal)
                return true;
            else
                return (signal.getMaster().isSetWithSignal(signal));
        }
        return mappedSignal == signal;
    }

    public boolean isMappedWithIO()
    {
        if (mappedSignal == null)
            return false;
        return mappedSignal.isIOSignal();
    }

    public boolean isMappedWithGPIO()
    {
        if (mappedSignal == null)
            return false;
        return mappedSignal.isGPIOSignal();
    }

    public boolean isMappedWithEXTI()
    {
        if (mappedSignal == null)
            return false;
        return mappedSignal.isEXTISignal();
    }

    public boolean isSingleMapped()
    {
        if (mappedSignal != null)
            return mappedSignal.isSingleMapped();
        else
            return false;
    }

    public boolean isValidSignal(Signal signalCandidate)
    {
        return (getSignal(signalCandidate.getName()) != null);
    }

    public boolean isGPIOConfigured()
    {
        return !gpioCurrentParameterValues.isEmpty();
    }

    public boolean isGPIOParameterConfigured(String paramName)
    {
        return (gpioCurrentParameterValues.containsKey(paramName));
    }

    private String labelKey()
    {
        // default label parameter key
        return GPIOService.getGPIOLabelParameterKey();
    }

    public List<RefParameter> getGPIOParameters()
    {
        if (gpio != null)
            return gpio.getGPIOParameters(this);
        else
            return new ArrayList<RefParameter>();
    }

    public void setGPIOParameterValue(String parameter, String value)
    {
        // user can set a label
        if (parameter.equals(labelKey()))
            setPinLabel(value);
        else
        {
            setGPIOParameterValueNoFire(parameter, value);
            if (mcuChangeSupport != null)
                mcuChangeSupport.firePropertyChange("configuredPin", "Don't care", "Never Mind");
        }
    }

    public void setGPIOParameterValueNoFire(String parameter, String value)
    {
        gpioCurrentParameterValues.put(parameter, value);
    }

    public String getGPIOParameterValue(String parameter)
    {
        if (gpioCurrentParameterValues.containsKey(parameter))
            return gpioCurrentParameterValues.get(parameter);
        else
            return gpio.getGPIOParameterDefaultValue(this, parameter); // get a
                                                                       // default
                                                                       // value
    }

    public Map<String, String> getGpioCurrentParameterValues()
    {
        return gpioCurrentParameterValues;
    }

    public String getPinLabel()
    {
        if (gpioCurrentParameterValues.containsKey(labelKey()))
            return gpioCurrentParameterValues.get(labelKey());
        return "";
    }

    public void setPinLabel(String value)
    {
        // A blank or whitespace-only label removes the entry. Non-blank values are stored
        // untrimmed.
        if (value.trim().isEmpty())
            gpioCurrentParameterValues.remove(labelKey());
        else
            setGPIOParameterValueNoFire(labelKey(), value);
        if (mcuChangeSupport != null)
            mcuChangeSupport.firePropertyChange("setPinLabel", "Don't care", "Never Mind");
    }

    public boolean hasALabel()
    {
        return isGPIOParameterConfigured(labelKey());
    }

    public boolean isAllGPIOParamsConfigured()
    {
        for (RefParameter refParam : getGPIOParameters())
        {
            // Hidden parameters are ignored. A visible one fails when it resolves to null, or when
            // it is blank and its type is not "stringRW" (case-insensitive).
            if (refParam.isVisible())
            {
                if (getGPIOParameterValue(refParam.getName()) == null || (getGPIOParameterValue(refParam.getName()).trim().isEmpty()
                        && !refParam.getType().equalsIgnoreCase("stringRW")))
                {
                    // stringRW is the only accepted type of param to be empty
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Saves the configuration of a pin in Properties.
     *
     * @param confSettings
     *            Properties handle to save the conf on
     */
    public void saveConfigV3(final Properties confSettings)
    {

        // Expects a mapped pin, since the signal is dereferenced right away. Keys written:
        // "<name>.Signal", "<name>.Mode" when a mode is set, "<name>.<param>" for each GPIO value,
        // "<name>.GPIOParameters", and "<name>.Locked" only when locked.
        Signal currSig = GetCurrentSignal();
        if (currSig.isSharingSignal())
        {
            currSig = currSig.getMaster();
        }
        if (currSig instanceof SharedSignal)
        {
            confSettings.setProperty(name + ".Signal", getMappedSignal());
            ((SharedSignal) currSig).saveConfig(confSettings);
        }
        else
        {
            confSettings.setProperty(name + ".Signal", getMappedSignal());
            if (getMappedMode() != null)
                confSettings.setProperty(name + ".Mode", getMappedMode().getInternalName());
        }
        Set<String> set = gpioCurrentParameterValues.keySet();
        // Builds a comma list in HashMap key order, e.g. keys P and Q give "P,Q" or "Q,P".
        // getGpioSettings and restorePinSettings split on commas, so a parameter name containing a
        // comma would not survive.
        int cpt = 0;
        String listParameters = "";
        for (String param : set)
        {
            if (cpt > 0)
                listParameters += "," + param;
            else
                listParameters = param;
            confSettings.setProperty(name + "." + param, gpioCurrentParameterValues.get(param));
            cpt++;
        }
        if (cpt > 0)
            confSettings.setProperty(name + ".GPIOParameters", listParameters);

        // Save also if the pin is locked
        if (isLocked())
            confSettings.setProperty(name + ".Locked", locked + "");
    }

    /**
     * Returns the modes compatible with the saved configuration of a pin.
     *
     * @param confSettings
     *            Properties handle to read the conf from
     * @param pinName
     *            pin name in the saved configuration
     * @return modes mapped by import key
     */
    public Map<String, List<Mode>> importConfigModes(final Properties confSettings, final String pinName)
    {
        // A missing signal key falls back to "dummy".
        String signalName = confSettings.getProperty(pinName + ".Signal", "dummy");
        Signal signalCandidate = getSignal(signalName);
        String modeName;
        Map<String, List<Mode>> mapmodes = new HashMap<String, List<Mode>>();
        if (signalCandidate != null && isValidSignal(signalCandidate))
        {
            if (signalCandidate.isSharingSignal())
            {
                mapmodes = signalCandidate.getMaster().getImportCompatibleModes(confSettings, pinName);
                if (mapmodes.isEmpty())
                { // TODO change again! and ensure gpio cannot override io
                    modeName = confSettings.getProperty(pinName + ".Mode", "");
                    if (!modeName.isEmpty())
                    {
                        mapmodes.putAll(signalCandidate.getImportCompatibleModes(modeName));
                    }
                }
            }
            else if (signalCandidate instanceof SharedSignal)
            {
                mapmodes = ((SharedSignal) signalCandidate).getImportCompatibleModes(confSettings, pinName);
                if (mapmodes.isEmpty())
                {
                    modeName = confSettings.getProperty(pinName + ".Mode", "");
                    if (!modeName.isEmpty())
                    {
                        mapmodes.putAll(signalCandidate.getImportCompatibleModes(modeName));
                    }
                }
            }
            else
            {
                // A plain GPIO signal adds nothing here and returns an empty map.
                if (signalCandidate.isGPIOSignal())
                { // NOTE this can be done at mode level
                  // since
                  // signal is not sharing signal!
                  // TODO manage the case here if no GPIOmodes available?
                } // NOTE pin needs no iomode check!
                else if (signalCandidate.isMapped())
                { // TODO Fix here
                    // Signal already mapped: the keys come from its currently mapped modes, not
                    // from the saved mode name.
                    for (Mode mode : signalCandidate.getMappedModes())
                    {
                        List<Mode> localModes = new ArrayList<Mode>();
                        Map<String, List<Mode>> localMapmodes = new HashMap<String, List<Mode>>();
                        localModes.add(mode);
                        // todo manage shared iocmodes
                        localMapmodes.put(mode.buildImportKey(), localModes);
                        ApiDbMcu.addToModesMap(mapmodes, localMapmodes);
                    }
                }
                else
                {
                    modeName = confSettings.getProperty(pinName + ".Mode", "");
                    if (modeName.isEmpty())
                    {
                        // No saved mode: the modes saved for shared signals are tried and merged.
                        List<String> iocmodes = SharedSignal.getIOCSharedModes(confSettings, signalName);
                        for (String mode : iocmodes)
                        {
                            ApiDbMcu.addToModesMap(mapmodes, signalCandidate.getImportCompatibleModes(mode));
                        }

                    }
                    else
                    {
                        mapmodes.putAll(signalCandidate.getImportCompatibleModes(modeName));
                        // Second try with '-' replaced by '_', e.g. "X-Y" becomes "X_Y".
                        if (mapmodes.isEmpty() && modeName.contains("-"))
                        {
                            // retry importing with - replaced by _
                            modeName = modeName.replace('-', '_');
                            mapmodes.putAll(signalCandidate.getImportCompatibleModes(modeName));
                        }
                    }
                }
            }
        }
        return mapmodes;// TODO do we accept that the signal is
                        // set and report if the mode is not OK
    }

    /**
     * Gets the saved locked status of a pin.
     *
     * @param confProperties
     *            handle to get info from
     * @param pinName
     * @return true if the pin was saved as locked
     */
    public static boolean getLockedStatus(final DbConfProperties confProperties, final String pinName)
    {
        // Missing key means unlocked. Boolean.valueOf gives true only for "true", ignoring case.
        return Boolean.valueOf(confProperties.getProperty(pinName + ".Locked", "false")); // get
                                                                                          // locked
                                                                                          // status
    }

    public static Map<String, String> getGpioSettings(final Properties confProperties, final String pinName)
    {
        Map<String, String> gpioSettings;
        String gpioParameters = confProperties.getProperty(pinName + ".GPIOParameters", ""); // get
                                                                                             // periphs
                                                                                             // param
        gpioSettings = new HashMap<String, String>();

        // Reads the format written by saveConfigV3 without touching the pin. Parameters with empty
        // values are skipped.
        if (!gpioParameters.isEmpty())
        {
            StringTokenizer periphsListTok = new StringTokenizer(gpioParameters, ",");
            while (periphsListTok.hasMoreTokens())
            {
                String param = periphsListTok.nextToken();
                String value = confProperties.getProperty(pinName + "." + param, "");
                if (!value.isEmpty())
                {
                    gpioSettings.put(param, value);
                }
            }
        }
        return gpioSettings;
    }

    /**
     * Loads the configuration of a pin from Properties.
     *
     * @param confSettings
     *            Properties handle to load the conf from
     * @param pinName
     *            pin name (MXpinout)
     */
    public void loadConfig(final Properties confSettings, final String pinName)
    {
        restorePinSettings(confSettings, pinName);
    }

    /**
     * Loads the current configuration of the pin object from Properties.
     *
     * @param confSettings
     *            Properties handle to load the conf from
     */
    public void loadConfig(final Properties confSettings)
    {
        restorePinSettings(confSettings, this.name);
    }

    private void restorePinSettings(final Properties confSettings, final String pinName)
    {
        // Load signal
        String signalName = confSettings.getProperty(pinName + ".Signal", "dummy"); // get
                                                                                    // signal
        Signal signalCandidate = getSignal(signalName);
        // A signal name this pin does not know skips the signal part, but GPIO parameters below
        // are still loaded.
        if (signalCandidate != null)
        { // Set Pin information
            boolean loaded = false;
            String modeName;
            // Lock restored first and without an event.
            String lock = confSettings.getProperty(pinName + ".Locked", "false"); // get
                                                                                  // locked
                                                                                  // status
            setLockedNoFire(Boolean.valueOf(lock));

            if (signalCandidate.isSharingSignal())
            {
                // Sharing and shared signals let the master or shared signal restore their own
                // state. Only if that reports nothing loaded is the plain path used.
                loaded = signalCandidate.getMaster().loadConfig(confSettings, this);
            }
            else if (signalCandidate instanceof SharedSignal)
            {
                loaded = ((SharedSignal) signalCandidate).loadConfig(confSettings, this);
            }

            if (!loaded)
            {
                Mode modeCandidate = null;

                // TODO here mode name should be more complete
                modeName = confSettings.getProperty(pinName + ".Mode", ""); // get
                                                                            // mode
                if (!modeName.isEmpty() && !signalCandidate.isSharingSignal())
                {
                    // signal sharing a normal mode must not enter here
                    modeCandidate = signalCandidate.getModeUsingInternalName(modeName); // get
                                                                                        // mode
                                                                                        // candidate
                    if (modeCandidate == null && modeName.contains("-"))
                    { // retry importing with - replaced by _
                        // Second lookup with '-' replaced by '_'.
                        modeName = modeName.replace('-', '_');
                        modeCandidate = signalCandidate.getModeUsingInternalName(modeName);
                    }
                }
                // A saved mode that cannot be resolved flags the load as failed. The signal is
                // still mapped below, without a mode.
                if (!modeName.isEmpty() && signalCandidate.getModeUsingInternalName(modeName) == null)
                {
                    // saved mode not found: report the load as failed
                    setLoadConfigFailed(true);
                }
                setSignal(modeCandidate, signalCandidate);
            }
        }
        // Load GPIO parameters TODO
        String gpioParameters = confSettings.getProperty(pinName + ".GPIOParameters", ""); // get
                                                                                           // periphs
                                                                                           // param
        if (!gpioParameters.isEmpty())
        {
            // Values are set one by one through setGPIOParameterValue, so each fires an event.
            // Existing values are overwritten per key, not cleared first.
            StringTokenizer periphsListTok = new StringTokenizer(gpioParameters, ",");
            while (periphsListTok.hasMoreTokens())
            {
                String param = periphsListTok.nextToken();
                String value = confSettings.getProperty(pinName + "." + param, ""); // get
                                                                                    // value
                if (!value.isEmpty())
                    setGPIOParameterValue(param, value);
            }
        }
    }

    private Signal getSignal(String signal)
    {
        // Exact, case-sensitive match; the first hit wins. A sharing signal is found through its
        // master's name, and the master is returned.
        for (Signal sig : listOfSignals)
        {
            if (sig.getName().compareTo(signal) == 0)
            {
                return sig;
            }
            else
            { // at present time only master lists signal so we need to extract
              // it
                if (sig.isSharingSignal() && sig.getMaster().getName().compareTo(signal) == 0)
                    return sig.getMaster();
            }
        }
        return null;
    }

    public void unsetSignalNoFire()
    {
        if (mappedMode != null)
        { // TODO shift to use mode unlock
            // Both branches free the pin. A mode still set is disabled first, which reaches every
            // pin mapped by that mode.
            if (mappedMode.isSet())
            {
                mappedMode.disableUnLockNoFire();
                // note this lead to a call to disableUnLockNoFire from all
                // mapped modes!
                makeFree();
            }
            else
                makeFree();
        }
        else
        {
            // With no mode, a shared signal is reset before the pin is freed.
            if (mappedSignal instanceof SharedSignal)
                ((SharedSignal) mappedSignal).reset();
            makeFree();
        }
    }

    // note to be callable by Pin must be a Pin method
    private Block getBestBlock(Signal signal)
    {
        int max = 0;
        Block bestBlock = null;
        // Among the signal's blocks containing this pin, picks the one with the most signals
        // already mapped inside it. Ties keep the first, and the first containing block is taken
        // even with a count of 0. Example: counts 1 and 2 give the second block.
        for (Block block : signal.getBlocks())
        {
            if (block.contains(this))
            {
                int cpt = 0;
                for (Signal sig : block.getSignals())
                {
                    if (sig.isMapped() && block.contains(sig.getMappedPin()))
                    {
                        cpt++;
                    }
                }
                if (bestBlock == null || (cpt > max))
                {
                    max = cpt;
                    bestBlock = block;
                }
            }
        }
        return bestBlock;
    }

    public String getRemapBlockName()
    {
        Block blk = getRemapBlock();
        if (blk != null)
            return blk.name;
        return "";
    }

    public Block getRemapBlock()
    {
        if (mappedSignal != null)
        {
            return getBestBlock(mappedSignal);
        }
        return null;
    }

    public ArrayList<String> getConditions()
    {
        return conditions;
    }

    public ArrayList<String> getDiagnostics()
    {
        return diagnostic;
    }

    public void addCondition(String str, String diag)
    {
        conditions.add(str);
        diagnostic.add(diag);
    }

    public void setConditionParser(LogicalParser pars)
    {
        conditionParser = pars;
        setSemaphore();
        // set self as boolean held parser
    }

    private String curDiagnostic = null;

    public boolean pinAvailable(Signal signal)
    {
        boolean ret = true;
        if (!inPinout)
            return false;
        try
        {
            conditionParser.addSemaphore(signal.getName(), signal);

            int pos = 0;
            for (String condition : getConditions())
            {
                if (!conditionParser.checkCondition(condition))
                {
                    curDiagnostic = diagnostic.get(pos);
                    ret = false;
                }
                pos++;
            }
            // always clean up
            conditionParser.removeSemaphore(signal.getName()); // Remove
                                                               // temporary
                                                               // semaphore
        }
        catch (Exception e)
        {

        }
        return ret;
    }

    // Check block of signal is compatible with this pin
    public boolean isBlockCompatible(Signal signal)
    {
        // No signal, or a signal without blocks, is always compatible.
        if (signal == null || signal.getBlocks().isEmpty())
            return true;
        List<Block> compatibleBlocks = new ArrayList<Block>();
        boolean foundCompatible = false;

        // Blocks that do not contain the signal always count as compatible. Blocks that do count
        // only if they also contain this pin.
        for (Block block : signal.getBlocks())
        {
            // signal to be always checked but may not be in them
            if (block.contains(signal))
            { // effectively signaltab otherwise a mode is used
                if (block.contains(this))
                {
                    compatibleBlocks.add(block);
                    foundCompatible = true;
                }
            }
            else
            {
                compatibleBlocks.add(block);
            }
        }
        // When no block holding the signal contains this pin, the pin is not restricted.
        if (!foundCompatible)
            return true;
        // look if other signals outside of this block are not mapped in it!
        for (Signal sig : signal.getBlocks().get(0).getSignals())
        {
            Pin mappedpin = sig.getMappedPin();
            if (mappedpin != null)
            {
                boolean ok = false;
                for (Block cblock : compatibleBlocks)
                {
                    if (cblock.contains(mappedpin))
                        ok = true;
                }
                if (!ok)
                    return false;
            }
        }
        return true;
    }

    public boolean okToUsePin(Signal signal)
    {
        boolean ret = true;
        // Out of the pinout is always rejected. A null signal or the signal already mapped here is
        // always accepted.
        if (!inPinout)
            return false;
        if (signal == null || getMappedSignal().equals(signal.getName()))
            return true;
        try
        {
            // The candidate is registered under its own name only while the conditions run, so
            // they can test it.
            conditionParser.addSemaphore(signal.getName(), signal);

            int pos = 0;
            // All conditions are evaluated; the diagnostic kept is that of the last failing one.
            for (String condition : getConditions())
            {
                if (!conditionParser.checkCondition(condition))
                {
                    curDiagnostic = diagnostic.get(pos);
                    ret = false;
                }
                pos++;
            }
            // always clean up
            conditionParser.removeSemaphore(signal.getName()); // Remove
                                                               // temporary
                                                               // semaphore

        }
        catch (Exception e)
        {

        }
        // Exceptions are swallowed and the result is whatever ret held when it was thrown. With no
        // parser set, the NullPointerException is caught and the pin counts as usable.
        return ret;
    }

    public String getDiagnostic()
    {
        // Returns the pending diagnostic once; a second call gives null until another check fails.
        String str = curDiagnostic;
        curDiagnostic = null;
        return str;
    }

    public boolean failToLoadConfig()
    {
        return this.loadConfigStatus;
    }

    public void setLoadConfigFailed(boolean status)
    {
        this.loadConfigStatus = status;
    }

    // Semaphore routines:

    private String curSemName = null;
    private String curSemNameShort = null; // GPXTI or GPIO_EXTI special short
                                           // name

    // called when pin changes configuration notable signal
    private void setSemaphore()
    {
        if (conditionParser != null)
        {
            // Old names are removed before new ones are added. The short name is only removed
            // together with a long one.
            if (curSemName != null)
            {
                conditionParser.removeSemaphore(curSemName);
                curSemName = null;
                if (curSemNameShort != null)
                {
                    conditionParser.removeSemaphore(curSemNameShort);
                    curSemNameShort = null;
                }
            }
            if (mappedSignal != null)
            {
                // Pin name cut at its first non-alphanumeric character, then "_" and the signal,
                // e.g. "PA10/X" with signal S gives "PA10_S".
                curSemName = name.replaceFirst("[^a-zA-Z0-9].*", "") + "_"
                        + mappedSignal.getName();

                conditionParser.addSemaphore(curSemName, this);
                // trick to support legacy EXTI to short names
                if (mappedSignal.getName().startsWith("GPIO_EXTI"))
                {
                    // Example: "PB12" with signal GPIO_EXTI12 also registers "P12_GPIO_EXTI12".
                    // The pattern is not anchored, so a name without a match is used whole.
                    curSemNameShort = name.replaceFirst("P.([0-9]+).*", "P$1") + "_"
                            + mappedSignal.getName();
                    conditionParser.addSemaphore(curSemNameShort, this);
                }
                // short name for GPXTI signals
                if (mappedSignal.getName().startsWith("GPXTI"))
                {
                    curSemNameShort = name.replaceFirst("P(.[0-9]+).*", "P$1") + "_"
                            + mappedSignal.getName();
                    conditionParser.addSemaphore(curSemNameShort, this);
                }
            }
        }
    }

    @Override
    public double getValue()
    {
        // will be used by itself to get its value
        if (curSemName != null && mappedSignal != null && curSemName.endsWith(mappedSignal.getName()))
        {
            // Reads as true in conditions while the registered name still belongs to the mapped
            // signal.
            return 1;
        }
        else
            return 0;
    }

    // GPIO constants conversion table

    private String old2new[][] = { { "GPIO_Mode_IN", "GPIO_MODE_INPUT" },
            { "GPIO_Mode_OUT", "GPIO_MODE_OUTPUT_OD", "GPIO_MODE_OUTPUT_PP" },
            { "GPIO_Mode_AF", "GPIO_MODE_AF_OD", "GPIO_MODE_AF_PP" },
            { "GPIO_Mode_AN", "GPIO_MODE_ANALOG" }, { "GPIO_PuPd_NOPULL", "GPIO_NOPULL" },
            { "GPIO_PuPd_UP", "GPIO_PULLUP" }, { "GPIO_PuPd_DOWN", "GPIO_PULLDOWN" },
            { "GPIO_Speed_2MHz", "GPIO_SPEED_LOW" }, { "GPIO_Speed_25MHz", "GPIO_SPEED_MEDIUM" },
            { "GPIO_Speed_50MHz", "GPIO_SPEED_FAST" }, { "GPIO_Speed_100MHz", "GPIO_SPEED_HIGH" } };

    public void toHalConstants()
    {
        // best effort! conversion of old GPIO constants
        boolean oldCOnfig = false;
        HashSet<String> keysToRemove = new HashSet<String>();
        for (String key : gpioCurrentParameterValues.keySet())
        {
            String val = gpioCurrentParameterValues.get(key);

            for (int i = 0; i < old2new.length; i++)
            {
                if (old2new[i][0].equals(val))
                {
                    oldCOnfig = true;
                    // Three-entry rows need GPIO_OType. An unknown OType value leaves the value as
                    // is, yet OType is still dropped.
                    if (old2new[i].length == 3)
                    {
                        // more complex corner
                        String otype = gpioCurrentParameterValues.get("GPIO_OType");
                        if (otype != null)
                        {
                            switch (otype)
                            {
                                case "GPIO_OType_OD":
                                    gpioCurrentParameterValues.put(key, old2new[i][1]);
                                    break;

                                case "GPIO_OType_PP":
                                    gpioCurrentParameterValues.put(key, old2new[i][2]);
                                    break;

                                default:
                                    break;
                            }
                            keysToRemove.add("GPIO_OType");
                        }
                        else
                            keysToRemove.add(val); // put a non existing one
                                                   // for delete
                    }
                    else
                    {
                        // Writing over an existing key is not a structural change, so iterating
                        // the key set stays valid. Deletions are deferred to the end for that
                        // reason.
                        gpioCurrentParameterValues.put(key, old2new[i][1]);
                    }

                }
            }

        }

        // values not possible for the mapped mode are replaced or removed

        if (mappedMode != null && oldCOnfig)
        {
            // Runs only with a mapped mode and at least one old value found. Values the mode does
            // not allow are replaced when exactly one value is possible, and removed otherwise,
            // including when none is listed.
            for (String key : gpioCurrentParameterValues.keySet())
            {
                boolean found = false;
                String curval = gpioCurrentParameterValues.get(key);

                List<String> vals = this.gpio.getParameterPossibleValues(mappedMode.getName(), key,
                        mappedMode.getId());
                for (String val : vals)
                {
                    if (val.equals(curval))
                    {
                        found = true;
                        break;
                    }
                }
                if (!found)
                {
                    if (vals.size() == 1)
                        gpioCurrentParameterValues.put(key, vals.get(0));
                    else
                        keysToRemove.add(key);
                }
            }
        }

        for (String key : keysToRemove)
        { // remove everything with an non existing key
            gpioCurrentParameterValues.remove(key);
        }
    }

}
