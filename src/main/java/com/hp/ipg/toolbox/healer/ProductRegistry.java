package com.hp.ipg.toolbox.healer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Class to keep track (persist) the products that currently live on a 
 * machine.
 * <BR> FORMAT: <B>product=version</B>
 */
public class ProductRegistry {

    public static final String REF_COUNT_KEY = "ToolboxReferenceCount";

    private Integer numProducts = null;
    private Properties properties = null;
    private String propertyFile = null;
    private String header = "hp toolbox product registry -- Please do not modify";

    /**
     * @param propertyFileFullPath The full path of the properties file to load and persist to
     */
    public ProductRegistry(String propertyFileFullPath) throws IOException {
        super();
        this.properties = new Properties();
        this.propertyFile = propertyFileFullPath;

        // Throws IOException if the file is missing, so the registry file must already exist
        // before it can be opened.
        FileInputStream fis = new FileInputStream(propertyFileFullPath);
        try {
            this.properties.load (fis);
        } finally {
            fis.close ();
        }

        init();
    }
    
    /**
     * Adds the product to the registry and returns true;
     * @param productKey
     * @param productVersion
     * @return boolean always true
     */
    public boolean addProduct(String productKey, String productVersion) {
        boolean successful = true;

        //get the current number of products so we can increment
        Object product = this.properties.getProperty(productKey);
        if (null == product) {
            //only increment if we haven't updated this product 
            this.numProducts = new Integer(this.numProducts.intValue() + 1);

            this.properties.setProperty(REF_COUNT_KEY, this.numProducts.toString());
        }

        this.properties.setProperty(productKey, productVersion);
        
        //persist the new properties
        persist();

        return successful;
    }

    /**
     * Removes the proudct from this Registry
     * @param productToRemove The product to remove
     * @return the numbers of products left in the registry
     */
    public int removeProduct(String productToRemove) {
        //only decrement if the product is in the registry
        if (null != this.properties.getProperty(productToRemove)) {
            this.numProducts = new Integer(this.numProducts.intValue() - 1);
            this.properties.setProperty(REF_COUNT_KEY, this.numProducts.toString());
        }
        this.properties.remove(productToRemove);
        
        //persist the removed property
        this.persist();
        
        return this.numProducts();
    }

    /**
     * Writes this registry to the file system.
     * @return true, if successful
     */
    private boolean persist() {
        FileOutputStream fos = null;
        boolean successful = true;

        try {
            // Opening the stream truncates the file, so a failure during store() can leave it
            // empty or partly written.
            fos = new FileOutputStream(this.propertyFile);
            
            System.out.println (this.properties.toString());
            this.properties.store(fos, getHeader());
        } catch (IOException ioe) {
            LogOutput.instance().write("In ProductRegistry.persist - " + ioe.getMessage());
            
            successful = false;
        } finally {
            if (null != fos) {
                try { fos.close(); } catch (IOException iofoce) {}
                fos = null;
            }
        }

        return successful;
    }

    /**
     * Reads the product count from the loaded properties.
     */
    private void init() {
        //initialize the refrence counter
        String refCount = this.properties.getProperty(REF_COUNT_KEY);

        if (null == refCount) {
            LogOutput.instance().write("The toolbox products properties file is missing it's ref count!!");
            refCount = "0";
        }

        // Throws NumberFormatException if the stored count is not an integer; a missing count is
        // treated as 0.
        this.numProducts = new Integer(refCount);
    }

    /**
     * @return The number of products in this registry
     */
    public int numProducts () {
        return this.numProducts.intValue();
    }

    /**
     * @return Header used for this properties file
     */
    public String getHeader() {
        return this.header;
    }

    /**
     * @param header The header to set.
     */
    public void setHeader(String header) {
        this.header = header;
    }
}
