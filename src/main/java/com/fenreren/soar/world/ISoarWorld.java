package com.fenreren.soar.world;

import java.util.Properties;

/**
 * The model read from a kernel image.
 */
public interface ISoarWorld {

	Properties getBuildProperties();
}
