package com.hp.ipg.toolbox.healer;

/**
 * Stops Toolbox and the Status Client on Windows.
 */
public class StopToolboxActionW32 extends StopToolboxAction {

    /**
     * Runs StatusClient.exe /exit in the Status Client's directory.
     * @param scLoc The directory where Status Client lives
     * @return true, if stopped
     */
    protected boolean stopStatusClient(String scLoc) {
        // This name must match what StartStatusClientAction runs when os.name starts with Windows.
        boolean successful = exitStatusClient(scLoc, "StatusClient.exe");

        return successful;
    }
}
