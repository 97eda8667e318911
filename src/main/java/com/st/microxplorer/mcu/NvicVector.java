/*
 * Describes one interrupt vector of the selected MCU: its enable state, its priorities and the C
 * statements its interrupt handler should contain. The constructor classifies the vector as a
 * system handler or as irregular from its IP list and operation code. getHalHandler later
 * dispatches on that code, then on the vector name, to builders that walk the comma-separated
 * lists in ipName, halHandler and ExtraParam in parallel and emit HAL calls for the instances the
 * service reports as used. setService must run before any method that touches Service, which holds
 * the usage, condition, EXTI and DMA state shared by all vectors and is told through setModified
 * whenever enable or priority values actually change. Vectors sort by getEffectivePriority, and
 * loadConfig restores enable and priorities from saved properties.
 */
package com.st.microxplorer.mcu;

import com.st.microxplorer.util.IMXSemaphore;

import java.util.List;
import java.util.Properties;

/**
 * Implements IMXSemaphore so the service's parser can look the vector up by name; getValue reports
 * 1 while enabled and 0 otherwise.
 */
public class NvicVector implements Cloneable, Comparable, IMXSemaphore {
	/**
	 * Vector name such as "USART1_IRQn"; getIrqHandler derives the C handler name from it, and
	 * getHalHandler and the USB wake-up checks test it against fixed names.
	 */
	private String name;
	/**
	 * Comma-separated instance names served by this vector; empty marks a system handler, and each
	 * generator indexes it in step with halHandler and ExtraParam.
	 */
	private String ipName;

	private boolean peripheralsAssociatedToDmaVector=false;
	private String Comment;
	/**
	 * Depending on Operation, either literal handler text or a comma-separated list of HAL mode or
	 * handler names, indexed like ipName.
	 */
	private String halHandler;
	/**
	 * Handle text placed after "&" in generated calls, lowercased by most generators but used as
	 * given in the USB wake-up code.
	 */
	private String ipHandle = "";
	private String irqHandler = "";
	/**
	 * Meaning depends on Operation: a handle list, an inclusive "min,max" range, two ranges joined
	 * by ";", a stream suffix, a condition or a literal argument.
	 */
	private String ExtraParam = "";
	/**
	 * Selects the generator in getHalHandler; it also decides at construction whether the vector
	 * is flagged irregular.
	 */
	private String Operation = "";

	/**
	 * Vector number given to the constructor; it is the lowest-weight term of
	 * getEffectivePriority.
	 */
	private int hardwarePriority = 0;
	private int subPriority = 0;
	private int preemptionPriority = 0;

	private boolean Enable;
	private boolean configurablePriority;
	private boolean Visible;
	private boolean systemHandler=false;

	/**
	 * Kept as the text "true" or "false" and returned as such by getIrregular.
	 */
	private String irregular = "false";

	/**
	 * Evaluated by isSelectable through Service.checkCondition; a non-null diagnostic makes
	 * isAvailable true whatever this condition gives.
	 */
	private String condition = null;
	private String diagnostic = null;
	/**
	 * Set once checkInterruptPreemptionPriority has produced its message, so that message is not
	 * built again while this stays true.
	 */
	private boolean warned = false;
	/**
	 * While true, updatePreemptionPriority and resetPreemptionPriority leave the preemption
	 * priority alone.
	 */
	private boolean preemptionPriorityModifiedByUser = false;
	/**
	 * The force-set and force-reset conditions, with their diagnostics, decide whether
	 * setInterruptEnabledFromUi raises a warning.
	 */
	private String forceSetCondition = null;
	private String forcedSetDiagnostic = null;
	private String forceResetCondition = null;
	private String forcedResetDiagnostic = null;
	
	private String warningCondition = null;
	private String warningDiagnostic = null;

	/**
	 * Null until setService runs; most generators and every setter that reports a change
	 * dereference it.
	 */
	NVICService Service;

	public NvicVector(String name, int vectorNumber, boolean configurablePriority, String Comment, String ipName, String HalHandler, String Operation,
			String ExtraParam) {
		this.name = name;
		this.hardwarePriority = vectorNumber;
		this.configurablePriority = configurablePriority;
		this.Comment = Comment;

		this.Visible = true;// by default shown
		this.ipName = ipName;
		this.halHandler = HalHandler;
		
		// For a USB or OTG wake-up vector on one of the families listed in
		// missingUsbWakeUpInterruptHalHandler, the given operation is replaced by USB_WAKEUP
		// before it is stored and before the irregular test below reads it. The family lookup runs
		// only for wake-up names because of the short-circuit.
		if (usbWakeUpVector() && missingUsbWakeUpInterruptHalHandler()) {
			Operation = "USB_WAKEUP";
		}
		this.Operation = Operation;

		this.ExtraParam = ExtraParam;
		// A vector with no IP name is a system handler, except PVD and VDDIO2 vectors, which count
		// as peripheral ones; system handlers may go down to preemption 0 and are skipped by
		// updatePreemptionPriority.
		if (!ipName.equals(("")) || name.contains("PVD") || name.contains("VDDIO2")) {
			systemHandler=false;
		}
		else {
			systemHandler=true;
		}
		

		// Flags as irregular any vector with no IP or with one of the listed operation codes;
		// codes such as HAL, NO_IP, STANDARD, USB, W1 or WCI keep "false".
		if (ipName.isEmpty() || Operation.equals("DMA") || Operation.equals("DMAF0") || Operation.equals("DMAL0") || Operation.equals("EXTI") || Operation.equals("EXTI1")
				|| Operation.equals("nV") || Operation.equals("6V") || Operation.equals("3V") || Operation.equals("2V1") || Operation.equals("2V") || Operation.equals("3H")
				|| Operation.equals("2H") || Operation.equals("1H")|| Operation.equals("CAN_USB") || Operation.equals("HRT")|| Operation.equals("SAI")
				|| Operation.equals("IF_HAL") || Operation.equals("USB_WAKEUP") || Operation.equals("DFSDM"))
			irregular = "true";
	}

	/**
	 * The parser key is the name at this moment; a later setName changes only the field.
	 */
	public void setService(NVICService Service) {
		this.Service = Service;
		Service.parser.addSemaphore(name, this);
	}

	public String getIpHandle() {
		return this.ipHandle;
	}

	/**
	 * Returns the same ipHandle field as getIpHandle.
	 */
	public String getIpHandler() {
		return this.ipHandle;
	}

	public void setIpHandle(String sh) {
		this.ipHandle = sh;
	}

	public boolean isVisible() {
		return Visible;
	}

	public void setComment(String cmt) {
		Comment = cmt;
	}

	public void setVisible(boolean enable) {
		this.Visible = enable;
	}

	public boolean isNmiVector() {
		return name.equals("NonMaskableInt_IRQn");
	}

	public boolean isRccVector() {
		return name.equals("RCC_IRQn") || name.equals("RCC_CRS_IRQn");
	}

	/**
	 * Core exception vectors and EXTI0 to EXTI4 get fixed names. Any other name drops its last
	 * character and gains "Handler", so "USART1_IRQn" becomes "USART1_IRQHandler". An empty name
	 * makes substring throw.
	 */
	public String getIrqHandler() {
		if (name.equals("NonMaskableInt_IRQn")) {
			return "NMI_Handler";
		}
		if (name.equals("BusFault_IRQn")) {
			return "BusFault_Handler";
		}
		if (name.equals("UsageFault_IRQn")) {
			return "UsageFault_Handler";
		}
		if (name.equals("MemoryManagement_IRQn")) {
			return "MemManage_Handler";
		}
		if (name.equals("SVCall_IRQn") || name.equals("SVC_IRQn")) {
			return "SVC_Handler";
		}
		if (name.equals("PendSV_IRQn")) {
			return "PendSV_Handler";
		}
		if (name.equals("SysTick_IRQn")) {
			return "SysTick_Handler";
		}
		if (name.equals("DebugMonitor_IRQn")) {
			return "DebugMon_Handler";
		}
		if (name.equals("EXTI0_IRQn")) {
			return "EXTI0_IRQHandler";
		}
		if (name.equals("EXTI1_IRQn")) {
			return "EXTI1_IRQHandler";
		}
		if (name.equals("EXTI2_IRQn")) {
			return "EXTI2_IRQHandler";
		}
		if (name.equals("EXTI3_IRQn")) {
			return "EXTI3_IRQHandler";
		}
		if (name.equals("EXTI4_IRQn")) {
			return "EXTI4_IRQHandler";
		}
		return name.substring(0, name.length() - 1).concat("Handler");
	}

