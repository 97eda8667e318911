package com.st.microxplorer.mcu;

/**
 * Holder of the last ErrorCode value of a load or save.
 */
public interface McuErrorCode extends ErrorCode {
	public void setErrorCode(int code);
	public int getErrorCode();
}
