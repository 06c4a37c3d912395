package com.hp.ipg.toolbox.healer.threein03;

import com.hp.ipg.toolbox.healer.LogOutput;
import com.jobjects.jst.RegistryException;
import com.jobjects.jst.RegistryKey;
import com.jobjects.jst.RegistryManager;
import com.jobjects.jst.SystemToolkit;

import java.io.File;

/**
 * Checks to see if Toolbox 2 lives on this machine and, if so, attempts to
 * migrate the listed products and repairs the registry so 2.5 is recognized
 * as the default version of TB, removing the TB 2.0 registry entries.
 */
public class TB2CheckerW32 extends TB2Checker {

    static final String TB20_REG_KEY = "SOFTWARE\\Hewlett-Packard\\Toolbox 2.0";
    static final String TB25_REG_KEY = "SOFTWARE\\Hewlett-Packard\\Toolbox\\2.5";
    static final String HP_REG_KEY = "SOFTWARE\\Hewlett-Packard";
    static final String TB20_REG_KEY_NAME = "Toolbox 2.0";

    static final String CATALINA_HOME_REG_KEY = "CatalinaHome";

    static final String MICROSOFT_RUN_REG_KEY = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Run";
    static final String TOMCAT_STARTUP_REG_VALUE_20 = "TomcatStartup";
    static final String SC_STARTUP_REG_VALUE_20 = "StatusClient";

    static final String TB_STARTUP_EXE = "hpbpsttp.exe";
    
    static final String SC_EXE = "StatusClient.exe  /auto";


    private String oldCatalinaHome = null;
    private String newCatalinaHome = null;
    
    private RegistryManager registryManager = null;
    
    /**
     * @return true, if a CatalinaHome for TB20 was found in the registry
     */
    public boolean isTB2Present() {
        //a missing key or value leaves the old CatalinaHome blank
        String oldHome = getOldCatalinaHome();
        // Both a missing key and a registry error are cached as blank, so a blank value counts as
        // not present.
        return (oldHome != null && oldHome.length() > 0);
    }

    /**
     * Performs the steps necessary to migrate and fix up each of the registry related
     * entries.
     * @return boolean
     */
    public boolean healThyself() {
        boolean result = false;

        // getOldCatalinaHome never returns null, so this guard always passes. Callers are expected
        // to check isTB2Present() first.
        if (null != getOldCatalinaHome()) {
            result = migrateTB20();
            
            //Remove the TB20 registry key
            result = nukeToolbox20Registry() && result;
            
            //remove the TB 2.0 entries from the Run key
            result = fixW32Registry() && result;

            //restart status client
            startNewStatusClient();
        }
        
        return result;
    }

    /**
     * @return The CatalinaHome for TB 2.5, or blank if it can't be read
     */
    public String getNewCatalinaHome() {
        // The lookup result is cached, including blank on failure, so the registry is read at most
        // once per instance.
        if (null == this.newCatalinaHome) {
            String warnPostFix = " was not found, unable to set CatalinaHome!";

            try {
                // The 1 passed here selects a registry root; the same value is used for every key
                // opened in this class.
                RegistryKey tb25Key = getRegistryManager().openRegistryKey (
                        1, TB25_REG_KEY);

                //if it doesn't exist, set blank
                if (tb25Key.exists()) {
                    //need to look into the Toolbox 2.5 key for the CatalinaHome key 
                    String catalinaHome = tb25Key.getStringProperty(CATALINA_HOME_REG_KEY);
                    if (null == catalinaHome) {
                        LogOutput.instance().write("The Toolbox 2.5\\CatalinHome value" + warnPostFix);
                        this.setNewCatalinaHome("");
                    } else {
                        this.setNewCatalinaHome(catalinaHome);
                    }
                } else {
                    LogOutput.instance().write("The Toolbox 2.5" + " key" + warnPostFix);
                    this.setNewCatalinaHome("");
                }
            }catch (RegistryException re) {
                LogOutput.instance().write("Error reading from Win32 registry." + re.toString());
                this.setNewCatalinaHome("");
            }
        }
        
        return this.newCatalinaHome;
    }
    