	/**
	 * Rebuilds the copy through the constructor, so systemHandler, irregular and the USB wake-up
	 * override are computed again. It then copies the service reference and the priority, enable,
	 * visibility and warning state. Fields set only after construction, such as ipHandle and the
	 * conditions, keep their defaults in the copy. setService is not called, so the copy is not
	 * registered with the parser.
	 */
	@Override
	public NvicVector clone() {
		NvicVector ret = new NvicVector(name, hardwarePriority, configurablePriority, Comment, ipName, halHandler, Operation, ExtraParam);
		ret.Service = Service;
		ret.subPriority = subPriority;
		ret.Enable = Enable;
		ret.Visible = Visible;
		ret.preemptionPriority = preemptionPriority;
		ret.warned = warned;
		ret.preemptionPriorityModifiedByUser = preemptionPriorityModifiedByUser;
		return ret;
	}

	/**
	 * Weights preemption by 10000 and sub-priority by 1000, then adds the vector number:
	 * preemption 1, sub 2 and vector 37 give 12037. The levels stay separate only while
	 * subPriority is below 10 and the vector number below 1000.
	 */
	public int getEffectivePriority() {
		return preemptionPriority * 10000 + subPriority * 1000 + hardwarePriority;
	}

	/**
	 * Operation codes are tested first, in this order; only when none matches do the vector-name
	 * cases apply. The final fallbacks return a bare function name with no argument list. A
	 * generator that finds nothing in use returns "".
	 */
	public String getHalHandler() {
		String c = "";
		if (Operation.equals("3V"))
			c = GenericGenerator3V();
		else if (Operation.equals("2V"))
			c = GenericGenerator2V();
		else if (Operation.equals("nV"))
			c = GenericGenerator_nV();
		else if (Operation.equals("6V"))
			c = GenericGenerator6V();
		else if (Operation.equals("3H"))
			c = GenericGenerator3H();
		else if (Operation.equals("W1")) {
			c = getWhile1();
		} else if (Operation.equals("DMAF0"))
			c = buildDmaF0();
		else if (Operation.equals("DMAL0"))
			c = buildDmaL0();
		else if (Operation.equals("HAL"))
			c = halHandler;
		else if (Operation.equals("IF_HAL"))
			c = GenericGeneratorConditionalHalHandler();
		else if (Operation.equals("EXTI"))
			c =GenericGeneratorExti();

		else if (Operation.equals("NO_IP"))
			c = halHandler + "();";
		else if (Operation.equals("2H_NO_IP"))
			c = GenericGenerator2H_NO_IP();
		else if (Operation.equals("WCI"))
			c = halHandler + "();";
		else if (Operation.equals("2H"))
			c = GenericGenerator2H();
		else if (Operation.equals("1H"))
			c = GenericGenerator1H();
		else if (Operation.equals("USB"))
			c = getUsbHandler(ipName);
		else if (Operation.equals("DMA"))
			c = buildDmaIsr(halHandler);
		else if (Operation.equals("SAI"))
			c = buildSaiIsr(ipName);
		else if (Operation.equals("2V1"))
			c = GenericGenerator2V1();
		else if (Operation.equals("CAN_USB"))
			c = GenericGeneratorCAN_USB();
		else if (Operation.equals("USB_WAKEUP"))
			c=GenericGeneratorUsbWakeUp();
		else if (Operation.equals("DFSDM"))
			c=buildDfsdmIsr();
		else if (Operation.equals("STANDARD"))
			c =GenericGeneratorForStandardCode();
		else if (Operation.equals("EXTI1"))
			c=GenericGeneratorExtiTsc();
		else if (Operation.equals("HRT"))
			c = GenericGenerator2P();
		else if (name.equals("RCC_CRS_IRQn"))
			c = "HAL_RCC_NMI_IRQHandler();";
		else if (name.equals("PendSV_IRQn")) {
			// Without FREERTOS in use, PendSV and SVC leave the body empty.
			if (Service.ipIsUsed("FREERTOS"))
				c = "xPortPendSVHandler();";
		} else if (name.equals("SVCall_IRQn") || name.equals("SVC_IRQn")) {
			if (Service.ipIsUsed("FREERTOS"))
				c = "vPortSVCHandler();";
		} else if (name.equals("SysTick_IRQn"))
			c = generateSysTickCode();
		else if (name.equals("HASH_RNG_IRQn"))
			c = "HAL_RNG_IRQHandler(&hrng);";
		else if (name.equals("SDIO_IRQn")) {
			c = "HAL_SD_IRQHandler(&hsd);";
		}  else if (name.equals("TIM6_DAC_IRQn")) {
			c= buildTim6DacIsr();
		} else if (name.equals("FSMC_IRQn")) {
			c= buildFmscIsr("FSMC");
		} else if (name.equals("FMC_IRQn")) {
			c= buildFmscIsr("FMC");
		} else if (halHandler.isEmpty()) {
			// The mode comes from the vector name: "TIM1_UP_IRQn" gives instance "TIM1", then mode
			// "TIM", so the result is "HAL_TIM_IRQHandler".
			c = "HAL_" + getHalMode() + "_IRQHandler";
		} else
			c = halHandler;

		return c;
	}

	private String getHalMode() {

			// Keeps the text before any ":" and then before the first "_" as the instance name.
			String[] names = name.split(":");
			String[] nameParts = names[0].split("_");
			String instanceName = nameParts[0];

		return getHalMode(instanceName);
	}

	public String getComment() {
		return Comment;
	}

	public String getIpName() {
		return ipName;
	}

	public void setName(String vectorName) {
		name = vectorName;
	}

	public Integer getHardwarePriority() {
		return hardwarePriority;
	}

	public boolean isPriorityConfigurable() {
		return configurablePriority;
	}

	/**
	 * Each comma-separated entry is compared exactly, so "USART1" does not match an entry
	 * "USART10".
	 */
	public boolean containsInstance(String instanceName) {
		for (String name : ipName.split(",")) {
			if (name.equals(instanceName))
				return true;
		}
		return false;
	}

	/**
	 * The current state is returned unchanged in debug mode, or when the vector is off, has no IP,
	 * or its IP list mentions DMA, EXTI or RCC. Otherwise the vector stays enabled only while some
	 * HAL-supported IP of the MCU, other than the NVIC and DMA services, has its instance listed
	 * in ipName. If none is found, the vector is disabled, with USB remap notice, and its
	 * priorities are reset; setModified is not called here.
	 */
	protected boolean checkIfStillEnabled() {
		if (Service.debug) {
			return Enable;
		}
		if (!Enable || ipName.isEmpty() || ipName.contains("DMA") || ipName.contains("EXTI") || ipName.contains("RCC")) {
			return Enable;
		}
		for (IP ip : Mcu.getMcu().getListOfIP()) {
			if (!(ip instanceof NVICService) && !(ip instanceof DMAService) && (ip.isHalSupported())) {
				if (containsInstance(ip.getInstanceName()))
					return true;
			}
		}
		setEnableAndHandleUsbInterrupts(false);
		resetPriority();
		return Enable;
	}

