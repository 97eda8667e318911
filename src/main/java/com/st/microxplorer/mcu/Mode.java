/*
 * Models one node in a tree of modes that map signals onto pins: a root holds the owner `IP`,
 * while children link upward through `parentMode`. A leaf mode (signals and no submodes) places
 * its own signals on pins. Non-leaf modes combine their submodes' answers for availability, set
 * state, enabling and diagnostics. Enable and remove conditions are checked by one
 * `LogicalParser`, which `setConditionParser` pushes down the whole tree, and semaphores are
 * raised and lowered around each solver call. Setting a mode runs `PinoutRecombination` and then
 * frees whichever sibling was set before. Change events always go through the root's
 * `PropertyChangeSupport`.
 */
package com.st.microxplorer.mcu;

import com.st.microxplorer.util.IMXSemaphore;
import com.st.microxplorer.util.LogicalParser;

import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * This class describes a IP/IO mode
 */

public class Mode implements Comparable, McuChangeEvents, IMXSemaphore {

	/**
	 * Only the root's instance is used: `firePropertyChange` looks it up through `getRootMode`, so
	 * setting it on a child does not route events. `clear()` resets it to null.
	 */
	protected PropertyChangeSupport mcuChangeSupport;
	/**
	 * Null marks a root. `getRootMode`, `isEnabled` and the sibling tests in `isSignalAvailable`
	 * compare parent links by identity.
	 */
	public Mode parentMode = null;
	/**
	 * Expression checked in `checkEnable` and `checkCondition`; an empty string means no
	 * condition. `setConditionParser` rewrites it in place.
	 */
	private String enableCond = "";
	/**
	 * Text that `getDiagnostic` reports when this mode's enable flag is false, after instance
	 * placeholders are replaced.
	 */
	private String enableDiag = "";
	/**
	 * Checked by the parent mode in `getUnusedModes`, not by this mode itself.
	 */
	private String removeCond = "";
	/**
	 * Names registered with the parser in `setConditionParser` and refreshed by `setSem` and
	 * `resetSem`.
	 */
	private ArrayList<String> semaphore = new ArrayList<String>();
	private LogicalParser conditionParser;
	/**
	 * True between `setSem` and `resetSem`; while true, `getValue` reports 1 even if the mode is
	 * not set.
	 */
	private boolean setInProgress = false;

	/**
	 * May stay null, in which case `getId` falls back to `internalName`; `setSem` passes the raw
	 * value.
	 */
	private String id = null;
	/**
	 * Filled only by the root constructors; children reach it through `getIPOwner`, which walks to
	 * the root.
	 */
	private IP ownerIP = null;
	/**
	 * Read by `isAvailable` and `isEditable` only for leaf modes, and written only through
	 * `setAvailability`; `checkAvailability` computes a fresh answer and does not store it.
	 */
	private boolean available = true;
	/**
	 * Recomputed by `checkEnable` from `enableCond`, and forced back to true when there is no
	 * parser or no condition.
	 */
	private boolean enable = true;
	private String internalName = "";
	/**
	 * When non-empty it replaces `internalName` in `getName`, and so in name lookups such as
	 * `getSubMode(String)`.
	 */
	private String userName = "";
	public String periphVersion = "";
	public String subModeName = "";
	/**
	 * Also used as the monitor for most iterations over submodes.
	 */
	public List<Mode> listOfSubmodes = new ArrayList<Mode>();
	/**
	 * Non-empty together with an empty submode list makes this a leaf mode.
	 */
	public List<Signal> listOfSignals = new ArrayList<Signal>();
	/**
	 * Filled by `initBlocks`, with default-remap blocks placed first; an empty list selects the
	 * no-block paths.
	 */
	public List<Block> listOfBlocks = new ArrayList<Block>();
	/**
	 * Only "XOR" and "LIST" are tested: siblings under such a parent may share or take pins from
	 * each other in `isSignalAvailable`. `force` also checks for "XOR".
	 */
	public String submodeLogicOperator = "";
	private boolean shrunk = false;
	private String shrunkName = "";

	/**
	 * Constructor when making a root mode
	 * 
	 * @param ip
	 * @param mode
	 *            the mode name
	 */
	public Mode(IP ip, String mode) {
		// Root constructor: `parentMode` stays null and `id` stays null.
		this.ownerIP = ip;
		this.internalName = mode;
	}

	/**
	 * Constructor when adding this to a parent mode
	 * 
	 * @param parent
	 * @param mode
	 */
	public Mode(Mode parent, String mode) {
		// `ownerIP` stays null here, so owner-based calls depend on the parent chain reaching a
		// root. This constructor does not add itself to the parent's `listOfSubmodes`.
		this.parentMode = parent;
		this.internalName = mode;
	}

	/**
	 * Constructor when adding an id
	 * 
	 * @param ip
	 *            the root ip
	 * @param mode
	 * @param _id
	 */
	public Mode(IP ip, String mode, String _id) {
		ownerIP = ip;
		internalName = mode;
		id = _id;
	}

	/**
	 * Get the Root Mode's IP owner
	 * 
	 * @return
	 */
	public IP getIPOwner() {
		// `getRootMode` starts from `this`, so it always returns the topmost ancestor here.
		Mode root = this.getRootMode();
		return root.ownerIP;
	}

	/**
	 * Get the ID provided at init
	 * 
	 * @return
	 */
	public String getExactId() {
		// Unlike `getId`, this returns null when no id was given.
		return id;
	}

	/**
	 * @return the id, or the internal name when no id was given
	 */
	public String getId() {
		if (id == null) {
			return internalName;
		} else {
			return id;
		}
	}

	/**
	 * Set the id
	 * 
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Set the enable flag
	 * 
	 * @param enable
	 */
	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	/**
	 * To print object
	 */
	@Override
	public String toString() {
		// Example: internal name "A" with `available` true prints "A:true".
		return this.internalName + ":" + this.available;
	}

	/**
	 * Store the logic operator for sub mode
	 * 
	 * @param subModeLogicOperator
	 *            the logic operator for sub mode
	 */
	public void setSubModeLogicOperator(String subModeLogicOperator) {
		this.submodeLogicOperator = subModeLogicOperator;
	}

	/**
	 * @return the logic operator for sub-mode
	 */
	public String getSubModeLogicOperator() {
		return this.submodeLogicOperator;
	}

	/**
	 * Set the sub-mode name
	 * 
	 * @param subModeName
	 *            the sub mode name
	 */
	public void setSubModeName(String subModeName) {
		this.subModeName = subModeName;
	}

	/**
	 * Set the peripheral version
	 * 
	 * @param periphVersion
	 *            the peripheral version
	 */
	public void setPeriphVersion(String periphVersion) {
		this.periphVersion = periphVersion;

	}

	/**
	 * Set the property change support
	 * 
	 * @param bs
	 *            property change support
	 */
	public void setBoundSupport(PropertyChangeSupport bs) {
		mcuChangeSupport = bs;
	}

	/**
	 * 
	 * Set the user's name
	 * 
	 * @param name
	 *            : user's name
	 */

	public void setUserName(String name) {
		userName = name;
	}

	/**
	 * @return the mode name
	 */
	@Override
	public String getName() {
		if (!this.userName.isEmpty()) {
			return this.userName;
		}
		return this.internalName;
	}

	/**
	 * @return the mode name
	 */
	public String getInternalName() {
		return this.internalName;
	}

	/**
	 * Get the parent mode
	 * 
	 * @return
	 */
	public Mode getParentMode() {
		return parentMode;
	}

	/**
	 * @return if the mode is a boolean or not
	 */
	public boolean isBoolean() {
		// True for exactly one submode; the list starts non-null, so the false branch is reached
		// only if the field is set to null.
		if (listOfSubmodes != null) {
			return listOfSubmodes.size() == 1;
		}
		return false;
	}

	/**
	 * @return the list of submodes
	 */
	public List<Mode> getSubmodes() {
		return listOfSubmodes;
	}

