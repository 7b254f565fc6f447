/*
 * Runs a check method by reflection on the class stored at index 12 of Support.classes, passing
 * the caller's arguments through. A RuntimeException thrown by the check passes through unchanged,
 * and every other failure becomes a RuntimeException carrying a numeric code.
 */
package com.fenreren.license;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Allows to access the Support.
 */
public class MicroEJLicensesSupportAccess {

	private static final boolean DEBUG = false;

	private static final int ERROR_LOAD_CLASS = 1;
	private static final int ERROR_CHECK_METHOD_NOT_FOUND = 2;
	private static final int ERROR_UNEXPECTED_TARGET_EXCEPTION = 3;
	private static final int ERROR_UNEXPECTED_INVOKE = 4;

    public static void check(String args[]) {
    	
    	// load class
    	Class supportClass;
    	try {
    		// Any throwable while reading the entry, such as an index past the array's end, maps
    		// to code 1.
    		supportClass = Support.classes[12];
    	} catch (Throwable t) {
    		throw error(ERROR_LOAD_CLASS);
    	}    	
    	    	
    	// load method
    	Method checkMethod;
    	try {
    	checkMethod = supportClass.getMethod(new String(new char[]{'c','h','e','c','k'}), String[].class);
    	} catch (NoSuchMethodException nsme) {
    		throw error(ERROR_CHECK_METHOD_NOT_FOUND);
    	}

    	// invoke with reflection
		try {
			// The cast makes invoke pass the array as the one String[] argument rather than
			// spreading it as varargs.
			checkMethod.invoke(/* static */null, (Object) args);
		} catch (InvocationTargetException ite) {
			Throwable cause = ite.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			// Checked exceptions and errors thrown by the check lose their detail and become code
			// 3.
			throw error(ERROR_UNEXPECTED_TARGET_EXCEPTION);
			
		} catch (Throwable t) {
			throw error(ERROR_UNEXPECTED_INVOKE);
			
		}    	
    }

	/**
	 * Throws the exception itself, so callers' throw statements only mark the branch as ending;
	 * code 2 yields "access (2)".
	 */
	private static RuntimeException error(int digit) {
		throw new RuntimeException(new StringBuilder().append(new char[]{'a','c','c','e','s','s',' ','('}).append(digit).append(')').toString());
		
	}
   
}
