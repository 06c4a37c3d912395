package com.hp.ipg.toolbox.healer;

/**
 * Writes the healer's messages, one line each, on standard output.
 */
public class LogOutput {

    private static LogOutput logOutput = null;

    /**
     * @return The one LogOutput
     */
    public static synchronized LogOutput instance() {
        // The method is synchronized, so concurrent first callers still create and share one
        // LogOutput.
        if (null == logOutput) {
            logOutput = new LogOutput();
        }

        return logOutput;
    }

    /**
     * Writes the message as one line.
     * @param message The message to write
     */
    public void write(String message) {
        System.out.println(message);
    }
}
