/*
 * Tests that quickStart launches the StatusClient copied into a folder and that
 * justStopStatusClient ends it, and that stopping fails in a folder with no StatusClient.
 */
package com.hp.ipg.toolbox.healer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StartStatusClientActionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void quickStartStartsAndJustStopStops() throws Exception {
        File dir = tmp.newFolder("sc");
        StopToolboxActionTest.copyStatusClient(dir);

        assertTrue(StartStatusClientAction.quickStart(dir.getPath()));
        // The process's /proc entry is used to see whether it still runs, so this test needs a
        // Linux /proc.
        File process = new File("/proc/" + StopToolboxActionTest.readPid(dir));
        assertTrue(process.exists());

        assertTrue(StopToolboxAction.justStopStatusClient(dir.getPath()));
        // Waits up to about 10 seconds, 100 polls of 100 ms, for the process to go.
        for (int i = 0; i < 100 && process.exists(); i++) {
            Thread.sleep(100);
        }
        assertFalse(process.exists());
    }

    @Test
    public void justStopWithoutStatusClientFails() throws Exception {
        assertFalse(StopToolboxAction.justStopStatusClient(tmp.newFolder("none").getPath()));
    }
}
