/*
 * Tests DeleteDirectoryAction on a tree where one spared name, keep.txt, appears at three depths.
 * The action is expected to delete every other file and each folder left empty, keep every spared
 * file, and report false because some folders cannot go. Without a directory name it must throw,
 * and given a plain file it must throw IOException.
 */
package com.hp.ipg.toolbox.healer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DeleteDirectoryActionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sparedFilesStayAtEveryDepthAndAllElseGoes() throws Exception {
        File root = tmp.newFolder("root");
        // a and b both hold a spared file, so whichever is listed first, the other is a
        // sibling listed after a folder that is not removed.
        File a = tmp.newFolder("root", "a");
        File c = tmp.newFolder("root", "b", "c");
        File[] dirs = {root, a, c};
        for (int i = 0; i < dirs.length; i++) {
            new File(dirs[i], "keep.txt").createNewFile();
            new File(dirs[i], "drop.txt").createNewFile();
        }
        // A folder with nothing spared in it, which must be removed.
        tmp.newFolder("root", "empty");

        DeleteDirectoryAction action = new DeleteDirectoryAction();
        action.setDirectoryName(root.getPath());
        action.addSparedFile("keep.txt");

        // False is expected because root, a, b and c stay, as each holds keep.txt or a folder that
        // does.
        assertFalse(action.execute());
        for (int i = 0; i < dirs.length; i++) {
            assertTrue(new File(dirs[i], "keep.txt").exists());
            assertFalse(new File(dirs[i], "drop.txt").exists());
        }
        assertFalse(new File(root, "empty").exists());
    }

    @Test(expected = Exception.class)
    public void noDirectoryNameThrows() throws Exception {
        new DeleteDirectoryAction().execute();
    }

    @Test(expected = IOException.class)
    public void plainFileThrowsIOException() throws Exception {
        DeleteDirectoryAction action = new DeleteDirectoryAction();
        action.setDirectoryName(tmp.newFile("plain.txt").getPath());
        action.execute();
    }
}
