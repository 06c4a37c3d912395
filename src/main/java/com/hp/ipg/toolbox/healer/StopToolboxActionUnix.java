package com.hp.ipg.toolbox.healer;

/**
 * Stops Toolbox and the Status Client on Unix.
 */
public class StopToolboxActionUnix extends StopToolboxAction {

    /**
     * Runs StatusClient /exit in the Status Client's directory.
     * @param scLoc The directory where Status Client lives
     * @return true, if stopped
     */
    protected boolean stopStatusClient(String scLoc) {
        // This is the same as the Windows stopper, except that the program name has no .exe
        // suffix.
        boolean successful = exitStatusClient(scLoc, "StatusClient");

        return successful;
    }
}
