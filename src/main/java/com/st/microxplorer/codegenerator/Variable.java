/*
 * Holds a named value for code generation: a single string or a list of strings, plus an instance
 * value, a generic type, an array size and a type, all reached through getters and setters.
 */
package com.st.microxplorer.codegenerator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Variable 
{
	String name 		= "";
	String value 		= "";
	String instanceValue= "";
	String generiqueType = "";
	int arraySize = 0;
	List<String> valueList;
	String type		= "";




	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInstanceValue() {
		return instanceValue;
	}

	public void setInstanceValue(String instanceValue) {
		this.instanceValue = instanceValue;
	}

	public Variable(String _name, String _value)
	{
		name = _name;
		value = _value;
	}

	/**
	 * This constructor sets only the name and the list, so value stays "". An empty list leaves
	 * valueList null, and getValueList then returns [""].
	 */
	public Variable(String _name, List<String> _values)
	{
		name = _name;
		for (Iterator<String> iterator = _values.iterator(); iterator.hasNext();)
		{
			if (valueList == null)
			{
				valueList = new ArrayList<String>();
			}
			valueList.add( iterator.next());
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Never returns null: it gives the stored list, or a new one-element list holding value, and
	 * changes to that new list do not reach this object.
	 */
	public List<String> getValueList() 
	{
		if(valueList != null)
		{
			return valueList;
		}
		else
		{
			List<String> result = new ArrayList<String>();
			result.add(value);
			return result;
		}

	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Compares name and value only; valueList, the types and arraySize are ignored. So two
	 * list-built variables with the same name are equal unless setValue has been called on either.
	 */
	public boolean equalVars(Variable other)
	{
		boolean result = false;
		if (name.equals(other.name)&&value.equals(other.value))result = true;
		return result;
	}
	public void setValueList(List<String> valueList) {
		this.valueList = valueList;
	}

	public String getGeneriqueType() {
		return generiqueType;
	}

	public int getArraySize() {
		return arraySize;
	}

	public void setGeneriqueType(String _generiqueType) {
		generiqueType = _generiqueType;
	}

	public void setArraySize(int _arraySize) {
		arraySize = _arraySize;
	}

	@Override
	public String toString() {
		return "Variable [name = " + name + ", value = " + value
				+ ", instanceValue = " + instanceValue + ", generiqueType = "
				+ generiqueType + ", arraySize = " + arraySize
				+ ", valueList = " + valueList + ", type = " +type+ "]";
	}

}
