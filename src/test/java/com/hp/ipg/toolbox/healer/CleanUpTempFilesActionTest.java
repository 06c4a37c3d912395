/*
 * Tests CleanUpTempFilesAction: given several directory paths, it must delete each whole tree and
 * report true, and a null array must make execute throw.
 */
package com.hp.ipg.toolbox.healer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CleanUpTempFilesActionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void removesEveryDirectoryAndReturnsTrue() throws Exception {
        File first = tmp.newFolder("first", "nested");
        File second = tmp.newFolder("second", "nested");
        new File(first, "a.txt").createNewFile();
        new File(second, "b.txt").createNewFile();

        // The parents are passed, so each tree to remove holds a nested folder with a file in it,
        // not just an empty directory.
        String[] dirs = {first.getParent(), second.getParent()};
        assertTrue(new CleanUpTempFilesAction(dirs).execute());
        assertFalse(first.getParentFile().exists());
        assertFalse(second.getParentFile().exists());
    }

    @Test(expected = Exception.class)
    public void nullDirectoriesThrow() throws Exception {
        new CleanUpTempFilesAction(null).execute();
    }
}
