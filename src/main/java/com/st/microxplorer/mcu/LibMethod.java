/*
 * Describes one library method by name, comment, optimization flag, callback marker, status and a
 * list of arguments it keeps as its own copies. Adding or setting arguments copies each Argument,
 * and setStatus folds the per-argument statuses for a given IP name into one status. isEqualTo and
 * existIntoList compare methods by name and by the arguments of the method passed in.
 */
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LibMethod {
	private String name = "";
	private String comment;
	private List<Argument> arguments;
	private boolean optimizale = false;
	/**
	 * Holds a string, not a boolean; the two-argument constructor leaves it as "false".
	 */
	private String callBackMethod = "false";
	/**
	 * setStatus only ever stores OK, WARNING or KO, but the full constructor can store any string.
	 */
	private String status = "OK";

	public LibMethod(String _name, String _comment) {
		name = _name;
		comment = _comment;
	}

	public LibMethod(String _name, String _comment, boolean _optimizale, ArrayList<Argument> _arguments,
			String _valid, String _callBackMethod) {
		name = _name;
		comment = _comment;
		optimizale = _optimizale;
		status = _valid;
		callBackMethod = _callBackMethod;

		// The list stays null when the input is null or empty, so getArguments can return null.
		if (_arguments != null) {
			for (Argument arg : _arguments) {
				if (arguments == null) {
					arguments = new ArrayList<Argument>();
				}
				Argument newarg = new Argument(arg);
				arguments.add(newarg);
			}
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public boolean isOptimizale() {
		return optimizale;
	}

	public void setOptimizale(boolean optimizale) {
		this.optimizale = optimizale;
	}

	public void setCallBackMethod(String _callBackMethod) {
		callBackMethod = _callBackMethod;
	}

	public String getCallBackMethod() {
		return callBackMethod;
	}

	public List<Argument> getArguments() {
		return arguments;
	}

	/**
	 * @param _arguments : new list of arguments
	 */
	public void setArguments(List<Argument> _arguments) {
		// Expects a non-null list; the old list is always replaced by a fresh one holding copies.
		Iterator<Argument>argumentIt = _arguments.iterator();
		this.arguments = new ArrayList<Argument>();
		while (argumentIt.hasNext()) {
			Argument tmpArgument = argumentIt.next();
			if (this.arguments == null) {
				this.arguments = new ArrayList<Argument>();
			}
			arguments.add(new Argument(tmpArgument));
		}
	}
	
	/**
	 * Replaces every argument whose name matches with a copy; does nothing when the list is null
	 * or no name matches.
	 */
	public void setArgument (Argument newArgument) {
		if (this.arguments !=null) {
			Iterator<Argument> argIt = arguments.iterator();
			int i=0;
			while (argIt.hasNext()) {
				Argument tmp = argIt.next();
				if (tmp.getName().equals(newArgument.getName())) {
					this.arguments.set(i, new Argument (newArgument));
				}
				i++;
			}
				
		}
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Resets status to OK, then derives it from each argument's status for ipName. Example:
	 * statuses OK, KO, OK give KO; OK, WARNING, KO give WARNING. With no arguments it stays OK.
	 */
	public void setStatus(String ipName) {
		status="OK";
		List<String> statusList = new ArrayList<String>();
		if (this.arguments != null) {
			Iterator<Argument> it = arguments.iterator();
			while (it.hasNext()) {
				Argument tmp = it.next();
				statusList.add(tmp.argStatus(ipName));
			}
			// priority of list: clockIgnore > WARNING > KO > OK

			if (statusList.contains("clockIgnore")) {
				// clockIgnore is reported as WARNING, not as its own status.
				status = "WARNING";
			} else {
				if (statusList.contains("WARNING")) {
					status = "WARNING";
				} else {
					if (statusList.contains("KO")) {
						status = "KO";
					} else {
						if (statusList.contains("OK")) {
							status = "OK";
						}else {
							if (statusList.contains("NULL")) {
								// Leaves status at the OK set above, so a list of only NULL
								// results also gives OK.
								;
							}else {
								status ="OK";
							}
						}
					}
				}
			}
		}
	}

	public void addArgument (Argument newArgument) {
		if (this.arguments == null) {
			this.arguments = new ArrayList<Argument>();
		}
		this.arguments.add(new Argument (newArgument));
	} 
	
	/**
	 * Scans the whole list without stopping at the first match.
	 */
	public boolean argumentExists (String argName) {
		boolean result = false;
		if (this.arguments != null) {
			Iterator<Argument> argIt = this.arguments.iterator();
			while (argIt.hasNext()) {
				if (argIt.next().getName().equals(argName)) {
					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * Expects a non-null argument list; with duplicate names the last match is returned, and null
	 * if none match.
	 */
	public Argument getSelectedArgument (String argName) {
		Argument result =  null;
		Iterator<Argument> argIt = this.arguments.iterator();
		while (argIt.hasNext()) {
			Argument tmp =argIt.next(); 
			if (tmp.getName().equals(argName)) {
				result = tmp;
			}
		}
		return result;
	}
	
	/**
	 * True when names are equal and every argument of the given method exists here with an equal
	 * value; arguments only present here are ignored, so a.isEqualTo(b) need not match
	 * b.isEqualTo(a). A given method with no arguments matches on name alone.
	 */
	public boolean isEqualTo(LibMethod method) {
		boolean result = true;
		if ((method.getName()!= null) && (this.name!=null) && this.name.equals(method.getName())) {
			if (method.getArguments()!= null && !method.getArguments().isEmpty()) {
				Iterator<Argument> argIt = method.getArguments(). iterator();
				while (argIt.hasNext()) {
					Argument tmpArg = argIt.next();
					String argName = tmpArg.getName();
					if (!this.argumentExists(argName)) {
						result =  false;
						break;
					}else {
						 if (!tmpArg.isEqualTo(this.getSelectedArgument(argName))){
							 result =  false;
							 break;
						 }
					}
				}
			}
		}else {
			result =  false;
		}
		return result;
	}
	
	public boolean existIntoList(List<LibMethod> listMethods) {
		if (listMethods != null) {
			for (LibMethod method:listMethods) {
				// Calls isEqualTo on the list element, so each of this method's arguments must
				// exist in that element.
				if (method.isEqualTo(this)) {
					return true;
				}
			}
		}
		return false;
	}
}
