package com.jalrator;

/**
 * An internal interface, in package not public.
 */
interface Sentinel {

}