	/**
	 * Return the submode by index
	 * 
	 * @param idx : submode index
	 * @return the submode
	 */
	public Mode getSubMode(int idx) {
		// Only the upper bound is checked: an index at or past the end returns null, and a
		// negative index reaches `List.get`.
		if (idx < listOfSubmodes.size()) {
			return listOfSubmodes.get(idx);
		}
		return null;
	}

	/**
	 * @param subMode
	 *            the name mode
	 * @return a submode
	 */
	public Mode getSubMode(String subMode) {
		// Linear search on `getName()`, so a user name hides the internal name. The first match is
		// returned, or null when the iterator runs out.
		synchronized (listOfSubmodes) {
			Mode smode;
			Iterator iterator = listOfSubmodes.iterator();
			do {
				if (!iterator.hasNext())
					return null;
				smode = (Mode) iterator.next();
			} while (smode.getName().compareTo(subMode) != 0);
			return smode;
		}
	}

	/*
	 * Read a mode using its internal name
	 */
	public Mode getSubModeUsingInternalName(String subMode) {
		// Same search on `internalName`, so it is not affected by `setUserName`.
		synchronized (listOfSubmodes) {
			Iterator<Mode> iterator = listOfSubmodes.iterator();
			Mode smode;
			do {
				if (!iterator.hasNext())
					return null;
				smode = iterator.next();
			} while (smode.getInternalName().compareTo(subMode) != 0);
			return smode;
		}
	}

	/**
	 * @return if this mode is available or not
	 */
	public boolean checkAvailability() {
		// A leaf asks the solver; a non-leaf is available only when every submode is. A non-leaf
		// with no submodes gives 0 == 0, which is true.
		boolean ret;

		if (isLeafMode()) {
			// Raising the semaphores first makes `getValue` report 1 while the solver works, so
			// conditions that depend on this mode see it as set.
			setSem();
			PinoutRecombination solver = new PinoutRecombination(this);
			ret = solver.isAvailable();
			resetSem();
			return ret;
		}
		synchronized (listOfSubmodes) {
			int cptOK = 0;
			// There is no early exit, so every leaf below runs its solver even after one has
			// failed.
			for (Mode smode : listOfSubmodes) {
				if (smode.checkAvailability())
					cptOK++;

			}
			ret = cptOK == listOfSubmodes.size();
		}
		return ret;
	}

	/**
	 * @return if this mode is enable or not
	 */
	public boolean checkEnable() {
		// Children are evaluated first and their result only clears `ret`; this mode's own
		// condition may still end the call early with false.
		boolean ret = true;
		synchronized (listOfSubmodes) {
			for (Mode mode : listOfSubmodes) {
				if (!mode.checkEnable()) {
					ret = false;
				}
			}
		}
		// With no parser or an empty condition, the mode is treated as enabled (the else branch
		// sets `enable` to true).
		if ((conditionParser != null) && (!enableCond.isEmpty())) {
			// Kept so that a change from disabled to enabled can be detected below.
			boolean wasEnabled = this.enable;
			this.enable = conditionParser.checkCondition(enableCond, getIPOwner(), getId());

			if (this.enable == false) {
				// A mode that is set and has just become disabled gets undone, except one whose
				// internal name is "PINREMAP", which stays set.
				if (this.isSet() && (!getInternalName().equals("PINREMAP"))) {

					// While the parser reports "SemaphoreConfLoadOnGoing", the mode is released
					// and its pins are flagged as failed loads instead of being disabled.
					if (conditionParser.checkCondition("SemaphoreConfLoadOnGoing")) {
						// loading
						releaseNoFire();
						// mark corresponding pins
						List<Signal> signals = buildSignalList();
						for (Iterator<Signal> iterator = signals.iterator(); iterator.hasNext();) {
							Signal s = iterator.next();
							s.getMappedPin().setLoadConfigFailed(true);
						}
					} else {
						// Outside a load, locked signals are released and unlocked ones disabled,
						// with no event fired.
						disableUnLockNoFire();
					}
					// Returning false tells the caller this mode's state changed.
					return false;
				}
			} else if (!this.isSet()) {
				// Only a change from disabled to enabled on a mode that is not set looks for a
				// leaf that could now be set. Finding one returns false, but nothing is set here.
				if (wasEnabled == false) {
					System.out.println(getName() + " becomes enabled");
					Mode candidate = isCandidateToBeSet();
					if (candidate != null) {
						System.out.println(candidate.getName() + " is candidate to be set");
						return false;
					}
				}
			}
		} else {
			this.enable = true;
		}
		return ret;
	}

	/**
	 * Same evaluation as `checkEnable`, but the `enable` flag is left untouched.
	 */
	public boolean checkCondition() {
		boolean check = true;
		if ((conditionParser != null) && (!enableCond.isEmpty())) {
			check = conditionParser.checkCondition(enableCond, getIPOwner(), getId());
		}
		return check;
	}

	public void addRemoveCondition(String removewhen) {
		removeCond = removewhen;
	}

	/**
	 * Collects submodes whose remove condition holds. A matching non-leaf is added whole without
	 * descending into it; a non-matching non-leaf is searched recursively. Conditions are checked
	 * against this mode's owner and id.
	 */
	public List<Mode> getUnusedModes() {
		List<Mode> removeModes = new ArrayList<Mode>();
		synchronized (listOfSubmodes) {
			for (Mode mode : listOfSubmodes) {
				if (mode.isLeafMode()) {
					if (!mode.removeCond.isEmpty()) {
						if (conditionParser != null) {
							// The id passed is this (parent) mode's `getId()`, not the submode's.
							boolean ok = conditionParser.checkCondition(mode.removeCond, getIPOwner(), getId());
							if (ok) {
								removeModes.add(mode);
							}
						}
					}
				} else {
					if ((conditionParser != null) && (!mode.removeCond.isEmpty())) {
						boolean ok = conditionParser.checkCondition(mode.removeCond, getIPOwner(), getId());
						if (ok) {
							removeModes.add(mode);
							continue;
						}
					}
					removeModes.addAll(mode.getUnusedModes());
				}
			}
		}
		return removeModes;
	}

	/*
	 * Check if mode signal are available
	 */
	private boolean areSignalsAvailable() {
		// Only leaves can report available signals; non-leaf modes always get false.
		if (!isLeafMode())
			return false;

		// Without blocks, every signal must be mapped to exactly one pin and that pin must accept
		// it.
		if (this.listOfBlocks.isEmpty()) {
			List<Signal> signals = buildSignalList();
			for (Iterator<Signal> iterator = signals.iterator(); iterator.hasNext();) {
				Signal signal = iterator.next();
				// The semaphores are raised around each single check and lowered on every branch
				// before returning.
				setSem();
				if (signal.isMapped() && signal.isSingleMapped()) {
					if (signal.getMappedPin().okToUsePin(signal))
						resetSem();
					else {
						resetSem();
						return false;
					}
				} else {
					resetSem();
					return false;
				}
			}
		} else {
			// Blocks are tried in list order until one is complete. The result is whether the last
			// block examined was complete, so it is false only if all fail.
			boolean blockComplete = false;

			for (Iterator<Block> iterblock = listOfBlocks.iterator(); (iterblock.hasNext() && (!blockComplete));) {
				Block block = iterblock.next();
				blockComplete = true;

				// Within a block, each non-virtual signal's alternate pins that lie in the block
				// must currently carry that signal. A signal with no pin in the block counts only
				// if it is mapped somewhere.
				for (Iterator<Signal> itersignal = listOfSignals.iterator(); itersignal.hasNext() && blockComplete;) {
					Signal signal = itersignal.next();
					if (signal.virtualSignal)
						continue;
					boolean signalComplete = false;
					boolean belongToABlock = false;

					for (Iterator<Pin> iterpin = signal.getAlternatePins().iterator(); iterpin.hasNext();) {
						Pin pin = iterpin.next();
						if (!block.contains(pin)) {
							continue;
						}
						belongToABlock = true;
						// A pin of the block that carries a different signal makes the block fail
						// at once.
						if (pin.GetCurrentSignal() == signal) {
							signalComplete = true;
						} else {
							blockComplete = false;
							break;
						}
					}
					if (!belongToABlock) {
						if (signal.isMapped())
							signalComplete = true;
					}
					// An incomplete signal fails the block only when its first alternate pin is
					// mapped with it.
					if (!signalComplete) {
						Pin pin = signal.getAlternatePins().get(0);
						if (pin.isMappedWith(signal)) {
							blockComplete = false;
						}
					}
				}
			}
			// Example: with blocks B1 and B2, if B1 fails and B2 is complete, the result is true.
			// If both fail, it is false.
			return blockComplete;
		}
		return true;

	}

