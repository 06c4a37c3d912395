/*
 * Stand-in for the commercial Windows-registry library that no package registry
 * serves. It keeps registry keys in java.util.prefs.Preferences (see README).
 */
package com.jobjects.jst;

/**
 * Opens registry keys.
 */
public class RegistryManager {

    /**
     * Opens a key; nothing is created.
     * @param root The registry root, each one its own node under Preferences.userRoot()
     * @param path The path of the key under the root, with backslashes
     * @return The key
     */
    public RegistryKey openRegistryKey(int root, String path) {
        RegistryKey key = new RegistryKey(root + "/" + path.replace('\\', '/'));

        return key;
    }
}
