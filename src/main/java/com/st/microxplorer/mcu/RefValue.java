package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.List;

/**
 * A value allowed for a parameter in a ref mode, with an optional condition and diagnostic and the
 * semaphores that read true while the parameter holds this value.
 */
public class RefValue {
	private String value;
	private String comment;
	private String condition = null;
	private String diagnostic = null;
	private List<RefParameterSemaphore> semaphores = new ArrayList<RefParameterSemaphore>();

	public RefValue(String value, String comment) {
		this.value = value;
		this.comment = comment;
	}

	public String getValue() {
		return value;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Replaces the condition and its diagnostic; null for both means the value is unconditional.
	 */
	public void addCondition(String condition, String diagnostic) {
		this.condition = condition;
		this.diagnostic = diagnostic;
	}

	public String getCondition() {
		return condition;
	}

	public String getDiagnostic() {
		return diagnostic;
	}

	public void addSemaphore(RefParameterSemaphore semaphore) {
		semaphores.add(semaphore);
	}

	public List<RefParameterSemaphore> getSemaphore() {
		return semaphores;
	}
}
