package com.hp.ipg.toolbox.healer.threein03;

import com.hp.ipg.toolbox.healer.DeleteDirectoryAction;
import com.hp.ipg.toolbox.healer.FileUtils;
import com.hp.ipg.toolbox.healer.LogOutput;
import com.hp.ipg.toolbox.healer.ProductRegistry;
import com.hp.ipg.toolbox.healer.StartStatusClientAction;
import com.hp.ipg.toolbox.healer.StopToolboxAction;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Abstract class used to check if TB 2.0 is on the system and if so, attempt
 * to make it look like TB 2.5 is on the system as much as possible.
 */
public abstract class TB2Checker {

    static final String TB_PROP_FILE_NAME = "toolbox_products.properties";

    static final String TOOLBOX_WEBAPP_DIRNAME_FROM_CAT_HOME = "webapps" + File.separatorChar + "Toolbox";

    /**
     * Toolbox product directories that are migrated from TB 2.0.
     */
    static final ArrayList PRODUCTS_TO_COPY = new ArrayList();
    static {
        PRODUCTS_TO_COPY.add("hp_color_LaserJet_2500");
        PRODUCTS_TO_COPY.add("hp_LaserJet_1300");
        PRODUCTS_TO_COPY.add("hp_LaserJet_1150");
        PRODUCTS_TO_COPY.add("hp_LaserJet_1010_Series");
    }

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
     * @return The CatalinaHome of TB 2.0
     */
    public abstract String getOldCatalinaHome();
    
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

    /**
     * Stops the old Status Client, migrates the listed products, adding each
     * to the product registry, and deletes the old Toolbox.
     * @return true, if the listed products were migrated and the old Toolbox deleted
     */
    protected boolean migrateTB20() {
        boolean result = false;
        boolean migrated = true;

        //Stop the Status Client
        try {
            // Stopping may fail without aborting the migration; the error is only logged.
            StopToolboxAction.justStopStatusClient(getOldSCLoc());
        } catch (Exception e) {
            LogOutput.instance().write("Error stopping toolbox!" + e.toString());
        }

        //Start migrating files... 
        String dirSep = File.separatorChar + "";
        File destFile = new File (getNewCatalinaHome() + dirSep + 
                TOOLBOX_WEBAPP_DIRNAME_FROM_CAT_HOME + dirSep + "products");
        File srcFile = new File (getOldCatalinaHome() + dirSep + 
                TOOLBOX_WEBAPP_DIRNAME_FROM_CAT_HOME + dirSep + "products");
        
        // listFiles() returns null when the old products directory is missing, which would
        // throw a NullPointerException in the loop.
        File[] productDirs = srcFile.listFiles();

        //for each of the products (directories) that we need to copy
        for (int i = 0; i < productDirs.length; i++) {
            if (productDirs[i].isDirectory()) {
                //is it one of the products to migrate?
                boolean successful = true;
                String prodName = productDirs[i].getName();
                // Only the hard-coded product directories are migrated; every other directory
                // in the old products folder is skipped.
                boolean shouldCopyProduct = PRODUCTS_TO_COPY.contains(prodName);

                //if so, migrate
                File productDestFile = new File (destFile, productDirs[i].getName());
                if (shouldCopyProduct) {
                    successful = migrateProduct(productDirs[i], productDestFile); 
                    migrated = migrated && successful;

                    //add product and its source path to Product Registry 
                    if (successful) {
                        // The version slot of the registry entry receives the source path of
                        // the product, not a version string.
                        getProdRegistry().addProduct(productDirs[i].getName(), productDirs[i].getPath());
                    } 
                }
            }
        }
        
        //Delete the old Toolbox
        result = deleteTB20(getOldCatalinaHome()) && migrated;

        return result;
    }

    /**
     * Starts the Status Client of the new Toolbox.
     */
    protected void startNewStatusClient() {
        try {
            StartStatusClientAction.quickStart(getNewSCLoc());
        } catch (Exception e1) {
            LogOutput.instance().write("Error in starting status client!" + e1.toString());
        }
    }

    /**
     * Copies the documentation, images and doc_images directories of a product.
     * @param sourceFile
     * @param destFile
     * @return true, if copied
     */
    private boolean migrateProduct(File sourceFile, File destFile) {
        boolean result = true;

        //Copy the "documentation" directory
        result = result && FileUtils.copyDirectory(
                new File (sourceFile, "documentation"), new File (destFile, "documentation"));
        result = result && FileUtils.copyDirectory(
                new File (sourceFile, "images"), new File (destFile, "images"));
        
        result = result && FileUtils.copyDirectory(
                new File (sourceFile, "doc_images"), new File (destFile, "doc_images"));

        return result;
    }
    
    /**
     * Deletes the TB20 directory.
     * @param oldToolboxHome
     * @return true, if deleted
     */
    private boolean deleteTB20(String oldToolboxHome) {
        boolean result = false;
        DeleteDirectoryAction deleteAction = new DeleteDirectoryAction();

        deleteAction.setDirectoryName(oldToolboxHome);
        try {
            result = deleteAction.execute();
        } catch (Exception e) {
            LogOutput.instance().write("Error deleting Toolbox 2.0!" + e.toString());
            result = false;
        }

        return result;
    }

    /**
     * @return fs location of the StatusClient
     */
    private String getNewSCLoc() {
        String dirSep = File.separator;
        String location = "";
        String catalinaHome = getNewCatalinaHome();
        
        // With a blank CatalinaHome, this builds a path relative to the working directory.
        location = catalinaHome + dirSep + TOOLBOX_WEBAPP_DIRNAME_FROM_CAT_HOME 
                       + dirSep + "StatusClient";
        
        return location;
    }
    
    /**
     * @return fs location of the StatusClient
     */
    private String getOldSCLoc() {
        String dirSep = File.separator;
        String location = "";
        String catalinaHome = getOldCatalinaHome();
        
        location = catalinaHome + dirSep + TOOLBOX_WEBAPP_DIRNAME_FROM_CAT_HOME 
                       + dirSep + "StatusClient";
        
        return location;
    }
}
