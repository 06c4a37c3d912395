package com.hp.ipg.toolbox.healer.threein03;

import com.hp.ipg.toolbox.healer.LogOutput;
import com.hp.ipg.toolbox.healer.ProductRegistry;

import java.io.File;
import java.io.IOException;

/**
 * Abstract class used to check if TB 2.0 is on the system and if so, attempt
 * to make it look like TB 2.5 is on the system as much as possible.
 */
public abstract class TB2Checker {

    static final String TB_PROP_FILE_NAME = "toolbox_products.properties";

    protected ProductRegistry prodRegistry = null;
    
    /**
     * @return true, if TB20 is on the system
     */
    public abstract boolean isTB2Present();
    
    /**
     * Attempts to perform appropriate migration / corrections to make TB 2.5 
     * look like it's always been around.
     * @return true if successful, false if not
     */
    public abstract boolean healThyself();
    
    /**
     * @return The CatalinaHome of the newly installed Toolbox
     */
    public abstract String getNewCatalinaHome();
    
    /**
     * Picks the TB2Checker for the current OS and heals TB 2.0 if present.
     * @return true, if TB 2.0 was found and healed
     */
    public static boolean checkAndHealTB2 () {
        boolean result = false;
        TB2Checker tb2Checker = null;
        
        try {
            String os = System.getProperty("os.name");
        
            // Windows is matched by prefix, while Mac needs an exact name; any other OS returns
            // false without ever checking.
            if (os.startsWith("Windows")) {
                tb2Checker = new TB2CheckerW32();
            } else if (os.equals("Mac OS X")){
                tb2Checker = new TB2CheckerMacOSX();
            } else { 
                LogOutput.instance().write("Coexistence correction is only implemented for Windows and Mac, not " + os);
                return false;
            }
            
            if (tb2Checker.isTB2Present()) {
                result = tb2Checker.healThyself();
            } else {
                result = false;
            }
        } catch (UnsatisfiedLinkError e) {
            LogOutput.instance().write("Exception caught in TB2Checker.checkAndHealTB2.  " +
                    "Probably means that the Win32 Registry JNI library cannot be accessed.");
            LogOutput.instance().write(e.toString());
            result = false;
        } catch (Exception e) {
            LogOutput.instance().write("Exception caught in TB2Checker.checkAndHealTB2.");
            LogOutput.instance().write(e.toString());
            result = false;
        }
        
        return result;
    }

    /**
     * @return ProductRegistry
     */
    public ProductRegistry getProdRegistry() {
        // The registry is created once and cached. After a load failure it stays null, so every
        // call retries the load.
        if (null == this.prodRegistry) {
            File catDir = new File(getNewCatalinaHome());

            try {
                String dirSep = File.separatorChar+"";
                // The properties file is placed in the parent of the new CatalinaHome. With a
                // blank CatalinaHome, getParent() returns null, giving a path that begins with
                // "null".
                this.prodRegistry = new ProductRegistry(catDir.getParent() + dirSep 
                        + TB_PROP_FILE_NAME);
            } catch (IOException ioe) {
                LogOutput.instance().write("Unable to create the toolbox properties registry. " + ioe.toString());
                this.prodRegistry = null;
            }
        }
        
        return this.prodRegistry;
    }
}
