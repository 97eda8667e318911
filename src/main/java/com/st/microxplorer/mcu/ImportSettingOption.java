/*
 * Holds the state of one named import option: whether it is checked, available or failed, plus
 * diagnostic text built from a set of messages.
 */
package com.st.microxplorer.mcu;

import java.util.Set;

public class ImportSettingOption 
{
	private String optionName;
	private boolean checked =false;
	private boolean available = true;
	private boolean failed =false;
	private String diagnostic;
	
	public ImportSettingOption(String optionName)
	{
		this.optionName=optionName;
	}
	
	public String getName()
	{
		return optionName;
	}
	
	public boolean isChecked()
	{
		return checked;
	}
	
	public boolean hasFailed()
	{
		return failed;
	}
	
	public void setFailed(boolean result)
	{
		failed = result;
	}
	
	public void setDiagnostic(Set<String> diags)
	{
		// Rebuilds the text each call, one message per line; an empty set gives an empty string,
		// and before any call it is null.
		diagnostic="";
		for(String diag:diags)
			diagnostic+=diag+"\n";
	}
	
	public String getDiagnostic()
	{
		return diagnostic;
	}
	
	public void setChecked(boolean enable)
	{
		checked=enable;
	}
	
	public boolean isAvailable()
	{
		return available;
	}
	
	public void setAvailable(boolean enable)
	{
		available=enable;
	}
}