    /**
     * @return The CatalinaHome for TB 2.0, or blank if it can't be read
     */
    public String getOldCatalinaHome() {
        if (null == this.oldCatalinaHome) {
            try {
                RegistryKey tb20Key = getRegistryManager().openRegistryKey (
                        1, TB20_REG_KEY);
                
                //if it doesn't exist, set blank
                if (tb20Key.exists()) {
                    //need to look into the Toolbox 2.0 key for the CatalinaHome key 
                    String catalinaHome = tb20Key.getStringProperty(CATALINA_HOME_REG_KEY);
                    if (null == catalinaHome) {
                        LogOutput.instance().write("The Toolbox 2.0\\CatalinHome value was not found, returning blank...");
                        this.setOldCatalinaHome("");
                    } else {
                        this.setOldCatalinaHome(catalinaHome);
                    }
                } else {
                    LogOutput.instance().write("The Toolbox 2.0" + " key was not found, returning blank");
                    this.setOldCatalinaHome("");
                }
            }catch (RegistryException re) {
                LogOutput.instance().write("Error reading from W32 registry in TB2Checker " + re.getMessage());
                this.setOldCatalinaHome("");
            }
        }

        return oldCatalinaHome;
    }

    /**
     * @param newCatalinaHome The newCatalinaHome to set.
     */
    public void setNewCatalinaHome(String newCatalinaHome) {
        this.newCatalinaHome = newCatalinaHome;
    }
    /**
     * @param oldCatalinaHome The oldCatalinaHome to set.
     */
    public void setOldCatalinaHome(String oldCatalinaHome) {
        this.oldCatalinaHome = oldCatalinaHome;
    }

    /**
     * Deletes the TB20 key.
     * @return true if the key was deleted, false if unable to delete
     */
    private boolean nukeToolbox20Registry() {
        boolean successful = false;

        try {
            RegistryKey tb20Key = getRegistryManager().openRegistryKey (
                    1, TB20_REG_KEY);
            
            // Removes the whole key. Afterward, getOldCatalinaHome on a new instance returns
            // blank, which keeps the heal from running again.
            tb20Key.removeKey();

            successful = true;
        } catch (RegistryException re) {
            LogOutput.instance().write("Unable to remove the Toolbox 2.0 registry key.  " +
                    "This could impact Toolbox's ability to correct itself if 2.0 is installed again."
                    + re.toString());
            successful = false;
        }

        return successful;
    }
    
    /**
     * Remove the TB 2.0 references in the registry (Microsoft run key)
     * @return true up successful, false otherwise
     */
    private boolean fixW32Registry () {
        boolean successful = false;

        try {
            //delete the TB 20 line items in the Microsoft Run key
            RegistryKey runKey = getRegistryManager().openRegistryKey (
                    1, MICROSOFT_RUN_REG_KEY);
            // If removing the first value throws, the second value is not attempted.
            runKey.removeProperty(TOMCAT_STARTUP_REG_VALUE_20);
            runKey.removeProperty(SC_STARTUP_REG_VALUE_20);

            successful = true;
        } catch (RegistryException re) {
            LogOutput.instance().write("Problems deleting 2.0 Run registry values." +
                    re.toString());
            successful = false;
        }
        
        return successful;
    }
    
    /**
     * @return fs path to where Toolbox lives
     */
    private String getNewToolboxBaseDir() {
        String toolboxBaseDir = "";
        String catalinaHome = getNewCatalinaHome();

        toolboxBaseDir = new File(catalinaHome).getParent();
        
        return toolboxBaseDir;
    }

    /**
     * @return W32RegistryManager
     */
    public RegistryManager getRegistryManager() {
        if (null == this.registryManager) {
            this.registryManager = SystemToolkit.getRegistryManager();
        }
        
        return this.registryManager;
    }
}
