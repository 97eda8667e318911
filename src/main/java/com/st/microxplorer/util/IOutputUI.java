package com.st.microxplorer.util;

/**
 * Where the model prints its messages and asks its questions (console or GUI pane).
 */
public interface IOutputUI {
	public int showDialog(Object message, String dlgTitle, int optionType, int messageType);
	public void printMessage(String msg);
	public void printError(String msg);
	public void printWarning(String msg);
	public void setIndent(int nbSpace);
}
