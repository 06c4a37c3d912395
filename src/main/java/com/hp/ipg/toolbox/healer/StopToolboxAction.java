package com.hp.ipg.toolbox.healer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * Invokes Toolbox with the command to have the server shut down, then stops
 * the Status Client.
 */
public abstract class StopToolboxAction extends BaseHealerAction {
    // COMMAND TO SHUT DOWN TOOLBOX
    private static String TB_STOP_HOST = "127.0.0.1";
    private static int    TB_STOP_PORT = 5225;
    private static String TB_STOP_COMMAND = "/Toolbox/controller/serverstatus?serverstatus=shutdown";
    
    private String statusClientLocation;

    /**
     * Decides which way to stop the Status Client based on the OS.
     * @return true, if the Status Client was stopped
     * @throws Exception
     */
    public static boolean justStopStatusClient(String scLoc) throws Exception {
        boolean successful = false;
        StopToolboxAction stopAction;
        String os = System.getProperty("os.name");
        
        if (os.startsWith("Windows")) {
            stopAction = new StopToolboxActionW32();
        } else {
            stopAction = new StopToolboxActionUnix();
        }

        stopAction.setStatusClientLocation(scLoc);

        // The instance field set on the line above is not used by this call; the location is
        // passed in directly instead.
        successful = stopAction.stopStatusClient(scLoc);

        return successful;
    }

    /**
     * Stops the Status Client that lives in the given directory.
     * @param scLoc The directory where Status Client lives
     * @return true, if stopped
     */
    protected abstract boolean stopStatusClient(String scLoc);

    /**
     * Runs the Status Client program with the switch /exit and waits for it.
     * @param scLoc The directory where Status Client lives
     * @param program The file name of the Status Client program
     * @return true, if the program exited with 0
     */
    protected boolean exitStatusClient(String scLoc, String program) {
        boolean successful = false;

        try {
            Process process = Runtime.getRuntime().exec(
                    new String[] {new File(scLoc, program).getPath(), "/exit"}, null, new File(scLoc));

            successful = (0 == process.waitFor());
        } catch (IOException ioe) {
            LogOutput.instance().write("Unable to stop the Status Client. " + ioe.toString());
        } catch (InterruptedException ie) {
            LogOutput.instance().write("Interrupted while stopping the Status Client. " + ie.toString());
        }

        return successful;
    }

    /**
     * @return The statusClientLocation.
     */
    public String getStatusClientLocation() {
        return this.statusClientLocation;
    }

    /**
     * @param statusClientLocation The statusClientLocation to set.
     */
    public void setStatusClientLocation(String statusClientLocation) {
        this.statusClientLocation = statusClientLocation;
    }

    protected boolean doAction() throws Exception {
        boolean successful = true;

        if (null == this.statusClientLocation) {
            throw new Exception("The directory where Status Client lives must be set");
        }

        successful = successful && sendHTTPRequest();

        successful = successful && stopStatusClient(this.statusClientLocation);
        
        return successful;
    }

    /**
     * Sends the shutdown command to the local Toolbox server over HTTP.
     * @return true, if sent; at least an attempt was made.
     */
    private boolean sendHTTPRequest () {
        boolean successful = false;
        
        try {
            // Targets the loopback address on a fixed port, so only a server running on the same
            // machine receives the shutdown command.
            URL url = new URL ("http", TB_STOP_HOST, TB_STOP_PORT, TB_STOP_COMMAND);
            
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setDoOutput(false);
            
            conn.setAllowUserInteraction(false);
            conn.connect();
            
            System.out.println (conn.toString());
            
            // Opening the input stream is what forces the request to be sent and the response to
            // be received; the response body is never read.
            InputStream is = conn.getInputStream();
            
            is.close();

            successful = true;
        } catch(MalformedURLException mure) {
            LogOutput.instance().write("MalformedURLException!! " + mure.toString());
        } catch (ProtocolException pe) {
            LogOutput.instance().write("ProtocolException!! " + pe.toString());
        } catch (IOException ioe) {                     //expected once Toolbox has shut down
            LogOutput.instance().write("Caught an IOException when shutting down Toolbox.  This is expected." + ioe.toString());
            successful = true;
        }

        return successful;
    }
}