	/*
	 * check if this mode is a good candidate
	 */

	private Mode isCandidateToBeSet() {
		// A leaf offers itself when its signals are available. A non-leaf returns, from all
		// descendant candidates, the one with the most signals.
		Mode candidate = null;
		if (isLeafMode()) {
			if (areSignalsAvailable())
				return this;
			else
				return null;
		} else {
			int sigcnt = 0;
			synchronized (listOfSubmodes) {
				for (Mode smode : listOfSubmodes) {
					// Take the largest mode
					Mode subCandidate = smode.isCandidateToBeSet();
					// The strict comparison keeps the earlier candidate on ties: candidates with
					// 2, 3 and 3 signals yield the first one with 3.
					if ((subCandidate != null) && (subCandidate.listOfSignals.size() > sigcnt)) {
						candidate = subCandidate;
						sigcnt = candidate.listOfSignals.size();
					}
				}
			}
		}
		return candidate;
	}

	/**
	 * Picks the first default-remap block, otherwise block 0; it is called only on the path where
	 * `listOfBlocks` is not empty.
	 */
	private Block getDefaultBlock() {
		for (Iterator<Block> iterator = listOfBlocks.iterator(); iterator.hasNext();) {
			Block block = iterator.next();
			if (block.getDefaultRemap())
				return block;
		}

		return listOfBlocks.get(0);
	}

