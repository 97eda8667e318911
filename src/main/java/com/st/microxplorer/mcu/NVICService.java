package com.st.microxplorer.mcu;

import com.st.microxplorer.db.DbConfProperties;
import com.st.microxplorer.util.LogicalParser;
import com.st.microxplorer.util.MXPropertyChangeSupport;
import com.st.microxplorer.util.MXSemaphore;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 * this class provides an abstraction for the NVIC available interrupts of a
 * cortex
 * controller it manages the current state of the interrupts, their settings as
 * well as the set and getters that might be required to validate the state of
 * the current configuration both with GUI and DRC
 */
public class NVICService extends Service {
	/**
	 * Hash Table containing the interrupt mapping
	 */
	private Map<String, NvicVector> Table;

	/**
	 * Set by loadConfigV3 and null until then; build and loadConfig apply it to the priority group
	 * and every vector.
	 */
	private Properties confProperties = null;
	private boolean updateDone = false;
	/**
	 * While false, setModified raises no setIPParameter event.
	 */
	private boolean fire = true;
	/**
	 * Holds the last value read by getPriorityGroup.
	 */
	private String priorityGroup = "";

	/**
	 * True if USB interrupts use the remapped vectors
	 */
	private boolean usbInterruptsRemapped = false;

	/**
	 * True if the STM32 has a remappable USB/CAN NVIC.
	 */
	private boolean usbInterruptsRemappable = false;

	/**
	 * True if CAN IP is enabled
	 */
	private boolean CAN_Enabled = false;

	/**
	 * minimum preemption priority when used in conjunction with rtos
	 */
	public int preemptionPriorityMin = 0;

	/**
	 * Last value of minimum preemption priority used to compare with current
	 */
	public int lastPreemptionPriorityMin = 0;

	/**
	 * True if preemption priority modified, either reset to 0 or set to
	 * preemptionPriorityMin
	 */
	public boolean preemptionPriorityModified = false;

	/**
	 * debug flag, when true the HAL support and usage checks are bypassed
	 */
	public boolean debug = false;
	/**
	 * show message dialog if enabled
	 */
	private boolean showMessageDialogEnabled = true;

	/**
	 * Map from flow name to associated vectors
	 */
	private Map<String, List<NvicVector>> flowVectorsMap = new LinkedHashMap<String, List<NvicVector>>();

	/**
	 * Map from vector name to flow name
	 */
	private Map<String, List<String>> vectorFlowsMap = new LinkedHashMap<String, List<String>>();

	private String warning = "";

	/**
	 * creates a NVIC service instance
	 *
	 * @param serviceName
	 *            service name
	 * @param instance
	 *            service instance name
	 * @param version
	 *            service version
	 */
	public NVICService(String serviceName, String instance, String version) {
		super(serviceName, instance, version);
	}

	/**
	 * return true if the condition is true
	 *
	 * @param err
	 *            condition to test
	 * @return true if the condition is true
	 */
	public boolean checkCondition(String err) {
		if (err == null) {
			return true;
		}

		return parser.checkCondition(err, this, null);
	}

	/**
	 * The get...Condition and get...Diagnostic helpers use replace, which removes every occurrence
	 * of the tag anywhere in the text, not only the leading prefix.
	 */
	private static boolean isForceCondition(String s) {
		if (s == null) {
			return false;
		}
		return s.startsWith("force:");
	}

	private static String getForceCondition(String s) {
		return s.replace("force:", "");
	}

	private static boolean isSetCondition(String condition) {
		if (condition == null) {
			return false;
		}
		return condition.startsWith("set:");
	}

	private static String getSetCondition(String condition) {
		return condition.replace("set:", "");
	}

	private static boolean isResetCondition(String condition) {
		if (condition == null) {
			return false;
		}
		return condition.startsWith("reset:");
	}

	private static String getResetCondition(String condition) {
		return condition.replace("reset:", "");
	}

	private static boolean isWarningCondition(String condition) {
		if (condition == null) {
			return false;
		}
		return condition.startsWith("warning:");
	}

	private static String getWarningCondition(String condition) {
		return condition.replace("warning:", "");
	}

	private static boolean isStaticCondition(String condition) {
		if (condition == null) {
			return false;
		}
		return condition.startsWith("static:");
	}

	private static String getStaticCondition(String condition) {
		return condition.replace("static:", "");
	}

	/**
	 * A non-null value must start with one separator character, which is dropped: ":set:X" becomes
	 * "set:X". An empty string throws.
	 */
	private static String getDiagnostic(String d) {
		if (d == null) {
			return null;
		}

		// diagnostics starts with ':'
		return d.substring(1);
	}

	// deprecated "static" diagnostic, kept for backward compatibility
	private static boolean isDeprecatedStaticCondition(String diagnostic) {
		if (diagnostic == null) {
			return false;
		}

		// Only the exact text "static" matches, unlike the prefix tests of the other diagnostics.
		return diagnostic.equals("static");
	}

	private static boolean isSetDiagnostic(String diagnostic) {
		if (diagnostic == null) {
			return false;
		}
		return diagnostic.startsWith("set:");
	}

	private static String getSetDiagnostic(String diagnostic) {
		return diagnostic.replace("set:", "");
	}

	private static boolean isResetDiagnostic(String diagnostic) {
		if (diagnostic == null) {
			return false;
		}
		return diagnostic.startsWith("reset:");
	}

	private static String getResetDiagnostic(String diagnostic) {
		return diagnostic.replace("reset:", "");
	}

	private static boolean isWarningDiagnostic(String diagnostic) {
		if (diagnostic == null) {
			return false;
		}
		return diagnostic.startsWith("warning:");
	}

	private static String getWarningDiagnostic(String diagnostic) {
		return diagnostic.replace("warning:", "");
	}

	private static boolean isGreyDiagnostic(String diagnostic) {
		if (diagnostic == null) {
			return false;
		}
		return diagnostic.startsWith("grey:");
	}

	private static String getGreyDiagnostic(String diagnostic) {
		return diagnostic.replace("grey:", "");
	}

	/**
	 * builds a table that contains the current defined properties of each
	 * interrupt
	 *
	 * @return true upon successful creation.
	 */
	public boolean build() {
		Table = new LinkedHashMap<String, NvicVector>();
		// Vector setup below would otherwise raise a setIPParameter event per change through
		// setModified; firing is turned back on only when build completes.
		fire = false; // set to no firing

		// Position among the vectors actually created; hidden and skipped definitions do not use
		// up a number.
		int VectorHardwarePrio = 0;
		RefParameter param = getParameter("IRQn");
		if (param == null) {
			return false;
		}

		// nvic property group must be set first to set interrupt grouping
		if (confProperties != null) {
			loadPriorityGroupConfig(confProperties);
		}

		// Each possible IRQn value is a colon-separated definition: name, flags (first comma item
		// "Y" or "H", then an optional operation), comma-separated IP names, HAL handler, extra
		// parameter. Example: "X_IRQn:Y:ADC1,ADC2:X_Handler" gives name X_IRQn, configurable
		// priority, IPs ADC1 and ADC2, handler X_Handler and no extra parameter.
		for (RefParameter.ParamValue val : param.getPossibleValues()) {

			String n = val.getValue();
			String VectorName = getInterruptName(n);
			String IpInterruptName = getIpName(n);
			boolean ipPresent = isIpPresent(IpInterruptName);
			if (ipPresent) {
				if (VectorName.startsWith("PVD") && Mcu.getMcu().isRegOFF()) { // don't create the PVD vector in the register OFF
					continue;
				}


				// check if condition allows to add the interrupt
				String condition = val.getErrorCondition();
				String diagnostic = getDiagnostic(val.getErrorDiagnostic());
				// static error is deprecated, use static condition
				boolean checkedDeprecatedStaticCondition = isDeprecatedStaticCondition(diagnostic)
						&& !checkCondition(condition);
				// A diagnostic that is exactly "static" together with a false condition drops the
				// vector before any other condition is read.
				if (checkedDeprecatedStaticCondition) {
					// test if the static condition is valid
					continue;
				}
				// check if the first condition is a static one
				if (condition != null) {
					// Only the first ';'-separated entry can exclude the vector as static; static:
					// entries in later positions are just skipped below.
					String firstCondition = condition.split(";")[0];
					if (isStaticCondition(firstCondition) && !checkCondition(getStaticCondition(firstCondition))) {
						continue;
					}
				}

				String Comment = val.getComment();
				String HalHandlers[] = n.split(":");
				String HalHandler;
				// The HAL handler is the fourth field and is "" when the definition has three or
				// fewer fields.
				if (HalHandlers.length <= 3) {
					HalHandler = "";
				} else {
					HalHandler = HalHandlers[3];
				}

				// Hidden vectors are never put in the table, so later lookups by their name return
				// null and the name-based helpers treat them as absent.
				boolean hidden = isHidden(n);
				if (!hidden) {
					NvicVector v = new NvicVector(getInterruptName(n), VectorHardwarePrio, isPriorityConfigurable(n),
							Comment, getIpName(n), HalHandler, getOperation(n), getExtraParameter(n));

					// init the vector to know the service to get parameters
					v.setService(this);
					// sets the ip current condition string, to be evaluated
					if (condition != null) {
						// Entries are applied left to right, so a later set: or reset: entry
						// replaces the side filled by an earlier force: entry. Entries with no
						// known prefix become the plain condition, and the last such entry wins.
						for (String currentCondition : condition.split(";")) {
							if (isStaticCondition(currentCondition)) {
								continue;
							}
							if (isForceCondition(currentCondition)) {
								// set the force set condition to the current
								// condition
								String setCondition = getForceCondition(currentCondition);
								v.setForceSetCondition(setCondition);
								// set the reset condition to the force set
								// condition negated
								String resetCondition = "!(" + setCondition + ")";
								v.setForceResetCondition(resetCondition);
							} else if (isSetCondition(currentCondition)) {
								v.setForceSetCondition(getSetCondition(currentCondition));
							} else if (isResetCondition(currentCondition)) {
								v.setForceResetCondition(getResetCondition(currentCondition));
							} else if (isWarningCondition(currentCondition)) {
								v.setWarningCondition(getWarningCondition(currentCondition));
							} else {
								// set the diagnostic. If the condition is true this will depend on errorCondition
								v.setCondition(currentCondition);
							}
						}

						// initializes the diagnostic (default or forced)
						if (diagnostic != null && !diagnostic.isEmpty()) {
							// Entries without a known prefix are ignored; "grey:" sets the plain
							// diagnostic.
							for (String currentDiagnostic : diagnostic.split(";")) {
								if (isResetDiagnostic(currentDiagnostic)) {
									v.setForcedResetDiagnostic(getResetDiagnostic(currentDiagnostic));
								} else if (isSetDiagnostic(currentDiagnostic)) {
									v.setForcedSetDiagnostic(getSetDiagnostic(currentDiagnostic));
								} else if (isWarningDiagnostic(currentDiagnostic)) {
									v.setWarningDiagnostic(getWarningDiagnostic(currentDiagnostic));
								} else if (isGreyDiagnostic(currentDiagnostic)) {
									v.setDiagnostic(getGreyDiagnostic(currentDiagnostic));
								}
							}
						}
					}

					// load the IP parameters
					v.loadConfig(confProperties);
					// Keyed by vector name in definition order; a repeated name replaces the
					// earlier vector while the hardware position keeps counting.
					Table.put(v.getName(), v);
					VectorHardwarePrio++;
				}
			}

		}

		// Check if the board has got disjoint default and remapped USB/CAN
		// interrupts
		if (getInterruptExist("USBWakeUp_RMP_IRQn")) {
			// Remap detection needs the complete table, so it runs after the loop.
			usbInterruptsRemappable = true;
		}
		if (usbInterruptsRemappable) {
			// Check if some remapped interrupts are already
			// enabled. If not, USB interrupts are not considered as remapped.
			if (remappedUsbInterruptEnabled()) {
				// A loaded configuration that already enables a remapped vector starts in remapped
				// mode.
				usbInterruptsRemapped = true;
			}
			// Check if CAN is a configured IP. In this case, USB interrupts are
			// considered as remapped.
			if (!getModesSet("CAN").isEmpty()) {
				// With CAN configured the shared default USB/CAN vectors go to CAN, so USB is put
				// on the remapped vectors.
				CAN_Enabled = true;
				usbInterruptsRemapped = true;
			}

		}

		// Takes the FreeRTOS minimum preemption priority, or 0 when FREERTOS has no mode set;
		// without a FREERTOS IP the current value is kept.
		setPreeemptionPriorityMin(Mcu.getMcu().getIP("FREERTOS"));

		fire = true;
		return true;

	}

