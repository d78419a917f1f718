// Stand-in for LoadSir (com.kingja.loadsir), written for this app from its callers.
package com.kingja.loadsir.core;

/**
 * The app only declares a field of this type and never builds one.
 */
public class LoadService {
}