	/**
	 * Acts only on a disabled vector: preemption goes to getPreemptionPriorityMin, which is 0 for
	 * system handlers, and sub-priority to 0.
	 */
	protected void resetPriority() {
		if (!Enable) {
			preemptionPriority = getPreemptionPriorityMin();
			subPriority = 0;
		}
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Does nothing when the state is unchanged. With warning set, enabling warns when a
	 * force-reset condition currently holds, and disabling warns when a force-set condition holds.
	 * Each message is the vector name followed by the matching diagnostic and a period.
	 */
	public void setInterruptEnabledFromUi(boolean enabled, String instanceName, boolean warning) {
		if (Enable != enabled) {
			setEnableAndHandleUsbInterrupts(enabled);
			if (warning) {
				if (enabled) {
					if (hasForceResetCondition() && isForceResetConditionTrue()) {
						Service.setWarning(getName() + " " + getForcedResetDiagnostic() + ".");
					}
				} else {
					if (hasForceSetCondition() && isForceSetConditionTrue()) {
						Service.setWarning(getName() + " " + getForcedSetDiagnostic() + ".");
					}
				}
			}
			Service.setModified();
		}
	}

	/**
	 * The same state change without the warning checks; setModified fires only on an actual
	 * change.
	 */
	public void setInterruptEnabled(boolean enabled) {
		if (Enable != enabled) {
			setEnableAndHandleUsbInterrupts(enabled);
			Service.setModified();
		}
	}

	public int getInterruptPreemptionPriority() {
		return preemptionPriority;
	}

	public int getInterruptSubPriority() {
		return subPriority;
	}

	/**
	 * The new value is stored as given; the service is marked modified only when it differs from
	 * the previous one.
	 */
	public String setInterruptPreemptionPriority(int preemptionPriority) {
		String warningMessage="";
		int previousPriority=this.preemptionPriority;
		this.preemptionPriority = preemptionPriority;

		if (preemptionPriority != previousPriority) {
			Service.setModified();
		}
		return warningMessage;
	}

	private String checkInterruptPreemptionPriority() {
		String warningMessage="";
		if (preemptionPriority < getPreemptionPriorityMin() && !isWarned()) {
			warningMessage="Preemption priority should be >= "+ Service.getPreemptionPriorityMin()+" if the interrupt handler calls a system function. See FREERTOS LIBRARY_MAX_SYSCALL_INTERRUPT_PRIORITY parameter.";
			setWarned(true);
		}
		return warningMessage;
	}

	/**
	 * Stores the sub-priority as given and marks the service modified only on a change.
	 */
	public void setInterruptSubPriority(int subPriority) {
		int previousPriority=this.subPriority;
		this.subPriority = subPriority;
		if (previousPriority!=subPriority) {
			Service.setModified();
		}
	}

	/**
	 * Writes all four values as given and calls setModified once if enable or either priority
	 * changed; a change of the user-modified flag alone does not count. It sets Enable directly,
	 * so USB remap handling is not triggered.
	 */
	protected void setInterruptParameters(boolean enabled, int preemptionPriority, int subPriority, boolean preemptionPriorityModifiedByUser) {
		Boolean oldEnabled=Enable;
		int oldPreemptionPriority=this.preemptionPriority;
		int oldSubPriority=this.subPriority;
		Enable = enabled;
		this.subPriority = subPriority;
		this.preemptionPriority = preemptionPriority;
		this.preemptionPriorityModifiedByUser = preemptionPriorityModifiedByUser;
		if (oldPreemptionPriority!=this.preemptionPriority || oldSubPriority!=this.subPriority || oldEnabled!=Enable) {
			Service.setModified();
		}
	}

	/**
	 * Sorts ascending by effective priority. A null argument returns -1, and an argument that is
	 * not an NvicVector throws ClassCastException from the cast.
	 */
	@Override
	public int compareTo(Object o) {
		if (o == null)
			return -1;
		return Integer.compare(getEffectivePriority(), ((NvicVector) o).getEffectivePriority());
	}

	/**
	 * Always starts with HAL_IncTick(). With FREERTOS in use, it appends osSystickHandler() when
	 * the semaphore S_FREERTOS_V8 is set, or else an xPortSysTickHandler() call guarded by the
	 * scheduler state; without FREERTOS it appends HAL_SYSTICK_IRQHandler(). Each appended line
	 * begins with the "#t" token.
	 */
	String generateSysTickCode() {
		String c = "HAL_IncTick();\n";

		if (Service.ipIsUsed("FREERTOS")) {
			if (Service.semaphoreSet("S_FREERTOS_V8")) {
				c = c + "#tosSystickHandler();\n";
			} else {
				c = c + "#tif (xTaskGetSchedulerState() != taskSCHEDULER_NOT_STARTED) {\n#t#txPortSysTickHandler();\n#t}\n";
			}
		} else
			c = c + "#tHAL_SYSTICK_IRQHandler();";

		return c;
	}

	/**
	 * halHandler "HAL_ADC_IRQHandler" with handle "hADC1" gives "HAL_ADC_IRQHandler(&hadc1);".
	 */
	private String GenericGeneratorForStandardCode() {

		return halHandler + "(&" + ipHandle.toLowerCase() + ");";
	}
	
	/**
	 * instanceNames loses up to two trailing digits to form the HAL mode, while v keeps the full
	 * names for the handles: "TIM17" gives "HAL_TIM_IRQHandler(&htim17);". Calls after the first
	 * are separated by a newline and the "#t" token.
	 */
	private String GenericGenerator2V() {

		String[] instanceNames = ipName.split(",");
		String[] v = ipName.split(",");

		// Check if IP or EXTI is used
		boolean[] usedIps = new boolean[instanceNames.length];
		// Usage is checked before the loop below strips the digits, because ipIsUsed must receive
		// the full instance names.
		for (int i = 0; i < instanceNames.length; i++) {
			usedIps[i] = Service.ipIsUsed(instanceNames[i]);
		}

		// Adapt name of IP with modes related to IT
		for (int i = 0; i < instanceNames.length; i++) {
			if (instanceNames[i].matches(".*[0-9]+")) {
				// get name without instance number
				instanceNames[i] = instanceNames[i].substring(0, instanceNames[i].length() - 1);
				if (instanceNames[i].matches(".*[0-9]+")) {
					instanceNames[i] = instanceNames[i].substring(0, instanceNames[i].length() - 1);
				}
			}
		}

		String c = "";

		for (int i = 0; i < instanceNames.length; i++) {
			if (usedIps[i]) {
				if (!c.isEmpty())
					c += "\n#t";
				c += getHalName(instanceNames[i]) + "(&h" + v[i].toLowerCase() + ");";
			}
		}

		return c;
	}
	
	/**
	 * Filled with "" so that lookups by index succeed and an isEmpty test means no value was
	 * supplied for that entry.
	 */
	private static String[] emptyStringArray(int number) {
		String[] stringArray = new String[number];
		for (int i = 0; i < number; i++) {
			stringArray[i] = "";
		}
		return stringArray;
	}

	/**
	 * ipName, ExtraParam and halHandler are parallel comma lists. An empty ExtraParam or
	 * halHandler means every handle or mode is derived from the instance name, and an empty entry
	 * inside a supplied list is derived too. For example, "USART2" in Synchronous mode with
	 * nothing supplied gives "HAL_USART_IRQHandler(&husart2);". A supplied list needs at least as
	 * many entries as ipName.
	 */
	private String GenericGenerator_nV() {

		String[] instanceNames = ipName.split(",");

		
		
		String[] instanceHandles = emptyStringArray(instanceNames.length);
		if (!ExtraParam.isEmpty()) {
			instanceHandles = ExtraParam.split(",");
		}
		String[] halModes = emptyStringArray(instanceNames.length);
		if (!halHandler.isEmpty()) {
			halModes = halHandler.split(",");
		}

		// Check if IP or EXTI is used
		boolean[] usedIps = new boolean[instanceNames.length];
		for (int i = 0; i < instanceNames.length; i++) {
			usedIps[i] = Service.ipIsUsed(instanceNames[i]);
			if (usedIps[i] && halModes[i].isEmpty()) {
				// replace empty halHandler with mode
				halModes[i] = getHalMode(instanceNames[i]);
			}
			if (usedIps[i] && instanceHandles[i].isEmpty()) {
				// build instance handle
				instanceHandles[i] = (getHalMode(instanceNames[i]).toLowerCase()+getInstanceNumber(instanceNames[i]));
			}
		}

		String c = "";

		for (int i = 0; i < instanceNames.length; i++) {
			// generateInterrupt drops COMP instances whose EXTI interrupt condition is false.
			if (usedIps[i] && generateInterrupt(instanceNames[i])) {
				if (!c.isEmpty())
					c += "\n#t";
				c += getHalName(halModes[i]) + "(&h" + instanceHandles[i].toLowerCase() + ");";
			}
		}

		return c;
	}

	
	/**
	 * Handles default to the lowercased instance names when ExtraParam is empty. halHandler must
	 * give one mode per instance, and a mode of "NONE" suppresses that instance's call.
	 */
	private String GenericGenerator2V1() {

		String[] instanceNames = ipName.split(",");

		String[] instanceHandles;
		if (ExtraParam.isEmpty()) {
			// build handles from instance names
			instanceHandles = instanceNames.clone();
			// with lower case
			for (int i = 0; i < instanceHandles.length; i++) {
				instanceHandles[i] = instanceHandles[i].toLowerCase();
			}

		} else {
			instanceHandles = ExtraParam.split(",");
		}

		String[] halModes = halHandler.split(",");

		// Check if IP or EXTI is used
		boolean[] usedIps = new boolean[instanceNames.length];
		for (int i = 0; i < instanceNames.length; i++) {
			usedIps[i] = Service.ipIsUsed(instanceNames[i]);
		}

		// Check if UART in synchronous mode : correct haldriver mode to USART
		for (int i = 0; i < halModes.length; i++) {
			// A UART entry whose IP's first mode is Synchronous is generated as USART, with the
			// handle rebuilt from "usart" and the handle's last character: handle "uart3" becomes
			// "usart3".
			if (halModes[i].equals("UART")) {
				if (i < instanceNames.length) {
					if (i < instanceHandles.length) {
						IP ip = Mcu.getMcu().getIP(instanceNames[i]);
						if (ip != null) {
							List<Mode> modes = ip.getModesSet();
							if (!modes.isEmpty()) {
								if (modes.get(0).getInternalName().equals("Synchronous")) {
									halModes[i] = "USART";
									// instance name should be
									// "USARTx"
									instanceHandles[i] = "usart" + instanceHandles[i].charAt(instanceHandles[i].length() - 1);
								}
							}
						}
					}
				}
			}
		}

		String c = "";

		for (int i = 0; i < instanceNames.length; i++) {
			if (usedIps[i] && !halModes[i].equals("NONE") && generateInterrupt(instanceNames[i])) {
				if (!c.isEmpty())
					c += "\n#t";
				c += getHalName(halModes[i]) + "(&h" + instanceHandles[i] + ");";
			}
		}

		return c;
	}

	/**
	 * ExtraParam and halHandler must each give one entry per instance. When the service reports
	 * USB interrupts as remapped, a used USB entry emits nothing here.
	 */
	private String GenericGeneratorCAN_USB() {

		String[] instanceNames = ipName.split(",");

		String[] instanceHandles = ExtraParam.split(",");
		String[] halModes = halHandler.split(",");

		// Check if IP or EXTI is used
		boolean[] usedIps = new boolean[instanceNames.length];
		for (int i = 0; i < instanceNames.length; i++) {
			usedIps[i] = Service.ipIsUsed(instanceNames[i]);
		}

		// if remapped USB interrupts are used, do not generate USB related
		// handlers
		for (int i = 0; i < instanceNames.length; i++) {
			if (usedIps[i]) {
				if (instanceNames[i].equals("USB")) {
					usedIps[i] = !Service.isUsbInterruptsRemapped();
				}
			}
		}

		String c = "";

		for (int i = 0; i < instanceNames.length; i++) {
			if (usedIps[i]) {
				if (!c.isEmpty())
					c += "\n#t";
				c += getHalName(halModes[i]) + "(&h" + instanceHandles[i] + ");";
			}
		}

		return c;
	}

	/**
	 * Reads at most four handles from ExtraParam, so ipName may list at most four instances. A
	 * missing handle falls back to the instance name, and an empty halHandler makes the instance
	 * names serve as modes: "ADC1" alone gives "HAL_ADC1_IRQHandler(&hadc1);".
	 */
	private String GenericGenerator3V() {

		String[] instanceNames = ipName.split(",");

		String[] instanceHandles = new String[] {"","","",""};		
		
		int j=0;
		// Splitting an empty ExtraParam yields one empty entry, which the fill loop below
		// replaces.
		for(String s : ExtraParam.split(",")) {
			if (j<4) {
				instanceHandles[j]=s;
				j++;
			}
		}
		
		String[] halModes;
		if (halHandler.isEmpty()) {
			halModes = ipName.split(",");
		} else {
			halModes = halHandler.split(",");
		}

		// Check if IP or EXTI is used
		boolean[] usedIps = new boolean[instanceNames.length];
		for (int i = 0; i < instanceNames.length; i++) {
			usedIps[i] = Service.ipIsUsed(instanceNames[i]);
			if (instanceHandles[i].isEmpty()) {
				instanceHandles[i] = instanceNames[i];
			}
		}

		String c = "";

		for (int i = 0; i < instanceNames.length; i++) {
			if (usedIps[i] && generateInterrupt(instanceNames[i])) {
				if (!c.isEmpty())
					c += "\n#t";
				c += getHalName(halModes[i]) + "(&h" + instanceHandles[i].toLowerCase() + ");";
			}
		}

		return c;
	}

	/**
	 * An SPI instance becomes I2S when the MCU has a HAL-supported IP whose name has SPI replaced
	 * by I2S, so "SPI2" checks "I2S2". USART and UART instances take their mode from the IP's
	 * first mode, defaulting to UART, so their IP must exist. Other names lose their trailing
	 * digits.
	 */
	private String getHalMode(String instanceName) {
		String halMode;
		
		if (instanceName.contains("SPI")) {
			// SPI vector handled as I2S when a HAL supported I2S instance exists
			instanceName=instanceName.replace("SPI", "I2S");
			IP i2s=Mcu.getMcu().getIP(instanceName);
			if (i2s!=null && i2s.isHalSupported()) {
				halMode="I2S";
			} else {
				halMode = "SPI";
			}

		} else if (instanceName.contains("USART") || instanceName.contains("UART")) {
			IP ip = Mcu.getMcu().getIP(instanceName);
			List<Mode> modes = ip.getModesSet();
			String modeName="";
			if (!modes.isEmpty()) {
				modeName = modes.get(0).getInternalName(); 
			}
			switch(modeName) {
			case "Synchronous":
				halMode = "USART";
				break;
			case "SmartCard":
			case "SmartCard_With_Clock":
				halMode = "SMARTCARD";
				break;	
			case "IrDA":
				halMode = "IRDA";
				break;
			default:
				halMode = "UART";
			}
		} else
			halMode = getIpName(instanceName);
		
		return halMode;
	}

	/**
	 * Removes at most two trailing digits: "TIM15" gives "TIM", "I2C3" gives "I2C" and "X123"
	 * gives "X1".
	 */
	private String getIpName(String instanceName) {
		int numberSize=0;
		
		if (instanceName.matches(".*[0-9][0-9]$")) {
			numberSize=2;
		} else if(instanceName.matches(".*[0-9]$")) {
			numberSize=1;
		}
		
		return instanceName.substring(0, instanceName.length() - numberSize);
	}

	/**
	 * Returns the digits getIpName removes: "TIM15" gives "15", and a name that does not end in a
	 * digit gives "".
	 */
	private String getInstanceNumber(String instanceName) {
		int numberSize=0;
		
		if (instanceName.matches(".*[0-9][0-9]$")) {
			numberSize=2;
		} else if(instanceName.matches(".*[0-9]$")) {
			numberSize=1;
		}
		
		return instanceName.substring(instanceName.length() - numberSize, instanceName.length());
	}
	

	/**
	 * Derives missing modes and handles like GenericGenerator_nV but applies no generateInterrupt
	 * filter. The six-entry defaults are used only when a list is empty, so ipName may then list
	 * at most six instances.
	 */
	private String GenericGenerator6V() {
		String[] instanceNames = ipName.split(",");

		String[] instanceHandles = { "", "", "", "", "", "" };
		if (!ExtraParam.isEmpty()) {
			instanceHandles = ExtraParam.split(",");
		}

		String[] halModes = { "", "", "", "", "", "" };
		if (!halHandler.isEmpty()) {
			halModes = halHandler.split(",");
		}

		// Check if IP or EXTI is used
		boolean[] usedIps = new boolean[instanceNames.length];
		for (int i = 0; i < instanceNames.length; i++) {
			usedIps[i] = Service.ipIsUsed(instanceNames[i]);
			if (usedIps[i] && halModes[i].isEmpty()) {
				// replace empty halHandler with mode
				halModes[i] = getHalMode(instanceNames[i]);
			}
			if (usedIps[i] && instanceHandles[i].isEmpty()) {
				// build instance handle
				instanceHandles[i] = (getHalMode(instanceNames[i]).toLowerCase()+getInstanceNumber(instanceNames[i]));
			}
		}

		String c = "";

		for (int i = 0; i < instanceNames.length; i++) {
			if (usedIps[i]) {
				if (!c.isEmpty())
					c += "\n#t";
				c += getHalName(halModes[i]) + "(&h" + instanceHandles[i].toLowerCase() + ");";
			}
		}

		return c;
	}

	private String GenericGenerator2H() {
		String halMode;
		String errorHandler;
		String FlagInstance;
		// ipName must name a single existing IP here; its first mode decides between the SMBUS and
		// I2C handlers.
		List<Mode> lm = Mcu.getMcu().getIP(ipName).getModesSet();
		if (lm.size() > 0 && (lm.get(0)).getInternalName().contains("SMBus")) {
			halMode = "HAL_SMBUS_EV_IRQHandler";
			errorHandler = "HAL_SMBUS_ER_IRQHandler";
			FlagInstance = "SMBUS";
		} else {
			halMode = "HAL_I2C_EV_IRQHandler";
			errorHandler = "HAL_I2C_ER_IRQHandler";
			FlagInstance = "I2C";
		}

		String c = "";
		// The generated code calls the error handler when the BERR, ARLO or OVR flag is set in the
		// instance's ISR register, and the event handler otherwise.
		c += "if (" + ipHandle.toLowerCase() + ".Instance->ISR & (" + FlagInstance + "_FLAG_BERR | " + FlagInstance + "_FLAG_ARLO | " + FlagInstance + "_FLAG_OVR)) {\n#t#t";
		c += errorHandler + "(&" + ipHandle.toLowerCase() + ");\n#t} else {\n#t#t";
		c += halMode + "(&" + ipHandle.toLowerCase() + ");\n#t}";
		return c;
	}

	/**
	 * An empty ExtraParam means unconditional; otherwise ExtraParam is a condition for
	 * Service.checkCondition, and a false result gives an empty body.
	 */
	private String GenericGeneratorConditionalHalHandler() {
		String c="";
		boolean condition=true;
		if (!ExtraParam.isEmpty()) {
			condition=Service.checkCondition(ExtraParam); 
		}
		if (condition) {
			c = halHandler + "(&" + ipHandle.toLowerCase() + ");";
		}
		return c;
	}

	
	/**
	 * Uses the first halHandler entry as the mode, or the second when the IP's first mode contains
	 * "SMBus"; an IP with no modes uses the first.
	 */
	private String GenericGenerator1H() {
		String halMode, realHandler;
		String[] instanceNames = halHandler.split(",");
		List<Mode> lm = Mcu.getMcu().getIP(ipName).getModesSet();
		if (lm.size() > 0 && (lm.get(0)).getInternalName().contains("SMBus")) {
			halMode = instanceNames[1];
		} else {
			halMode = instanceNames[0];
		}
		realHandler = getHalName(halMode);
		String c = "";
		c += realHandler + "(&" + ipHandle.toLowerCase() + ");";
		return c;
	}

	/**
	 * Calls each name in halHandler with no arguments, in order, without checking usage.
	 */
	private String GenericGenerator2H_NO_IP() {
		String[] halHandlers = halHandler.split(",");

		String c = "";
		for (int i = 0; i < halHandlers.length; i++) {
			if (!c.isEmpty())
				c += "\n#t";
			c += halHandlers[i] + "();";
		}

		return c;
	}

	/**
	 * ExtraParam gives one mode-name prefix per halHandler entry and needs at least as many
	 * entries. A handler is emitted when any mode set on the IP matches its prefix as a regular
	 * expression, and it receives "&h" plus the lowercased ipName.
	 */
	private String GenericGenerator3H() {
		String instanceName = new String(ipName);

		String[] mxModes = ExtraParam.split(",");

		String[] halHandlers = halHandler.split(",");

		boolean[] usedHandlers = new boolean[halHandlers.length];
		List<Mode> lm = Mcu.getMcu().getIP(ipName).getModesSet();

		for (int i = 0; i < halHandlers.length; i++) {
			for (Mode mode : lm) {
				if (mode.getInternalName().matches(mxModes[i] + ".*")) {
					usedHandlers[i] = true;
					break;
				}
			}
		}

		String c = "";

		for (int i = 0; i < halHandlers.length; i++) {
			if (usedHandlers[i]) {
				if (!c.isEmpty())
					c += "\n#t";
				c += halHandlers[i] + "(&h" + instanceName.toLowerCase() + ");";
			}
		}

		return c;
	}

	/**
	 * halHandler "X", ipName "HRTIM1" and ExtraParam "Y" give "X(&hhrtim1,Y);".
	 */
	String GenericGenerator2P() {
		String c;
		c = halHandler + "(&h" + ipName.toLowerCase() + "," + ExtraParam + ");";
		return c;
	}

	/**
	 * ExtraParam holds "min,max" or "min,max;min,max"; this returns the part before any ";".
	 */
	protected int[] getFirstDmaChannelRange() {
		String sRange;

		if (ExtraParam.contains(";")) {
			sRange = ExtraParam.split(";")[0];
		} else {
			sRange = ExtraParam;
		}
		return getRange(sRange);
	}

	/**
	 * Without a ";", the range is -1 to -1.
	 */
	private int[] getSecondDmaChannelRange() {
		String sRange = "-1,-1";
		if (ExtraParam.contains(";")) {
			sRange = ExtraParam.split(";")[1];
		}
		return getRange(sRange);
	}

	/**
	 * Unlike the methods above, this requires the ";" form; buildDmaF0 checks for it before
	 * calling.
	 */
	private int[] getDma1ChannelRange() {
		return getRange(ExtraParam.split(";")[0]);
	}

	private int[] getDma2ChannelRange() {
		return getRange(ExtraParam.split(";")[1]);
	}

	/**
	 * Controller 1 maps to the first range and any other number to the second.
	 */
	protected int[] getDmaChannelRange(int controllerNumber) {
		if (controllerNumber == 1) {
			return getFirstDmaChannelRange();
		} else {
			return getSecondDmaChannelRange();
		}
	}

	/**
	 * "1,3" gives {1, 3}; a missing or non-numeric part throws.
	 */
	protected int[] getRange(String minMax) {
		String[] sRange = minMax.split(",");
		int[] range = new int[2];
		range[0] = Integer.parseInt(sRange[0]);
		range[1] = Integer.parseInt(sRange[1]);
		return range;
	}

	/**
	 * ExtraParam is an inclusive "first,last" range of EXTI lines; true as soon as one line in it
	 * is marked used, so its bounds must fit the service's array.
	 */
	public boolean extiRangeUsed() {
		int[] extiRange = getRange(ExtraParam);
		boolean[] extiUsed = Service.getUsedExti();
		for (int i = extiRange[0]; i <= extiRange[1]; i++) {
			if (extiUsed[i])
				return true;
		}
		return false;
	}

	/**
	 * Emits one GPIO call for each used EXTI line in the ExtraParam range.
	 */
	private String GenericGeneratorExti() {
		String c="";
		int[] extiRange=getRange(ExtraParam);
		c += buildExti(extiRange[0], extiRange[1]);
		return c;
	}

	private String GenericGeneratorExtiTsc() {

		String[] instanceNames = ipName.split(",");
		int[] extiRange=getRange(ExtraParam);
		String[] halHandlers = halHandler.split(",");

		boolean[] usedIps = new boolean[instanceNames.length];
		for (int i = 0; i < instanceNames.length; i++) {
			usedIps[i] = Service.ipIsUsed(instanceNames[i]);
		}

		String c = "";

		// EXTI interrupt
		String extiCode=buildExti(extiRange[0],extiRange[1]);
		
		if (!extiCode.isEmpty())
			c+=extiCode;

		// TSC interrupt
		if(usedIps[1]) {
			if (!c.isEmpty()) {
				c+="\n#t";
			}
			c += getHalName(halHandlers[1]) + "(&h" + instanceNames[1].toLowerCase() + ");";
		}

		return c;
	}

	/**
	 * HCD is chosen when any mode set on the IP starts with "Host" or "OTG/Dual", otherwise PCD.
	 * Only the function name is returned, without arguments.
	 */
	private String getUsbHandler(String ipName) {

		boolean host=false;

		IP usb=Mcu.getMcu().getIP(ipName);
		for(Mode m:usb.getModesSet()) {

			if (!host)
				host=m.getInternalName().matches("Host.*");
			if (!host)
				host=m.getInternalName().matches("OTG/Dual.*");
		}

		String c;
		if (host)
			c="HAL_HCD_IRQHandler";
		else
			c="HAL_PCD_IRQHandler";

		return c;
	}

	/**
	 * "OTG_FS_WKUP_IRQn" qualifies; a USB name without WKUP or WakeUp does not.
	 */
	private boolean usbWakeUpVector() {
		return (name.contains("USB") || name.contains("OTG_FS") || name.contains("OTG_HS")) && (name.contains("WKUP") || name.contains("WakeUp"));
	}

	/*
	 * missing USB OTG HAL_PCD_WakeUp_IRQHandler on some families
	 */
	private boolean missingUsbWakeUpInterruptHalHandler() {
		String familyName=Mcu.getMcu().getFamily();
		switch(familyName) {
			case "STM32F1":
			case "STM32F2":
			case "STM32F3":
			case "STM32F4":
			case "STM32F7":
			case "STM32L1":
				return true;
			default:
				return false;
		}
	}

	/**
	 * Emits the SLEEPDEEP block, then the PHY clock ungate for OTG vector names only, then the
	 * EXTI flag clear, in that order.
	 */
	private String GenericGeneratorUsbWakeUp() {
		String code= reset_Cortex_SLEEPDEEP_Bit();
		if (name.contains("OTG")) {
			code+="\n#t";
			code+=ungate_USB_OTG_PHY_Clock();
		}
		code+="\n#t";
		code+=usbWakeupClearExtiFlag();
		return code;
	}

	private String reset_Cortex_SLEEPDEEP_Bit() {

		// The block runs only when the handle's Init.low_power_enable is set: it clears the
		// SLEEPDEEP and SLEEPONEXIT bits and calls SystemClock_Config. ipHandle is used as given,
		// not lowercased.
		String c= "if ((&" + ipHandle + ")->Init.low_power_enable) {\n#t#t" +
				"/* Reset SLEEPDEEP bit of Cortex System Control Register */\n#t#t"+
				"SCB->SCR &= (uint32_t)~((uint32_t)(SCB_SCR_SLEEPDEEP_Msk | SCB_SCR_SLEEPONEXIT_Msk));\n#t#t" +
				"SystemClock_Config();\n"+"#t"+ "}";

		return c;
	}

	private String ungate_USB_OTG_PHY_Clock() {

		return "__HAL_PCD_UNGATE_PHYCLOCK(&"+ipHandle+");";
	}

	private String usbWakeupClearExtiFlag() {
		// A family or vector name not matched below leaves only the comment line in the result.
		String familyName=Mcu.getMcu().getFamily();
		String code="/* Clear EXTI pending bit */\n#t";
		switch (familyName) {
			case "STM32F1":
				if (name.equals("OTG_FS_WKUP_IRQn")) {
					code+="__HAL_USB_OTG_FS_WAKEUP_EXTI_CLEAR_FLAG();";
				} else if (name.equals("USBWakeUp_IRQn")) {
					code+="__HAL_USB_WAKEUP_EXTI_CLEAR_FLAG();";
				}
				break;
			case "STM32F2":
			case "STM32F4":
			case "STM32F7":
				if (name.equals("OTG_FS_WKUP_IRQn")) {
					code+="__HAL_USB_FS_EXTI_CLEAR_FLAG();";
				} else if (name.equals("OTG_HS_WKUP_IRQn")) {
					code+="__HAL_USB_HS_EXTI_CLEAR_FLAG();";
				}
				break;
			case "STM32F3":
				if (name.equals("USBWakeUp_IRQn") ||name.equals("USBWakeUp_RMP_IRQn")) {
					code+="__HAL_USB_EXTI_CLEAR_FLAG();";
				}
				break;
			case "STM32L1":
				if (name.equals("USB_FS_WKUP_IRQn")) {
					code+="__HAL_USB_EXTI_CLEAR_FLAG();";
				}
				break;
			default:
				break;
		}
		return code;
	}

	
	
	private String buildExti(int first, int last) {
		boolean[] extiUsed=Service.getUsedExti();
		String[] halHandlers = halHandler.split(",");

		String c = "";
		for (int i = first; i <= last; i++) {
			if (extiUsed[i]) {
				if (!c.isEmpty())
					c += "\n#t";
				c += halHandlers[0] + "(GPIO_PIN_" + String.format("%d", i) + ");";
			}
		}
		return c;
		
	}

	private String buildDmaIsr(String Instance) {

		// Instance "DMA1" with ExtraParam "3" looks up "DMA1_Stream3"; no configured request
		// yields "". A memory-to-memory request adds the lowercased stream name to the handle
		// name.
		String name = Instance + "_Stream" + ExtraParam;
		DMAService dma = Service.getDMAService();

		DMARequestConfig r = dma.getRequestConfig(name);
		String c = "";
		if (r != null) {
			if (!r.getRequestName().equals("MEMTOMEM")) {
				c += "HAL_DMA_IRQHandler(&hdma_" + r.getCCodeRequestName() + ");";
			} else {
				c += "HAL_DMA_IRQHandler(&hdma_" + r.getCCodeRequestName() + "_" + name.toLowerCase() + ");";
			}

		}
		return c;
	}

	/**
	 * Without a ";" in ExtraParam, this falls back to buildDmaL0. Otherwise halHandler names two
	 * controllers, and each used flow is kept when its channel lies in its own controller's range.
	 * The channel is read from the eighth character on of the second "_" part: "DMA1_Channel3"
	 * gives controller "DMA1" and channel 3.
	 */
	private String buildDmaF0() {
		DMAService dma = Service.getDMAService();
		List<String> flows = dma.getUsedFlowNames();
		if (!ExtraParam.contains(";")) {
			return buildDmaL0();
		}
		int[] minMax1 = getDma1ChannelRange();
		int min1 = minMax1[0];
		int max1 = minMax1[1];
		int[] minMax2 = getDma2ChannelRange();
		int min2 = minMax2[0];
		int max2 = minMax2[1];
		String controller1 = halHandler.split(",")[0];
		String controller2 = halHandler.split(",")[1];

		String c = "";

		for (String flow : flows) {
			DMARequestConfig r = dma.getRequestConfig(flow);
			int channel = Integer.parseInt(flow.split("_")[1].substring(7));
			String controller = flow.split("_")[0];
			if (((channel >= min1 && channel <= max1 && controller.equals(controller1)) || (channel >= min2 && channel <= max2 && controller.equals(controller2))) && r != null) {
				if (!c.isEmpty())
					c += "\n#t";
				if (!r.getRequestName().equals(DMAService.memToMem)) {
					c += "HAL_DMA_IRQHandler(&hdma_" + r.getCCodeRequestName() + ");";
				} else {
					c += "HAL_DMA_IRQHandler(&hdma_" + r.getCCodeRequestName() + "_" + flow.toLowerCase() + ");";
				}
			}
		}
		return c;
	}

	/**
	 * halHandler is the single controller name and ExtraParam one inclusive channel range. Flows
	 * of other controllers, flows outside the range and flows without a request config are
	 * skipped.
	 */
	private String buildDmaL0() {
		DMAService dma = Service.getDMAService();
		List<String> flows = dma.getUsedFlowNames();
		int[] minMax = getRange(ExtraParam);
		int min = minMax[0];
		int max = minMax[1];

		String c = "";

		for (String flow : flows) {
			DMARequestConfig r = dma.getRequestConfig(flow);
			int chan = Integer.parseInt(flow.split("_")[1].substring(7));
			String instance = flow.split("_")[0];
			if (chan >= min && chan <= max && halHandler.equals(instance) && r != null) {
				if (!c.isEmpty())
					c += "\n#t";
				if (!r.getRequestName().equals(DMAService.memToMem)) {
					c += "HAL_DMA_IRQHandler(&hdma_" + r.getCCodeRequestName() + ");";
				} else {
					c += "HAL_DMA_IRQHandler(&hdma_" + r.getCCodeRequestName() + "_" + flow.toLowerCase() + ");";
				}
			}
		}
		return c;
	}

	/**
	 * halHandler holds the handler, then the block A handle, then the block B handle. Block A
	 * counts as used when the first mode mentions SAI_A, and block B when either of the first two
	 * modes mentions SAI_B. If both are used, two calls are emitted, A first; a list too short for
	 * the case emits nothing.
	 */
	private String buildSaiIsr(String name) {
		IP ip = Mcu.getMcu().getIP(name);
		List<Mode> modes = ip.getModesSet();
		String mode1Name = "";
		if (modes.size() > 0) {
			mode1Name = modes.get(0).getInternalName();
		}
		String mode2Name = "";
		if (modes.size() > 1) {
			mode2Name = modes.get(1).getInternalName();
		}

		boolean sai_a = false;
		boolean sai_b = false;
		if (mode1Name.contains("SAI_A")) {
			sai_a = true;
		}
		if (mode1Name.contains("SAI_B") || mode2Name.contains("SAI_B")) {
			sai_b = true;
		}

		String[] handler_instances = halHandler.split(",");

		String c = "";
		if (sai_a && sai_b && handler_instances.length > 2) {
			c += handler_instances[0] + "(&h" + handler_instances[1] + ");" + "\n#t" + handler_instances[0] + "(&h" + handler_instances[2] + ");";
		} else if (sai_a && !sai_b && handler_instances.length > 1) {
			c += handler_instances[0] + "(&h" + handler_instances[1] + ");";
		} else if (!sai_a && sai_b && handler_instances.length > 2) {
			c += handler_instances[0] + "(&h" + handler_instances[2] + ");";
		}
		return c;
	}

	/**
	 * The first ipName entry is the timer and the second the DAC. The DAC usage flag is recomputed
	 * from whether any DAC mode contains either of the first two halHandler entries, replacing the
	 * service's answer. "TIM6,DAC" with both used gives the HAL_DAC call first, then
	 * "HAL_TIM_IRQHandler(&htim6);".
	 */
	private String buildTim6DacIsr() {

		String[] vv = halHandler.split(",");
		String[] instanceNames = ipName.split(",");
		String[] v = ipName.split(",");

		boolean[] usedIps = new boolean[instanceNames.length];
		for (int i = 0; i < instanceNames.length; i++) {
			usedIps[i] = Service.ipIsUsed(instanceNames[i]);
			if (instanceNames[i].matches(".*[0-9]+")) {
				// get name without instance number
				instanceNames[i] = instanceNames[i].substring(0, instanceNames[i].length() - 1);
				if (instanceNames[i].matches(".*[0-9]+")) {
					instanceNames[i] = instanceNames[i].substring(0, instanceNames[i].length() - 1);
				}
			}
		}

		// The IP is fetched by the digit-stripped name, which must exist.
		List<Mode> lm = Mcu.getMcu().getIP(instanceNames[1]).getModesSet();

		usedIps[1] = false;
		for (Mode mode : lm) {
			if (mode.getInternalName().contains(vv[0]))
				usedIps[1] = true;
			if (mode.getInternalName().contains(vv[1]))
				usedIps[1] = true;
		}

		String c = "";

		if (usedIps[1] && !usedIps[0]) {
			c += "HAL_" + instanceNames[1] + "_IRQHandler(&h" + v[1].toLowerCase() + ");";
		} else if (usedIps[1] && usedIps[0]) {
			String c1 = c + "HAL_" + instanceNames[1] + "_IRQHandler(&h" + v[1].toLowerCase() + ")" + ";";
			c = c1 + "\n#t" + "HAL_" + instanceNames[0] + "_IRQHandler(&h" + v[0].toLowerCase() + ");";
		} else if (!usedIps[1] && usedIps[0]) {
			c += "HAL_" + instanceNames[0] + "_IRQHandler(&h" + v[0].toLowerCase() + ");";
		}

		return c;
	}

	/**
	 * Emits one fixed HAL call per memory the IP reports with an interrupt, in the order the IP
	 * lists them.
	 */
	private String buildFmscIsr(String fmc) {
		IP ip = Mcu.getMcu().getIP(fmc);
		List<String> memories = ip.getListOfMemoriesWithInterrupt();
		String c = "";
		for (String mem : memories) {
			if (!c.isEmpty())
				c += "\n#t";
			if (mem.contains("NAND1"))
				c += "HAL_NAND_IRQHandler(&hnand1);";
			else if (mem.contains("NAND2"))
				c += "HAL_NAND_IRQHandler(&hnand2);";
			else if (mem.contains("SDRAM1"))
				c += "HAL_SDRAM_IRQHandler(&hsdram1);";
			else if (mem.contains("SDRAM2"))
				c += "HAL_SDRAM_IRQHandler(&hsdram2);";
			else if (mem.contains("PCCARD"))
				c += "HAL_PCCARD_IRQHandler(&hpccard);";
		}
		return c;
	}

	private String buildDfsdmIsr() {

		String c="";
			// ExtraParam is the whole argument text after "&", used as given.
			c=halHandler+"(&"+ExtraParam+");";

			return c;
	}

	private String getHalName(String st) {
		// "TIM" gives "HAL_TIM_IRQHandler".
		return "HAL_" + st + "_IRQHandler";
	}

	private String getWhile1() {
		return "while (1)\n#t{\n#t}";
	}

	@Override
	public double getValue() {
		return Enable ? 1: 0;
	}

	public boolean isSystemHandler() {
		return systemHandler;
	}

	protected String getExtraParam() {
		return ExtraParam;
	}


	protected boolean isAvailable() {
		// isSelectable runs even when a diagnostic makes the result true, so a vector whose
		// condition fails is still disabled and its priorities zeroed.
		boolean selectable=isSelectable();
		if (diagnostic!=null) {
			return true;
		}
		return selectable;
	}

	/**
	 * Has a side effect: a false condition disables the vector and zeroes both priorities and the
	 * user-modified flag through setInterruptParameters, which marks the service modified if
	 * anything changed.
	 */
	public boolean isSelectable() {
		boolean selectable=Service.checkCondition(condition);
		if (selectable==false) {
			setInterruptParameters(false, 0, 0, false);
		}
		return selectable;
	}

	protected void setCondition(String condition) {
		this.condition = condition;
	}

	public String getDiagnostic() {
		return diagnostic;
	}

	protected void setDiagnostic(String diagnostic) {
		this.diagnostic = diagnostic;
	}

	public boolean isEnabled() {
		return Enable;
	}

	public boolean getEnable() {
		return Enable;
	}
	
	/**
	 * Only a vector whose ipName contains USB notifies the service of its new state, by vector
	 * name.
	 */
	private void setEnableAndHandleUsbInterrupts(boolean Enable) {
		this.Enable = Enable;
		if (ipName.contains("USB")) {
			Service.handleRemappableUsbInterrupts(name, Enable);
		}
	}

	/**
	 * Sets the state without USB remap notice and without setModified.
	 */
	protected void setEnable(boolean Enable) {
		this.Enable = Enable;
	}

	public String getIrregular() {
		return irregular;
	}

	/*
	 * A shared vector is a vector associated to more than one used peripheral
	 * or EXTI line
	 */
	public boolean isSharedVector() {

		// A single-entry list is never shared. Each entry counts once, either as a used IP that
		// passes generateInterrupt or else as an "EXTI<n>" entry whose line is used; n must parse
		// as a number within the used-EXTI array. Two counted entries out of three make the vector
		// shared.
		String[] ipNameList = ipName.split(",");
		boolean[] extiUsed=Service.getUsedExti();
		int usedNbr = 0;

		if (ipNameList.length > 1) {
			for (int i = 0; i < ipNameList.length; i++) {
				IP ip = Mcu.getMcu().getIP(ipNameList[i]);
				if (ip != null && (ip.isUsed() && generateInterrupt(ip.getInstanceName()))) {
					usedNbr+=1;
				}  else if (ipNameList[i].startsWith("EXTI")) {
					Integer extiNb=Integer.parseInt(ipNameList[i].replace("EXTI", ""));
					if (extiUsed[extiNb]) {
						usedNbr+=1;
					}
				}
			}
			if (usedNbr>1) return true;
		}

		return false;
	}

	/**
	 * Moves a configurable, non-system vector to the service minimum unless the user set its
	 * priority. The service's preemptionPriorityModified flag is raised only for enabled vectors.
	 */
	protected void updatePreemptionPriority() {
		if (getInterruptPreemptionPriority() != Service.getPreemptionPriorityMin() && isPriorityConfigurable() && !isSystemHandler()) {
			if (!isPreemptionPriorityModifiedByUser()) {
				setInterruptPreemptionPriority(Service.getPreemptionPriorityMin());
				if (isEnabled()) {
					Service.preemptionPriorityModified = true;
				}
			}
		}
	}

	/**
	 * Unlike updatePreemptionPriority, this also covers system handlers and runs when the value
	 * already equals the minimum; then setModified is skipped, but the flag is still raised for
	 * enabled vectors.
	 */
	protected void resetPreemptionPriority() {
		if (isPriorityConfigurable() && !isPreemptionPriorityModifiedByUser()) {
			setInterruptPreemptionPriority(Service.getPreemptionPriorityMin());
			if (isEnabled()) {
				Service.preemptionPriorityModified = true;
			}
		}
	}

	public boolean isWarned() {
		return warned;
	}

	protected void setWarned(boolean warned) {
		this.warned = warned;
	}

	public boolean isPreemptionPriorityModifiedByUser() {
		return preemptionPriorityModifiedByUser;
	}

	public void setPreemptionPriorityModifiedByUser(boolean preemptionPriorityModified) {
		this.preemptionPriorityModifiedByUser = preemptionPriorityModified;
	}

	/**
	 * System handlers may go down to 0; other vectors are bounded by the service minimum.
	 */
	private int getPreemptionPriorityMin() {
		if (isSystemHandler()) {
			return 0;
		}
		return Service.getPreemptionPriorityMin();
	}

	/**
	 * Here a system handler's bound is the parameter's own minimum instead of 0.
	 */
	private int getPreemptionPriorityMin(RefParameter refparam) {
		if (isSystemHandler()) {
			return (int) refparam.getMin();
		}
		return Service.getPreemptionPriorityMin();
	}

	public double getParameterMin(RefParameter refparam) {
		// Only the PreemptionPriority parameter gets the vector-specific minimum.
		if (refparam.getName().equals("PreemptionPriority")) {
			return getPreemptionPriorityMin(refparam);
		}
		return refparam.getMin();
	}
	
	public boolean arePeripheralsAssociatedToDmaVector() {
		return peripheralsAssociatedToDmaVector;
	}

	public void setPeripheralsAssociatedToDmaVector(boolean value) {
		peripheralsAssociatedToDmaVector = value;
	}

	
	@Override
	public String toString() {
		return name;
	}

	public void loadConfig(Properties confProperties) {
		/*
		 * Enable, Priority and subpriority config
		 */
		try {
			if (confProperties != null) {
				// The saved value is "enabled:preemption:sub", optionally with a fourth
				// user-modified field: "true:5:0:true" enables the vector with preemption 5 and
				// sub-priority 0 and marks the priority user-set. All arguments are parsed before
				// setInterruptParameters runs, so a short or non-numeric value throws first and
				// leaves the vector unchanged.
				String savedVal = confProperties.getProperty("NVIC." + getName());
				if (savedVal == null) return;
				String[] vals = savedVal.split(":");
				boolean preemptionPriorityModifiedByUser = false;
				if (vals.length==4) {
					preemptionPriorityModifiedByUser = Boolean.valueOf(vals[3]);
				}
				setInterruptParameters(Boolean.valueOf(vals[0]), Integer.parseInt(vals[1]), Integer.parseInt(vals[2]), preemptionPriorityModifiedByUser);
			}
		} catch (Exception e) {
			// Fail silently
		}
	}
	
	/**
	 * Within this class, the force conditions only feed the warnings in setInterruptEnabledFromUi.
	 */
	public boolean hasForceSetCondition() {
		return forceSetCondition != null;
	}
	
	public boolean isForceSetConditionTrue() {
		return Service.checkCondition(forceSetCondition);
	}
	
	protected void setForceSetCondition(String condition) {
		forceSetCondition = condition;
	}
	
	public boolean hasForceResetCondition() {
		return forceResetCondition != null;
	}
	
	public boolean isForceResetConditionTrue() {
		return Service.checkCondition(forceResetCondition);
	}
	
	protected void setForceResetCondition(String condition) {
		this.forceResetCondition = condition;
	}
	
	public boolean hasWarningCondition() {
		return warningCondition != null;
	}
	
	public boolean isWarningConditionTrue() {
		return Service.checkCondition(warningCondition);
	}
	
	protected void setWarningCondition(String condition) {
		this.warningCondition = condition;
	}	
		
	public String getForcedSetDiagnostic() {
		return forcedSetDiagnostic;
	}
	
	protected void setForcedSetDiagnostic(String diagnostic) {
		this.forcedSetDiagnostic = diagnostic;
	}
	
	public String getForcedResetDiagnostic() {
		return forcedResetDiagnostic;
	}
	
	protected void setForcedResetDiagnostic(String diagnostic) {
		this.forcedResetDiagnostic = diagnostic;
	}
	
	public String getWarningDiagnostic() {
		return warningDiagnostic;
	}
	
	protected void setWarningDiagnostic(String diagnostic) {
		this.warningDiagnostic = diagnostic;
	}	
	
	
	// Interrupt conditional generation methods

	// COMP IP condition for interrupts
	private boolean compInterrupt(String ipName) {
		// An instance name with no IP counts as not COMP.
		IP ip = Mcu.getMcu().getIP(ipName);
		if (ip == null)
			return false;
		return ip.getName().equals("COMP");
	}

	/**
	 * Only COMP instances are treated as connected to EXTI here.
	 */
	private boolean connectedToExti(String ipName) {
		return compInterrupt(ipName);
	}

	private boolean extiInterruptEnabled(String ipName) {
		// Builds a condition name such as "COMP1_EXTI_IT_ENABLED" for the service to evaluate.
		return Service.checkCondition(ipName+"_EXTI_IT_ENABLED");
	}

	/**
	 * Non-COMP instances always generate; COMP ones generate only while their EXTI interrupt
	 * condition holds. The nV, 2V1 and 3V generators and isSharedVector consult this.
	 */
	protected boolean generateInterrupt(String ipName) {
		if (connectedToExti(ipName)) {
			return extiInterruptEnabled(ipName);
		}
		return true;
	}
}
