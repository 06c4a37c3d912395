/*
 * Stand-in for the commercial Windows-registry library that no package registry
 * serves. It keeps registry keys in java.util.prefs.Preferences (see README).
 */
package com.jobjects.jst;

/**
 * A registry key or value could not be read or written.
 */
public class RegistryException extends Exception {

    /**
     * @param message What went wrong
     */
    public RegistryException(String message) {
        super(message);
    }
}
