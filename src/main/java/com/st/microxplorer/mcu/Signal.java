/*
 * Models one MCU signal: the pins it can be routed to, the modes that use it (each with its own
 * I/O mode string), and an optional shared master. Mapping state is held by pins, not here. The
 * signal finds its mapped pin by asking each alternate pin whether it is mapped with this signal,
 * and mode queries then read that pin's mapped mode. When a master is set, getMappedPin,
 * isCompatible, disableMode, releaseMode, isMappedWithMode, isSingleMapped and getMappedModes hand
 * the work to the master. Modes are matched by internal name, so re-adding one only updates its
 * I/O mode string.
 */
package com.st.microxplorer.mcu;

import com.st.microxplorer.db.ApiDbMcu;
import com.st.microxplorer.util.IMXSemaphore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Signal implements Comparable, IMXSemaphore{
	/**
	 * Pairs a mode with the I/O mode string this signal uses in it. The private constructor keeps
	 * creation inside Signal, in addMode.
	 */
	public class IOMode {
		public String ioMode="";
		public Mode mode;
		private IOMode(Mode mode,String modeio) {
			this.mode=mode;
			ioMode=modeio;
		}
	};
	protected String name = "";
	private String ipName = "";
	public String     tmpInitIOMode = ""; // for temporary memory
	/**
	 * The first entry acts as the master pin for getMasterPin and getFreePin.
	 */
	private List<Pin> listOfAlternatePins = new ArrayList<>();
    public  List<IOMode> listOfIOModes    = new ArrayList<>();
	/**
	 * Default I/O mode. getIOMode returns it for I/O and EXTI signals, and whenever no
	 * mode-specific value exists.
	 */
	public String ioMode="";
	public boolean virtualSignal= false;

	/**
	 * A non-null value makes this a sharing signal, whose mapping queries go through the master.
	 */
	private SharedSignal masterSignal= null;

	public Signal(String signalName) {
		name = signalName;
		ioMode="";
		ipName="";

	}
	public Signal(String signalName,String ioMode) {
		name = signalName;
		this.ioMode=ioMode;
	}
	public Signal(String periphName,String signalName,String ioMode) {
		name = signalName;
		this.ipName=periphName;
		this.ioMode=ioMode;

	}
	public void setMaster(SharedSignal master){
		masterSignal= master;
	}

	/**
	 * Without a master, only this same instance is compatible. With one, the master decides.
	 */
	public boolean isCompatible(Signal signal){
		if(isSharingSignal()){
			return masterSignal.isASharedSignal(signal);
		}else{
			return signal==this;
		}
	}
	public boolean isSharingSignal(){
		return masterSignal!=null;
	}

	public SharedSignal getMaster(){
		return masterSignal;
	}

	public void setIpName(String ipname) {
		ipName = ipname;
	}

	public String getIpName() {
		return ipName;
	}

	public void addAlternatePin(Pin pin) {
		listOfAlternatePins.add(pin);
	}

	public List<Pin> getAlternatePins() {
		return listOfAlternatePins;
	}

	/**
	 * Refills the existing list rather than adopting the argument, so lists returned earlier by
	 * getAlternatePins show the new contents.
	 */
	public void setAlternatePins(List<Pin> alternatePins) {
		listOfAlternatePins.clear();
		listOfAlternatePins.addAll(alternatePins);
	}

	/**
	 * Matching is by internal name, not identity. A second mode with the same internal name
	 * overwrites the stored I/O mode but keeps the first Mode object.
	 */
	public void addMode(Mode mode, String modeio) {
		for (IOMode iomode : listOfIOModes) 
			if (iomode.mode.getInternalName().compareTo(mode.getInternalName()) == 0) {
				iomode.ioMode = modeio;
				return;
			}
		listOfIOModes.add(new IOMode(mode, modeio));
	}

	/**
	 * Prefers the blocks of the first mapped mode, then those of the first registered mode.
	 * Otherwise returns a fresh empty list.
	 */
	public List<Block> getBlocks() {
		if(!getMappedModes().isEmpty()) return getMappedModes().get(0).listOfBlocks;
		else if (listOfIOModes.isEmpty()==false) return listOfIOModes.get(0).mode.listOfBlocks;
		else return new ArrayList<Block>();
	}
	/**
	 * Removes at most one entry, the first whose internal name matches.
	 */
	public void removeMode(Mode mode) {
		IOMode toRemove = null;
		for (IOMode iomode : listOfIOModes) 
			if (iomode.mode.getInternalName().compareTo(mode.getInternalName()) == 0) {
				toRemove = iomode;
				break;
			}
		if (toRemove != null)
			listOfIOModes.remove(toRemove);
	}

	public List<Mode> getModes() {
		List<Mode> modes = new ArrayList<>();
		for (Iterator<IOMode> iter = listOfIOModes.iterator(); iter.hasNext(); )
			modes.add(iter.next().mode);
		return modes;
	}

	public String getName() {
		return name;
	}
	public void setName(String newName) {
		name=newName;
	}
	public double getValue() {
		return 1;
	}
	/**
	 * An unmapped signal is never locked.
	 */
	public boolean isLocked() {
		Pin pin = getMappedPin();
		if (pin != null) {
			return pin.isLocked();
		}
		return false;
	}


	/**
	 * A sharing signal ignores its own alternate pins. Otherwise the first alternate pin reporting
	 * a mapping with this signal wins, and null means unmapped.
	 */
	public Pin getMappedPin() {
		if(isSharingSignal()){
			return masterSignal.getMappedPin();
			
		}
		for (Pin pin : getAlternatePins()) {
			if (pin.isMappedWith(this))
				return pin;
		}
		return null;
	}

	public int getNbModesUsingIt() {
		return listOfIOModes.size();
	}

	public Mode getMode(int idx) {
		return listOfIOModes.get(idx).mode;
	}

	/**
	 * Returns Mode with internal name equal to modename<br>
	 * It is not necessary the association between signal/internal name
	 * @param modeName
	 * @return the matching mode or list submode, null if none
	 */
	public Mode getModeUsingInternalName(String modeName) {
		// First checks for an exact match among registered modes. Then, for each registered mode
		// whose parent combines submodes with LIST, it searches that parent's submodes, so a
		// sibling not registered on this signal can be returned.
		for (IOMode iomode : listOfIOModes) 
			if (iomode.mode.getInternalName().compareTo(modeName) == 0)
				return iomode.mode;

		// Look for list submode
		for (IOMode iomode : listOfIOModes) {
			Mode parent = iomode.mode.getParentMode();
			if (parent.getSubModeLogicOperator().compareTo("LIST") == 0) {
				Mode child = parent.getSubModeUsingInternalName(modeName);
				if (child != null)
					return child;
			}
		}
		return null;
	}

	public Map<String, List<Mode>> getImportCompatibleModes(String modeName) {
		List<Mode> compatibleModes = new ArrayList<>();
		Map<String, List<Mode>> mapmodes = new HashMap<>();
		Mode mode = getModeUsingInternalName(modeName);
		if (mode != null) {
			compatibleModes.add(mode);
			mapmodes.put(mode.buildImportKey(), compatibleModes);
		} else {
			// With no exact match, the last character is split off as a number. For "ADC1",
			// shortModeName is "ADC" and oldMemoryNb is "1", so any mode of the same length
			// starting with "ADC", such as "ADC2", is compatible.
			String shortModeName = modeName.substring(0, modeName.length() - 1);
			String oldMemoryNb = modeName.substring(modeName.length() - 1);
			for (IOMode iomode : listOfIOModes) 
				if (iomode.mode.getInternalName().startsWith(shortModeName) && iomode.mode.getInternalName().length() == modeName.length()) {
					compatibleModes.add(iomode.mode);
				}
			// LIST submodes are searched only when registered modes gave nothing, and duplicates
			// are skipped.
			if (compatibleModes.isEmpty()) {
				for (IOMode iomode : listOfIOModes) {
					Mode parent = iomode.mode.getParentMode();
					if (parent.getSubModeLogicOperator().compareTo("LIST") == 0) {
						for (Mode child : parent.getSubmodes())
							if (child.getInternalName().startsWith(shortModeName) && child.getInternalName().length() == modeName.length() && !compatibleModes.contains(child)) {
								compatibleModes.add(child);
							}
					}
				}
			}
			// Each compatible mode adds a key: oldMemoryNb plus ":" plus the forefather name, or
			// the IP owner's name when there is no forefather. Every key points to the same
			// compatibleModes list, and the results are merged through ApiDbMcu.addToModesMap.
			for (Mode cmode : compatibleModes) {
				Map<String, List<Mode>> mapmode = new HashMap<>();
				// Look to see if there is a common fore father
				Mode foreFather = cmode.getForeFatherMode();
				String memoryKey;
				if (foreFather != null) {
					memoryKey = oldMemoryNb + ":" + foreFather.getName();
				} else
					memoryKey = cmode.getIPOwner().getName();
				mapmode.put(memoryKey, compatibleModes);
				ApiDbMcu.addToModesMap(mapmodes, mapmode);
			}
		}
		return mapmodes;

	}
	// Disable signal
	public void disableMode(Mode mode){
		if(isSharingSignal()){
			masterSignal.resetSignalAndMode(this, mode);
		}else{
			if (isMapped()){
				Pin pin= getMappedPin();
				if(pin.getMappedMode()==mode) pin.makeFree();
			}
		}
	}
	/**
	 * Unlike disableMode, which calls makeFree, this only clears the pin's mappedMode field.
	 */
	protected void releaseMode(Mode mode){
		if(isSharingSignal()) {
			masterSignal.releaseMode(this, mode);
		} else {
			if(isMapped()){
				Pin pin=getMappedPin();
				if(pin.getMappedMode()==mode){
					pin.mappedMode= null;
				}
			}
		}
	}

	/**
	 * Rechecks isMappedWith on the found pin. For a sharing signal, the master's pin is checked
	 * against this signal.
	 */
	public boolean isMapped() {
		Pin mappedpin=getMappedPin();
		if(mappedpin==null) return false;
		else return mappedpin.isMappedWith(this);
	}
	/**
	 * Expects a mapped signal. True when the pin carries neither a mode nor an I/O mapping.
	 */
	public boolean isSingleMapped(){
		if(isSharingSignal()){
			return masterSignal.isSingleMapped();
		}else{
			Pin mappedpin=getMappedPin();
			return (mappedpin.getMappedMode()==null && !mappedpin.isMappedWithIO());
		}
	}
	public boolean isMappedWithMode(Mode mode){
		if(isSharingSignal()) {
			return masterSignal.isSetWithSignalAndMode(this, mode); 
		} else {
			if(isMapped()){
				return getMappedPin().getMappedMode()==mode;
			}
		}
		return false;
	}
	public void  clear() {
		listOfAlternatePins.clear();
		listOfIOModes.clear();

	}
	/**
	 * 
	 * @return The master pin, if it exits, a null otherwise<br>
	 * Don't confuse with master signal #getMaster()
	 */
	public Pin getMasterPin() {
		if(false==listOfAlternatePins.isEmpty()){
			return listOfAlternatePins.get(0);
		}
		return null;
	}
	/**
	 * Returns the master pin if it is free. Otherwise it scans the whole list, master included,
	 * and returns the first free pin, or null. At least one alternate pin is required.
	 */
	public Pin getFreePin() {
		Pin pin = getMasterPin();
		if (!pin.isFree()) {
			for (Iterator<Pin> iterpin = listOfAlternatePins.iterator(); iterpin.hasNext(); ) {
				pin = iterpin.next();
				if (pin.isFree())
					return pin;
			}
			return null;
		}
		return pin;
	}
	/**
	 * Walks alternate pins in their own order and returns the first free one whose name matches
	 * any given pin, or null.
	 */
	public Pin getFreePin(ArrayList<Pin> pins) {
		for (Pin pin : listOfAlternatePins) 
			if (pin.isFree()){
				for(int i=0;i<pins.size();i++){
					Pin cur= pins.get(i);
					if(pin.getName().equals(cur.getName())) return pin;
				}
			}
		return null;
	}
	public boolean isEXTISignal() {
		return getName().startsWith("GPIO_EXTI");
	}
	public boolean isIOSignal(){
		// Unlike isGPIOSignal, this also accepts any name starting with "EVENT",
		// case-insensitively.
		return (getName().equals("GPIO_Input") || getName().equals("GPIO_Output") || getName().equals("GPIO_Analog") || getName().toUpperCase().startsWith("EVENT"));
	}
	public boolean isGPIOSignal(){
		return (getName().equals("GPIO_Input") || getName().equals("GPIO_Output") || getName().equals("GPIO_Analog"));
	}

	/**
	 * Returns the first of the tied best candidates, or null if there are none.
	 */
	public Mode getBestCandidateModeForMapping(boolean checkAlsoVirtualSig) {
		List<Mode> candidates = getAllCandidateModesForMapping(checkAlsoVirtualSig);
		if (candidates.isEmpty())
			return null;
		return candidates.get(0);
	}
	/**
	 * Keeps only enabled modes whose signals are set, and among them those with the largest signal
	 * count, in registration order. Modes with 2, 3 and 3 signals yield the two 3-signal modes.
	 */
	public List<Mode> getAllCandidateModesForMapping(boolean checkAlsoVirtualSig) {
		List<Mode> candidates = new ArrayList<>();
		int signalCnt = 0;
		for (IOMode iomode : listOfIOModes) {
			if (iomode.mode.isEnabled() && iomode.mode.isSignalsSet(checkAlsoVirtualSig)) {
				if (iomode.mode.getSignals().size() > signalCnt) {
					candidates.clear();
					candidates.add(iomode.mode);
					signalCnt = iomode.mode.getSignals().size();
				}
				else if (iomode.mode.getSignals().size() == signalCnt)
					candidates.add(iomode.mode);
			}
		}
		return candidates;
	}
	/**
	 * Keeps a candidate only if every one of its signals' mapped pins reports failToLoadConfig.
	 * The first pin that loaded rejects the candidate, and each signal must be mapped.
	 */
	List<Mode> getAllCandidateModesAtLoad(boolean checkAlsoVirtualSig) {
		List<Mode> candidates = new ArrayList<>();
		for (Mode candidate : getAllCandidateModesForMapping(checkAlsoVirtualSig)) {
			boolean ok = true;

			for (Signal  signal : candidate.getSignals()) {
				if (!signal.getMappedPin().failToLoadConfig()) {
					ok = false;
					break;
				}
			}
			if (ok)	{
				candidates.add(candidate);

			}
		}
		return candidates;
	}
	public int getAlternatePinsCount() {
		return listOfAlternatePins.size();
	}

	/**
	 * Names ending with digits are compared by prefix, then numerically by suffix.
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Object o) {
		// The pattern matches names ending in a digit. For "UART2" against "UART10", the prefixes
		// are equal and 2 < 10, so UART2 sorts first, where plain string order would put UART10
		// first.
		String match =".*[0-9][0-9]*$";
		// A null argument makes this signal compare as smaller, unless name is also null.
		if ((o == null) && (name==null)) return 0;
		else if(o == null) return -1;
		else if((name==null) && ((o.toString())==null)) return 0;
		else if (name==null) return 1;
		String oname = o.toString();
		if(name.matches(match)&& oname.matches(match)){
			String str1=name.trim().replaceFirst("[0-9][0-9]*$",  "");  ///regular expression
			String str2=oname.trim().replaceFirst("[0-9][0-9]*$",  "");
			int res=str1.compareTo(str2);
			if(res==0){
				try{
					// If either suffix fails to parse, for example by overflowing int, the result
					// is -1.
					int number1=Integer.parseInt(name.replace(str1, ""));
					int number2=Integer.parseInt(oname.replace(str2, ""));
					return new Integer(number1).compareTo(number2);
				}catch (Exception e) {
					return -1;
				}
			}else{
				return res;
			}
		} else return name.compareTo(o.toString());
	}
	public String toString(){
		return name;
	}
	/**
	 * Expects a mapped pin. With a mapped mode, it builds "ipName (grandparent) : parent mode".
	 * The grandparent appears only when it is a forefather, and the parent name is omitted for
	 * boolean parents, which use the shrunk name when shrunk. Without a mode, it reports the pin
	 * name and signal name.
	 */
	public Set<String> getDiagnostic() {
		Set<String> diagnostics = new HashSet<>();

		Pin pin = getMappedPin();
		Mode mode = pin.getMappedMode();
		if (mode != null) {
			String ipname = getIpName();
			String parentName = "";
			String modeName = mode.getName();
			if (mode.getParentMode().getParentMode().isForeFatherMode()) {
				ipname += " (" + mode.getParentMode().getParentMode().getName() + ")";
			}
			if (mode.getParentMode().isBoolean() == false) {
				parentName  = mode.getParentMode().getName() + " ";
			} else  if (mode.getParentMode().isShrunk()){
				modeName = mode.getShrunkName();
			}
			diagnostics.add(ipname + " : " + parentName + modeName); 
		}
		else {
			diagnostics.add(pin.name + " mapped with " + getName());
		}
		return diagnostics;
	}
	public String getIOMode(Mode mode){
		// I/O and EXTI signals always use the default. Others use the mode's own non-empty string,
		// matched by identity, and fall back to the default.
		if (isIOSignal() || isEXTISignal()) return ioMode;
		if (mode != null) {
            for (IOMode iomode : listOfIOModes)
                if (iomode.mode == mode && !iomode.ioMode.isEmpty())
                    return iomode.ioMode;
			return ioMode;
		} else
			return ioMode;
	}
	public List<Mode> getMappedModes(){
		List<Mode> modes= new ArrayList<Mode>();
		// A sharing signal keeps only those of the master's mapped modes that contain this signal.
		// Otherwise there is at most one mode, taken from the mapped pin.
		if(isSharingSignal()){
			List<Mode> sharedModes = masterSignal.getMappedModes();
			for(Mode mode:sharedModes){
				if(mode.isSignalInMode(this)) modes.add(mode);
			}
		}else{
			Pin  pin= getMappedPin();
			if(pin!=null){
				Mode mode= pin.getMappedMode();
				if(mode!=null) modes.add(mode);
			}
		}
		return modes;
	}
}
