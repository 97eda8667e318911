/*
 * Checked exception for database loading; both constructors print the message and keep it in
 * ErrorMessage.
 */
package com.st.microxplorer.db;

public class DbException extends Exception {
	public String ErrorMessage;
	public DbException(String msg) {
		super(msg);
                System.out.print(msg);
                printStackTrace();
		setErrorMessage(msg);
	}
	/**
	 * ErrorMessage holds msg, a newline, then the cause's message, whereas getMessage shows the
	 * cause in brackets.
	 */
	public DbException(Exception e, String msg) {
		super(msg + "[" + e.getMessage() + "]");
		msg+="\n"+e.getMessage();
		System.out.println(msg+"\n");
		setErrorMessage(msg);
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
}
