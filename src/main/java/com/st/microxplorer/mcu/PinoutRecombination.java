package com.st.microxplorer.mcu;

import com.st.microxplorer.util.ConstraintSolver;
import com.st.microxplorer.util.SortableDomain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ac.kobe_u.cs.cream.IntVariable;
import jp.ac.kobe_u.cs.cream.Network;
import jp.ac.kobe_u.cs.cream.Relation;

/**
 * This class is used to find the new mapping between signals and pins in the
 * case that a mode or a submode is set.
 */
public class PinoutRecombination {
	/**
	 * Pairs a signal with its current or chosen pin and its mode. reuse asks the solver to keep
	 * the current pin.
	 */
	private class PinAndSignal {
		boolean reuse = false;
		Signal signal;
		Pin pin;
		Mode mode;
		Map<String, String> initialIoConfig;

		public PinAndSignal(Pin pin, Signal signal, Mode mode) {
			this.signal = signal;
			this.pin = pin;
			this.mode = mode;
			// This is a copy of the pin's IO parameters at construction time, later restored onto
			// whichever pin the signal ends on.
			initialIoConfig = new HashMap<>(pin.gpioCurrentParameterValues);
		}

		public PinAndSignal(Pin pin, Signal signal) {
			this.signal = signal;
			this.pin = pin;
			mode = pin.getMappedMode();
			initialIoConfig = new HashMap<>(pin.gpioCurrentParameterValues);
		}

		PinAndSignal(Pin pin, Signal signal, Mode mode, boolean reuse) {
			this.reuse = reuse;
			this.signal = signal;
			this.pin = pin;
			this.mode = mode;
			initialIoConfig = new HashMap<>(pin.gpioCurrentParameterValues);
		}
	}

	List<PinAndSignal> listofInitialMovableSignals = new ArrayList<>();
	ArrayList<PinAndSignal> listofMovableSignals = new ArrayList<>();
	List<PinAndSignal> listofInitialFixedSignals = new ArrayList<>();
	List<PinAndSignal> listofFixedSignals = new ArrayList<>();
	ArrayList<PinAndSignal> listofGPIOSignals = new ArrayList<>();

	/**
	 * boolean[] that indicates if a pins can be used or not
	 */
	boolean arrayPinsUsage[];
	Mcu currmcu = null;
	Mode currMode = null;
	List<PinAndSignal> listofSignalToSet;
	private int initialCountOfPhysicalSignals = 0;

	/**
	 * Initializes the pinout recombination for an MCU and the current mode.
	 *
	 * @param mcu
	 *            the MCU
	 */
	public PinoutRecombination(Mcu mcu) {
		currmcu = mcu;

		List<Pin> allpins = new ArrayList<>(currmcu.pinOut);
		allpins.addAll(mcu.virtualPinout);
		for (Pin pin : allpins) {
			// only signals which are mapped
			if (!pin.isFree()) {
				if (pin.isLocked()) {
					if (pin.isMappedWithGPIO()) {
						// locked signals mapped with GPIO stay on their pin
						listofInitialFixedSignals
								.add(new PinAndSignal(pin, pin.mappedSignal));
					} else if (!pin.mappedSignal.getBlocks().isEmpty()) {
						// A locked block signal with a single alternate has nowhere to move, so it
						// is fixed.
						if (pin.mappedSignal.getAlternatePins().size() == 1) {
							// RCC signals
							listofInitialFixedSignals
									.add(new PinAndSignal(pin, pin.mappedSignal));
						} 
						else {
							// signals mapped in blocks firmware dependent
							addSorted(listofInitialMovableSignals, new PinAndSignal(pin, pin.mappedSignal));
						}
					} else {
						// special functions, probably mapped by a previous mode
						listofInitialFixedSignals
								.add(new PinAndSignal(pin, pin.mappedSignal));
					}
				} else if (pin.isMappedWithGPIO()) {
					// signals mapped with GPIO are reenabled after the set
					// of the mode
					listofGPIOSignals.add(new PinAndSignal(pin, pin.mappedSignal));
				} else {
					if (pin.mappedSignal.getAlternatePins().size() == 1) {
						listofInitialFixedSignals.add(new PinAndSignal(pin, pin.mappedSignal));
					} else {
						addSorted(listofInitialMovableSignals, new PinAndSignal(pin, pin.mappedSignal));
					}
				}
				// Only physical signals count toward the GPIO limit checked in isAvailable(Mode).
				if (!pin.mappedSignal.virtualSignal) {
					initialCountOfPhysicalSignals++;
				}
			}
		}
		// There is one slot per physical and virtual pin, plus one, because pin ranks index the
		// array directly.
		arrayPinsUsage = new boolean[currmcu.pinOut.size() + currmcu.virtualPinout.size() + 1];
	}

