// Stand-in for Google Analytics v4's StandardExceptionParser: describes an exception for an
// exception hit as its class, the place it was thrown and the given tag.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collection;

public class StandardExceptionParser {

	public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
	}

	public String getDescription(String threadName, Throwable t) {
		StackTraceElement[] trace = t.getStackTrace();
		String where = trace.length > 0 ? " (@" + trace[0].getClassName() + ":" + trace[0].getMethodName()
				+ ":" + trace[0].getLineNumber() + ")" : "";
		return t.getClass().getSimpleName() + where + " {" + threadName + "}";
	}
}