	@Override
	public void importConfig(DbConfProperties confProperties) {
		loadConfig(confProperties);
	}

	private void loadPriorityGroupConfig(Properties confProperties) {

		// load priority group content and check if it contains a valid value.
		RefParameter prioritygroupRefparam = getRefParameter("PriorityGroup");
		if (prioritygroupRefparam != null) {
			String GroupPriority = null;
			if (confProperties != null) {
				GroupPriority = confProperties.getProperty("NVIC.PriorityGroup");
			}
			if (GroupPriority != null) {
				setParameterValue(prioritygroupRefparam, GroupPriority, null);
			}
		}
	}

	public void loadConfig(Properties confProperties) {
		if (confProperties != null) {

			loadPriorityGroupConfig(confProperties);

			for (String key : Table.keySet()) {
				NvicVector vector = Table.get(key);
				vector.loadConfig(confProperties);
			}

		}
	}

	/**
	 * get the current priority selected
	 *
	 * @return a string representing the current selected priority group
	 */
	public String getPriorityGroup() {
		priorityGroup = getParameterValue("PriorityGroup", null);
		return priorityGroup;
	}

	private boolean isIpPresent(String ipName) {
		// if ip name is empty return true
		if (ipName.isEmpty()) {
			return true;
		}

		// exti vector are always present
		if (ipName.contains("EXTI")) {
			return true;
		}
		// cycle in all the ip name
		for (String name : ipName.split(",")) {
			// search if one of the ip is present
			for (IP ip : Mcu.getMcu().getListOfIP()) {
				if (ip.getInstanceName().equals(name)) {
					return true;
				}
			}
		}
		// A comma-separated list counts as present when any one of its instance names exists on
		// the MCU.
		return false;
	}

	/**
	 * Only disables EXTI vectors, never enables them. Two layouts are handled: when EXTI0_IRQn
	 * exists, per-line vectors 0 to 4 plus grouped 5-9 and 10-15; otherwise grouped 0-1, 2-3 and
	 * 4-15. A grouped vector is disabled only when all its lines are unused. extiUsed must hold 16
	 * entries.
	 */
	private boolean[] resetUnusedExti(boolean[] extiUsed) {
		if (getInterruptExist("EXTI0_IRQn")) {
			if (!extiUsed[0]) {
				setInterruptEnabled("EXTI0_IRQn", false);
			}
			if (!extiUsed[1]) {
				setInterruptEnabled("EXTI1_IRQn", false);
			}

			if (!extiUsed[2]) {
				setInterruptEnabled("EXTI2_IRQn", false);
			}
			if (!extiUsed[2]) {
				// The EXTI2 vector shared with TSC stays enabled while TSC is used, even with line
				// 2 unused.
				if (!ipIsUsed("TSC")) {
					setInterruptEnabled("EXTI2_TSC_IRQn", false);
				}
			}
			if (!extiUsed[3]) {
				setInterruptEnabled("EXTI3_IRQn", false);
			}
			if (!extiUsed[4]) {
				setInterruptEnabled("EXTI4_IRQn", false);
			}
			if ((!extiUsed[5]) && (!extiUsed[6]) && (!extiUsed[7]) && (!extiUsed[8]) && (!extiUsed[9])) {
				setInterruptEnabled("EXTI9_5_IRQn", false);
			}
			if ((!extiUsed[10]) && (!extiUsed[11]) && (!extiUsed[12]) && (!extiUsed[13]) && (!extiUsed[14])
					&& (!extiUsed[15])) {
				setInterruptEnabled("EXTI15_10_IRQn", false);
			}
		} else {
			if ((!extiUsed[0]) && (!extiUsed[1])) {
				setInterruptEnabled("EXTI0_1_IRQn", false);
			}

			if ((!extiUsed[2]) && (!extiUsed[3])) {
				setInterruptEnabled("EXTI2_3_IRQn", false);
			}

			if ((!extiUsed[4]) && (!extiUsed[5]) && (!extiUsed[6]) && (!extiUsed[7]) && (!extiUsed[8]) && (!extiUsed[7])
					&& (!extiUsed[8]) && (!extiUsed[9]) && (!extiUsed[10]) && (!extiUsed[11]) && (!extiUsed[12])
					&& (!extiUsed[13]) && (!extiUsed[14]) && (!extiUsed[15])) {
				setInterruptEnabled("EXTI4_15_IRQn", false);
			}

		}
		return extiUsed;
	}

    public static boolean isEmpty(String str) {
    	return (str==null || str.length()==0);
    }

	/**
	 * Records that setNMIForCSS itself enabled the NMI, so turning CSS off disables only an NMI
	 * enabled here, never one that was already enabled.
	 */
	private boolean nmiCSS = false;

	private void setNMIForCSS() {
		final String NMI_IRQn = "NonMaskableInt_IRQn";
		if (semaphoreSet("CSSEnabled")) {
			if (!getInterruptEnabled(NMI_IRQn)) {
				setInterruptEnabled(NMI_IRQn, true);
				nmiCSS = true;
			}
		} else {
			if (nmiCSS) {
				nmiCSS = false;
				setInterruptEnabled(NMI_IRQn, false);
			}
		}
	}

	private void setSysTickIRQ() {
		// SysTick is enabled on every global pass; a disabled state set elsewhere is overwritten.
		setInterruptEnabled("SysTick_IRQn", true);
	}

	/*
	 * Check system interrupts
	 */
	private void setSystemInterrupts() {
		setNMIForCSS();
		setSysTickIRQ();
	}

	/*
	 * Reset peripheral interrupts if their HAL DRIVER are not generated
	 */
	private void resetInterruptsIfNoHalSupport(String ipName) {
		for (String key : Table.keySet()) {
			NvicVector val = Table.get(key);
			if (ipName != null) {
				if (!val.getIpName().contains(ipName)) {
					continue;
				}
			}

			val.checkIfStillEnabled();
		}

	}

	private void resetNonSelectableInterrupts() {
		for (String key : Table.keySet()) {
			NvicVector val = Table.get(key);
			if (val.isSelectable() == false) {
				val.setInterruptParameters(false, 0, 0, false);
			}
		}

	}

	/**
	 * Set different interrupt state in the system
	 */
	private void setInterruptStates(String ipName, boolean[] usedExti) {
		// Vector changes fire no events while this runs. Forced conditions are applied last so
		// they override every state set before them.
		fire = false;

		// system interrupts and EXTIs are handled only when no IP is given
		if (ipName == null) {
			// System interrupts and EXTI cleanup run only on the global pass, with ipName null.
			setSystemInterrupts();

			// deactivate the EXTI vectors that are not needed
			resetUnusedExti(usedExti);
		}

		// Check if the IPs have been generating an interrupt
		resetInterruptsIfNoHalSupport(ipName);

		// Enable IP related DMA interrupts
		enableIpDmaVectors(ipName);

		// check USB interrupts low power modes (these interrupts are partially
		// handled here and also partially through "changeNVICParameter")
		handleUsbLowPowerModes(ipName);

		// check Usb Middleware interrupts (these interrupts are also
		// handled through "changeNVICParameter")

		handleUsbMiddlewares(ipName);

		// check the ETHERNET interrupts
		handleEthernet(ipName);

		// set for force enabled interrupts
		handleForcedInterrupts(ipName);

		fire = true;
	}

	/**
	 * Set is applied before reset, so when both forced conditions hold the vector ends disabled.
	 */
	void handleForcedInterrupts(String ipName) {
		for (String key : Table.keySet()) {
			NvicVector val = Table.get(key);
			// If interrupt is forced to SET
			if (val.hasForceSetCondition() && val.isForceSetConditionTrue()) {
				val.setEnable(true);
			}
			// If interrupt is forced to RESET
			if (val.hasForceResetCondition() && val.isForceResetConditionTrue()) {
				val.setEnable(false);
			}

		}
	}

	/*
	 * Manage Ethernet interrupts
	 */
	private void handleEthernet(String ipName) {

		NvicVector eth_irq;

		// This and the similar ipName checks below are substring tests on the given name.
		if ((ipName != null) && (ipName.contains("ETH") == false)) {
			return;
		}

		if ((eth_irq = getInterrupt("ETH_IRQn")) != null) {
			// Only enables; a cleared semaphore leaves the vector as it is.
			if (semaphoreSet("ETH_RX_INTERRUPT_ON")) {
				eth_irq.setInterruptEnabled(true);
			}
		}
	}

