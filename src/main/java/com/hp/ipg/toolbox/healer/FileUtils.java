package com.hp.ipg.toolbox.healer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Set of utility methods to work with files.  Largely all methods will be
 * static.
 */
public class FileUtils {

    /**
     * Copies the files and subfiles from the source to the target location 
     * recursively.
     * @param src Source directory
     * @param dst Destination directory
     * @return Returns true of successful, false otherwise
     */
    public static boolean copyDirectory (File src, File dst) {
        boolean successful = true;

        // The destination is created even when the source is not a directory, so a failed copy can
        // still leave an empty directory behind.
        dst.mkdirs();       //make sure dir exists

        if (src.isDirectory()) {
            // listFiles() returns null for an unreadable directory, which fails the copy.
            File[] children = src.listFiles();
            File child = null;
            successful = (null != children);

            for (int i = 0; null != children && i < children.length; i++) {
                child = new File (dst, children[i].getName());

                if (children[i].isDirectory()) {
                    successful = copyDirectory(children[i], child) && successful;
                } else {
                    successful = copyFile(children[i], child) && successful;
                }
            }
        } else {
            LogOutput.instance().write("Trying to copy a file that is not a directory.");

            successful = false;
        }

        return successful;
    }

    /**
     * Copies a file from the source to the target location.
     * @param src Source file
     * @param dst Destination file
     * @return Returns true if copied, false otherwise
     */
    public static boolean copyFile (File src, File dst) {
        boolean successful;
        int ch;
        BufferedInputStream  inStream = null;
        BufferedOutputStream outStream = null;

        try {
            //copies one byte at a time
            inStream = new BufferedInputStream (new FileInputStream (src));
            outStream = new BufferedOutputStream (new FileOutputStream (dst));

            // Reads a single byte per call; the buffered streams keep this from becoming one
            // system call per byte.
            ch = inStream.read();

            while (ch != -1) {
                outStream.write (ch);
                ch = inStream.read();
            }

            // Closing the output stream is what flushes its buffer to disk; if an exception is
            // thrown, the finally block closes both streams.
            inStream.close();
            outStream.close();

            successful = true;
        } catch (FileNotFoundException fninfe) {
            LogOutput.instance().write("File not found in FileUtils.copyFile" + fninfe.getMessage());

            successful = false;
        } catch (IOException ioe) {
            LogOutput.instance().write("IOException in FileUtils.copyFile" + ioe.getMessage());

            successful = false;
        } finally {
            if (null != inStream) {
                try { inStream.close(); } catch (IOException ioce) {}
            }
            if (null != outStream) {
                try { outStream.close(); } catch (IOException ioce) {}
            }
        }

        return successful;
    }
}
