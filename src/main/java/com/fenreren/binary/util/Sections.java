package com.fenreren.binary.util;

import com.fenreren.binary.file.FileSection;
import com.fenreren.binary.file.ObjectFile;

import java.util.List;

public class Sections {

	/**
	 * Adds to result each section of file that is an instance of type, in file order.
	 */
	public static void getAllSectionsOfType(ObjectFile file, Class type, List result) {
		for (FileSection section : file.sections) {
			if (type.isInstance(section)) {
				result.add(section);
			}
		}
	}
}