	/*
	 * Manage USB middleware interrupts
	 */
	private void handleUsbMiddlewares(String ipName) {
		handleUsbMiddlewaresOnUsbOtg(ipName);
		handleUsbMiddlewareOnUsb(ipName); // default USB interrupts
	}

	/*
	 * Manage USB OTG middleware interrupts
	 */
	private void handleUsbMiddlewaresOnUsbOtg(String ipName) {

		if ((ipName != null) && (ipName.contains("OTG") == false)) {
			return;
		}

		// FS
		if (ipIsUsed("USB_OTG_FS") && usbMiddlewareModeMatches("_FS")) {
			setInterruptEnabled("OTG_FS_IRQn", true);
		}

		// HS
		if (ipIsUsed("USB_OTG_HS") && usbMiddlewareModeMatches("_HS")) {
			setInterruptEnabled("OTG_HS_IRQn", true);
		}
	}

	/*
	 * Manage USB middleware interrupts on USB (except USB OTG)
	 */
	private void handleUsbMiddlewareOnUsb(String ipName) {
		NvicVector v;

		if ((ipName != null) && (ipName.contains("USB") == false)) {
			return;
		}

		// FS
		// checks hal and middleware are used:
		if (ipIsUsed("USB") && ipIsUsed("USB_DEVICE")) {

			// Preference order: a dedicated USB_IRQn, then the shared USB/CAN low-priority vector,
			// then USB_LP_IRQn.
			if ((v = getInterrupt("USB_IRQn")) != null) {
				v.setInterruptEnabled(true);
			} else if ((v = getVectorMatches("USB_LP_CAN.*_RX0_IRQn")) != null) {
				// the shared vector is always found, so use the remapped
				// vector instead when USB interrupts are remapped
				if (isUsbInterruptsRemapped()) {
					v = getInterrupt("USB_LP_IRQn");
				}
				if (v != null) {
					v.setInterruptEnabled(true);
				}
			} else if ((v = getInterrupt("USB_LP_IRQn")) != null) {
				v.setInterruptEnabled(true);
			}
		}

	}

	/*
	 * Manage USB low power mode interrupts
	 */
	private void handleUsbLowPowerMode(String wakeup_irqn, String usbSemaphore) {
		if (getInterruptExist(wakeup_irqn)) {
			if (semaphoreSet(usbSemaphore)) {
				setVisible(wakeup_irqn, true);
				setInterruptEnabled(wakeup_irqn, true);
			} else {
				setVisible(wakeup_irqn, false);
				setInterruptEnabled(wakeup_irqn, false);
			}
		}
	}

	/*
	 * Manage USB low power mode interrupts with remap interrupt
	 */
	private void handleUsbLowPowerModeWithRemap(String wakeup_irqn, String wakeup_remap_irqn, String usbSemaphore) {
		// Visibility of both vectors follows the semaphore, but only the vector of the active
		// group, remapped or default, is enabled or disabled. When either vector is missing this
		// falls back to the single-vector handling.
		if ((getInterruptExist(wakeup_remap_irqn)) && (getInterruptExist(wakeup_irqn))) {
			if (semaphoreSet(usbSemaphore)) {

				if (isUsbInterruptsRemapped()) {
					setInterruptEnabled(wakeup_remap_irqn, true);
				} else {
					setInterruptEnabled(wakeup_irqn, true);
				}
				setVisible(wakeup_irqn, true);
				setVisible(wakeup_remap_irqn, true);

			} else {
				if (isUsbInterruptsRemapped()) {
					setInterruptEnabled(wakeup_remap_irqn, false);
				} else {
					setInterruptEnabled(wakeup_irqn, false);
				}
				setVisible(wakeup_irqn, false);
				setVisible(wakeup_remap_irqn, false);
			}
		} else {
			handleUsbLowPowerMode(wakeup_irqn, usbSemaphore);
		}

	}

	/*
	 * manage USB low power mode interrupts when no different handlers are available
	 * Restrictions:
	 * 	 The same USB* vector is used for low power mode and usb hid services
	 *
	 */
	private void handleUsbLowPowerModeWithOneInterrupt(String usb_irqn, String usbSemaphore) {
		// The vector is shared with normal USB use, so it is only enabled here and never disabled
		// when the semaphore clears.
		if ((getInterruptExist(usb_irqn))) {
			if (semaphoreSet(usbSemaphore)) {
				setInterruptEnabled(usb_irqn, true);
			}
		}

	}

	/**
	 * set interrupt state for USB
	 */
	private void handleUsbLowPowerModes(String ipName) {

		// Runs on the global pass or when ipName contains USB or OTG.
		if (!(((ipName == null) || ((ipName.contains("USB")) || ipName.contains("OTG"))))) {
			return;
		}

		// OTG FS
		handleUsbLowPowerMode("OTG_FS_WKUP_IRQn", "USB_OTG_FS_INTERRUPT_WAKEUP_ON");

		// OTG HS
		handleUsbLowPowerMode("OTG_HS_WKUP_IRQn", "USB_OTG_HS_INTERRUPT_WAKEUP_ON");

		// USB FS
		handleUsbLowPowerMode("USB_FS_WKUP_IRQn", "USB_INTERRUPT_WAKEUP_ON");

		// USB WAKEUP with remap
		handleUsbLowPowerModeWithRemap("USBWakeUp_IRQn", "USBWakeUp_RMP_IRQn", "USB_INTERRUPT_WAKEUP_ON");
		
		// USB interrupt only (no remap)
		handleUsbLowPowerModeWithOneInterrupt("USB_IRQn", "USB_INTERRUPT_WAKEUP_ON");

		Mcu mcu = Mcu.getMcu();
		String familyName = mcu.getFamily();
		// On STM32L4 the OTG FS wake-up semaphore enables OTG_FS_IRQn itself.
		if (familyName.equals("STM32L4")) {
			handleUsbLowPowerModeWithOneInterrupt("OTG_FS_IRQn", "USB_OTG_FS_INTERRUPT_WAKEUP_ON");

		}
	}

	/*
	 * return true if given semaphore has value set to 1
	 */
	public boolean semaphoreSet(String semaphoreName) {
		MXSemaphore s = parser.getSemaphore(semaphoreName);
		// Only the value 1 counts; a missing semaphore counts as not set.
		if ((s != null) && (s.getValue() == 1)) {
			return true;
		}
		return false;
	}

	/*
	 * return true if usb/otg low power mode is enabled for given ip
	 */
	public boolean usbLowPowerEnabled(String ipName) {

		// Example: "USB_OTG_FS" reads semaphore "USB_OTG_FS_INTERRUPT_WAKEUP_ON".
		String usbSemaphoreName = ipName + "_INTERRUPT_WAKEUP_ON";

		return semaphoreSet(usbSemaphoreName);
	}

	/**
	 * enable dma related vector
	 *
	 * @param ipName
	 *            if not null enable only IP related vector otherwise enable all
	 *            the vector
	 */
	private void enableIpDmaVectors(String ipName) {

		DMAService dma = getDMAService();
		List<UserDMARequest> dmaRequests;

		// null means every user DMA request; otherwise only the requests of that peripheral.
		if (ipName == null) {
			dmaRequests = dma.getUserRequests();
		} else {
			dmaRequests = dma.getUserPeripheralRequests(ipName);
		}

		ArrayList<NvicVector> vectors = new ArrayList<NvicVector>();
		for (UserDMARequest dmaRequest : dmaRequests) {
			// Requests whose emitter is "DMA" are skipped. Each requested flow needs an entry in
			// flowVectorsMap, filled by completeConfiguration.
			if (!dmaRequest.getEmitterName().equals("DMA")) {

				List<NvicVector> dmaVectors = flowVectorsMap.get(dmaRequest.getFlowName());

				for (NvicVector dmaVector : dmaVectors) {
					if (dmaVector.isSelectable()) {
						// A vector shared by several flows is enabled and marked only once.
						if (!vectors.contains(dmaVector)) {
							vectors.add(dmaVector);
							dmaVector.setInterruptEnabled(true);
							dmaVector.setPeripheralsAssociatedToDmaVector(true);
						}
					}
				}
			}
		}
	}

