package com.fenreren.license;

/**
 * Stand-in for the licence support, which is not part of this project. Entry 12 of classes is this
 * class, whose check always refuses: no licence is available here.
 */
public class Support {

	public static final Class[] classes = new Class[13];

	static {
		classes[12] = Support.class;
	}

	public static void check(String[] args) {
		throw new RuntimeException("No licence is available: the licence support is a stand-in that always refuses.");
	}
}
