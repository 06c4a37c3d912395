package com.hp.ipg.toolbox.healer;

import java.io.File;

/**
 * Starts the Status Client.
 */
public class StartStatusClientAction extends BaseHealerAction {

    private String statusClientLocation = null;

    /**
     * Starts the Status Client that lives in the given directory.
     * @param scLoc The directory where Status Client lives
     * @return true, if started
     * @throws Exception
     */
    public static boolean quickStart(String scLoc) throws Exception {
        StartStatusClientAction startAction = new StartStatusClientAction();

        startAction.setStatusClientLocation(scLoc);
        boolean successful = startAction.execute();

        return successful;
    }

    /**
     * Runs the Status Client program with the switch /auto and does not wait for it.
     * @return true, if started
     * @throws Exception
     */
    protected boolean doAction() throws Exception {
        boolean successful = false;
        String program = "StatusClient";

        // Checked before the path is built, because new File with a null parent would resolve the
        // program against the current directory instead.
        if (null == this.statusClientLocation) {
            throw new Exception("The directory where Status Client lives must be set");
        }

        // On any other system the bare name is used, the same name the Unix stopper runs.
        if (System.getProperty("os.name").startsWith("Windows")) {
            program = "StatusClient.exe";
        }

        // The Status Client's own folder is the working directory. The process is not waited for,
        // so true means only that exec did not throw.
        Runtime.getRuntime().exec(new String[] {new File(this.statusClientLocation, program).getPath(), "/auto"},
                null, new File(this.statusClientLocation));
        successful = true;

        return successful;
    }

    /**
     * @param statusClientLocation The statusClientLocation to set.
     */
    public void setStatusClientLocation(String statusClientLocation) {
        this.statusClientLocation = statusClientLocation;
    }
}
