package com.hp.ipg.toolbox.healer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Deletes a directory and recursively all subsequent directories and files.
 */
public class DeleteDirectoryAction extends BaseHealerAction {

    private String directoryName = null;
    private ArrayList sparedFiles = null;
    
    /**
     * Basic ctor
     */
    public DeleteDirectoryAction() {
        this.sparedFiles = new ArrayList();
    }

    protected boolean doAction() throws Exception {
        boolean result;

        if (null == this.directoryName) {
            throw new Exception("Directory to delete has not been set");
        }

        File directory = new File (this.directoryName);
        result = deleteDirectory(directory);

        return result;
    }

    /**
     * There will be situations when a directory should be deleted but we wish
     * to spare a file.  Spared files are skipped while all files not spared
     * are deleted.
     * @param fileName The name of the file to spare
     */
    public void addSparedFile (String fileName) {
        this.sparedFiles.add(fileName);
    }

    /**
     * Returns a list of filenames that should be spared from the delete
     * process.
     * @return ArrayList list of filesnames to spare
     */
    public ArrayList getSparedFiles () {
        return sparedFiles;
    }

    /**
     * Deleted the directory and any subdirectories that might exist.
     * @param dir The directory to delete (fully qualified)
     * @throws IOException If we can't delete 
     * @return boolean Returns true if deleted, false if not
     */
    private boolean deleteDirectory (File dir) throws IOException {
        if (dir.isDirectory()) {
            String dirSep = File.separator;
            String[] children = dir.list();

            // dir.list() returns null if the directory cannot be read.
            if (null == children) {
                throw new IOException("Can't list directory: " + dir.getAbsolutePath());
            }
            int numChildren = children.length;
            for (int i = 0; i < numChildren; i++) {
                // Spared entries are matched by bare child name at every depth, so sparing a name
                // keeps it in every subdirectory too.
                if (sparedFiles.contains(children[i])) {
                    continue;
                }

                File childDir = new File(
                        dir.getPath() + dirSep + children[i]);

                if (childDir.isDirectory()) {
                    // A subdirectory that is not removed (for example, because it still holds
                    // a spared file) leaves this directory in place; later siblings are still
                    // deleted.
                    deleteDirectory(childDir);
                } else {

                    boolean successful = childDir.delete();
                    if (!successful) {
                        System.err.println("DELETING");
                        throw new IOException("Can't delete file or directory: "+childDir.getAbsolutePath());
                    }
                }
            }
 
            // Fails and returns false whenever a spared file is still inside, because only an
            // empty directory can be deleted.
            return dir.delete();
        } else {
            // A missing path also lands here, since isDirectory() is false for a path that does
            // not exist.
            throw new IOException ("Couldn't delete directory because directory is a file: "+dir.getAbsolutePath());
        }
    }

    /**
     * @return Returns the directoryName.
     */
    public String getDirectoryName() {
        return this.directoryName;
    }

    /**
     * @param directoryName The directoryName to set.
     */
    public void setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }
}