	/**
	 * Tests if a mode can be set with the existing locked signal.
	 *
	 * @param mode
	 *            the tested mode
	 *
	 * @return true if all signals can be mapped, false otherwise
	 */
	public boolean isAvailable(Mode mode) {
		if (isConflictOnMode(mode))
			return false;

		updateMovableSignals(mode, false);

		// Example: 40 physical signals already mapped plus a mode with 10 signals exceeds 48
		// GPIOs, so the mode is refused before solving. Only the mode's physical signals are
		// counted, not virtual ones.
		int physicalSignalsOfMode = 0;
		for (Signal signal : mode.getSignals()) {
			if (!signal.virtualSignal) {
				physicalSignalsOfMode++;
			}
		}
		if (this.initialCountOfPhysicalSignals + physicalSignalsOfMode > currmcu.getAllGPIOCount())
			return false;

		if (createArrayOfUsedPins(false) == true)
		{
			if ((this.listofMovableSignals.isEmpty() == false)) {
				// Every setSem must be paired with resetSem around the solve, as in the other
				// three call sites.
				mode.setSem();
				boolean ret = getSignalsOrdering();
				mode.resetSem();
				return ret;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets a new mode.
	 *
	 * @param mode
	 *            the mode to be set
	 */
	public void setMode(Mode mode) {
		updateMovableSignals(mode, true);

		if (createArrayOfUsedPins(true) == true) {
			mode.setSem();
			boolean ret = getSignalsOrdering();
			mode.resetSem();
			if (ret == true) {
				listofSignalToSet = new ArrayList<>(listofFixedSignals);
				listofSignalToSet.addAll(listofMovableSignals);

				// get back signals io configuration to suppress pin io config
				for (PinAndSignal ps : listofSignalToSet) {
					if (ps.signal.isMapped()) {
						ps.signal.getMappedPin().setIOConfiguration(ps.initialIoConfig);
						ps.signal.getMappedPin().moveIOConfiguration(ps.pin);
					}
					else {
						ps.pin.gpioCurrentParameterValues.clear();
					}
				}		

				for (PinAndSignal ps : listofSignalToSet) {
					ps.pin.setSignal(ps.mode, ps.signal);
				}
				
				// Any pin outside listofSignalToSet is freed, physical or virtual. This includes
				// pins of signals that were moved elsewhere.
				for (Pin pin : currmcu.pinOut) {
					if (isPinUsed(pin) == false) {
						pin.makeFree();
					}
				}
				for (Pin pin : currmcu.virtualPinout) {
					if (isPinUsed(pin) == false) {
						pin.makeFree();
					}
				}
				
				// rebuild signals mapped in GPIO as far as possible
				for (PinAndSignal ps : listofGPIOSignals) {
					if (ps.pin.isFree()) {
						ps.pin.setSignalNoFire(ps.signal.getName());
						ps.pin.setIOConfiguration(ps.initialIoConfig);
					}
					else {
						// The fallback uses the first free, non-reserved physical pin. If there is
						// none, the GPIO signal is not restored.
						for (Pin pin : currmcu.pinOut) {
							if (pin.isReservedPin()) {
								continue;
							}
							if (pin.isFree()) {
								pin.setSignalNoFire(ps.signal.getName());
								pin.setIOConfiguration(ps.initialIoConfig);
								break;
							}
						}
					}
				}
			}
		} 
	}

	/*
	 * Boolean denoting if a pin is used be the new mode.
	 */
	private boolean isPinUsed(Pin pin) {
		for (PinAndSignal ps : listofSignalToSet) {
			if (ps.pin == pin) {
				return true;
			}
		}
		return false;
	}

	/*
	 * Boolean denoting if there is a conflict, ie a currently set sub-mode
	 * exclusive.
	 */
	private boolean isConflictOnMode(Mode mode) {
		Mode curmode;
		for (Signal signal : mode.listOfSignals) {
			if (signal.isMapped()) {
				curmode = signal.getMappedPin().getMappedMode();
				if (curmode != null) {
					if (curmode != mode) {
						// A signal held by another mode is a conflict unless both modes share a
						// parent whose submode operator is XOR or LIST.
						if ((curmode.parentMode != mode.parentMode)
								|| (!curmode.parentMode.submodeLogicOperator.equals("XOR")
										&& (!curmode.parentMode.submodeLogicOperator.equals("LIST")))) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/*
	 * Postionning of fixed signals pins in the array of pins.
	 */
	private boolean createArrayOfUsedPins(boolean setMode) {
		for (int i = 0; i < arrayPinsUsage.length; i++) {
			arrayPinsUsage[i] = false;
		}

		// if no movable signal uses blocks, the movable signals can be
		// shrunk directly
		boolean allFixed = true;
		// Locked signals with blocks reserve their current pin before the fixed signals are
		// placed. Any signal with blocks disables the shrink step.
		for (int i = 0; i < listofMovableSignals.size(); i++)
		{
			if (listofMovableSignals.get(i).signal.getBlocks().isEmpty() == false)
			{
				if (listofMovableSignals.get(i).signal.isLocked() == true) {
					arrayPinsUsage[listofMovableSignals.get(i).pin.rank] = true;
				}
				allFixed = false;
			}
		}

		for (PinAndSignal ps : listofFixedSignals) {
			if (setMode == true) {
				arrayPinsUsage[ps.pin.rank] = true;
			} else {
				// In a test, a fixed signal fails if its pin is unavailable or already claimed,
				// unless the pin is already mapped with that same signal. In a set, the pin is
				// marked without checks.
				if (ps.pin.pinAvailable(ps.signal)
						&& ((arrayPinsUsage[ps.pin.rank] == false) || (ps.pin.isMappedWith(ps.signal)))) {
					arrayPinsUsage[ps.pin.rank] = true;
				} else {
					return false;
				}
			}
		}

		if (allFixed == true)
		{
			return shrinkMovableSignals();
		}
		return true;
	}

	/*
	 * Moves movable signals with a single usable pin left to the fixed list.
	 */
	private boolean shrinkMovableSignals() {
		List<PinAndSignal> listNewFixedSignals = new ArrayList<>();
		for (PinAndSignal ps : listofMovableSignals) {
			// Each alternate counts as busy when it is taken or when okToUsePin refuses the
			// signal. No free alternate means the recombination fails. Exactly one free alternate
			// pins the signal there and marks that pin used.
			int busyPin = 0;
			Pin remainingPin = null;
			for (Pin pin : ps.signal.getAlternatePins()) {
				if (arrayPinsUsage[pin.rank] || !pin.okToUsePin(ps.signal)) {
					// pin already used or not usable for the signal
					busyPin = busyPin + 1;
				} else {
					remainingPin = pin;
				}
			}
			if (busyPin == ps.signal.getAlternatePins().size()) {
				return false;
			} else if ((ps.signal.getAlternatePins().size() - busyPin) == 1) {
				listNewFixedSignals.add(ps);
				ps.pin = remainingPin;
				arrayPinsUsage[remainingPin.rank] = true;
			}
		}

		// Lists are moved only after the loop, so listofMovableSignals is not changed while it is
		// being iterated.
		for (PinAndSignal ps : listNewFixedSignals) {
			listofMovableSignals.remove(ps);
			listofFixedSignals.add(ps);
		}

		// Pinning one signal can leave another with a single choice. Example: A has pins {3, 5}
		// and 5 is taken, so A gets 3. B has {3, 7}, so the next pass puts B on 7. Recursion stops
		// when a pass pins nothing.
		if (!listNewFixedSignals.isEmpty()) {
			return shrinkMovableSignals();
		}
		return true;
	}

	/*
	 * Sort signals according to their alternate pin list. Permits to move first
	 * the signals with a short alternate pin list.
	 */
	private void addSorted(List<PinAndSignal> listOfPinSignal, PinAndSignal insertedSig) {
		int index = 0;

		if (!listOfPinSignal.isEmpty()) {
			for (PinAndSignal pinsig : listOfPinSignal) {
				if (pinsig.signal.getAlternatePinsCount() < insertedSig.signal.getAlternatePinsCount()) {
					index = index + 1;
				} else {
					break;
				}
			}
			listOfPinSignal.add(index, insertedSig);
		} else {
			listOfPinSignal.add(insertedSig);
		}
	}

	/*
	 * Update the signal list for the new mode. Signals from the currently set
	 * sibling submode are released or removed from the lists. Set mode signals
	 * are put either in movable list either in fixed list if they have only a
	 * single alternate pin.
	 */
	private void updateMovableSignals(Mode mode, boolean setMode) {
		// These are shallow copies, so each call starts from the constructor's lists. The
		// PinAndSignal objects are shared, though, so changes to ps.mode and ps.pin below and in
		// the solver also show up in the initial lists.
		listofMovableSignals = new ArrayList<>(listofInitialMovableSignals);
		listofFixedSignals = new ArrayList<>(listofInitialFixedSignals);

		Mode parentmode = mode.getParentMode();
		if (parentmode.isFatherMode()
				&& parentmode.getSubModeLogicOperator().compareTo("XOR") == 0) {
			Mode currentmode = parentmode.getCurrentSubmode();
			if (currentmode != null) {
				for (Signal signal : currentmode.getSignals()) {
					// test the lock because if the same concept is used for
					// master and derived signals, some signals remain in lock
					// even if the current mode is reset
					if (signal.isLocked() && setMode) {
						signal.releaseMode(currentmode);
						
						// remove psignals that are no longer set for the mode
						List<PinAndSignal>	allps;
						
						allps = new ArrayList<>(listofMovableSignals);
						allps.addAll(listofFixedSignals);
						
						Signal searchedSignal = signal;
						if (signal.isSharingSignal() == true) {
							searchedSignal = signal.getMaster();
						}
						for (PinAndSignal ps : allps) {
							if (ps.signal == searchedSignal) {
								ps.mode = null;
								break;
							}
						}
						
						continue;
					}

					// Entries of sharing signals are stored under their master, so the lookup uses
					// the master.
					Signal removeSignal = signal;
					if (signal.isSharingSignal() == true) {
						removeSignal = signal.getMaster();
					}

					if (signal.getAlternatePins().size() == 1) {
						for (PinAndSignal pf : listofFixedSignals) {
							if (pf.signal == removeSignal) {
								// The break right after remove keeps the loop from advancing its
								// iterator over the changed list. The same holds for every
								// remove-then-break below.
								listofFixedSignals.remove(pf);
								break;
							}
						}
					} else {
						for (PinAndSignal pf : listofMovableSignals) {
							if (pf.signal == removeSignal) {
								listofMovableSignals.remove(pf);
								break;
							}
						}
					}
				}
			}
		}

		for (Signal addedsignal : mode.getSignals()) {
			// put single pin signal (RCC signal for example) in the fixed
			// signals list
			if (addedsignal.getAlternatePins().size() == 1) {
				Pin singlePin = addedsignal.getMasterPin();
				boolean found = false;
				// test if the signal hasn't already been set
				if (setMode == false) {
					for (PinAndSignal pf : listofFixedSignals) {
						if (addedsignal.isSharingSignal()) {
							found = (addedsignal.getMaster() == pf.signal);
							if (found)
								break;
						} else if (addedsignal == pf.signal) {
							found = true;
							break;
						}
					}
				}

				if (found == false) {
					listofFixedSignals.add(new PinAndSignal(singlePin, addedsignal, mode));
				}
				continue;
			}
			// put the other signals in the movable list if the blocks are not
			// yet defined
			if (mode.listOfBlocks.isEmpty()) {
				PinAndSignal toRemove = null;
				if (addedsignal.isLocked()) {
					// signal maybe already in the fixed signal list if it
					// was already set by another mode
					for (PinAndSignal pf : listofFixedSignals) {
						if (((pf.signal == addedsignal) || ((addedsignal.isSharingSignal()) && (addedsignal.getMaster() == pf.signal)))
								&& pf.mode == null) {
							// avoid duplicate signals
							toRemove = pf;
							break;
						}
					}

					Pin pin = addedsignal.getMasterPin();
					if (toRemove != null) {
						pin = toRemove.pin;
						listofFixedSignals.remove(toRemove);
					}
					addSorted(listofFixedSignals, new PinAndSignal(pin, addedsignal, mode));
				} else {
					// signal maybe already in the movable signal list if it was
					// already set by another mode
					for (PinAndSignal pf : listofMovableSignals) {
						if (((pf.signal == addedsignal) || ((addedsignal.isSharingSignal()) && addedsignal.getMaster() == pf.signal))
								&& pf.mode == null) {
							// avoid duplicate signals
							toRemove = pf;
							break;
						}
					}
					Pin pin = addedsignal.getMasterPin();
					if (toRemove != null) {
						pin = toRemove.pin;
						listofMovableSignals.remove(toRemove);
					}
					addSorted(listofMovableSignals, new PinAndSignal(pin, addedsignal, mode));
				}
				continue;
			}

			if (!addedsignal.isLocked()) {
			// signal maybe already in the movable signal list if it was
			// already set by another mode
				PinAndSignal toRemove = null;
				for (PinAndSignal pf : listofMovableSignals) {
					if (((pf.signal == addedsignal) || ((addedsignal.isSharingSignal()) && addedsignal.getMaster() == pf.signal))
							&& pf.mode == null) {
						// avoid duplicate signals
						toRemove = pf;
						break;
					}
				}

				// because if mapped, addedsignal.getMasterPin() may not be the
				// pin that is used
				Pin pin = addedsignal.getMasterPin();
				if (addedsignal.isMapped()) {
					pin = addedsignal.getMappedPin();
				}

				if (toRemove != null) {
					pin = toRemove.pin;
					listofMovableSignals.remove(toRemove);
				}
				addSorted(listofMovableSignals, new PinAndSignal(pin, addedsignal, mode));
			} else {
				// signal maybe already in the movable signal list if it was
				// already set by another mode
				PinAndSignal toRemove = null;
				for (PinAndSignal pf : listofMovableSignals) {
					// Unlike the unlocked branch, this does not require pf.mode to be null. Any
					// existing entry for the signal is replaced and its pin kept.
					if ((pf.signal == addedsignal) || ((addedsignal.isSharingSignal()) && addedsignal.getMaster() == pf.signal)) {
						toRemove = pf;
						break;
					}
				}

				// because if mapped, addedsignal.getMasterPin() may not be the
				// pin that is used
				Pin pin = addedsignal.getMasterPin();
				if (addedsignal.isMapped()) {
					pin = addedsignal.getMappedPin();
				}

				if (toRemove != null) {
					pin = toRemove.pin;
					listofMovableSignals.remove(toRemove);
				}

				addSorted(listofMovableSignals, new PinAndSignal(pin, addedsignal, mode));
			}
		}
	}

	/*
	 * Constructs the recombination problem.
	 */
	public PinoutRecombination(Mode mode) {
		currMode = mode;

		// define temporary array for pin usage
		int restrictedPinoutSize = 0;
		for (Signal sig : mode.listOfSignals) {
			// size the usage array on the highest alternate pin rank
			for (Pin pin : sig.getAlternatePins()) {
				if (pin.rank > restrictedPinoutSize) {
					restrictedPinoutSize = pin.rank;
				}
			}
		}
		// The +1 lets the highest rank be used as an index. Example: a highest rank of 47 gives 48
		// slots.
		arrayPinsUsage = new boolean[restrictedPinoutSize + 1];

		Block inUseBlock = null;

		for (Signal sig : mode.listOfSignals) {
			boolean reuse = false;
			Pin refPin = sig.getMasterPin();
			if (sig.isMapped()) {
				refPin = sig.getMappedPin();
			}

			for (Pin pin : sig.getAlternatePins()) {
				// true means the signal cannot use this pin. Ranks are shared, so a later signal
				// with the same alternate overwrites the flag.
				arrayPinsUsage[pin.rank] = !(isSignalAvailable(mode, sig, pin)) || !pin.isBlockCompatible(sig);

				// To avoid the blocks reconfiguration
				Signal mapsig = sig;
				if (sig.isSharingSignal()) {
					mapsig = sig.getMaster();
				}
				// The first reused pin fixes inUseBlock when the MCU has blocks. Later signals
				// reuse their current pin only if it lies in that block.
				if (pin.GetCurrentSignal() == mapsig && pin.pinAvailable(sig)) {
					if (inUseBlock == null || inUseBlock.contains(pin)) {
						// when first found, the block is not defined
						refPin = pin;
						reuse = true;
						if (Mcu.hasBlocks()) {
							inUseBlock = mode.getBlock(sig, pin);
						}
					}
				}
			}
			addSorted(listofMovableSignals, new PinAndSignal(refPin, sig, mode, reuse));
		}

	}

	/*
	 * Boolean denoting if a signal can be mapped on a pin.
	 */
	private boolean isSignalAvailable(Mode testedMode, Signal signal, Pin pin) {
		// Pins outside the pinout are never usable. Pins carrying this same signal are refused if
		// okToUsePin fails or another mode holds them in a non-XOR/LIST way.
		if (pin.inPinout()) {
			if (!pin.isFree()) {
				if (pin.GetCurrentSignal() == signal) {
					// this case is used for pins mapped on previous modes when
					// other signal of the same ip are looked for
					if (!pin.okToUsePin(signal)) {
						return false;
					}
					// test if the signal is used by the mode in a previous test
					Mode curmode = pin.getMappedMode();
					if (curmode != null) {
						if (curmode != testedMode) {
							if ((curmode.parentMode != testedMode.parentMode)
									|| (!curmode.parentMode.submodeLogicOperator.equals("XOR")
											&& (!curmode.parentMode.submodeLogicOperator.equals("LIST")))) {
								return false;
							}
						}
					}
				} else {
					final Mode curmode = pin.getMappedMode();
					// A pin with no mode accepts the signal only if it carries a shared signal
					// that includes it, or if all of that signal's modes have the tested mode's
					// parent.
					if (curmode == null) {
						// when the pin is mapped to a signal with no mode
						// like I/O signals, you can reuse the pin only if
						// the signal is shared with this I/O signal
						Signal currentSig = pin.GetCurrentSignal();
						if (currentSig.isIOSignal() == true) {
							// don't reallocate on mapped IO
							return false;
						}
						
						// for a shared master, makes it possible to use the
						// pin associated to a slave
						List<Mode> modes;
						if (currentSig instanceof SharedSignal) {
							if (((SharedSignal) currentSig).isASharedSignal(signal) == true) {
								return true;
							}
							// the pin can only be taken if the shared signal
							// has mapped modes
							modes = ((SharedSignal) currentSig).getMappedModes();
							if (modes.isEmpty() == true)
								return false;
						} else {
							modes = currentSig.getModes();
						}

						// For two signals that belongs to the same mode, make
						// it possible to reuse a pin even it's not mapped by
						// signal configuration (USART TX and RX for example)
						for (Mode mode : modes)
							if (!(mode.parentMode == testedMode.parentMode)) {
								return false;
							}
						return true;
					}
					if (curmode.parentMode != testedMode.parentMode) {
						return false;
					}
					if (!curmode.parentMode.submodeLogicOperator.equals("XOR")
							&& !curmode.parentMode.submodeLogicOperator.equals("LIST")) {
						return false;
					}
				}
			} else {
				// a signal mapped on a pin cannot be reused for
				// another pin
				if (signal.isMapped()) {
					final Mode curmode = signal.getMappedPin().getMappedMode();
					if (curmode != null) {
						if (curmode != testedMode) {
							if ((curmode.parentMode != testedMode.parentMode)
								|| (!curmode.parentMode.submodeLogicOperator.equals("XOR")
										&& (!curmode.parentMode.submodeLogicOperator.equals("LIST")))) {
								return false;
							}
						}
					}
				}
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Tests if a mode can be set with the existing locked signal.
	 * 
	 * @return true if the mode can be set, false otherwise
	 */
	public boolean isAvailable() {
		currMode.setSem();
		boolean ok = getSignalsOrdering();
		currMode.resetSem();
		// The second attempt lets reuse signals use any of their alternate pins.
		if (ok == false) {
			// try ignore all reuse flags
			for (PinAndSignal ps : listofMovableSignals) {
				ps.reuse = false;
			}
			currMode.setSem();
			ok = getSignalsOrdering();
			currMode.resetSem();
		}
		return ok;
	}

	/**
	 * Sets the current mode.
	 */
	public void setMode() {
		if (isAvailable() == true) {
			listofSignalToSet = new ArrayList<>(listofFixedSignals);
			listofSignalToSet.addAll(listofMovableSignals);

			// get back signals io configuration to suppress pin io config
			for (PinAndSignal ps : listofSignalToSet) {
				if (ps.signal.isMapped()) {
					ps.signal.getMappedPin().setIOConfiguration(ps.initialIoConfig);
					ps.signal.getMappedPin().moveIOConfiguration(ps.pin);
				}
				else {
					ps.pin.gpioCurrentParameterValues.clear();
				}
			}		

			for (PinAndSignal ps : listofSignalToSet) {
				// Each signal is set on its chosen pin, and any other alternate still carrying the
				// signal is freed.
				for (Pin pin : ps.signal.getAlternatePins()) {
					if (pin == ps.pin) {
						ps.pin.setSignal(ps.mode, ps.signal);
					} else if (pin.GetCurrentSignal() == ps.signal) {
						pin.makeFree();
					}
				}
			}
		}
	}

	/*
	 * This method solves the recombination problem with a constraint solver.
	 */
	private boolean getSignalsOrdering() {
	
		// The first place tag is reference to the signals already set again.
		boolean keepFirstPlace = false;
		int i;
		int nbclauses = this.listofMovableSignals.size();
		int intvars[][] = new int[nbclauses][];

		for (i = 0; i < this.listofMovableSignals.size(); i++) {
			PinAndSignal curMovableSignals = this.listofMovableSignals.get(i);
			Signal sig = curMovableSignals.signal;
			int alternates[] = new int[sig.getAlternatePins().size()];
			int pos = 0;

			if (curMovableSignals.reuse == true) {
				// A reuse signal's domain holds only its current pin. If that pin is taken, the
				// domain is empty and the ordering fails; the no-argument isAvailable then retries
				// with reuse cleared.
				if (this.arrayPinsUsage[curMovableSignals.pin.rank] == false
						&& curMovableSignals.pin.pinAvailable(sig) == true) {
					alternates[pos] = curMovableSignals.pin.rank;
					pos++;
				}
			}
			else if ((sig.getBlocks().isEmpty() == false) && (sig.isLocked() == true)) {
					// keep the locked pin
					alternates[pos] = curMovableSignals.pin.rank;
					pos++;
			}
			else {
				for (int j = 0; j < sig.getAlternatePins().size(); j++) {
					Pin curpin = sig.getAlternatePins().get(j);
					if ((curpin.pinAvailable(sig) == true)
							&& ((sig.isLocked() == false) || (curpin == curMovableSignals.pin))
							&& ((this.arrayPinsUsage[curpin.rank] == false)
							&& (curpin.okToUsePin(sig))))
					{
						alternates[pos] = curpin.rank;
						pos++;
					}
				}
			}
			if (pos == 0) {
				return false;
			}
			intvars[i] = new int[pos];

			// mapped pin always goes first for reuse case
			Pin mappedPin = sig.getMappedPin();
			boolean putMappedPin = false;
			if (mappedPin != null) {
				for (int k = 0; k < pos; k++) {
					if (alternates[k] == mappedPin.rank) {
						putMappedPin = true;
						break;
					}
				}
			}

			// Example: alternates [12, 30, 7] with the signal mapped on 30 give the domain [30,
			// 12, 7]. Other ranks keep their order.
			if (putMappedPin == true) {
				intvars[i][0] = mappedPin.rank;
				int next = 1;
				for (int k = 0; k < pos; k++) {
					if (alternates[k] != mappedPin.rank) {
						intvars[i][next] = alternates[k];
						next++;
					}
				}
			} else {
				System.arraycopy(alternates, 0, intvars[i], 0, pos);
			}
		}

		ConstraintSolver solver = new ConstraintSolver(intvars, keepFirstPlace);

		if (Mcu.hasBlocks())
		{
			this.addBlockConstrainst(solver.getNetwork(), solver.getIntVariables(), solver.getSortableDomains());
		}
		int solution[] = solver.findNext();
		if (solution != null) {
			for (i = 0; i < intvars.length; i++) {
				PinAndSignal cur = this.listofMovableSignals.get(i);
				Signal sig = cur.signal;

				int j;
				for (j = 0; j < sig.getAlternatePins().size(); j++) {
					Pin curpin = sig.getAlternatePins().get(j);
					// The solver returns pin ranks, so each rank is matched back to one of the
					// signal's alternate pins. A rank with no match makes the whole ordering fail.
					if (solution[i] == curpin.rank) {
						cur.pin = curpin;
						// Chosen pins stay marked after returning. Callers that test again must
						// clear the array first, as createArrayOfUsedPins does.
						this.arrayPinsUsage[curpin.rank] = true;
						break;
					}
				}
				if (j == sig.getAlternatePins().size()) {
					return false;
				}
			}
			// done() is called on both the success and the failure path. A failed rank lookup
			// above returns without calling it.
			solver.done();
			return true;
		} else {
			solver.done();
			return false;
		}
	}

	/*
	 * Adds relations between signals of the same IP that share a block.
	 */
	private void addBlockConstrainst(Network net, IntVariable intvars[], SortableDomain sortedvars[])
	{
		for (int i = 0; i < sortedvars.length; i++)
		{
			// The index field maps a sorted domain position back to the listofMovableSignals
			// entry.
			PinAndSignal ps1 = this.listofMovableSignals.get(sortedvars[i].index);
			for (int j = i + 1; j < sortedvars.length; j++)
			{
				boolean match[][] = null;
				PinAndSignal ps2 = this.listofMovableSignals.get(sortedvars[j].index);
				if (ps1.signal.getIpName().equals(ps2.signal.getIpName()))
				{
					// they belong to the same IP
					for (int k = 0; k < ps1.signal.getBlocks().size(); k++) {
						Block block;
						block = ps1.signal.getBlocks().get(k);

						// because on shared signals a linked signal can't be in
						// the same block
						Signal sig1;
						Signal sig2;
						sig1 = ps1.signal;
						// For a shared signal, block membership is looked up through its first
						// friend signal.
						if (sig1 instanceof SharedSignal)	{
							sig1 = ((SharedSignal) ps1.signal).getFriendSignals().get(0);
						}
						sig2 = ps2.signal;
						if (sig2 instanceof SharedSignal)	{
							sig2 = ((SharedSignal) ps2.signal).getFriendSignals().get(0);
						}

						int pos1 = block.contains(sig1, sig1.getAlternatePins());
						int pos2 = block.contains(sig2, sig2.getAlternatePins());
						if (pos1 >= 0 && pos2 >= 0 && sig1 != sig2)
						{
							if (match == null)
							{
								match = new boolean[sortedvars[i].size][sortedvars[j].size];
							}
							int row;
							row = sig1.getAlternatePins().get(pos1).rank + 1;
							
							int column;
							column = sig2.getAlternatePins().get(pos2).rank + 1;
							if (row < sortedvars[i].size && column < sortedvars[j].size)
							{
								match[row][column] = true;
							}
						}
					}
					// A relation is added only when at least one block contains both signals. Both
					// domains are then marked done.
					if (match != null)
					{
						new Relation(net, intvars[i], match, intvars[j]);
						sortedvars[i].done = true;
						sortedvars[j].done = true;
					}
				}
			}
		}
	}

}
