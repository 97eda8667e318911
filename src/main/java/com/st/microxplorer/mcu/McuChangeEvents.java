/*
 * Defines the string names of change events about an MCU configuration, covering IP parameters,
 * pins, modes, middleware, NVIC, RCC, patches and the start, end or failure of loading a
 * configuration.
 */
package com.st.microxplorer.mcu;

public interface McuChangeEvents {
	/**
	 * Interface fields are implicitly public, static and final, so these are compile-time
	 * constants usable by any class that refers to them.
	 */
	String SET_IP_PARAMETER	   = "setIPParameter";
	String UPDATE_IP_PARAMETERS	= "updateIPParameters";
	String CONFIGURE_PIN	   = "configuredPin";
	String CHANGE_SERVICE_OR_MIDDLEWARE	   = "changeServiceOrMiddleware";
	String CLOSE_CONFIG = "CloseConfig";
	String CHANGE_CONFIG = "changeConfig";
	String START_NEWCONFIG = "startNewConfig";
	String START_LOADCONFIG = "startLoadConfig";
	String END_LOADCONFIG = "endLoadConfig";
	String LOADCONFIG_FAILED = "loadConfigFail";

	/**
	 * The constant name and its value differ; code matching on the event sees the value.
	 */
	String RESET_ALL_IPS	= "disableAllPeripherals";
	String CHANGE_PIN	   = "changePin";
	String SET_PIN_LABEL	   = "setPinLabel";
	String LOCK_PIN = "lockPin";
	String CHANGE_MODE = "changeMode";
	String CHANGE_KEEP_USER = "ChangeKeepUser";
	String RESTORE_PINOUT = "restorePinOut";
	String VARIANT_CHANGED = "variantChanged";
	String IMPORT_CONFIG = "importProject";
	String PINOUT_CHANGE = "PinoutChange";
	String CONFIG_LOAD_ON_GOING_SEMAPHORE = "SemaphoreConfLoadOnGoing";
	String CHANGE_NVIC_PARAMETER = "changeNVICParameter";
	String RCC_RESET = "ResetRCC";
	String RCC_ERROR = "ErrorsInRCC";
	String RCC_REFRESH = "refreshRCC";
	String RCC_LOCK_OUTPUT = "RccLockOutput";
	String PATCH_INSTALLED = "PATCH_INSTALLED";
}
