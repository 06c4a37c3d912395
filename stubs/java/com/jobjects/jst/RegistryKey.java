/*
 * Stand-in for the commercial Windows-registry library that no package registry
 * serves. It keeps registry keys in java.util.prefs.Preferences (see README).
 */
package com.jobjects.jst;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * A registry key: a node under Preferences.userRoot(), whose values are the
 * keys of that node.
 */
public class RegistryKey {

    private String nodePath = null;

    /**
     * @param nodePath The path of the key's node under Preferences.userRoot()
     */
    RegistryKey(String nodePath) {
        this.nodePath = nodePath;
    }

    /**
     * @return true, if the key exists
     * @throws RegistryException
     */
    public boolean exists() throws RegistryException {
        boolean result = false;

        try {
            result = Preferences.userRoot().nodeExists(this.nodePath);
        } catch (BackingStoreException bse) {
            throw new RegistryException(bse.toString());
        }

        return result;
    }

    /**
     * @param name The name of the value
     * @return The value, or null when it is absent
     * @throws RegistryException
     */
    public String getStringProperty(String name) throws RegistryException {
        String value = node().get(name, null);

        return value;
    }

    /**
     * Removes this key and all keys below it.
     * @throws RegistryException
     */
    public void removeKey() throws RegistryException {
        Preferences node = node();
        Preferences parent = node.parent();

        try {
            node.removeNode();
            parent.flush();
        } catch (BackingStoreException bse) {
            throw new RegistryException(bse.toString());
        }
    }

    /**
     * Removes a value of this key.
     * @param name The name of the value
     * @throws RegistryException
     */
    public void removeProperty(String name) throws RegistryException {
        Preferences node = node();

        node.remove(name);
        try {
            node.flush();
        } catch (BackingStoreException bse) {
            throw new RegistryException(bse.toString());
        }
    }

    /**
     * @return The node of this key
     * @throws RegistryException When the key does not exist
     */
    private Preferences node() throws RegistryException {
        if (!exists()) {
            throw new RegistryException("The registry key does not exist: " + this.nodePath);
        }
        Preferences node = Preferences.userRoot().node(this.nodePath);

        return node;
    }
}
