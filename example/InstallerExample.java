import com.hp.ipg.toolbox.healer.CleanUpTempFilesAction;
import com.hp.ipg.toolbox.healer.threein03.TB2Checker;

/**
 * The installer's part: heals TB 2.0 if present, then cleans up the folders
 * given as arguments.
 */
public class InstallerExample {

    /**
     * @param args The folders to clean up
     * @throws Exception
     */
    public static void main(String[] args) throws Exception {
        // The heal result is only printed, so a false heal still lets the cleanup below run.
        System.out.println("TB 2.0 healed: " + TB2Checker.checkAndHealTB2());
        System.out.println("Folders cleaned up: " + new CleanUpTempFilesAction(args).execute());
    }
}
