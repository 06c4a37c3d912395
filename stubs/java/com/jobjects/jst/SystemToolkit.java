/*
 * Stand-in for the commercial Windows-registry library that no package registry
 * serves. It keeps registry keys in java.util.prefs.Preferences (see README).
 */
package com.jobjects.jst;

/**
 * Hands out the registry manager.
 */
public class SystemToolkit {

    /**
     * @return A RegistryManager
     */
    public static RegistryManager getRegistryManager() {
        RegistryManager registryManager = new RegistryManager();

        return registryManager;
    }
}
