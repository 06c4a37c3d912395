package com.hp.ipg.toolbox.healer;

/**
 * Deletes the older temp directories that should be removed upon migration.
 */
public class CleanUpTempFilesAction extends BaseHealerAction {

    private String[] directories = null;

    /**
     * @param dirs The directories to delete
     */
    public CleanUpTempFilesAction (String[] dirs) {
        this.directories = dirs;
    }

    /**
     * @return true, if every directory was removed, false otherwise
     */
    protected boolean doAction() throws Exception {
        boolean success = true;

        if (null == this.directories) {
            throw new Exception("You must first initalize the collection of directories.");
        }

        // Directories are deleted in array order, and an exception from one stops the rest from
        // being attempted.
        for (int i = 0; i < this.directories.length; i++) {
            DeleteDirectoryAction deleteAction = new DeleteDirectoryAction();

            deleteAction.setDirectoryName(this.directories[i]);
            success = deleteAction.execute() && success;
        }

        return success;
    }
}
