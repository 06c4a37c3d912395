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
     * Always returns false, even when every directory was removed; callers cannot use the result
     * to tell success from failure.
     */
    protected boolean doAction() throws Exception {
        boolean success = false;

        if (null == this.directories) {
            throw new Exception("You must first initalize the collection of directories.");
        }

        // Directories are deleted in array order, and an exception from one stops the rest from
        // being attempted.
        for (int i = 0; i < this.directories.length; i++) {
            DeleteDirectoryAction deleteAction = new DeleteDirectoryAction();

            deleteAction.setDirectoryName(this.directories[i]);
            deleteAction.execute();
        }

        return success;
    }
}
