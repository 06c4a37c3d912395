/*
 * Tests that TB 2.0 is found and healed on Windows and on Mac OS X, and not found elsewhere. Each
 * test gets an old Catalina home holding one listed and one unlisted product, and a new home whose
 * registry file sits in its parent folder. On Windows the registry keys are written through
 * java.util.prefs under node 1, and os.name is set so checkAndHealTB2 takes the Windows path.
 * assertHealed checks the outcome both systems share.
 */
package com.hp.ipg.toolbox.healer.threein03;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TB2CheckerTest {

    static final String PRODUCT = "hp_LaserJet_1300";
    static final String[] PRODUCT_DIRS = {"documentation", "images", "doc_images"};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String osName = null;
    private File oldHome = null;
    private File newHome = null;

    /** Lays out an old home with one listed and one unlisted product, and a new home with its registry file. */
    @Before
    public void makeHomes() throws Exception {
        // Kept so restoreOsName can undo the os.name changes the tests make, which would otherwise
        // reach later tests in the same JVM.
        this.osName = System.getProperty("os.name");
        this.oldHome = tmp.newFolder("tb20", "home");
        for (int i = 0; i < PRODUCT_DIRS.length; i++) {
            new File(tmp.newFolder("tb20", "home", "webapps", "Toolbox", "products", PRODUCT, PRODUCT_DIRS[i]), "f.txt").createNewFile();
        }
        new File(tmp.newFolder("tb20", "home", "webapps", "Toolbox", "products", "other", "documentation"), "f.txt").createNewFile();
        this.newHome = tmp.newFolder("tb25", "home");
        // The registry file goes next to the new home, not inside it, and assertHealed reads it
        // back from there.
        new File(this.newHome.getParentFile(), TB2Checker.TB_PROP_FILE_NAME).createNewFile();
    }

    @After
    public void restoreOsName() {
        System.setProperty("os.name", this.osName);
    }

    /** Checks the listed product was migrated and registered, the other not, and the old home is gone. */
    private void assertHealed() throws Exception {
        File products = new File(this.newHome, "webapps/Toolbox/products");
        for (int i = 0; i < PRODUCT_DIRS.length; i++) {
            assertTrue(new File(products, PRODUCT + "/" + PRODUCT_DIRS[i] + "/f.txt").exists());
        }
        // The product named other is not listed, so it must not be migrated.
        assertFalse(new File(products, "other").exists());
        Properties registry = new Properties();
        FileInputStream in = new FileInputStream(new File(this.newHome.getParentFile(), TB2Checker.TB_PROP_FILE_NAME));
        registry.load(in);
        in.close();
        assertTrue(registry.containsKey(PRODUCT));
        // One migrated product, so the reference count reads 1.
        assertEquals("1", registry.getProperty("ToolboxReferenceCount"));
        assertFalse(this.oldHome.exists());
    }

    private static Preferences key(String path) {
        // Builds the node path the way RegistryManager.openRegistryKey does for root 1: the root,
        // a slash, then the key path with slashes.
        return Preferences.userRoot().node("1/" + path.replace('\\', '/'));
    }

    @Test
    public void healsTB20OnWindows() throws Exception {
        // Removing node 1 first drops keys left by an earlier run.
        Preferences.userRoot().node("1").removeNode();
        key(TB2CheckerW32.TB20_REG_KEY).put(TB2CheckerW32.CATALINA_HOME_REG_KEY, this.oldHome.getPath());
        key(TB2CheckerW32.TB25_REG_KEY).put(TB2CheckerW32.CATALINA_HOME_REG_KEY, this.newHome.getPath());
        Preferences run = key(TB2CheckerW32.MICROSOFT_RUN_REG_KEY);
        run.put(TB2CheckerW32.TOMCAT_STARTUP_REG_VALUE_20, "startup");
        run.put(TB2CheckerW32.SC_STARTUP_REG_VALUE_20, "statusclient");
        System.setProperty("os.name", "Windows XP");

        assertTrue(TB2Checker.checkAndHealTB2());
        assertHealed();
        // Healing must remove the TB 2.0 key and both of its startup values from the Run key.
        assertFalse(Preferences.userRoot().nodeExists("1/" + TB2CheckerW32.TB20_REG_KEY.replace('\\', '/')));
        assertNull(run.get(TB2CheckerW32.TOMCAT_STARTUP_REG_VALUE_20, null));
        assertNull(run.get(TB2CheckerW32.SC_STARTUP_REG_VALUE_20, null));
        // With the key gone, a second check finds no TB 2.0 and reports false.
        assertFalse(TB2Checker.checkAndHealTB2());
    }

    @Test
    public void healsTB20OnMacOSX() throws Exception {
        TB2CheckerMacOSX checker = new TB2CheckerMacOSX();
        checker.setOldCatalinaHome(this.oldHome.getPath());
        checker.setNewCatalinaHome(this.newHome.getPath());

        assertTrue(checker.isTB2Present());
        assertTrue(checker.healThyself());
        assertHealed();
    }

    @Test
    public void findsNothingWithoutTB20OrOnOtherSystems() {
        // On Mac OS X this relies on the fixed TB 2.0 folder being absent on the test machine, and
        // SunOS is expected to find nothing at all.
        System.setProperty("os.name", "Mac OS X");
        assertFalse(TB2Checker.checkAndHealTB2());
        System.setProperty("os.name", "SunOS");
        assertFalse(TB2Checker.checkAndHealTB2());
    }
}