	private boolean isDmaVectorForIp(String vectorName, String ipName) {
		DMAService dma = getDMAService();
		List<UserDMARequest> dmaRequests = dma.getUserPeripheralRequests(ipName);

		for (UserDMARequest dmaRequest : dmaRequests) {
			List<NvicVector> dmaVectors = flowVectorsMap.get(dmaRequest.getFlowName());
			for (NvicVector dmaVector : dmaVectors) {
				if (dmaVector.getName().equals(vectorName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * get the current list of interrupts this mean that also future enabled IP
	 * are taken into account
	 *
	 * @return a list of interrupt available and selectable from the current
	 *         configuration
	 */
	public ArrayList<NvicVector> getVector(String ipName) {
		return getVector(ipName, false, true);
	}

	/*
	 * If onlyUsableSharedInterrupts is true, then returns only shared interrupts that are specific to the ipName
	 * peripheral, i.e. COMPs interrupt handler is shared by both COMP1 & COMP2.
	 */
	private ArrayList<NvicVector> getVector(String ipName, boolean allVectors, boolean onlyUsableSharedInterrupts) {

		ArrayList<NvicVector> vv = new ArrayList<NvicVector>();

		// Reading vectors also recomputes the enable state of system, EXTI, DMA, USB, Ethernet and
		// forced vectors through setInterruptStates, so this getter changes vector state.
		String[] ipsUsingExti = getIpsUsingExti();
		boolean[] usedExti = getUsedExti(ipsUsingExti);

		// Set the interrupts enable/disable
		setInterruptStates(ipName, usedExti);

		for (String key : Table.keySet()) {
			NvicVector val = Table.get(key);
			if (val.isVisible() && (allVectors || val.isAvailable())) {
				// The global pass keeps vectors whose own IPs have HAL support; a per-IP pass
				// needs HAL support for the IP and a vector that names the IP, is a DMA vector or
				// is an EXTI vector. The branches below narrow DMA and EXTI vectors to those
				// really used.
				if (((ipName == null) && ipIsHalSupported(val.getIpName()))
						|| ((ipName != null) && (ipIsHalSupported(ipName))
								&& ((val.containsInstance(ipName)) || (val.containsInstance("DMA"))
										|| (val.getName().contains("EXTI"))))) {
					// FMC and FSMC vectors are kept only if the IP supports interrupts
					boolean toBeAdded = false;
					if (val.getIpName().equals("FMC") || val.getIpName().equals("FSMC")) {
						if (ipIsInterruptSupported(val.getIpName())) {
							toBeAdded = true;
						}
					} else if ((ipName != null) && ipName.equals("USB") && val.getName().contains("CAN")
							&& val.getName().contains("USB") && usbInterruptsRemappable) {
						// shared USB/CAN vector is kept only if CAN is not configured
						if (getModesSet("CAN").isEmpty()) {
							toBeAdded = true;
						}
					} else if (val.getName().contains("CAN") == false && val.getName().contains("USB")
							&& usbInterruptsRemappable) {
						// USB only vector: kept if CAN is not configured or if it is a remapped vector
						if (getModesSet("CAN").isEmpty() || val.getComment().contains("remap")) {
							toBeAdded = true;
						}
					} else if (val.containsInstance("DMA")) {
						if (ipName != null) {
							if (isDmaVectorForIp(val.getName(), ipName)) {
								toBeAdded = true;
							}
						}
						if (ipName == null) {
							if (isCorrespondingDmaFlowUsed(val.getName())) {
								toBeAdded = true;
							}
						}

					} else if (val.getName().contains("EXTI")) {
						// Globally an EXTI vector is kept when any line in its range is used; per
						// IP only when that IP uses a line in the range.
						if (ipName == null) {
							if (extiVectorNeeded(val, usedExti)) {
								toBeAdded = true;
							}
						} else if (extiVectorNeeded(val, ipsUsingExti, ipName)) {
							toBeAdded = true;
						}

						// SVCall is not listed in the global list
					} else if ((ipName != null) || (!val.getName().contains("SVCall_IRQn")
							&& !val.getName().contains("SVC_IRQn"))) {
							// If onlyUsableSharedInterrupts=true, only specific shared interrupts of the
							// ipName are selected.
							if ((ipName != null) && onlyUsableSharedInterrupts && val.getName().contains("COMP")) {
								//check if the vector can generate interrupt for the ipName
								if (val.generateInterrupt(ipName)) {
									toBeAdded = true;
								}
							} else {
								toBeAdded = true;
							}
					}

					if (toBeAdded) {
						vv.add(val);
						// Each returned vector has its preemption priority refreshed as a side
						// effect.
						val.updatePreemptionPriority();
					}
				}
			}
		}
		return vv;
	}

	/*
	 * Return a regular expression processed over DMA1_Ch1 flow name matching
	 * vectors like DMA1_Ch1_IRQn, DMA1_Ch2_3_IRQn, DMA1_Ch4_7_DMA2_Ch1_5_IRQn,
	 * etc.
	 */
	private static String genericSingleDmaVectorRegexp(String flowName) {
		// Example: "DMA1_Ch1" gives "DMA1.*1.*_IRQn". Only the first four characters and the last
		// character of the flow name are read, so the channel must be a single trailing digit. The
		// pattern only needs that digit somewhere in the name; isMatchingVectorForDmaFlow decides
		// the exact channel range.
		String controllerName = flowName.substring(0, 4);
		String flowNumber = flowName.substring(flowName.length() - 1, flowName.length());
		return controllerName + ".*" + flowNumber + ".*_IRQn";
	}

	/*
	 * Case where Dma1 & Dma2 channels share a vector
	 */

	static String dualDmaMultipleChannelVectorRegexp = "DMA1_.*_DMA2_.*_IRQn";

	private static boolean isMatchingVectorForDmaFlow(NvicVector vector, String flowName) {

		String vectorName = vector.getName();
		String controllerName = flowName.substring(0, 4);
		// Example: "DMA2_Ch5" gives controller 2 and channel 5. When the vector matches neither
		// pattern, min and max stay -1, no channel falls in that range and the result is false.
		int controllerNumber = Integer.parseInt(controllerName.substring(3, 4));
		int flowNumber = Integer.parseInt(flowName.substring(flowName.length() - 1, flowName.length()));
		int min = -1;
		int max = -1;

		// A vector shared by both controllers holds one channel range per controller, so the range
		// of this flow's controller is used; other DMA vectors use their first range.
		if (vectorName.matches(dualDmaMultipleChannelVectorRegexp)) {
			int[] minMax = vector.getDmaChannelRange(controllerNumber);
			min = minMax[0];
			max = minMax[1];
		} else if (vectorName.matches(genericSingleDmaVectorRegexp(flowName))) {
			int[] minMax = vector.getFirstDmaChannelRange();
			min = minMax[0];
			max = minMax[1];
		}
		if (min <= flowNumber && flowNumber <= max) {

			return true;
		} else {
			return false;
		}
	}

	public NvicVector getVectorFromFlow(UserDMARequest r) {
		String flowName = r.getFlowName();
		List<NvicVector> vectors = flowVectorsMap.get(flowName);
		for (NvicVector vector : vectors) {
			if (vector.isSelectable()) {
				return vector;
			}
		}
		return null;
	}

	/**
	 * verifies if at least one of the interrupts has been enabled
	 *
	 * @param ipName
	 *            if not null return true if in the list of vector enabled
	 *            there is at least one vector whose name contains the given ip
	 * @return true if the interrupt is in use
	 */
	public boolean interruptIsUsed(String ipName) {
		for (String key : Table.keySet()) {
			NvicVector val = Table.get(key);
			if (ipName != null) {
				// ipName is matched as a substring of the vector name, not of the vector's IP
				// list.
				if (!val.getName().contains(ipName)) {
					continue;
				}
			}
			if (val.isEnabled()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * verify if the given IP has at least one IP that generate interrupts
	 * otherwise return false
	 *
	 * @param ipname
	 *            ip name to test
	 * @return true if the IP has at least one IP that generate interrupts
	 */
	private boolean ipIsInterruptSupported(String ipname) {

		if ((ipname == null) || (ipname.isEmpty())) {
			return true;
		}
		for (String name : ipname.split(",")) {
			IP cur = Mcu.getMcu().getIP(name);
			if ((cur != null) && (cur.isInterruptSupported())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * verify if the given list of IPs have an HAL driver source that generate
	 * interrupts
	 *
	 * @param ipname
	 *            comma separated list of IP names
	 * @return true if at least one of the IPs is HAL supported
	 */
	private boolean ipIsHalSupported(String ipname) {

		// The debug flag makes every IP count as HAL supported.
		if (debug) {
			return true;
		}
		// Vectors with no IP, or whose IP list starts with EXTI, are always kept.
		if ((ipname == null) || (ipname.isEmpty()) || (ipname.startsWith("EXTI"))) {
			return true;
		}
		for (String name : ipname.split(",")) {
			IP cur = Mcu.getMcu().getIP(name);
			if ((cur != null) && (cur.isHalSupported())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * verify if at least one IP of the given comma separated list is used
	 *
	 * @param ipname
	 *            comma separated list of IP names
	 * @return true if at least one of the IPs is used
	 */
	public boolean ipIsUsed(String ipname) {

		if (debug) {
			return true;
		}
		// Besides debug, an empty IP list or one starting with EXTI or RCC always counts as used.
		if ((ipname == null) || (ipname.isEmpty()) || (ipname.startsWith("EXTI")) || (ipname.startsWith("RCC"))) {
			return true;
		}
		for (String name : ipname.split(",")) {
			IP cur = Mcu.getMcu().getIP(name);
			if ((cur != null) && (cur.isUsed())) {
				return true;
			}
		}
		return false;
	}

	private List<Mode> getModesSet(String ipname) {
		IP cur = Mcu.getMcu().getIP(ipname);
		if (cur != null) {
			return cur.getModesSet();
		} else {
			// An unknown IP gives an empty list, so callers can test isEmpty without a null check.
			return new ArrayList<Mode>();
		}
	}

	/*
	 * Return true if "usbPeriphPattern" matches the usb device or host mode
	 * selected
	 */
	private boolean usbMiddlewareModeMatches(String usbPeriphPattern) {

		// USB DEVICE
		for (Mode mode : getModesSet("USB_DEVICE")) {
			if (mode.getInternalName().contains(usbPeriphPattern)) {
				return true;
			}
		}

		// USB HOST
		for (Mode mode : getModesSet("USB_HOST")) {
			if (mode.getInternalName().contains(usbPeriphPattern)) {
				return true;
			}
		}

		return false;

	}

	/**
	 * Get selectable vectors with the enable mark true.
	 *
	 * @return the list of enabled vectors or an empty list if no enabled vector
	 *         has been found
	 */
	public ArrayList<NvicVector> getEnabledVectors() {

		ArrayList<NvicVector> vectors = new ArrayList<NvicVector>();

		for (String key : Table.keySet()) {
			NvicVector vector = Table.get(key);
			// Hidden and non-selectable vectors are left out even when enabled.
			if (vector.isVisible() && vector.isSelectable()) {
				if (vector.isEnabled()) {
					vectors.add(vector);
				}
			}
		}
		return vectors;
	}

	public ArrayList<NvicVector> getEnabledVectors(String ipName) {

		ArrayList<NvicVector> vectors = new ArrayList<NvicVector>();

		for (String key : Table.keySet()) {
			NvicVector vector = Table.get(key);
			// For a vector of another instance, only an enabled DMA vector serving this IP's DMA
			// requests is added.
			if ((ipName != null) && (!vector.containsInstance(ipName))) {
				if ((vector.containsInstance("DMA")) && (isDmaVectorForIp(vector.getName(), ipName))
						&& (vector.isEnabled())) {
					vectors.add(vector);
				}
				continue;
			}
			if (vector.isEnabled()) {
				vectors.add(vector);
			}
		}
		return vectors;
	}

	public ArrayList<NvicVector> getEnabledSystemVectors() {

		ArrayList<NvicVector> vectors = new ArrayList<NvicVector>();

		// get all enabled peripheral vector
		ArrayList<NvicVector> enabledVectors = getEnabledVectors();

		// select only system vector
		for (NvicVector v : enabledVectors) {
			// System vectors are those with no IP except NMI, plus RCC vectors.
			if (((v.getIpName().isEmpty()) && (v.isNmiVector() == false)) || (v.isRccVector())) {
				vectors.add(v);
			}
		}
		return vectors;
	}

	/**
	 * @param ipName
	 *            if not null only the vectors containing this instance are returned
	 * @return the list of vectors
	 */
	private List<NvicVector> getVectors(String ipName) {

		List<NvicVector> vectors = new ArrayList<NvicVector>();

		for (String key : Table.keySet()) {
			NvicVector vector = Table.get(key);
			if (ipName != null) {
				if (!vector.containsInstance(ipName)) {
					continue;
				}
			}
			vectors.add(vector);
		}
		return vectors;
	}

	/**
	 * @param requests
	 *            DMA requests
	 * @return the distinct selectable vectors of the given requests
	 */
	private List<NvicVector> getVectors(List<UserDMARequest> requests) {
		List<NvicVector> vectors = new ArrayList<NvicVector>();

		for (UserDMARequest r : requests) {
			NvicVector vector = getVectorFromFlow(r);
			if (vector != null) {
				if (!vectors.contains(vector)) {
					vectors.add(vector);
				}
			}
		}

		return vectors;
	}

	public void updateDmaInterrupts() {
		// get all dmaVectors
		List<NvicVector> allDmaVectors = getVectors("DMA");
		DMAService dma = getDMAService();
		List<NvicVector> usableVectors = getVectors(dma.getUserRequests());

		for (NvicVector vector : allDmaVectors) {

			// DMA vectors no request uses are disabled and their preemption priority set to the
			// current FreeRTOS minimum rather than 0.
			if (!usableVectors.contains(vector)) {
				vector.setInterruptEnabled(false);
				vector.setInterruptPreemptionPriority(preemptionPriorityMin);
				vector.setInterruptSubPriority(0);
				vector.setPreemptionPriorityModifiedByUser(false);
				vector.setWarned(false);
			}
		}
		// All association flags are cleared before being set again from the current requests, so a
		// vector no longer requested loses its flag.
		resetIpsAssociatedToDmaVectors(allDmaVectors);
		setIpsAssociatedToDmaVectors();
	}

	private void resetIpsAssociatedToDmaVectors(List<NvicVector> dmaVectors) {
		for (NvicVector dmaVector : dmaVectors) {

			dmaVector.setPeripheralsAssociatedToDmaVector(false);
		}
	}

	private void setIpsAssociatedToDmaVectors() {
		List<UserDMARequest> dmaRequests = getDMAService().getUserRequests();

		for (UserDMARequest dmaRequest : dmaRequests) {
			if (!dmaRequest.getEmitterName().equals("DMA")) {

				List<NvicVector> dmaVectors = flowVectorsMap.get(dmaRequest.getFlowName());
				for (NvicVector dmaVector : dmaVectors) {

					if (dmaVector.isSelectable()) {

						dmaVector.setPeripheralsAssociatedToDmaVector(true);
					}

				}
			}
		}
	}

	/**
	 * enable the selectable vectors of the flow of the given request and mark
	 * them as associated to a peripheral
	 *
	 * @param dmaRequest
	 *            the DMA request
	 */
	protected void enableDmaInterrupt(UserDMARequest dmaRequest) {
		if (!dmaRequest.getEmitterName().equals("DMA")) {

			List<NvicVector> dmaVectors = flowVectorsMap.get(dmaRequest.getFlowName());
			if (dmaVectors == null) {
				// Falls back to scanning the table when completeConfiguration has not mapped this
				// flow.
				dmaVectors = getVectorsForDmaFlow(dmaRequest.getFlowName());
			}

			for (NvicVector dmaVector : dmaVectors) {
				if (dmaVector.isSelectable()) {
					dmaVector.setPeripheralsAssociatedToDmaVector(true);
					dmaVector.setInterruptEnabled(true);
				}
			}
		}

	}

	/**
	 * get the list of current enabled vectors
	 *
	 * @param ipName
	 *            search the vector for a given IP
	 * @return the list of IP enabled and instance containing the given IP name
	 */
	public List<String> getEnabledVectorStrings(String ipName) {
		// For a remappable USB only the three vectors of the active group are reported.
		if (ipName.equals("USB") && usbInterruptsRemappable) {
			return getEnabledUsbVectorStrings();
		} else {
			return getEnabledIpVectorStrings(ipName);
		}
	}

	/**
	 * Return the list of enabled vectors for a given IP alias that can generate
	 * an interrupt for this IP
	 *
	 * @param ipName
	 *            name of the requested IP
	 * @return the list of IPs enabled and instance containing the given IP name
	 */
	private List<String> getEnabledIpVectorStrings(String ipName) {
		List<String> vectors = new ArrayList<String>();
		for (String key : Table.keySet()) {
			NvicVector vector = Table.get(key);
			if (vector.isVisible()) {
				if (vector.isSelectable()) {
					if (vector.containsInstance(ipName)) {
						if (vector.isEnabled()) {
							// The vector must be visible, selectable, name the IP, be enabled and
							// be able to generate an interrupt for this IP.
							if (vector.generateInterrupt(ipName)) {
								vectors.add(vector.getName());
							}
						}
					}
				}
			}
		}
		return vectors;
	}

	/**
	 * return true if the current NVIC vector contains flag of a different IP
	 * that is used, except for USB when CAN is checked with remapped USB
	 * interrupts
	 *
	 * @param ipName
	 *            the ip name for which to verify
	 * @return true if the current NVIC vector contains flag of a different IP
	 */
	private boolean interruptUsedByOtherIp(NvicVector vector, String ipName) {

		boolean interruptUsedByOtherIp = false;

		// Only shared vectors, with a comma in the IP list, can be held by another IP.
		if (vector.getIpName().contains(",")) {
			for (String otherIpName : vector.getIpName().split(",")) {
				if (otherIpName.equals(ipName) == false) {
					IP otherIp = Mcu.getMcu().getIP(otherIpName);
					if ((otherIp != null) && (otherIp.isUsed())) {
						// When CAN is the IP being cleared and USB is remapped, a used USB does
						// not keep the shared vector, since USB then runs on the remapped vectors.
						if ((ipName.equals("CAN") && otherIpName.equalsIgnoreCase("USB") && isUsbInterruptsRemapped()) == false) {
							interruptUsedByOtherIp = true;
							break;
						}
					}
				}
			}
		}
		return interruptUsedByOtherIp;
	}

	/**
	 * update the state of the interrupts depending on the current state of the
	 * selected IP: currently only peripheral usage (if it has got HAL drivers)
	 * and the fact that the IP has been un-checked is taken into account
	 *
	 * @param ip
	 *            the IP to check
	 */
	private void updateIpInterrupts(IP ip) {
		if (debug) {
			return;
		}

		// Vectors of the IP are cleared when it is unused, lacks HAL support or lacks interrupt
		// support; vectors shared with another used IP are kept.
		if ((!ip.isUsed()) || (!ip.isHalSupported()) || (!ip.isInterruptSupported())) {

			String ipName = ip.getInstanceName();

			for (String key : Table.keySet()) {

				NvicVector vector = Table.get(key);
				if (vector.containsInstance(ipName) == true) {

					// verify if the given vector is used by other IPs beyond
					// the one given
					boolean interruptUsedByOtherIp = interruptUsedByOtherIp(vector, ipName);

					// if the vector is not needed for others adjust the
					// properties of the vector
					if (!interruptUsedByOtherIp) {
						vector.setInterruptEnabled(false);
						vector.resetPriority();
						vector.setPreemptionPriorityModifiedByUser(false);
						vector.setWarned(false);
					}
				}
			}
		}
	}

	/*
	 * Special management of USB interrupts on CAN modes
	 */

	private void updateCAN_State(IP ip) {
		if (ip.getName().equals("CAN")) {

			if (!ip.isUsed()) {
				// Deselecting CAN only clears the flag; USB stays remapped.
				if (CAN_Enabled) {
					CAN_Enabled = false;
				}
			} else {
				if (!CAN_Enabled) {
					// Enabled default USB vectors are moved to the remapped ones before the flag
					// is set, so their enable state and priorities carry over; the dialog appears
					// only when one was enabled.
					if (defaultUsbInterruptEnabled()) {
						setUsbInterruptsRemapped(true);
						if (isShowMessageDialogEnabled()) {
							showMessageDialog("USB interrupts are now remapped.", "CAN mode selection warning");
						}
					}
					CAN_Enabled = true;
					usbInterruptsRemapped = true;
				}
			}

		}
	}

	/**
	 * updates internal vector table in order to un-check all interrupts that
	 * are currently enabled but for which hal drivers have been removed
	 *
	 * @param ip
	 *            IP to check
	 */
	public void updateInterrupts(IP ip) {

		// update interrupt
		updateIpInterrupts(ip);

		// update dma interrupts
		updateDmaInterrupts();

		// update CAN interrupts
		if (usbInterruptsRemappable) {
			// Only devices with remappable USB/CAN vectors track CAN selection.
			updateCAN_State(ip);
		}

		updatePreemptionPriorities(ip);
		updatePriorityGroup();

	}

	/**
	 * return the list of DFSDM modules which have one interrupt enabled
	 *
	 * @param vectors
	 *            vectors to check
	 * @return the names of the DFSDM filters with an enabled interrupt
	 */
	public List<String> getListofDfsdmModulesWithInterrupt(List<NvicVector> vectors) {
		List<String> modules = new ArrayList<String>();
		for (NvicVector vector : vectors) {
			if (vector.isEnabled()) {
				// Filters 0 to 3 only; e.g. an enabled "DFSDM2_IRQn" adds "dfsdm_filter2", and
				// other names add nothing.
				for (int i = 0; i < 4; i++) {
					if (vector.getName().matches("DFSDM" + i + "_IRQn")) {
						modules.add("dfsdm_filter" + i);
						break;
					}
				}
			}
		}
		return modules;
	}

	/**
	 * Reset Preemption priorities when the minimum has changed to 0
	 *
	 * @param ip
	 */
	private void updatePreemptionPriorities(IP ip) {

		boolean preemptionPriorityMinChanged = updatePreemptionPriorityMin(ip);
		// Only a change down to 0 resets priorities here; a new non-zero minimum leaves them as
		// they are.
		if (preemptionPriorityMinChanged && (preemptionPriorityMin == 0)) {
			resetPreemptionPriorities();
		}

	}

	/**
	 * Reset all preemption priorities
	 */
	private void resetPreemptionPriorities() {

		// update each interrupt
		for (NvicVector vector : getVector(null)) {
			vector.resetPreemptionPriority();
		}
	}

	/**
	 * update the priority group field of the ipconfiguration if the "preempt"
	 * priorities are not available
	 */
	public void updatePriorityGroup() {
		RefParameter preemptionPriorityParameter = getRefParameter("PreemptionPriority");
		// If there's no preemption parameter, then reset the priority group
		if (preemptionPriorityParameter == null) {
			String priorityGroup = "PriorityGroup";
			// Dropping the stored value and the cache makes getParameterValue compute the priority
			// group again.
			currentParameterValues.remove(priorityGroup);
			clearRefParameterCache();
			getParameterValue(priorityGroup, null);
		}
	}

	/**
	 * get a list of vector sorted by the priority value (preemption priority +
	 * subpriority)
	 *
	 * @return the list of sorted vector
	 */
	private ArrayList<NvicVector> getSortedVectors() {
		ArrayList<NvicVector> vectors = getVector(null);
		Collections.sort(vectors);
		return vectors;

	}

	private ArrayList<NvicVector> getHwSortedVector() {
		ArrayList<NvicVector> vv = new ArrayList<NvicVector>();

		boolean[] usedExti = getUsedExti();

		setInterruptStates(null, usedExti);

		for (String key : Table.keySet()) {
			NvicVector val = Table.get(key);
			if (val.isVisible() && val.isAvailable() && ipIsHalSupported(val.getIpName())) {
				// FMC and FSMC vectors are kept only if the IP supports interrupts
				boolean vectorSet = false;
				if (val.containsInstance("FMC") || val.containsInstance("FSMC")) {
					if (ipIsInterruptSupported(val.getIpName())) {
						vectorSet = true;
					}
				} else if (val.getName().contains("SVCall_IRQn") || val.getName().contains("SVC_IRQn")) {
					// SVCall is not listed here
				} else if (val.containsInstance("DMA")) {
					if (isCorrespondingDmaFlowUsed(val.getName())) {
						vectorSet = true;
					}
				} else if (val.getName().contains("EXTI")) {
					if (extiVectorNeeded(val, usedExti)) {
						vectorSet = true;
					}
				} else if (val.getName().contains("USBWakeUp_IRQn") && usbInterruptsRemappable) {
					// keep the vector only if CAN is not configured
					if (getModesSet("CAN").isEmpty()) {
						vectorSet = true;
					}
				} else {
					vectorSet = true;
				}

				if (vectorSet) {
					vv.add(val);
					val.updatePreemptionPriority();
				}
			}
		}
		return vv;
	}

	public List<NvicVector> getHwSortedVectors(String ipName) {
		// Unlike getVector(ipName), shared COMP vectors are not narrowed to those that can
		// interrupt this IP.
		return getVector(ipName, false, false);
	}

	/**
	 * extract the interrupt name from the given definition
	 *
	 * @param VectorName
	 *            definition of the vector name
	 * @return the vector name only
	 */
	private String getInterruptName(String VectorName) {
		String[] parts = VectorName.split(":");
		return parts[0];
	}

	private String getIpName(String VectorName) {
		String[] parts = VectorName.split(":");
		if (parts.length > 2) {
			return parts[2];
		}
		return "";
	}

	/**
	 * verify if the vector definition declares an interrupt that has a
	 * configurable priority
	 *
	 * @param VectorName
	 *            definition of the vector name
	 * @return true if the vector can be changed
	 */
	private boolean isPriorityConfigurable(String VectorName) {
		String[] items1 = VectorName.split(":");
		// Reads the first comma item of the second field; "Y" means configurable and any other
		// value not. The definition needs at least two fields.
		String[] items2 = items1[1].split(",");
		return items2[0].equals("Y");
	}

	private boolean isHidden(String VectorName) {
		String[] parts = VectorName.split(":");
		String[] fields = parts[1].split(",");
		// "H" marks a hidden vector, which build skips.
		return fields[0].equals("H");
	}

	private String getOperation(String VectorName) {
		String[] parts = VectorName.split(":");
		String[] fields = parts[1].split(",");
		if (fields.length < 2) {
			return "";
		} else {
			return fields[1];
		}
	}

	private String getExtraParameter(String VectorName) {
		String[] parts = VectorName.split(":");
		// The extra parameter is the fifth field, e.g. the EXTI line range "5,9".
		if (parts.length < 5) {
			return "";
		} else {
			return parts[4];
		}
	}

	public boolean isNVICConfigured(String instance) {
		for (NvicVector vector : getHwSortedVectors(instance)) {
			if (vector.isEnabled()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * return true if the given core interrupt is configured with a wrong value
	 * @param parameter
	 * @param val
	 * @return true if the given parameter is an invalid priority
	 */
	private boolean isInvalidCoreInterruptPriority(RefParameter parameter, int val) {
		if ((val < parameter.getMin()) || (val > parameter.getMax())) {
			return true;
		}
		return false;
	}

	/**
	 * return true if the given interrupt is configured with a wrong value
	 * @param parameter
	 * @param val
	 * @return true if the given parameter is an invalid setup
	 */
	private boolean isInvalidInterruptPriority(RefParameter parameter, int val) {
		// Non-core vectors use getParameterMin, so their preemption floor is the FreeRTOS minimum;
		// core handlers keep the parameter's own minimum.
		if ((val < getParameterMin(parameter)) || (val > parameter.getMax())) {
			return true;
		}
		return false;
	}

	/**
	 * return first enabled parameter with the given name
	 * 
	 * @param name parameter name
	 */
	@Override
	public RefParameter getRefParameter(String name) {
		// Several parameters can share a name; the first one in use wins.
		synchronized (refParameters) {
			for (RefParameter param : refParameters) {
				if (param.getName().equals(name)) {
					if (param.isInUse(null)) {
						return param;
					}
				}
			}
		}
		return null;
	}

	/**
	 * check if for one of the current possible vector the configured values are wrong.
	 * this method only checks the vector that are set and configurable
	 * @param instance
	 * @return true if for one of the current possible vector the priority values are wrong
	 */
	public boolean isNVICError(String instance) {

		updatePriorityGroup();
		RefParameter preemptPrio = getRefParameter("PreemptionPriority");
		RefParameter subPrio = getRefParameter("SubPriority");

		for (NvicVector cur : getHwSortedVectors(instance)) {
			if (cur.isEnabled()) {
				if (cur.isPriorityConfigurable()) {
					if (cur.isSystemHandler()) {
						if (isInvalidCoreInterruptPriority(preemptPrio, cur.getInterruptPreemptionPriority())
								|| isInvalidCoreInterruptPriority(subPrio, cur.getInterruptSubPriority())) {
							return true;
						}
					} else {
						if (isInvalidInterruptPriority(preemptPrio, cur.getInterruptPreemptionPriority())
								|| isInvalidInterruptPriority(subPrio, cur.getInterruptSubPriority())) {
							return true;
						}
					}
				}
			}
		}


		return false;
	}

	/**
	 * @param vectors
	 *            vectors to check
	 * @return true if an enabled non system vector not modified by the user has
	 *         the minimum preemption priority
	 */
	public boolean isNVICPreemptionPriorityModified(Collection<NvicVector> vectors) {
		for (NvicVector vector : vectors) {
			// Only enabled non-system vectors whose priority the user has not changed are compared
			// with the minimum.
			if (vector.isEnabled() && (vector.isPreemptionPriorityModifiedByUser() == false)
					&& (vector.isSystemHandler() == false)) {
				if (vector.getInterruptPreemptionPriority() == preemptionPriorityMin) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @param vectors
	 *            vectors to check
	 * @return true if an enabled configurable vector has an invalid preemption
	 *         priority
	 */
	public boolean isNVICPreemptionPriorityError(Collection<NvicVector> vectors) {
		updatePriorityGroup();
		RefParameter preemptPrio = getRefParameter("PreemptionPriority");
		for (NvicVector vector : vectors) {
			if (vector.isEnabled() && vector.isPriorityConfigurable()) {
				if (vector.isSystemHandler()) {
					if (isInvalidCoreInterruptPriority(preemptPrio, vector.getInterruptPreemptionPriority())) {
						return true;
					}
				} else {
					if (isInvalidInterruptPriority(preemptPrio, vector.getInterruptPreemptionPriority())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * verify if a given interrupt is enabled
	 *
	 * @param interrupt
	 * @return true if the interrupt is enabled
	 */
	public boolean isInterruptEnabled(String interrupt) {
		// The name must exist in the table; unlike getInterruptEnabled there is no null check.
		return Table.get(interrupt).isEnabled();
	}

	private void setInterruptEnabled(String interrupt, boolean enabled) {
		NvicVector vector = Table.get(interrupt);
		if (vector != null) {
			vector.setInterruptEnabled(enabled);
		}

	}

	private boolean getInterruptEnabled(String interrupt) {
		NvicVector v = Table.get(interrupt);
		if (v != null) {
			return Table.get(interrupt).isEnabled();
		}
		return false;

	}

	/**
	 * fire the "setIPParameter" event to audit the current IP parameters
	 */
	protected void setModified() {
		// updateDone is set once and never cleared here; the event fires only while fire is true.
		if ((mcuChangeSupport != null) && (updateDone == false)) {
			updateDone = true;
		}

		if (fire) {
			mcuChangeSupport.firePropertyChange("setIPParameter", instanceName, "Never Mind");
		}
	}

	/**
	 * return the preemption priority of the given vector, -1 if the vector
	 * does not exist
	 *
	 * @param interrupt
	 *            vector name
	 * @return the preemption priority of the given vector
	 */
	public int getInterruptPremptionPriority(String interrupt) {
		NvicVector v = Table.get(interrupt);
		if (v != null) {
			return v.getInterruptPreemptionPriority();
		}

		// -1 marks a vector absent from the table.
		return -1;
	}

	private NvicVector getInterrupt(String interrupt) {
		return Table.get(interrupt);
	}

	private boolean getInterruptExist(String interrupt) {
		NvicVector v = Table.get(interrupt);
		return v != null;
	}

	private void setVisible(String vector, boolean value) {
		NvicVector v = Table.get(vector);
		if (v != null) {
			v.setVisible(value);
		}
	}
	/**
	 * return the subpriority of the given vector
	 *
	 * @param interrupt
	 *            vector name
	 * @return the subpriority of the given vector
	 */
	public int getInterruptSubPriority(String interrupt) {
		// The name must exist in the table.
		return Table.get(interrupt).getInterruptSubPriority();
	}

	/**
	 * return true if the given IP commands at least one interrupts
	 * @param instName
	 * @return true if the given IP commands at least one interrupts
	 */
	public boolean isInterruptSupported(String instName) {
		// allVectors counts unavailable vectors too; the call also recomputes vector states as
		// getVector does.
		if (getVector(instName, true, false).isEmpty()) {
			return false;
		}
		return true;

	}

	/**
	 * set the enable state, priorities and warned flag of the given vector
	 */
	public void setInterruptParameters(String interrupt, boolean enabled, int preemptionPriority, int subPriority, boolean warned, boolean preemptionPriorityModifiedByUser) {

		NvicVector v = Table.get(interrupt);
		// The name must exist in the table.
		v.setInterruptParameters(enabled, preemptionPriority, subPriority, preemptionPriorityModifiedByUser);
		v.setWarned(warned);

	}

	/**
	 * store the current interrupt status to the given properties
	 * @param confSettings
	 */
	@Override
	public void saveConfigV3(Properties confSettings) {
		// save priority group
		RefParameter prioritygroupRefparam = getRefParameter("PriorityGroup");
		String p = getParameterValue(prioritygroupRefparam);
		if (p != null) {
			confSettings.setProperty("NVIC.PriorityGroup", p);
		}

		for (NvicVector cur : getSortedVectors()) {
			if (cur.isEnabled()) {
				// Only enabled vectors are written, one key "NVIC.<name>" each with value
				// "enabled:preemption:sub:modifiedByUser", e.g. "true:5:0:false". Disabled vectors
				// leave no key.
				confSettings.setProperty("NVIC." + cur.getName(),
						cur.isEnabled() + ":" + cur.getInterruptPreemptionPriority() + ":"
								+ cur.getInterruptSubPriority() + ":" + cur.isPreemptionPriorityModifiedByUser());
			}
		}
	}

	/**
	 * load the given configuration file
	 * @param confSettings
	 */
	@Override
	public void loadConfigV3(Properties confSettings) {
		// Only stored here; build and loadConfig apply it, so it must be set before build for the
		// saved state to reach the vectors.
		this.confProperties = confSettings;

	}

	/**
	 * verify if any of the vector is enabled
	 * @return true if any of the vector is enabled
	 */
	@Override
	public boolean isUsed() {
		for (String key : Table.keySet()) {
			NvicVector vector = Table.get(key);
			if (vector.isEnabled()) {
				return true;
			}
		}
		return false;
	}

	private List<NvicVector> getVectorsForDmaFlow(String flowName) {
		List<NvicVector> vectors = new ArrayList<NvicVector>();
		for (String key : Table.keySet()) {
			NvicVector vector = Table.get(key);
			if (isVectorForDmaFlow(vector, flowName)) {
				vectors.add(vector);
			}
		}

		return vectors;
	}
	
	public NvicVector getVectorMatches(String vectorNameRegEx) {
		for (String key : Table.keySet()) {
			// Whole-name regex match; the first match in table order is returned.
			if (key.matches(vectorNameRegEx)) {
				return Table.get(key);
			}
		}
		return null;
	}

	private boolean ioModeStartsWith(Signal signal, String ioModePattern) {

		// Handle single IO mode case
		List<Mode> modes = signal.getMappedModes();
		if (modes.isEmpty()) {
			return signal.getIOMode(null).startsWith(ioModePattern);
		}

		// Handle multi IO mode case
		for (Mode mode : modes) {
			if (signal.getIOMode(mode).startsWith(ioModePattern)) {
				return true;
			}
		}
		return false;
	}

	/*
	 * Return true if one of the parameter comment is "External Interrupt".
	 */
	private boolean extiInterruptEnabled(Pin pin) {
		List<RefParameter> params = pin.getGPIOParameters();
		for (RefParameter param : params) {
			String value = pin.getGPIOParameterValue(param.getName());
			String comment = param.getComment(value);
			if (comment.contains("External Interrupt")) {
				return true;
			}
		}
		return false;
	}

	private String[] getIpsUsingExti() {
		// One entry per EXTI line 0 to 15, each a comma-separated list of distinct IP names using
		// that line, or "" when unused; getUsedExti and both extiVectorNeeded variants rely on
		// this length of 16.
		String[] ipsUsingExti = new String[16];

		// Initialize the content array before filling it
		for (int i = 0; i < 16; i++) {
			ipsUsingExti[i] = "";
		}

		// Map all the pins
		for (Pin pin : Mcu.getMcu().getPins()) {
			for (Signal sig : pin.getMappedSignals()) {
				if ((sig.getName().contains("EXTI")) || (ioModeStartsWith(sig, "EXTI"))) {
					try {
						// The pin number is the run of digits after the first two characters, e.g.
						// "PA10" gives 10 and "PB5-WKUP" gives 5. A name with no digits there, or
						// a number of 16 or more, throws and the pin is skipped by the catch
						// below.
						int pinNumber = Integer.parseInt(pin.getName().replaceFirst("..([0-9]+).*", "$1"));

						if (extiInterruptEnabled(pin)) {
							if (ipsUsingExti[pinNumber].isEmpty()) {
								ipsUsingExti[pinNumber] = sig.getIpName();
							} else {
								String[] ips = ipsUsingExti[pinNumber].split(",");
								boolean found = false;
								for (String ip : ips) {
									if (ip.equals(sig.getIpName())) {
										found = true;
										break;
									}
								}

								if (!found) {
									ipsUsingExti[pinNumber] += "," + sig.getIpName();
								}
							}
						}
					} catch (Exception e) {
						// Ignore exception as potential bad pin name
					}
				}
			}
		}

		return ipsUsingExti;
	}

	protected boolean[] getUsedExti() {
		String[] ipsUsingExti = getIpsUsingExti();

		boolean[] extiUsed = new boolean[16];
		for (int i = 0; i < 16; i++) {
			// true when at least one IP uses the line.
			extiUsed[i] = !ipsUsingExti[i].isEmpty();
		}
		return extiUsed;
	}

	private boolean[] getUsedExti(String[] ipsUsingExti) {
		boolean[] extiUsed = new boolean[16];
		for (int i = 0; i < 16; i++) {
			extiUsed[i] = !ipsUsingExti[i].isEmpty();
		}
		return extiUsed;
	}

	/**
	 * get exti vectors that have other options
	 * @return the list of vectors that use the extra options
	 */
	public List<NvicVector> isExtiUsed() {
		List<NvicVector> vectors = new ArrayList<NvicVector>();

		for (String key : Table.keySet()) {
			NvicVector vector = Table.get(key);
			if ((vector.getName().contains("EXTI"))) {
				if (vector.isEnabled()) {
					if (vector.extiRangeUsed()) {
						vectors.add(vector);
					}
				}
			}
		}
		return vectors;
	}

	private boolean isVectorForDmaFlow(NvicVector vector, String flowName) {
		String vectorName = vector.getName();
		// Per-channel vectors match by prefix, e.g. flow "DMA1_Ch1" and vector "DMA1_Ch1_IRQn";
		// grouped vectors go through the range check.
		if (vectorName.startsWith(flowName))

		{
			return true;
		} else if (vectorName.matches(dualDmaMultipleChannelVectorRegexp)) {
			return isMatchingVectorForDmaFlow(vector, flowName);
		} else if (vectorName.matches(genericSingleDmaVectorRegexp(flowName))) {
			return isMatchingVectorForDmaFlow(vector, flowName);
		} else {
			return false;
		}
	}

	private boolean isCorrespondingDmaFlowUsed(String vectorName) {
		// debug keeps every DMA vector.
		if (debug) {
			return true;
		}

		DMAService dma = getDMAService();
		List<String> flowNames = dma.getUsedFlowNames();
		// A vector counts as used when any flow it can serve is in use, even with no channel
		// selected for the vector itself.
		List<String> vectorFlowNames = vectorFlowsMap.get(vectorName);
		for (String vectorFlowName : vectorFlowNames) {
			if (flowNames.contains(vectorFlowName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Test if at least one EXTI handled by the vector is used
	 * 
	 * @param usedExti
	 *            used state of each EXTI line
	 * @return true if one EXTI line of the vector range is used
	 */
	private boolean extiVectorNeeded(NvicVector v, boolean[] usedExti) {

		// The extra parameter of an EXTI vector holds its line range as "min,max", e.g. "5,9"
		// covers lines 5 to 9; a missing second value or non-numeric text throws.
		String[] mm = v.getExtraParam().split(",");
		int imax = Integer.parseInt(mm[1]);
		int imin = Integer.parseInt(mm[0]);

		for (int i = 0; i < usedExti.length; i++) {
			if ((i >= imin) && (i <= imax)) {
				if (usedExti[i]) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Test if the given ip is one of the ips using EXTI in the range handled by
	 * the vector
	 * 
	 * @param ipsUsingExti
	 *            comma separated IP names per EXTI line
	 * @return true if the given ip uses an EXTI line of the vector range
	 */
	private boolean extiVectorNeeded(NvicVector v, String[] ipsUsingExti, String ipName) {

		String[] mm = v.getExtraParam().split(",");
		int imax = Integer.parseInt(mm[1]);
		int imin = Integer.parseInt(mm[0]);

		for (int i = 0; i < ipsUsingExti.length; i++) {
			if ((i >= imin) && (i <= imax)) {
				// The substring test is only a quick filter; the exact comparison after the split
				// keeps, for example, "TIM1" from matching a line used only by "TIM10".
				if (ipsUsingExti[i].contains(ipName)) {
					String[] ips = ipsUsingExti[i].split(",");
					for (String ip : ips) {
						if (ip.equals(ipName)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	// /////////////////////////////////////////////////////////////////////////////////////////
	//
	// Management of USB interrupts remap feature
	//
	// /////////////////////////////////////////////////////////////////////////////////////////
	private static String[] defaultUsbInterrupts = { "USB_HP_CAN_TX_IRQn", "USB_LP_CAN_RX0_IRQn", "USBWakeUp_IRQn" };

	/**
	 * Paired by index with defaultUsbInterrupts: the default vector at i corresponds to the
	 * remapped vector at i.
	 */
	private static String[] remappedUsbInterrupts = { "USB_HP_IRQn", "USB_LP_IRQn", "USBWakeUp_RMP_IRQn" };

	private List<String> getEnabledUsbVectorStrings() {
		List<String> enabledUsbVectors = new ArrayList<String>();

		String[] availableInterrupts = defaultUsbInterrupts;
		if (isUsbInterruptsRemapped()) {
			availableInterrupts = remappedUsbInterrupts;
		}
		for (String interrupt : availableInterrupts) {
			NvicVector vector = Table.get(interrupt);
			if (vector != null && vector.isEnabled()) {
				enabledUsbVectors.add(interrupt);
			}
		}
		return enabledUsbVectors;
	}

	/**
	 * Copy configuration of each interrupt to the corresponding destination
	 * interrupt, then disable the source interrupts.
	 *
	 * @param group1_interrupts
	 *            array of source interrupts
	 * @param group2_interrupts
	 *            array of destination interrupts
	 */
	private void changeUsbInterruptsGroup(String[] group1_interrupts, String[] group2_interrupts) {
		for (int i = 0; i < group1_interrupts.length; i++) {
			NvicVector group1_vector = Table.get(group1_interrupts[i]);
			if (group1_vector != null) {
				NvicVector group2_vector = Table.get(group2_interrupts[i]);

				if (group2_vector != null) {
					if (group1_vector.isEnabled()) {
						// Enable state and priorities move only from an enabled source; the source
						// is always disabled and its priority reset, even when the destination is
						// missing.
						group2_vector.setEnable(true);
						group2_vector.setInterruptPreemptionPriority(group1_vector.getInterruptPreemptionPriority());
						group2_vector.setInterruptSubPriority(group1_vector.getInterruptSubPriority());
					}
				}
				group1_vector.setEnable(false);
				group1_vector.resetPriority();
			}
		}
	}

	private void disableInterrupts(String[] interrupts) {
		for (String interrupt : interrupts) {
			NvicVector vector = Table.get(interrupt);
			if (vector != null) {
				vector.setEnable(false);
				vector.resetPriority();
			}
		}
	}

	/**
	 * @return true if at least one interrupt of the list is enabled
	 */
	private boolean anyInterruptEnabled(String[] interrupts) {
		for (String interrupt : interrupts) {
			NvicVector vector = Table.get(interrupt);
			if (vector != null) {
				if (vector.isEnabled()) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean defaultUsbInterruptEnabled() {
		return anyInterruptEnabled(defaultUsbInterrupts);
	}

	private boolean remappedUsbInterruptEnabled() {
		return anyInterruptEnabled(remappedUsbInterrupts);
	}

	public String getRemapMacro(String ipName) {
		if (ipName.equals("USB") && ipIsUsed(ipName)) {
			if (usbInterruptsRemappable) {
				// The macro is returned only while a remapped vector is enabled.
				if (remappedUsbInterruptEnabled()) {
					return "__HAL_REMAPINTERRUPT_USB_ENABLE()";
				}
			}
		}
		return null;
	}

	/*
	 * complete the ip configuration
	 */
	@Override
	public void completeIPConfiguration(MXPropertyChangeSupport boundSupport, List<Block> blocks, LogicalParser parser) {
		super.completeIPConfiguration(boundSupport, blocks, parser);

		// remove the current property group if not a correct value
		String val = currentParameterValues.get("PriorityGroup");
		if (val != null) {
			RefParameter cur = getParameter("PriorityGroup");
			// A stored priority group no longer among the possible values is dropped so the
			// default applies.
			if ((cur == null) || (!cur.isPossibleValue(val))) {
				currentParameterValues.remove("PriorityGroup");
			}
		}
	}

	/**
	 * get all the vector for a given flow names put this data in a map with
	 * flow name as key and vectors name as value.
	 */
	public void completeConfiguration() {
		// Must run after build, since both maps are derived from the table.
		List<String> flowNames = dma.getInstanceValues();
		for (String flowName : flowNames) {
			flowVectorsMap.put(flowName, getVectorsForDmaFlow(flowName));
		}

		// keep also correspondence between vector and flowNames to
		// support the case where no DMA channel has been selected
		for (String key : Table.keySet()) {
			NvicVector vector = Table.get(key);
			if (vector.containsInstance("DMA")) {
				List<String> vectorFlowNames = new ArrayList<String>();
				for (String flowName : flowNames) {
					if (isVectorForDmaFlow(vector, flowName)) {
						vectorFlowNames.add(flowName);
					}
				}
				vectorFlowsMap.put(vector.getName(), vectorFlowNames);
			}
		}
	}

	protected boolean isUsbInterruptsRemapped() {
		return usbInterruptsRemapped;
	}

	/**
	 * Copy default interrupts on remapped interrupts if usbInterruptsRemapped
	 * is true, and conversely if it is false.
	 * 
	 * @param usbInterruptsRemapped
	 */
	private void setUsbInterruptsRemapped(boolean usbInterruptsRemapped) {
		// Vectors are moved only on an actual change, so repeated calls with the same value leave
		// them alone.
		if (this.usbInterruptsRemapped != usbInterruptsRemapped) {
			this.usbInterruptsRemapped = usbInterruptsRemapped;
			if (this.usbInterruptsRemapped) {
				changeUsbInterruptsGroup(defaultUsbInterrupts, remappedUsbInterrupts);
			} else {
				changeUsbInterruptsGroup(remappedUsbInterrupts, defaultUsbInterrupts);
			}
		}
	}

	/*
	 * Handle the special case for USB devices where USB interrupts can be
	 * remapped when CAN is not selected.
	 * 
	 * @param irqName name of the vector
	 * 
	 * @param enabled case of the vector
	 */
	protected void handleRemappableUsbInterrupts(String irqName, boolean enabled) {
		if (irqName.contains("USB") && usbInterruptsRemappable) {
			// Enabling a default vector switches to default mode, enabling a remapped one switches
			// to remapped mode, and disabling a remapped one returns to default once no remapped
			// vector is enabled. Nothing changes while CAN has a mode set.
			if (getModesSet("CAN").isEmpty()) {
				if (enabled) {
					if (irqName.equals(defaultUsbInterrupts[0]) || irqName.equals(defaultUsbInterrupts[1])
							|| irqName.equals(defaultUsbInterrupts[2])) {
						setUsbInterruptsRemapped(false);
					} else if (irqName.equals(remappedUsbInterrupts[0]) || irqName.equals(remappedUsbInterrupts[1])
					|| irqName.equals(remappedUsbInterrupts[2])) {
						setUsbInterruptsRemapped(true);
					}
				} else {
					if (irqName.equals(remappedUsbInterrupts[0]) || irqName.equals(remappedUsbInterrupts[1])
							|| irqName.equals(remappedUsbInterrupts[2])) {
						if (!remappedUsbInterruptEnabled()) {
							setUsbInterruptsRemapped(false);
						}
					}
				}
			}
		}
	}

	public String getPreemptionPriorityModifiedMessage() {
		String message;
		if (preemptionPriorityMin == 0) {
			message = "Preemption priorities have been reset to 0 as FREERTOS is deselected.";
		} else {
			message = "Preemption priorities have been set to " + preemptionPriorityMin
					+ " according to FREERTOS LIBRARY_MAX_SYSCALL_INTERRUPT_PRIORITY parameter.";
		}
		return message;
	}

	public String getCheckPreemptionPriorityMessage() {
		String message = "Preemption priority of interrupts should be >= " + preemptionPriorityMin
				+ " if their handlers call system functions. "
				+ "See FREERTOS LIBRARY_MAX_SYSCALL_INTERRUPT_PRIORITY parameter.";
		return message;
	}

	public String getPreemptionPriorityConstraintMessage() {
		return "Priority must be >= FreeRTOS priority min if interrupt handler calls system functions.";
	}

	private void showMessageDialog(String message, String title) {
		Mcu.output().printWarning(message);
		Mcu.output().showDialog(message, title, JOptionPane.CLOSED_OPTION, JOptionPane.WARNING_MESSAGE);
	}

	private boolean updatePreemptionPriorityMin(IP ip) {
		if (ip != null) {
			if (ip.getName().equals("FREERTOS")) {
				int newPreemptionPriorityMin = getPreemptionPriorityMin(ip);
				boolean preemptionPriorityMinChanged = (newPreemptionPriorityMin != preemptionPriorityMin);
				preemptionPriorityMin = newPreemptionPriorityMin;
				return preemptionPriorityMinChanged;
			}
		}
		return false;
	}

	/**
	 * Get preemptionPriorityMin corresponding to FREERTOS as selected
	 * 
	 * @param ip
	 *            The ip to be analyzed
	 * @return The configured min preemption priority
	 */
	private int getPreemptionPriorityMin(IP ip) {
		if (ip != null) {
			if (ip.getName().equals("FREERTOS")) {
				if (ip.getModesSet().isEmpty()) { // FREERTOS is deselected
					return 0;
				} else { // FREERTOS is selected
					String interruptPriorityMin =	ip.getParameterCalculatedValue("configLIBRARY_MAX_SYSCALL_INTERRUPT_PRIORITY", null);
					// The calculated value must be an integer string; other text throws
					// NumberFormatException.
					return new Integer(interruptPriorityMin);
				}
			}
		}
		// For any other IP, or null, the current minimum is kept.
		return preemptionPriorityMin;
	}

	private void setPreeemptionPriorityMin(IP ip) {
		preemptionPriorityMin = getPreemptionPriorityMin(ip);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Object obj = evt.getOldValue();
		// The old value carries the IP name; changeNVICParameter fires only when the FreeRTOS
		// minimum really changed.
		if (obj != null) {

			switch (evt.getPropertyName()) {
			case "setIPParameter":
				if (obj instanceof String) {
					String ipName = (String) obj;
					if (ipName.equals("FREERTOS")) {
						boolean preemptionPriorityMinChanged = updatePreemptionPriorityMin(Mcu.getMcu().getIP(ipName));
						if (preemptionPriorityMinChanged) { // preemptionPriorityMin value changed
							mcuChangeSupport.firePropertyChange("changeNVICParameter", ipName, "never mind");
						}
					}
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * return preemptionPriorityMin
	 * preemptionPriorityMin is the min allowed value for a given priority
	 *
	 * @return the current min allowed priority
	 */
	public int getPreemptionPriorityMin() {
		return preemptionPriorityMin;
	}

	/**
	 * return the parameter minimum
	 *
	 * @param refparam
	 * @return the parameter minimum
	 */
	public double getParameterMin(RefParameter refparam) {
		if (refparam.getName().equals("PreemptionPriority")) {
			// The preemption floor follows FreeRTOS; other parameters use their own minimum.
			return getPreemptionPriorityMin();
		}
		return refparam.getMin();
	}

	/**
	 * get message dialog state
	 * @return flag message dialog state
	 */
	public boolean isShowMessageDialogEnabled() {
		return showMessageDialogEnabled;
	}

	/**
	 * set the message dialog state
	 * @param showMessageDialogEnabled
	 */
	public void setShowMessageDialogEnabled(boolean showMessageDialogEnabled) {
		this.showMessageDialogEnabled = showMessageDialogEnabled;
	}

	/**
	 * get map between flow name and related vectors
	 * @return the flow name to vectors map
	 */
	public Map<String, List<NvicVector>> getFlowVectorsMap() {
		return flowVectorsMap;
	}

	/**
	 * get map between vector name and related flows
	 * @return the vector name to flow names map
	 */
	public Map<String, List<String>> getVectorFlowsMap(){
		return vectorFlowsMap;
	}

	/**
	 * get current warning condition
	 * @return the current warning
	 */
	public String getWarning() {
		return warning;
	}

	/**
	 * set warning condition
	 * @param warn
	 */
	public void setWarning(String warn) {
		warning = warn;

	}
}
