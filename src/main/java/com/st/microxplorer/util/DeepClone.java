/*
 * Copies an object graph by serializing it to memory and reading it back; any non-Serializable
 * object reached makes writeObject throw.
 */
package com.st.microxplorer.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Deep copy of a Serializable object graph through serialization.
 */
public class DeepClone {
	public static Object copy(Object obj) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(obj);
		}
		// The output stream is closed first so its buffered bytes are flushed before toByteArray
		// is read.
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			return in.readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}
}
