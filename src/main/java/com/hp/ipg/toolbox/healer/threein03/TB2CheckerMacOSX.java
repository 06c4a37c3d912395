package com.hp.ipg.toolbox.healer.threein03;

import java.io.File;

/**
 * Checks to see if Toolbox 2 lives on this Mac and, if so, migrates the
 * listed products to TB 2.5.  Mac OS X has no registry: both Toolboxes live
 * in fixed folders.
 */
public class TB2CheckerMacOSX extends TB2Checker {

    /**
     * These are only defaults. The setters replace them per instance, as the tests do with
     * temporary folders.
     */
    static final String OLD_CATALINA_HOME = "/Library/Hewlett-Packard/Toolbox 2.0/Tomcat";
    static final String NEW_CATALINA_HOME = "/Library/Hewlett-Packard/Toolbox/2.5/Tomcat";

    private String oldCatalinaHome = OLD_CATALINA_HOME;
    private String newCatalinaHome = NEW_CATALINA_HOME;

    /**
     * @return true, if the CatalinaHome of TB20 is a directory
     */
    public boolean isTB2Present() {
        // Only a directory counts; a plain file at this path means TB 2.0 is absent.
        boolean result = new File(getOldCatalinaHome()).isDirectory();

        return result;
    }

    /**
     * Stops the old Status Client, migrates the listed products, deletes the
     * old Toolbox and starts the new Status Client.
     * @return true, if the products were migrated and the old Toolbox deleted
     */
    public boolean healThyself() {
        boolean result = false;

        // The new Status Client is started even when migration fails, and whether that start
        // succeeds never changes the result.
        result = migrateTB20();
        startNewStatusClient();

        return result;
    }

    /**
     * @return The CatalinaHome for TB 2.5
     */
    public String getNewCatalinaHome() {
        return this.newCatalinaHome;
    }

    /**
     * @return The CatalinaHome for TB 2.0
     */
    public String getOldCatalinaHome() {
        return this.oldCatalinaHome;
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
}
