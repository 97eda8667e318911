/*
 * Models one pin signal that stands for several friend signals able to share that pin, and records
 * which of them are applied, each with an optional mode, in the ordered list currentConfig.
 * Callers register friends with addShared, then change the list through setSignalAndMode,
 * releaseMode, resetSignalAndMode and reset, while getters such as getMappedModes, getIpName and
 * getDiagnostic read it. saveConfig writes the list to Properties as keys "SH.<name>.<i>" holding
 * "signal" or "signal,modeInternalName", plus a count under "SH.<name>.ConfNb". loadConfig,
 * importConfigSignals and getImportCompatibleModes parse those keys back, matching signal names
 * only against friends, so addShared must run before them.
 */
package com.st.microxplorer.mcu;

import com.st.microxplorer.db.ApiDbMcu;
import com.st.microxplorer.db.DbConfProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class SharedSignal extends Signal {

    /**
     * Set only by setExclusive; when true, setSignalAndMode keeps entries of one signal only, and
     * choosing a different signal clears the list and frees the mapped pin.
     */
    boolean exclusive = false;
    /**
     * Filled by addShared; name lookups in loading and import match only these, and the first
     * friend supplies blocks, alternate pins and the fallback IP name and IO mode.
     */
    public List<Signal> friendSignals = new ArrayList<Signal>();

    /**
     * One applied pair; a null modeset means the signal sits on the pin without any mode.
     */
    private class SignalAndMode implements Cloneable {
        private Signal sigset;
        private Mode modeset;

        /**
         * Copies only the two references into a new pair, so later changes to a live entry's
         * modeset, such as releaseMode clearing it, do not reach a snapshot taken by getConfig.
         */
        @Override
        protected SignalAndMode clone() {
            return new SignalAndMode(sigset, modeset);
        }

        public SignalAndMode(Signal sig, Mode mode) {
            sigset = sig;
            modeset = mode;
        }
    }

    protected List<Signal> getFriendSignals() {
        return friendSignals;
    }

    /**
     * Reads the keys written by saveConfig and returns, in index order, the text after the first
     * comma of each entry; empty entries and entries without a comma add nothing, and a
     * non-numeric count makes Integer.parseInt throw NumberFormatException. Example: ConfNb "2",
     * entry 0 "S", entry 1 "S,M" gives ["M"].
     */
    static List<String> getIOCSharedModes(Properties confSettings, String signalName) {
        ArrayList<String> modes = new ArrayList<String>();
        String itemsNb = confSettings.getProperty("SH." + signalName + ".ConfNb",
                "0");
        int cpt = Integer.parseInt(itemsNb);
        for (int i = 0; i < cpt; i++) {
            String value = confSettings.getProperty(
                    "SH." + signalName + "." + i, "");
            String sigName;
            String modeName = "";
            if (value.isEmpty()) {
                continue;
            } else {
                int index = value.indexOf(',');
                if (index == -1) {
                    sigName = value;
                } else {
                    sigName = value.substring(0, index);
                    String ipmode = value.substring(0, index);
                    modes.add(value.substring(index + 1));
                    modeName = value.substring(index + 1);
                }
            }
        }
        return modes;
    }

    /**
     * Order matters: entry 0 drives getIpName and getIOMode, and in exclusive mode its signal
     * decides whether a new pair joins or replaces the list.
     */
    private List<SignalAndMode> currentConfig = new ArrayList<SignalAndMode>();

    public SharedSignal(String name) {
        super(name);
    }

    /**
     * A matching entry from findSuitableConfiguration is replaced by the new pair, so each parent
     * mode holds at most one mode. Example: list [(S, M1)] and a call with (S, M2), where M2 has
     * the same parent as M1, leaves [(S, M2)]. Without a match the pair is appended.
     */
    public void setSignalAndMode(Signal sig, Mode mode) {

        if (!exclusive) {
            // When the pin is locked and holds only mode-less plain signals (see isSingleMapped),
            // the old entries are dropped so the new pair replaces them.
            if (!currentConfig.isEmpty() && this.isSingleMapped() && this.getMappedPin().isLocked()) {
                currentConfig.clear();
            }
            SignalAndMode config = findSuitableConfiguration(sig, mode);
            if (config == null) {
                currentConfig.add(new SignalAndMode(sig, mode));
            } else {
                // A mode-less call never overwrites an existing match, so a mode already set is
                // not lost.
                if (mode == null) return;
                currentConfig.remove(config);
                currentConfig.add(new SignalAndMode(sig, mode));
            }
        } else {
            // Exclusive mode: the same signal as entry 0 follows the shared replace rule, while
            // another signal empties the list and frees the pin before being added.
            if (!currentConfig.isEmpty()) {
                if (currentConfig.get(0).sigset == sig) {
                    SignalAndMode config = findSuitableConfiguration(sig, mode);
                    if (config == null) {
                        currentConfig.add(new SignalAndMode(sig, mode));
                    } else {
                        if (mode == null) return;
                        currentConfig.remove(config);
                        currentConfig.add(new SignalAndMode(sig, mode));
                    }
                } else {
                    currentConfig.clear();
                    if (this.getMappedPin() != null)
                        this.getMappedPin().makeFree();
                    currentConfig.add(new SignalAndMode(sig, mode));
                }
            } else {
                currentConfig.add(new SignalAndMode(sig, mode));
            }
        }
    }

    /**
     * Clears the mode of every entry whatever mode is passed, keeping the signals in the list.
     */
    @Override
    protected void releaseMode(Mode mode) {
        for (SignalAndMode config : currentConfig) {
            config.modeset = null;
        }
    }

    /**
     * Uses the first friend's blocks; with no friends an empty list is returned.
     */
    @Override
    public List<Block> getBlocks() {
        List<Block> blocks = new ArrayList<Block>();
        if (!friendSignals.isEmpty())
            blocks = friendSignals.get(0).getBlocks();
        return blocks;
    }

    /**
     * Needs an exact identity match of both signal and mode. With two or more entries the match is
     * removed; a lone entry is kept with its mode cleared, so the signal stays in the list.
     */
    protected void releaseMode(Signal sig, Mode mode) {
        SignalAndMode conf = findConfiguration(sig, mode);
        if (conf != null) {
            if (currentConfig.size() >= 2) {
                currentConfig.remove(conf);
            } else {
                conf.modeset = null;
            }
        }
    }

    /**
     * Removes the exact pair if present, then frees the mapped pin whenever the list ends up
     * empty, even if nothing matched.
     */
    public void resetSignalAndMode(Signal sig, Mode mode) {
        SignalAndMode conf = findConfiguration(sig, mode);
        if (conf != null) {
            currentConfig.remove(conf);
        }

        if (currentConfig.isEmpty()) {
            Pin sharedPin = this.getMappedPin();
            if (sharedPin != null) {
                sharedPin.makeFree();
            }
        }
    }

    /**
     * Returns the snapshot typed as Object; setConfig accepts this same list back.
     */
    public Object getConfig() {
        ArrayList<SignalAndMode> list = new ArrayList<SignalAndMode>();
        for (SignalAndMode sigmode : currentConfig)
            list.add(sigmode.clone());
        return list;
    }

    @Override
    public List<Pin> getAlternatePins() {
        if (!friendSignals.isEmpty())
            return friendSignals.get(0).getAlternatePins();
        return new ArrayList<Pin>();
    }

    /**
     * Ignores anything but a non-empty ArrayList holding SignalAndMode elements, leaving the
     * current list untouched. Otherwise it clears the list and replays each pair through
     * pin.setSignal in its saved order.
     */
    @SuppressWarnings("unchecked")
    public void setConfig(Pin pin, Object conf) {
        List<SignalAndMode> newConfig = new ArrayList<SignalAndMode>();
        if (conf instanceof ArrayList<?> && !((ArrayList<?>) conf).isEmpty()) {
            for (int i = 0; i < ((ArrayList<?>) conf).size(); i++) {
                if (((ArrayList<?>) conf).get(i) instanceof SignalAndMode)
                    newConfig.add((SignalAndMode) ((ArrayList<Object>) conf)
                            .get(i));
            }
        }
        if (!newConfig.isEmpty()) {
            currentConfig.clear();
            for (SignalAndMode config : newConfig) {
                pin.setSignal(config.modeset, config.sigset);
            }
        }
    }

    /**
     * Compatible only with signals whose name equals a friend's name.
     */
    @Override
    public boolean isCompatible(Signal signal) {
        return isASharedSignal(signal);
    }

    /**
     * Entries without a mode are skipped, so the result can be shorter than the list.
     */
    @Override
    public List<Mode> getMappedModes() {
        List<Mode> modes = new ArrayList<Mode>();
        for (SignalAndMode conf : currentConfig) {
            if (conf.modeset != null)
                modes.add(conf.modeset);
        }
        return modes;
    }

    /**
     * Removes duplicates by identity and keeps first-seen order; one signal can appear in several
     * entries with different modes.
     */
    public List<Signal> getMappedSignals() {
        List<Signal> signals = new ArrayList<Signal>();
        for (SignalAndMode conf : currentConfig) {
            boolean found = false;
            for (Signal sig : signals) {
                if (sig == conf.sigset) {
                    found = true;
                    break;
                }
            }
            if (!found)
                signals.add(conf.sigset);
        }
        return signals;
    }

    /**
     * Every set mode is disabled through disableUnLockNoFire, then all entries are dropped; the
     * mapped pin is not freed here.
     */
    public void reset() {
        /* first turn off all modes */
        List<Mode> modesToClear = new ArrayList<Mode>();
        for (SignalAndMode conf : currentConfig) {
            if (conf.modeset != null) {
                modesToClear.add(conf.modeset);
            }
        }
        for (Mode mode : modesToClear) {
            mode.disableUnLockNoFire();
        }
        currentConfig.clear();
    }

    /**
     * True only when the signal is mapped and every entry has no mode and a signal that is neither
     * IO nor EXTI; a mapped signal with an empty list also yields true.
     */
    @Override
    public boolean isSingleMapped() {
        if (isMapped()) {
            for (SignalAndMode config : currentConfig) {
                if (config.modeset != null || config.modeset == null && (config.sigset.isIOSignal() || config.sigset.isEXTISignal()))
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Registers a friend, merges its IO modes into this signal's list and makes this signal its
     * master.
     */
    public void addShared(Signal signal) {
        getFriendSignals().add(signal);
        if (getAlternatePins().isEmpty()) {
            getAlternatePins().addAll(signal.getAlternatePins());
        }
        this.listOfIOModes.addAll(signal.listOfIOModes);
        signal.setMaster(this);
    }

    public boolean isSetWithSignalAndMode(Signal sig, Mode mode) {
        return findConfiguration(sig, mode) != null;
    }

    /**
     * Matches by identity, regardless of mode.
     */
    boolean isSetWithSignal(Signal signal) {
        for (SignalAndMode config : currentConfig) {
            if (config.sigset == signal)
                return true;
        }
        return false;
    }

    /**
     * Compares by name, so a distinct object with a friend's name also counts.
     */
    public boolean isASharedSignal(Signal sig) {
        for (Signal local : this.getFriendSignals()) {
            if (local.name.compareTo(sig.name) == 0)
                return true;
        }
        return false;
    }

    /**
     * Prefers the signal of entry 0; with an empty list it falls back to the first friend, and it
     * returns "" when neither applies or entry 0 has a null signal.
     */
    @Override
    public String getIpName() {
        if (!currentConfig.isEmpty()) {
            SignalAndMode conf = currentConfig.get(0);
            if (conf.sigset != null)
                return conf.sigset.getIpName();
        } else if (!friendSignals.isEmpty()) {
            return this.getFriendSignals().get(0).getIpName();
        }
        return "";
    }

    /**
     * Holds only when every entry's signal is EXTI; an empty list gives true.
     */
    @Override
    public boolean isEXTISignal() {
        for (SignalAndMode config : currentConfig) {
            if (config.sigset.isEXTISignal() == false)
                return false;
        }
        return true;
    }

    /**
     * The argument is not used: entry 0's own signal and mode answer when both are set, otherwise
     * the first friend is asked with a null mode.
     */
    @Override
    public String getIOMode(Mode mode) {
        if (!currentConfig.isEmpty()) {
            SignalAndMode conf = currentConfig.get(0);
            if (conf.sigset != null && conf.modeset != null)
                return conf.sigset.getIOMode(conf.modeset);
        }
        return this.getFriendSignals().get(0).getIOMode(null);
    }

    /**
     * Builds one line per entry, "instance : parent mode" for entries with a mode and "pin mapped
     * with signal" for those without. A forefather grandparent adds its name in parentheses; a
     * boolean parent drops the parent name and may use the shrunk mode name. A Set merges
     * identical lines.
     */
    @Override
    public Set<String> getDiagnostic() {
        Set<String> diagnostics = new HashSet<String>();
        for (SignalAndMode config : currentConfig) {
            if (config.modeset != null) {
                String ipname = config.modeset.getIPInstance();
                String parentName = "";
                String modename = config.modeset.getName();
                if (config.modeset.getParentMode().getParentMode().isForeFatherMode()) {
                    ipname += " ("+config.modeset.getParentMode().getParentMode().getName()+")";
                }
                if (!config.modeset.getParentMode().isBoolean()) {
                    parentName = config.modeset.getParentMode().getName() + " ";
                }
                else {
                    if (config.modeset.getParentMode().isShrunk()) {
                        modename = config.modeset.getShrunkName();
                    }
                }
                diagnostics.add(ipname + " : " + parentName + modename);
            } else {
                Pin pin = this.getMappedPin();
                diagnostics.add(pin.name + " mapped with " + config.sigset.getName());
            }
        }
        return diagnostics;
    }

    /**
     * Writes entries at indices 0 to n-1, then the count. Example: [(A, null), (B, M)] on signal X
     * gives SH.X.0 = "A", SH.X.1 = "B," plus M's internal name, and SH.X.ConfNb = "2". Keys above
     * n-1 from an earlier, longer save remain but fall beyond the count.
     */
    public void saveConfig(Properties confSettings) {
        int cpt = 0;
        for (SignalAndMode config : currentConfig) {
            String value;
            if (config.modeset == null) {
                value = config.sigset.getName();
            } else {
                value = config.sigset.getName() + "," + config.modeset.getInternalName();
            }
            confSettings.setProperty("SH." + this.name + "." + cpt, value);
            cpt++;
        }
        confSettings.setProperty("SH." + this.name + ".ConfNb", cpt + "");
    }

    /**
     * Collects candidates from each distinct mapped signal in list order, so a mode offered by two
     * signals appears twice.
     */
    @Override
    public List<Mode> getAllCandidateModesForMapping(boolean checkAlsoVirtualSig) {
        List<Mode> candidates = new ArrayList<Mode>();
        for (Signal signal : this.getMappedSignals()) {
            candidates.addAll(signal.getAllCandidateModesForMapping(checkAlsoVirtualSig));
        }
        return candidates;
    }

    /**
     * Looks only at entries still lacking a mode and returns the first non-null candidate, in list
     * order.
     */
    @Override
    public Mode getBestCandidateModeForMapping(boolean checkAlsoVirtualSig) {
        for (SignalAndMode conf : currentConfig) {
            if (conf.sigset != null && conf.modeset == null) {
                Mode candidateMode = conf.sigset.getBestCandidateModeForMapping(checkAlsoVirtualSig);
                if (candidateMode != null)
                    return candidateMode;
            }
        }
        return null;
    }

    /**
     * Returns friends whose names appear in the saved entries, once per entry, so repeats are
     * possible. When none match, it falls back to the friend whose name equals this signal's name,
     * if any.
     */
    public List<Signal> importConfigSignals(DbConfProperties confProperties, String pinName) {
        List<Signal> signals = new ArrayList<Signal>();

        String itemsNb = confProperties.getProperty("SH." + this.name + ".ConfNb", "0");
        int cpt = Integer.parseInt(itemsNb);
        for (int i = 0; i < cpt; i++) {
            String value = confProperties.getProperty("SH." + this.name + "." + i, "");
            Mode newmode = null;
            Signal newsignal = null;
            String sigName;
            String modeName = "";
            if (value.isEmpty()) {
                continue;
            } else {
                /* Get the name of the mode if any */
                int index = value.indexOf(',');
                if (index == -1) {
                    sigName = value;
                } else {
                    sigName = value.substring(0, index);
                    modeName = value.substring(index + 1);
                }
            }

            if (sigName.isEmpty()) {
                continue;
            }

            /* try to get the current config */
            for (Signal sig : getFriendSignals()) {
                if (sig.getName().compareTo(sigName) == 0) {
                    newsignal = sig;
                    break;
                }
            }
            if (newsignal != null) {
                signals.add(newsignal);
            }
        }

        if (signals.isEmpty()) {
            for (Signal sig : friendSignals) {
                if (sig.name.equals(this.name)) {
                    signals.add(sig);
                    break;
                }
            }
        }
        return signals;
    }

    /**
     * Only entries that carry a mode part and name a known friend contribute; their modes are
     * merged into one map by signal name.
     */
    public Map<String, List<Mode>> getImportCompatibleModes(Properties confSettings, String pinName) {
        Map<String, List<Mode>> localMapmodes = new HashMap<String, List<Mode>>();
        String itemsNb = confSettings.getProperty("SH." + this.name + ".ConfNb", "0");
        int cpt = Integer.parseInt(itemsNb);
        for (int i = 0; i < cpt; i++) {
            String value = confSettings.getProperty("SH." + this.name + "." + i, "");
            String sigName;
            Signal newsignal = null;
            String modeName = "";
            if (value.isEmpty()) {
                continue;
            } else {
                /* Get the name of the mode if any */
                int index = value.indexOf(',');
                if (index == -1) {
                    sigName = value;
                } else {
                    sigName = value.substring(0, index);
                    modeName = value.substring(index + 1);
                }
            }

            if (sigName.isEmpty()) {
                continue;
            }

            /* try to get the current config */
            for (Signal sig : getFriendSignals()) {
                if (sig.getName().compareTo(sigName) == 0) {
                    newsignal = sig;
                    break;
                }
            }
            if (newsignal != null && !modeName.isEmpty()) {
                ApiDbMcu.addToModesMap(localMapmodes, newsignal.getImportCompatibleModes(modeName));
            }
        }
        return localMapmodes;
    }

    /**
     * Replays each saved entry through pin.setSignal and returns true if at least one was applied.
     */
    public boolean loadConfig(Properties confSettings, Pin pin) {
        String itemsNb = confSettings.getProperty("SH." + this.name + ".ConfNb", "0");
        boolean ok = false;
        int cpt = Integer.parseInt(itemsNb);
        for (int i = 0; i < cpt; i++) {
            String value = confSettings.getProperty("SH." + this.name + "." + i, "");
            Mode newmode = null;
            Signal newsignal = null;
            String sigName;
            String modeName = "";
            if (value.isEmpty()) {
                continue;
            } else {
                /* Get the name of the mode if any */
                int index = value.indexOf(',');
                if (index == -1) {
                    sigName = value;
                } else {
                    sigName = value.substring(0, index);
                    modeName = value.substring(index + 1);
                }
            }

            if (sigName.isEmpty()) {
                continue;
            }

            /* try to get the current config */
            for (Signal sig : getFriendSignals()) {
                if (sig.getName().compareTo(sigName) == 0) {
                    newsignal = sig;
                    break;
                }
            }
            // An unknown mode name marks the pin's load as failed, yet the signal is still set
            // below with a null mode.
            if (newsignal != null && !modeName.isEmpty()) {
                newmode = newsignal.getModeUsingInternalName(modeName);
                if (newmode == null) {
                    pin.setLoadConfigFailed(true);
                }
            }
            // Entries whose name matches no friend signal are skipped.
            if (newsignal == null) {
                continue;
            }
            pin.setSignal(newmode, newsignal);
            ok = true;
        }
        return ok;
    }

    /**
     * Exact identity match on both fields; the first such entry is returned.
     */
    private SignalAndMode findConfiguration(Signal sig, Mode mode) {
        for (SignalAndMode config : currentConfig) {
            if (config.sigset == sig && config.modeset == mode)
                return config;
        }
        return null;
    }

    /**
     * Returns the first entry, in list order, that has the same mode or a mode with the same
     * parent when both modes exist, or otherwise has the same signal.
     */
    private SignalAndMode findSuitableConfiguration(Signal sig, Mode mode) {
        for (SignalAndMode config : currentConfig) {
            if (config.modeset != null && mode != null) {
                if (config.modeset == mode || config.modeset.getParentMode() == mode.getParentMode()) {
                    return config;
                }
            } else if (config.sigset == sig) {
                return config;
            }
        }
        return null;
    }

    public void setExclusive() {
        this.exclusive = true;
    }

    public boolean isExclusive() {
        return false;
    }
}
