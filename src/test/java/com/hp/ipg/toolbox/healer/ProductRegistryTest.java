/*
 * Tests ProductRegistry against a properties file: a product counts once however often it is
 * added, removing an unknown name changes nothing, the count survives a reread, and the file is
 * written with its header as the first comment. A missing file must throw IOException, while an
 * empty one starts at zero.
 */
package com.hp.ipg.toolbox.healer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProductRegistryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void countsProductsAndReadsThemBack() throws Exception {
        File file = tmp.newFile("toolbox_products.properties");
        // Properties files are read as ISO-8859-1, so the seed count is written in that encoding.
        Files.write(file.toPath(), (ProductRegistry.REF_COUNT_KEY + "=0\n").getBytes("ISO-8859-1"));

        ProductRegistry registry = new ProductRegistry(file.getPath());
        registry.addProduct("one", "1.0");
        registry.addProduct("two", "2.0");
        // A second add of one with a new version: the count stays 2, as the next line checks.
        registry.addProduct("one", "1.1");
        assertEquals(2, registry.numProducts());
        assertEquals(1, registry.removeProduct("two"));
        // an unknown product is not counted down
        assertEquals(1, registry.removeProduct("unknown"));

        ProductRegistry reread = new ProductRegistry(file.getPath());
        assertEquals(1, reread.numProducts());
        // a product it read back is not counted again
        reread.addProduct("one", "1.2");
        assertEquals(1, reread.numProducts());
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("#" + reread.getHeader()));
    }

    @Test(expected = IOException.class)
    public void missingFileThrows() throws Exception {
        new ProductRegistry(new File(tmp.getRoot(), "missing.properties").getPath());
    }

    @Test
    public void fileWithoutCountStartsAtZero() throws Exception {
        assertEquals(0, new ProductRegistry(tmp.newFile("empty.properties").getPath()).numProducts());
    }
}
