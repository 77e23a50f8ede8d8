package hideme;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs HideMe in MicroEmulator's headless host, with a temporary user.home
 * whose file system root is root1, and waits for what the app shows.
 */
class Emulator {
    /**
     * Created and set as user.home when this class loads, so before any start(); everything
     * MicroEmulator keeps lies under it.
     */
    static final File HOME = home();
    static final File ROOT = new File(HOME, ".microemulator/filesystem/root1");

    private static File home() {
        try {
            File home = Files.createTempDirectory("hideme").toFile();
            System.setProperty("user.home", home.getPath());
            // File.delete only removes empty folders, so the whole tree is removed here at JVM
            // exit.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(home)));
            return home;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Empties root1 and the record stores. */
    static void clear() {
        // With --rms file the record stores live under .microemulator too, so this drops stored
        // entries and any pin as well as the files.
        delete(new File(HOME, ".microemulator"));
        // root1 goes with the rest and must exist again for file() and for the app's file system.
        ROOT.mkdirs();
    }

    /**
     * Children go first because a folder that still has content cannot be deleted. listFiles gives
     * null for a plain or missing file, and failed deletes are ignored.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        f.delete();
    }

    /**
     * Creates an empty file under root1 with its parent folders, e.g. "dir/b.txt" gives
     * root1/dir/b.txt. A file that already exists is left as it is.
     */
    static File file(String path) throws IOException {
        File f = new File(ROOT, path);
        f.getParentFile().mkdirs();
        f.createNewFile();
        return f;
    }

    static HideMe start() {
        // --rms file keeps record stores on disk, so they outlive exitMIDlet and a later start().
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "file",
                "--impl", "org.microemu.cldc.file.FileSystem", "hideme.HideMe"});
        return (HideMe) MIDletBridge.getCurrentMIDlet();
    }

    /**
     * Polls every 20 ms for up to 5 s.
     */
    static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            try {
                if (condition.getAsBoolean())
                    return;
            } catch (RuntimeException e) {
                // a list being filled on another thread: look again
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The last check is outside the try, so a lasting exception or a false result fails the
        // test with this message.
        assertTrue("waited for " + what, condition.getAsBoolean());
    }

    static void waitFor(HideMe app, Displayable d) {
        until("the screen " + d.getTitle(), () -> app.getDisplay().getCurrent() == d);
    }

    /** Waits for the alert with that text, then dismisses it as its OK key does. */
    static Alert dismiss(HideMe app, String text) {
        until("the alert " + text, () -> app.getDisplay().getCurrent() instanceof Alert
                && text.equals(((Alert) app.getDisplay().getCurrent()).getString()));
        Alert alert = (Alert) app.getDisplay().getCurrent();
        // Goes through the display's access, so the alert is handled as its own OK key would
        // handle it rather than by the app's listener.
        MIDletBridge.getMIDletAccess(app).getDisplayAccess().commandAction(Alert.DISMISS_COMMAND, alert);
        return alert;
    }

    /** Selects the entry named so, waiting for it to be listed. */
    static void select(List list, String entry) {
        until("the entry " + entry, () -> index(list, entry) >= 0);
        // The index is looked up again after the wait, since the list may have changed.
        list.setSelectedIndex(index(list, entry), true);
    }

    private static int index(List list, String entry) {
        for (int i = 0; i < list.size(); i++)
            if (entry.equals(list.getString(i)))
                return i;
        return -1;
    }

    /** Chooses an entry of the main list. */
    static void choose(HideMe app, String entry) {
        select(app.getMain(), entry);
        // Sent straight to the app's listener, as the list's select key would.
        app.commandAction(List.SELECT_COMMAND, app.getMain());
    }
}
