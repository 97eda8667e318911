/*
 * Holds one define's name, value, comments, description, default value, type and parameter name as
 * strings. The value reads "valueNotSetted" until a non-null value is set. The setters for value,
 * comments, description and default value ignore null, so those four getters never return null.
 */
package com.st.microxplorer.codegenerator;

/**
 * Holds a define with its value, comments, description and default value<br>
 *  
 *
 */
public class Define {

	private String name = "";
	private String value = "valueNotSetted";
	private String comments = "";
	private String description = "";
	private String defaultValue = "";
	private String type = "";
	private String paramName = "";

	public String getType() {
		return type;
	}
	/**
	 * Unlike the value, comment, description and default-value setters, setType and setParamName
	 * store null as given.
	 */
	public void setType(String type) {
		this.type = type;
	}
	public Define(String _name){
		this.name=_name;
	}
	/**
	 * Getter on the define name
	 * @return : name of the define
	 */
	public String getName()
	{
		return name;
	}

	public void setParamName(String _paramName)
	{
		paramName = _paramName;
	}

	public String getParamName()
	{
		return paramName;
	}

	public void setValue(String _value)
	{
		if ( _value != null )
		{
			value = _value;
		}
	}

	public String getValue()
	{
		return value;
	}

	public void setComments(String _comments)
	{
		if ( _comments != null )
		{
			comments = _comments;
		}
	}

	public String getComments()
	{
		return comments;
	}

	public void setDescription(String _description)
	{
		if (_description != null)
		{
			this.description = _description;
		}
	}

	public String getDescription()
	{
		return this.description;
	}

	public void setDefaultValue(String _defaultValue)
	{
		if (_defaultValue != null)
		{
			this.defaultValue = _defaultValue;
		}
	}

	public String getDefaultValue()
	{
		return this.defaultValue;
	}


}
