/*
 * Tests FileUtils.copyDirectory: it must copy a nested tree byte for byte into a destination that
 * does not yet exist and return true. It must return false, not throw, when one file cannot be
 * written or the source is no directory.
 */
package com.hp.ipg.toolbox.healer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void copiesNestedTreeByteForByte() throws Exception {
        File src = tmp.newFolder("src");
        File nested = tmp.newFolder("src", "sub", "deeper");
        // All 256 byte values, 0 through 255, so any change to the copied bytes, such as a text
        // decoding, shows up.
        byte[] data = new byte[256];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        Files.write(new File(src, "top.bin").toPath(), data);
        Files.write(new File(nested, "deep.bin").toPath(), data);

        File dst = new File(tmp.getRoot(), "dst");
        assertTrue(FileUtils.copyDirectory(src, dst));
        assertArrayEquals(data, Files.readAllBytes(new File(dst, "top.bin").toPath()));
        assertArrayEquals(data, Files.readAllBytes(new File(dst, "sub/deeper/deep.bin").toPath()));
    }

    @Test
    public void nestedFileThatCannotBeCopiedFails() throws Exception {
        File src = tmp.newFolder("src");
        new File(tmp.newFolder("src", "sub"), "a.txt").createNewFile();
        // a directory in the way of the copied file
        tmp.newFolder("dst", "sub", "a.txt");

        // Copying sub/a.txt onto the existing directory dst/sub/a.txt fails, and the whole copy is
        // expected to report false.
        assertFalse(FileUtils.copyDirectory(src, new File(tmp.getRoot(), "dst")));
    }

    @Test
    public void sourceThatIsNoDirectoryFails() throws Exception {
        assertFalse(FileUtils.copyDirectory(tmp.newFile("plain.txt"), new File(tmp.getRoot(), "dst")));
    }
}
