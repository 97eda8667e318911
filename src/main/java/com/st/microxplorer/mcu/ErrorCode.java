/*
 * Error codes shared as integer constants, with NO_ERROR as zero and each failure kind (system,
 * project load or save, configuration, database, MCU file) numbered one to eight.
 */
package com.st.microxplorer.mcu;

public interface ErrorCode {
	public static final int NO_ERROR = 0;
	public static final int SYSTEM_ERROR = 1;
	public static final int PROJECT_FILE_NOT_FOUND = 2;
	public static final int PROJECT_FILE_MORE_RECENT= 3;
	public static final int IO_EXCEPTION_ON_PROJET_LOAD= 4;
	public static final int BAD_CONFIG_FILE_FORMAT= 5;
	public static final int MX_DB_EXCEPTION = 6;
	public static final int MCU_FILE_NOT_FOUND = 7;
	public static final int IO_EXCEPTION_ON_PROJECT_SAVE = 8;
}