	/*
	 * Check is a signal can be mapped
	 */
	private boolean isSignalAvailable(Signal signal, Pin pin) {
		// Three cases: the pin carries another signal, the pin already carries this signal, or the
		// pin is free.
		if (!pin.isFree()) {
			// let the mapped pin go
			if (pin.GetCurrentSignal() != signal) {
				// check the current mode
				Mode curmode = pin.getMappedMode();
				// The pin is held by a signal that no mode owns here. An IO signal blocks it, and
				// a shared signal that shares this one allows it. Otherwise every mode of that
				// signal must have the same parent as this mode.
				if (curmode == null) {
					// check signal

					Signal currentSig = pin.GetCurrentSignal();
					if (currentSig.isIOSignal())
						return false;
					List<Mode> modes;
					if (currentSig instanceof SharedSignal) {
						if (((SharedSignal) currentSig).isASharedSignal(signal))
							return true;
						// A shared signal that no mode has mapped is reported as unavailable.
						modes = ((SharedSignal) currentSig).getMappedModes();

						// Signal is not used
						if (modes.isEmpty())
							return false;
					} else {
						modes = currentSig.getModes();
					}
					for (Iterator<Mode> iterator2 = modes.iterator(); iterator2.hasNext();) {
						Mode smode = iterator2.next();
						if (smode.parentMode != parentMode) {
							return false;
						}
					}
				} else {
					// The pin is held by another mode's mapping, which is acceptable only for a
					// sibling under a parent whose operator is "XOR" or "LIST".
					if (!((curmode.parentMode == this.parentMode)
							&& (curmode.parentMode.submodeLogicOperator.equals("XOR")
									|| curmode.parentMode.submodeLogicOperator.equals("LIST")))) {
						return false;
					}
				}

			} else {
				// Check do not conflict with other signals
				if (pin.okToUsePin(signal) == false)
					return false;

				Mode curmode = pin.getMappedMode();
				if (curmode == null || curmode == this)
					return true;
				if (!((curmode.parentMode == this.parentMode)
						&& (curmode.parentMode.submodeLogicOperator.equals("XOR")
								|| curmode.parentMode.submodeLogicOperator.equals("LIST")))) {
					return false;
				}
			}
		} else {

			// The pin is free, but if this signal sits on some other pin, the mode holding that
			// pin must be none, this mode, or an "XOR"/"LIST" sibling.
			if (signal.isMapped()) {
				// check if in same parent's mode
				Mode curmode = signal.getMappedPin().getMappedMode();
				if (curmode == null || curmode == this)
					return true;
				if (!((curmode.parentMode == this.parentMode)
						&& (curmode.parentMode.submodeLogicOperator.equals("XOR")
								|| curmode.parentMode.submodeLogicOperator.equals("LIST")))) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * @return if this mode is a leaf mode or not
	 */
	public boolean isLeafMode() {
		// A mode with neither signals nor submodes is neither a leaf nor a father.
		return (!listOfSignals.isEmpty() && listOfSubmodes.isEmpty());
	}

	/*
	 * @return if this mode is a father mode or not (if all submodes are leaf
	 * modes)
	 */
	public boolean isFatherMode() {
		// True only when there is at least one submode and every submode is a leaf.
		if (!listOfSubmodes.isEmpty()) {
			for (Mode submode : listOfSubmodes) {
				if (!submode.isLeafMode()) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * @return if this mode is a fore father mode or not (if one of submodes is not leaf mode)
	 */
	public boolean isForeFatherMode() {
		// Roots always return false. Other modes return true when any submode is not a leaf, and
		// false when they have no submodes.
		if (getParentMode() == null) {
			return false;
		}
		synchronized (this.listOfSubmodes) {
			for (Mode submode : this.listOfSubmodes) {
				if (!(submode.isLeafMode())) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * @return if this mode is available or not
	 */
	public boolean isAvailable() {
		// Leaves return the stored flag; non-leaves need every submode available, and with no
		// submodes that holds.
		if (isLeafMode())
			return available;
		synchronized (listOfSubmodes) {
			int cptOK = 0;
			for (Mode smode : listOfSubmodes) {
				if (smode.isAvailable())
					cptOK++;

			}
			return cptOK == listOfSubmodes.size();
		}
	}

	/**
	 * @return if some signals are editable
	 */
	public boolean isEditable() {
		// A leaf needs an enabled ancestor chain and the stored `available` flag; a non-leaf needs
		// only one editable submode.
		if (isLeafMode()) {
			if (!isEnabled())
				return false;
			return available;
		}
		synchronized (listOfSubmodes) {
			for (Mode smode : listOfSubmodes) {
				if (smode.isEditable())
					return true;
			}
			return false;
		}
	}

	/*
	 * When in isEnabled
	 */
	private boolean isEnabled(boolean status) {

		// Walks up the parent chain and returns false at the first mode whose enable flag is
		// false; at the root, the root's own flag decides.
		if (parentMode == null) {
			return enable;
		} else {
			if (enable) {
				if (status) {
					return parentMode.isEnabled(enable);
				} else {
					return status;
				}
			} else {
				return false;
			}
		}

	}

	/*
	 * Check if this mode or its parent are enable
	 */
	public boolean isEnabled() {
		// True only when this mode and every ancestor up to the root are enabled. Example: an
		// enabled leaf under a disabled parent gives false.
		if (parentMode == null) {
			return enable;
		} else {
			if (enable) {
				return parentMode.isEnabled(enable);
			}
			return false;
		}
	}

	/**
	 * @return the signals attached to this mode
	 */
	public List<Signal> getSignals() {
		// Returns the live `listOfSignals`, not a copy, so changes to the result change the mode.
		return buildSignalList();
	}

	/**
	 * Set the shrunk flag
	 */
	public void setShrunk() {
		shrunk = true;
	}

	/**
	 * @return if this mode is hidden or not
	 */
	public boolean isShrunk() {
		return shrunk;
	}

	/**
	 * Set the shrunk name
	 * 
	 * @param shrunk : the shrunk name
	 */
	public void setShrunkName(String shrunk) {
		shrunkName = shrunk;
	}

	/**
	 * @return the shrunk name
	 */
	public String getShrunkName() {
		// Falls back to `getName()`, so a user name is used when no shrunk name was set.
		if (!shrunkName.isEmpty())
			return shrunkName;
		return getName();
	}

	/**
	 * @return if this mode is set or not
	 */
	public boolean isSet() {
		// A leaf is set when every signal is mapped with this mode. A non-leaf is set when any
		// submode is, so one with no submodes is never set.
		if (isLeafMode()) {
			List<Signal> signals = buildSignalList();
			for (Iterator<Signal> iterator = signals.iterator(); iterator.hasNext();) {
				Signal signal = iterator.next();
				if (!signal.isMappedWithMode(this))
					return false;
			}
			return true;
		} else {
			synchronized (listOfSubmodes) {
				for (Mode smode : listOfSubmodes) {
					if (smode.isSet())
						return true;
				}
				return false;
			}
		}
	}

	/**
	 * @param checkAlsoVirtualSig : to let check also the virtual signal
	 * @return if all signals are set or not
	 */
	public boolean isSignalsSet(boolean checkAlsoVirtualSig) {
		// Mirrors `areSignalsAvailable`, but checks mapping with `pinAvailable` and `isMappedWith`
		// instead, and skips virtual signals unless asked to check them.
		if (!isLeafMode())
			return false;

		if (this.listOfBlocks.isEmpty()) {
			List<Signal> signals = buildSignalList();
			for (Iterator<Signal> iterator = signals.iterator(); iterator.hasNext();) {
				Signal signal = iterator.next();
				if ((signal.virtualSignal) && (!checkAlsoVirtualSig))
					continue;
				setSem();
				// The `||` stops before `getMappedPin()` when the signal is unmapped.
				if (!signal.isMapped() || !signal.getMappedPin().pinAvailable(signal)) {

					resetSem();
					return false;
				} else {

					resetSem();
					continue;
				}
			}
		} else {
			boolean blockComplete = false;

			for (Iterator<Block> iterblock = listOfBlocks.iterator(); (iterblock.hasNext() && (!blockComplete));) {
				Block block = iterblock.next();
				blockComplete = true;

				for (Iterator<Signal> itersignal = listOfSignals.iterator(); itersignal.hasNext() && blockComplete;) {
					Signal signal = itersignal.next();
					if ((signal.virtualSignal) && (!checkAlsoVirtualSig))
						continue;
					boolean signalComplete = false;
					boolean belongToABlock = false;

					for (Iterator<Pin> iterpin = signal.getAlternatePins().iterator(); iterpin.hasNext();) {
						Pin pin = iterpin.next();
						if (!block.contains(pin)) {
							continue;
						}
						belongToABlock = true;
						if (pin.isMappedWith(signal)) {
							signalComplete = true;
						} else {
							blockComplete = false;
							break;
						}
					}
					if (!belongToABlock) {
						if (signal.isMapped())
							signalComplete = true;
					}
					// Here an incomplete signal is tolerated only when its first alternate pin is
					// mapped with it; otherwise the block fails.
					if (!signalComplete) {
						Pin pin = signal.getAlternatePins().get(0);
						if (pin.isMappedWith(signal)) {
							continue;
						} else {
							blockComplete = false;
							break;
						}
					}
				}
			}
			return blockComplete;
		}
		return true;

	}

	/**
	 * @return : the submode set
	 */
	public Mode getCurrentSubmode() {
		// Only for father modes: returns the first set submode in list order, or null.
		if (isFatherMode()) {
			synchronized (listOfSubmodes) {
				Iterator iterator = listOfSubmodes.iterator();
				Mode submode;
				do {
					if (!iterator.hasNext())
						return null;
					submode = (Mode) iterator.next();
				} while (!submode.isSet());
				return submode;
			}
		}
		return null;
	}

	/**
	 * @return diagnostic
	 */
	public Set<String> getDiagnostic() {
		// A `LinkedHashSet` drops repeated messages and keeps the order in which they were found.
		Set<String> diagnostics = new LinkedHashSet<String>();
		Mode mode;
		// A disabled mode reports the `enableDiag` of each disabled mode from itself up to the
		// root. Placeholders are filled with this mode's `IP` name and instance.
		if (!isEnabled()) {
			for (mode = this; mode != null; mode = mode.parentMode) {
				if (!mode.enable) {
					diagnostics.add(IP.replaceInstance(mode.enableDiag, getIPName(), getIPInstance()));
				}
				// Returns at the root; the loop's null test only ends a walk that never meets a
				// root.
				if (mode.parentMode == null) {
					return diagnostics;
				}
			}

			return diagnostics;
		}
		// A non-leaf reports the union of its submodes' diagnostics.
		if (!isLeafMode()) {
			synchronized (listOfSubmodes) {
				for (Mode submode : listOfSubmodes) {
					diagnostics.addAll(submode.getDiagnostic());
				}
			}
			return diagnostics;
		}
		// An available leaf has nothing to report.
		if (isAvailable()) {
			resetSem();
			return diagnostics;
		}
		List<Signal> signals = buildSignalList();
		Set<String> signalDiag;
		// The semaphores stay raised for the rest of the analysis and are lowered just before the
		// final return.
		setSem();
		int nbFails;
		// Without blocks, a non-virtual signal is reported only when every one of its alternate
		// pins fails. A pin held by an IO mapping is reported directly as "<pin> mapped with
		// <signal>".
		if (this.listOfBlocks.isEmpty()) {
			for (Iterator<Signal> iterator = signals.iterator(); iterator.hasNext();) {
				Signal signal = iterator.next();
				if (!signal.virtualSignal) {
					nbFails = 0;
					signalDiag = new HashSet<String>();
					for (Pin pin : signal.getAlternatePins()) {
						if (!isSignalAvailable(signal, pin)) {
							if (!pin.isFree()) {
								if (pin.isMappedWithIO()) {
									diagnostics.add((new StringBuilder()).append(pin.name).append(" mapped with ")
											.append(pin.getMappedSignal()).toString());
								} else {
									signalDiag.addAll(pin.GetCurrentSignal().getDiagnostic());
								}
							} else {
								signalDiag.addAll(signal.getDiagnostic());
							}
							nbFails++;
						}
					}

					// Example: with three alternate pins of which two fail, `nbFails` is 2, not 3,
					// and the collected messages are dropped. If all three fail, they are kept.
					if (nbFails == signal.getAlternatePins().size()) {
						diagnostics.addAll(signalDiag);
					}
				} else {
					// A mapped virtual signal reports "<ip name> : <name of the mode holding its
					// pin>".
					if (signal.isMapped())
						diagnostics.add(
								(new StringBuilder()).append(signal.getIpName()).append(" : ").append(signal
										.getMappedPin().getMappedMode().getName()).toString());
				}
			}

			// If the first pass found nothing, every failing pin is reported. Pins that pass but
			// are locked against this signal get " (<pin> is pinned)" appended to each message.
			if (diagnostics.isEmpty()) {
				for (Iterator<Signal> iterator = signals.iterator(); iterator.hasNext();) {
					Signal signal = iterator.next();
					for (Pin pin : signal.getAlternatePins()) {
						if (!isSignalAvailable(signal, pin))
							diagnostics.addAll(pin.isFree() ? signal.getDiagnostic() : pin.GetCurrentSignal().getDiagnostic());
						else if (!pin.pinAvailable(signal) && pin.isLocked()) {
							List<String> diag = new ArrayList<String>();
							Iterator<String> iter2 = pin.GetCurrentSignal().getDiagnostic().iterator();
							do {
								if (!iter2.hasNext())
									break;
								String str = iter2.next();
								diag.add((new StringBuilder()).append(str).append(" (").append(pin.getName())
										.append(" is pinned)").toString());
							} while (true);
							diagnostics.addAll(diag);
						}
					}
				}
			}
		} else {
			// With blocks, a signal with several alternate pins is reported only for failing pins
			// inside some block of this mode; a signal with a single pin is checked on that pin.
			for (Iterator<Signal> iterator = listOfSignals.iterator(); iterator.hasNext();) {
				Signal signal = iterator.next();
				if (!signal.virtualSignal) {
					if (signal.getAlternatePins().size() > 1) {
						for (Block block : listOfBlocks) {
							for (Pin pin : signal.getAlternatePins()) {
								if (block.contains(pin) && !isSignalAvailable(signal, pin)) {
									if (!pin.isFree()) {
										if (pin.isMappedWithIO()) {
											diagnostics.add((new StringBuilder()).append(pin.name)
													.append(" mapped with ").append(pin.getMappedSignal())
													.toString());
										} else {
											diagnostics.addAll(pin.GetCurrentSignal().getDiagnostic());
										}
									} else {
										diagnostics.addAll(signal.getDiagnostic());
									}
								}
							}
						}
					} else {
						Pin pin = signal.getAlternatePins().get(0);
						if (!isSignalAvailable(signal, pin)) {
							if (pin.isMappedWithIO()) {
								diagnostics.add((new StringBuilder()).append(pin.name).append(" mapped with ")
										.append(pin.getMappedSignal()).toString());
							} else {
								diagnostics.addAll(pin.GetCurrentSignal().getDiagnostic());
							}
						}
					}
				} else {
					if (signal.isMapped())
						diagnostics.add(
								(new StringBuilder()).append(signal.getIpName()).append(" : ").append(signal
										.getMappedPin().getMappedMode().getName()).toString());
				}
			}

		}
		resetSem();
		return diagnostics;
	}

	/**
	 * Disable the current mode and fire a change event
	 */
	public void disable() {
		// The recursive undo runs first and fires no events; a single success event follows at the
		// end.
		disableUnLockNoFire();
		firePropertyChange(true, null);
	}

	/**
	 * Non-leaves recurse only into submodes that are set. Leaves release locked signals and
	 * disable unlocked ones.
	 */
	protected void disableUnLockNoFire() {
		if (!isLeafMode()) {
			synchronized (listOfSubmodes) {
				Iterator<Mode> iterator = listOfSubmodes.iterator();
				do {
					if (!iterator.hasNext())
						break;
					Mode smode = iterator.next();
					if (smode.isSet())
						smode.disableUnLockNoFire();

				} while (true);
			}
		} else {
			List<Signal> signals = buildSignalList();
			for (Iterator<Signal> iterator2 = signals.iterator(); iterator2.hasNext();) {
				Signal signal = iterator2.next();

				if (signal.isLocked()) {
					signal.releaseMode(this);
				} else {
					signal.disableMode(this);
				}
			}
		}
	}

	/**
	 * Release the current mode without firing any event
	 */
	protected void releaseNoFire() {
		// Like `disableUnLockNoFire`, but every signal is released whatever its lock state.
		if (!isLeafMode()) {
			synchronized (listOfSubmodes) {
				Iterator<Mode> iterator = listOfSubmodes.iterator();
				do {
					if (!iterator.hasNext())
						break;
					Mode smode = iterator.next();
					if (smode.isSet())
						smode.releaseNoFire();

				} while (true);
			}
		} else {
			List<Signal> signals = buildSignalList();
			for (Iterator<Signal> iterator2 = signals.iterator(); iterator2.hasNext();) {
				Signal signal = iterator2.next();
				signal.releaseMode(this);
			}
		}
	}

	/**
	 * Disable the current mode without firing any event
	 */
	protected void disableNoFire() {
		// Like `disableUnLockNoFire`, but every signal is disabled whatever its lock state.
		if (!isLeafMode()) {
			synchronized (listOfSubmodes) {
				Iterator<Mode> iterator = listOfSubmodes.iterator();
				do {
					if (!iterator.hasNext())
						break;
					Mode smode = iterator.next();
					if (smode.isSet())
						smode.disableNoFire();
				} while (true);
			}
		} else {
			List<Signal> signals = buildSignalList();
			for (Iterator<Signal> iterator2 = signals.iterator(); iterator2.hasNext();) {
				Signal signal = iterator2.next();

				signal.disableMode(this);

			}
		}
	}

	/**
	 * move the signal to a new pin
	 * 
	 * @param fromPin : the 'from' pin
	 * @param toPinNames : the 'to' pins
	 */
	protected void moveSignal(Signal signal, Pin fromPin, ArrayList<String> toPinNames) {
		// Finds a target block holding all the target pin names, and a source block that holds
		// `fromPin` and whose pins for this mode are all occupied.
		Block toBlk = null;
		Block fromBlk = null;

		for (Iterator<Block> iterator = listOfBlocks.iterator(); iterator.hasNext();) {
			Block tmpblock = iterator.next();
			// Later matching blocks overwrite earlier ones, so the last block holding all target
			// names wins.
			if (tmpblock.containsPinsList(toPinNames)) {
				toBlk = tmpblock;
			}
			if (fromBlk == null) {
				if (tmpblock.contains(fromPin)) {

					List<Pin> pinsBlockMode = tmpblock.toList(this);
					boolean ok = true;
					for (Pin pin : pinsBlockMode) {
						if (pin.isFree()) {
							ok = false;
							break;
						}
					}
					if (ok)
						fromBlk = tmpblock;
				}
			}
		}
		// Without both blocks, only a single-pin move is done. With several target names, nothing
		// changes.
		if ((fromBlk == null) || (toBlk == null)) {
			if (toPinNames.size() == 1) {

				String toPinName = toPinNames.get(0);
				// we move only one signal and not the block
				List<Pin> pinList = signal.getAlternatePins();

				for (Iterator<Pin> iterator = pinList.iterator(); iterator.hasNext();) {
					Pin toPin = iterator.next();
					// The target is cleared and the IO configuration is copied from the source
					// before the source is freed; the signal is then placed and locked.
					if (toPin.getName().compareTo(toPinName) == 0) {
						toPin.unsetSignalNoFire();
						fromPin.moveIOConfiguration(toPin);
						fromPin.makeFree();
						toPin.setSignal(this, signal);
						toPin.setLockedNoFire(true);
					}
				}

			}

			return;
		}
		// we need to move all the pins
		ArrayList<Signal> sigs = new ArrayList<Signal>();
		// Only this mode's signals whose current pin lies in the source block move with it.
		for (int i = 0; i < listOfSignals.size(); i++) {
			if (fromBlk.contains(listOfSignals.get(i).getMappedPin()))
				sigs.add(listOfSignals.get(i));
		}

		for (int i = 0; i < sigs.size(); i++) {
			boolean found = false;
			Signal sig = sigs.get(i);
			// Each signal moves to its first alternate pin inside the target block; a signal with
			// none there stays where it is.
			for (int j = 0; (!found) && (j < sig.getAlternatePins().size()); j++) {
				Pin pin = sig.getAlternatePins().get(j);
				if (toBlk.contains(pin)) {

					Pin mappedPin = sig.getMappedPin();
					// A signal already on its target pin is just set again and locked.
					if (mappedPin != pin) {
						// we need to move the IO config
						pin.unsetSignalNoFire();
						mappedPin.moveIOConfiguration(pin);
						mappedPin.makeFree();

					}
					pin.setSignal(this, sig);
					pin.setLockedNoFire(true);
					found = true;
				}
			}
		}

	}

	/**
	 * Get the list of mapped pins
	 * 
	 * @return the list of mapped pins
	 */
	public List<String> getMappedPins() {
		// Unmapped signals are skipped, so the result may be shorter than the signal list.
		List<Signal> signals = buildSignalList();
		List<String> pins = new ArrayList<String>();

		for (Signal signal : signals) {
			Pin pin = signal.getMappedPin();
			if (pin != null)
				pins.add(pin.getName());
		}

		return pins;
	}

	/**
	 * Returns the pin names of the first block whose pins for this mode are all occupied, or an
	 * empty list when no block qualifies.
	 */
	public List<String> getBlockOfPins(Pin pin) {
		Block curr = null;
		for (Iterator<Block> iter = listOfBlocks.iterator(); iter.hasNext() && curr == null;) {
			Block block = iter.next();
			List<Pin> pinsBlockMode = block.toList(this);
			boolean ok = true;
			for (Pin pn : pinsBlockMode) {
				if (pn.isFree()) {
					ok = false;
					break;
				}
			}
			if (ok)
				curr = block;
		}

		List<String> pins = new ArrayList<String>();

		if (curr != null) {
			List<Pin> list = curr.toList(this);
			for (Pin pn : list) {
				pins.add(pn.getName());
			}
		}

		return pins;
	}

	/**
	 * First block holding both the signal and the pin, or null.
	 */
	public Block getBlock(Signal signal, Pin pin) {
		for (int i = 0; i < listOfBlocks.size(); i++) {
			Block cur = listOfBlocks.get(i);
			if (cur.contains(signal) && cur.contains(pin))
				return cur;
		}

		return null;

	}

	/**
	 * Force the signal to set the pin
	 * 
	 * @param pinToSet : the pin to set
	 */
	protected void force(Pin pinToSet, Signal signalToSet) {
		force(pinToSet, signalToSet, null, true);
	}

	protected void forceNoLock(Pin pin, Signal signalToSet) {
		force(pin, signalToSet, null, false);
	}

	protected void force(Block block) {
		force(null, null, block, true);
	}

	/**
	 * Compares by identity, not `equals`.
	 */
	private boolean isASignalMode(Signal sig) {
		for (Iterator<Signal> iterator = listOfSignals.iterator(); iterator.hasNext();) {
			Signal modeSig = iterator.next();
			if (sig == modeSig)
				return true;

		}

		return false;

	}

	/**
	 * The parent must be non-null, since its operator is read at once. Under "XOR", a sibling that
	 * is already set is remembered so its signals can be disabled after this mode takes the pins.
	 */
	private void force(Pin pinToSet, Signal signalToSet, Block toBlk, boolean locked) {
		Mode parent = getParentMode();
		Mode mappedMode = null;

		if ((parent.getSubModeLogicOperator().compareTo("XOR") == 0)) {
			if (parent.isSet()) {
				Mode current = parent.getCurrentSubmode();

				if (current != this)
					mappedMode = current;
			}

		}
		List<Signal> signals = buildSignalList();

		// Without blocks, the forced signal moves to `pinToSet`. Other signals keep their pin, or
		// else take the first free alternate, or else an alternate carrying a signal outside this
		// mode, or finally the cleared master pin.
		if (listOfBlocks.isEmpty()) {
			for (Iterator<Signal> iterator = signals.iterator(); iterator.hasNext();) {
				Signal signal = iterator.next();
				if (signal == signalToSet) {

					// The IO configuration is moved off the old pin before that pin is freed.
					if (signalToSet.getMappedPin() != null) {
						signalToSet.getMappedPin().moveIOConfiguration(pinToSet);
						signalToSet.getMappedPin().makeFree();
					}
					pinToSet.setSignal(this, signalToSet);
					if (locked)
						pinToSet.setLockedNoFire(true);
					continue;
				}

				Pin pin = null;

				if (signal.isMapped() == false) {
					for (Pin freepin : signal.getAlternatePins()) {

						if (freepin.isFree()) {
							pin = freepin;
							break;
						}
					}

					// The outer loop does not stop, so `pin` ends as the last alternate pin that
					// carries any signal not belonging to this mode.
					if (pin == null) {
						for (Pin forcedPin : signal.getAlternatePins()) {
							List<Signal> mapsignals = forcedPin.getMappedSignals();
							for (Signal sig : mapsignals) {
								if (isASignalMode(sig))
									continue;
								pin = forcedPin;
								break;
							}
						}
					}
					if (pin == null) {
						// take the first one
						pin = signal.getMasterPin();
						pin.unsetSignalNoFire();
					}
				} else {
					pin = signal.getMappedPin();
				}
				pin.setSignal(this, signal);
				// On this path only the forced pin is locked; the other signals are placed
				// unlocked.
				if (locked)
					if (pin == pinToSet) {
						pin.setLockedNoFire(true);
					}
			}
		} else {

			// The target block is the block of the forced signal and pin, else the block of any
			// other signal's current pin, else the default block.
			if (toBlk == null) {
				// search the current block for the current IO
				toBlk = getBlock(signalToSet, pinToSet);
				// if the new block contains signals
				if (toBlk == null) {
					// search for block that fit
					for (Iterator<Signal> iterator = signals.iterator(); iterator.hasNext();) {
						Signal sig = iterator.next();
						if (sig == signalToSet)
							continue;
						Pin pin = sig.getMappedPin();
						if (pin == null)
							continue;

						toBlk = getBlock(sig, pin);
						if (toBlk != null)
							break;
					}
					if (toBlk == null) {
						toBlk = getDefaultBlock();
					}
				}
			}

			// Each signal goes to its first alternate pin in the target block, carrying its IO
			// configuration over, or else to its first alternate pin. On this path every placed
			// pin is locked when `locked` is true.
			for (Iterator<Signal> iterator = signals.iterator(); iterator.hasNext();) {
				Signal sig = iterator.next();
				boolean isSignalSet = false;

				for (int j = 0; (!isSignalSet) && (j < sig.getAlternatePins().size()); j++) {

					Pin pin = sig.getAlternatePins().get(j);
					if (toBlk != null && toBlk.contains(pin)) {

						Pin mappedPin = sig.getMappedPin();
						if (mappedPin != null) {
							if (mappedPin != pin) {
								// we need to move the IO config
								pin.unsetSignalNoFire();
								mappedPin.moveIOConfiguration(pin);
								mappedPin.makeFree();

							}
						} else {
							pin.unsetSignalNoFire();
						}
						pin.setSignal(this, sig);
						isSignalSet = true;
						if (locked) {
							pin.setLockedNoFire(true);
						}

					}
				}
				if (!isSignalSet) {
					// We need to map this pin with the first pin
					Pin destPin = sig.getAlternatePins().get(0);
					if (sig.getMappedPin() != destPin)
						destPin.unsetSignalNoFire();
					destPin.setSignal(this, sig);
					if (locked) {
						destPin.setLockedNoFire(true);
					}
				}
			}
		}

		// Signals of the earlier "XOR" sibling that this mode did not take over are disabled for
		// that sibling.
		if (mappedMode != null) {
			List<Signal> mappedSignals = mappedMode.listOfSignals;
			for (Iterator<Signal> iterator = mappedSignals.iterator(); iterator.hasNext();) {
				Signal signal = iterator.next();
				if (signal.isMapped() && !signal.isMappedWithMode(this)) {
					signal.disableMode(mappedMode);
				}
			}
		}
	}

	/**
	 * Set the mode
	 * 
	 * @return false if the mode isn't set at all
	 */
	public boolean setMode() {
		// On failure a "changeModeFail" event names this mode, yet `true` is still returned if the
		// mode ended up set anyway.
		if (setModeNoFire()) {
			firePropertyChange(true, null);
			return true;
		}
		firePropertyChange(false, this);
		if (isSet())
			return true;

		return false;

	}

	/**
	 * Set the sub-mode, enable submode-defined mandatory signals only
	 * 
	 * @param submodeName : the sub name
	 * @return false if the sub-mode isn't set at all
	 */
	protected boolean setSubModeNoFire(String submodeName) {
		// Looks up the submode by `getName()`. Returns false when this is not a father mode or no
		// submode matches.
		if (isFatherMode()) {
			synchronized (listOfSubmodes) {

				Iterator<Mode> iterator = listOfSubmodes.iterator();
				do {
					if (!iterator.hasNext())
						break;
					Mode mode = iterator.next();

					if (mode.getName().compareTo(submodeName) == 0) {

						return mode.setModeNoFire();

					}
				} while (true);

			}
			return false;
		}
		return false;
	}

	/**
	 * Set the current mode without firing back events
	 * 
	 * @return
	 */
	public boolean setModeNoFire() {
		// A mode already set, or disabled somewhere up its chain, counts as done, and nothing
		// changes.
		if (isSet() || !isEnabled()) {
			return true;
		}

		// `false` comes only from this availability check; every later step returns true.
		if (!checkAvailability()) {
			return false;
		}

		Mode currentMappedMode = null;

		Mode parent = getParentMode();

		// The parent must be non-null. Its currently set submode is recorded before solving; since
		// this mode is not set yet, that submode is a different sibling.
		if (parent.isFatherMode() && parent.isSet()) {
			currentMappedMode = parent.getCurrentSubmode();

		}

		// The semaphores stay raised for the whole solver run so conditions see this mode as being
		// set.
		setSem();
		PinoutRecombination solver = new PinoutRecombination(this);

		solver.setMode();

		resetSem();
		// Afterwards, signals still mapped with the old sibling are freed: unlocked ones disabled,
		// locked ones released.
		if (currentMappedMode != null) {
			for (Iterator<Signal> iterator = currentMappedMode.listOfSignals.iterator(); iterator.hasNext();) {
				Signal signal = iterator.next();

				if (signal.isMappedWithMode(currentMappedMode)) {
					if (!signal.isLocked()) {
						signal.disableMode(currentMappedMode);
					} else {
						signal.releaseMode(currentMappedMode);
					}
				}

			}
		}

		return true;

	}

	/**
	 * Set the current submode
	 * 
	 * @param submodeName
	 */
	public void setSubmode(String submodeName) {
		// A failure event carries the submode looked up by name, which is null when no name
		// matched.
		if (isFatherMode()) {
			if (setSubModeNoFire(submodeName)) {
				firePropertyChange(true, null);
			} else {
				firePropertyChange(false, this.getSubMode(submodeName));
			}
		}
	}

	/**
	 * Get the IP's name
	 * 
	 * @return the name
	 */
	public String getIPName() {
		return getIPOwner().getName();
	}

	/**
	 * Clear this mode
	 */
	public void clear() {
		// Detaches this mode from each signal, clears every submode recursively, and drops both
		// lists and the event support. The parser, conditions and semaphores are kept.
		for (Iterator<Signal> iterator = listOfSignals.iterator(); iterator.hasNext();) {
			Signal signal = iterator.next();
			signal.removeMode(this);
		}
		listOfSignals.clear();

		synchronized (listOfSubmodes) {
			for (Mode mode : listOfSubmodes) {
				mode.clear();
			}
		}
		listOfSubmodes.clear();
		mcuChangeSupport = null;
	}

	/**
	 * Get the set modes
	 * 
	 * @return the list
	 */
	public List<Mode> getModesSet() {
		// Collects every set leaf below this mode, going through non-leaf submodes whether or not
		// they are set.
		List<Mode> setmodes = new ArrayList<Mode>();

		for (Iterator<Mode> iterator2 = listOfSubmodes.iterator(); iterator2.hasNext();) {
			Mode mode = iterator2.next();
			if (mode.isLeafMode()) {
				if (mode.isSet())
					setmodes.add(mode);
				continue;
			}
			setmodes.addAll(mode.getModesSet());
		}

		return setmodes;
	}

	/**
	 * Disable all modes
	 */
	public void disableAll() {
		// Only leaves that are set are undone: locked signals are released and unlocked ones
		// disabled, with no event fired.
		synchronized (listOfSubmodes) {
			for (Iterator<Mode> iterator = listOfSubmodes.iterator(); iterator.hasNext();) {
				Mode mode = iterator.next();
				if (mode.isLeafMode()) {
					if (mode.isSet()) {
						mode.disableUnLockNoFire();
					}
					continue;
				} else {
					mode.disableAll();
				}
			}
		}

	}

	/**
	 * Get the colliding blocks with 'destinationPin'
	 * 
	 * @param destinationPin
	 * @param sigBeingMoved
	 * @return
	 */
	public List<ArrayList<String>> getAlternateBlocks(String destinationPin, String sigBeingMoved) {
		// For each block containing the destination pin name, the block's pins for this mode are
		// listed by name, and empty lists are skipped. If none is found, the result is a single
		// list holding just the destination pin.
		List<ArrayList<String>> blocks = new ArrayList<ArrayList<String>>();
		for (int i = 0; i < listOfBlocks.size(); i++) {
			Block blk = listOfBlocks.get(i);
			if (blk.containsPin(destinationPin)) {
				ArrayList<String> block = new ArrayList<String>();

				for (Pin pin : blk.toList(this)) {
					block.add(pin.getName());
				}
				if (block.size() > 0)
					blocks.add(block);
			}
		}

		if (blocks.isEmpty()) {
			ArrayList<String> blk = new ArrayList<String>();
			blk.add(destinationPin);
			blocks.add(blk);
		}

		return blocks;
	}

	/**
	 * @return list of leaf modes under the current mode
	 */
	public List<Mode> getLeafModes() {
		// Leaves are listed depth-first, in submode order.
		List<Mode> leafModes = new ArrayList<Mode>();
		synchronized (listOfSubmodes) {
			for (Mode mode : this.listOfSubmodes) {
				if (mode.isLeafMode()) {
					leafModes.add(mode);
				} else {
					leafModes.addAll(mode.getLeafModes());
				}
			}
		}

		return leafModes;
	}

	/**
	 * Set availability
	 * 
	 * @param available
	 */
	public void setAvailability(boolean available) {
		this.available = available;
	}

	/*
	 * Get the list of signals
	 */
	private List<Signal> buildSignalList() {
		// Returns the field itself, so callers iterate and change the live list.
		return this.listOfSignals;
	}

	/**
	 * Get the IP's instance
	 * 
	 * @return the instance
	 */
	public String getIPInstance() {
		return getIPOwner().getInstanceName();
	}

	/*
	 * get the root mode
	 */
	private Mode getRootMode() {
		// Follows `parentMode` until a mode with no parent; `this` is never null, so the final
		// null return is not reached from here.
		Mode mode = this;
		do {
			if (mode == null)
				break;
			if (mode.parentMode == null)
				return mode;
			mode = mode.parentMode;
		} while (true);
		return null;
	}

	/*
	 * Fire back a property changed event
	 */
	private void firePropertyChange(boolean succeed, Mode failingMode) {
		// Events go to the root's support, and nothing fires when it is null. A success passes
		// this mode as the old value; a failure passes `failingMode`.
		Mode mode = getRootMode();
		if (mode.mcuChangeSupport != null) {
			if (!succeed)
				mode.mcuChangeSupport.firePropertyChange("changeModeFail", failingMode, null);
			else
				mode.mcuChangeSupport.firePropertyChange("changeMode", this, "Never Mind");
		}
	}

	/**
	 * Non-leaves pass the list down. A leaf takes each block containing any of its signals, with
	 * default-remap blocks put in front. The `break` adds a block at most once per call, but
	 * repeated calls append it again.
	 */
	public void initBlocks(List<Block> blocks) {
		if (!isLeafMode()) {
			synchronized (listOfSubmodes) {
				for (int i = 0; i < listOfSubmodes.size(); i++) {
					Mode curm = listOfSubmodes.get(i);
					curm.initBlocks(blocks);
				}
			}
		} else {
			for (int i = 0; i < blocks.size(); i++) {
				Block cur = blocks.get(i);
				for (int j = 0; j < listOfSignals.size(); j++) {
					// take the first block ...
					if (cur.contains(listOfSignals.get(j))) {
						if (cur.getDefaultRemap())
							listOfBlocks.add(0, cur);
						else
							listOfBlocks.add(cur);
						break;
					}
				}
			}
		}

	}

	/**
	 * Compare for sorting
	 */
	@Override
	public int compareTo(Object o) {

		// Names ending in digits are ordered by text prefix and then by numeric suffix. Example:
		// "CH2" against "CH10" compares 2 with 10 and gives a negative result, while a plain
		// string compare would put "CH10" first.
		String match = ".*[0-9][0-9]*$";

		// A null argument sorts after this mode, and a null internal name sorts last.
		if ((o == null) && (this.internalName == null)) {
			return 0;
		}
		if (o == null)
			return -1;

		if ((this.internalName == null) && (((Mode) o).internalName == null))
			return 0;

		if (this.internalName == null) {
			return 1;
		}
		String oname = ((Mode) o).internalName;
		if (this.internalName.matches(match) && oname.matches(match)) {
			// The prefix is trimmed, but the number is cut from the untrimmed name. A suffix that
			// `parseInt` rejects, such as one beyond the int range, makes the method return -1.
			String str1 = this.internalName.trim().replaceFirst("[0-9][0-9]*$", "");
			String str2 = oname.trim().replaceFirst("[0-9][0-9]*$", "");

			int res = str1.compareTo(str2);

			if (res == 0) {
				try {
					int number1 = Integer.parseInt(this.internalName.replace(str1, ""));

					int number2 = Integer.parseInt(oname.replace(str2, ""));

					return new Integer(number1).compareTo(number2);
				} catch (Exception e) {
					return -1;
				}
			} else
				return res;
		} else {
			return this.internalName.compareTo(oname);
		}
	}

	/**
	 * With one block, that block is returned. Otherwise it returns the first block that holds the
	 * mapped pin of every mapped signal with several alternate pins, and at least one such pin, or
	 * null.
	 */
	public Block getRemapBlock() {
		Block ret = null;
		if (this.listOfBlocks.size() == 1) {
			ret = this.listOfBlocks.get(0);
		} else {
			for (int i = 0; ((ret == null) && (i < listOfBlocks.size())); i++) {
				Block blk = this.listOfBlocks.get(i);
				boolean good = true;
				boolean found = false;
				for (int j = 0; good && (j < listOfSignals.size()); j++) {
					Signal sig = listOfSignals.get(j);
					if (sig.getAlternatePins().size() == 1)
						continue;
					// take the first mapped pin to see if we are still in the current block
					if (sig.isMapped()) {
						if (!blk.contains(sig.getMappedPin()))
							good = false;
						else
							found = true;
					}
				}
				if (good && found) {
					ret = blk;
				}
			}
		}

		return ret;
	}

	/**
	 * @return all fatherModes under this mode
	 */
	public List<Mode> getFatherModes() {
		// Father modes are collected directly; non-root submodes with non-leaf children are
		// searched recursively.
		List<Mode> fatherModes = new ArrayList<Mode>();
		synchronized (this.listOfSubmodes) {
			for (Mode mode : this.listOfSubmodes) {
				if (mode.isFatherMode()) {
					fatherModes.add(mode);
				} else if (mode.isForeFatherMode()) {
					fatherModes.addAll(mode.getFatherModes());
				}
			}
		}
		return fatherModes;
	}

	/**
	 * @return the 'fore father' parent mode
	 */
	public Mode getForeFatherMode() {
		// Later, higher ancestors overwrite earlier ones, so the result is the topmost non-root
		// ancestor that has a non-leaf submode. The root itself never qualifies.
		Mode forefatherMode = null;
		Mode parent = getParentMode();
		while (parent != null) {
			if (parent.isForeFatherMode()) {
				forefatherMode = parent;
			}
			parent = parent.getParentMode();
		}
		return forefatherMode;

	}

	/**
	 * Build the key when importing modes <IP Instance no> <mode Name>
	 * 
	 * @return the key
	 */
	public String buildImportKey() {
		// The key is the instance name alone, or the instance name, a space and the fore-father
		// mode's name.
		String key = getIPInstance();
		Mode foreFather = getForeFatherMode();
		if (foreFather != null) {
			key += " " + foreFather.getName();
		}
		return key;
	}

	/**
	 * Return all leaf modes that are available
	 * 
	 * @return list of available leaf modes
	 */
	public List<Mode> getAvailableModes() {
		// Anything that is not an available leaf is recursed into; an unavailable leaf has no
		// submodes, so it adds nothing.
		List<Mode> availableModes = new ArrayList<Mode>();

		synchronized (listOfSubmodes) {
			for (Mode mode : this.listOfSubmodes) {
				if ((mode.isLeafMode()) && (mode.isAvailable())) {
					availableModes.add(mode);
				} else {
					availableModes.addAll(mode.getAvailableModes());
				}
			}
		}
		return availableModes;
	}

	/**
	 * Stores both strings raw; `setConditionParser` later rewrites the condition but not the
	 * diagnostic.
	 */
	public void addCondition(String expr, String diagnostic) {
		enableCond = expr;
		enableDiag = diagnostic;
	}

	/**
	 * Placeholders are filled from the owner reached through the root, so the parent chain must
	 * already be linked.
	 */
	public void addSemaphore(String sem) {
		semaphore.add(IP.replaceInstance(sem, getIPName(), getIPInstance()));
	}

	/**
	 * Stored as given, without placeholder replacement.
	 */
	public void addSemaphoreName(String sem) {
		semaphore.add(sem);
	}

	@Override
	public double getValue() {
		// The parser reads 1 while a solver run is in progress or while the mode is set, and 0
		// otherwise.
		if (setInProgress)
			return 1;
		if (isSet())
			return 1;
		return 0;
	}

	/**
	 * The parser is set on submodes first, then this mode's semaphores are registered. The
	 * conditions are rewritten using the owner's `refParameters` and instance name, and calling it
	 * again rewrites the already rewritten text.
	 */
	public void setConditionParser(LogicalParser parser) {
		synchronized (listOfSubmodes) {
			for (Mode mode : listOfSubmodes) {
				mode.setConditionParser(parser);
			}
		}
		conditionParser = parser;
		for (String sem : semaphore) {
			parser.addSemaphore(sem, this);
		}
		HashSet<String> dependencies = new HashSet<String>();
		if ((!enableCond.isEmpty()) && (parser != null)) {
			enableCond = parser.rewriteCondition(enableCond, getIPOwner().refParameters, dependencies,
					getIPOwner().getInstanceName());
		}
		if ((!removeCond.isEmpty()) && (parser != null)) {
			removeCond = parser.rewriteCondition(removeCond, getIPOwner().refParameters, dependencies,
					getIPOwner().getInstanceName());
		}
	}

	/**
	 * Set mode lock
	 */
	public void setSem() {
		// Does nothing until a parser is set. The flag is raised before the updates so the parser
		// reads 1 through `getValue`.
		if (conditionParser == null) {
			return;
		}
		setInProgress = true;
		for (String sem : semaphore) {
			conditionParser.update(sem, this.id);
		}
	}

	/**
	 * Reset mode lock
	 */
	public void resetSem() {
		if (conditionParser == null) {
			return;
		}
		// The flag is cleared before the updates so the parser reads 0 unless the mode is actually
		// set.
		setInProgress = false;
		for (String sem : semaphore) {
			conditionParser.update(sem, this.id);
		}
	}

	/**
	 * Identity check over this mode's own signals only, not its submodes'.
	 */
	public boolean isSignalInMode(Signal sig) {
		for (Iterator<Signal> iterator = listOfSignals.iterator(); iterator.hasNext();) {
			Signal signal = iterator.next();
			if (signal == sig)
				return true;
		}
		return false;
	}

	public String getCondition() {
		return enableCond;
	}

	public String getEnableDiagnostic() {
		return enableDiag;
	}

	public ArrayList<String> getSemaphore() {
		return semaphore;
	}

	/**
	 * Walks every alternate pin of every signal, keeping the last variant seen. It fails when two
	 * variants in a row differ but one contains the other: "A" then "AB" gives false, while "A"
	 * then "B" passes and carries "B" forward.
	 */
	public boolean checkPinoutVariant() {
		String variant = null;
		if (listOfSignals.isEmpty())
			return true;
		List<Signal> signals = this.listOfSignals;
		for (Signal sig : signals) {
			for (Pin pin : sig.getAlternatePins()) {
				String v1 = pin.getVariant();
				// a pin without variant ends the check of this signal
				if (v1 == null)
					break;
				if (variant != null && !v1.equals(variant) && (v1.contains(variant) || variant.contains(v1))) {
					return false;
				}
				variant = v1;
			}
		}

		return true;
	}

}
