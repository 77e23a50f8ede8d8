/*
 * Drives HideMe in the headless emulator to check the stored file list. Entries written through
 * FileList must appear on the list screen, and removing one must drop it from both the screen and
 * storage. The browser must add a file when one is picked, and a folder through its folder
 * command. The @Before hook empties root1 and the record stores first, so no entries carry over
 * between tests.
 */
package hideme;

import static hideme.Emulator.choose;
import static hideme.Emulator.dismiss;
import static hideme.Emulator.file;
import static hideme.Emulator.select;
import static hideme.Emulator.start;
import static hideme.Emulator.waitFor;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;

public class FileListTest {
    @Before
    public void clear() {
        Emulator.clear();
    }

    /**
     * Reads back what storage holds through a fresh FileList, apart from the screen; a set makes
     * comparisons ignore entry order.
     */
    private static Set stored() {
        return new HashSet(Collections.list(new FileList().elements()));
    }

    @Test
    public void listShowsStoredEntriesAndRemovesThem() {
        HideMe app = start();
        waitFor(app, app.getMain());
        // Entries go straight to storage once the main list is up, and the list screen opened next
        // must show both.
        new FileList().add("/root1/a.txt");
        new FileList().add("/root1/dir/");
        choose(app, "Выбрать файл");
        List list = app.getFileList();
        waitFor(app, list);
        assertEquals(2, list.size());

        select(list, "/root1/a.txt");
        app.commandAction(app.getRemoveCommand(), list);
        assertEquals(1, list.size());
        assertEquals("/root1/dir/", list.getString(0));
        // Storage is checked as well as the screen, so the removal must reach the stored list, not
        // just the displayed one.
        assertEquals(Collections.singleton("/root1/dir/"), stored());

        app.commandAction(app.getBackCommand1(), list);
        waitFor(app, app.getMain());
    }

    /** Chooses an entry of the browser, as its select key does. */
    private static void pick(HideMeBrowser browser, String entry) {
        select(browser, entry);
        browser.commandAction(HideMeBrowser.SELECT_FILE_COMMAND, browser);
    }

    @Test
    public void browserAddsFilesAndFolders() throws Exception {
        file("a.txt");
        file("dir/b.txt");
        HideMe app = start();
        waitFor(app, app.getMain());
        choose(app, "Выбрать файл");
        app.commandAction(app.getAddCommand(), app.getFileList());
        HideMeBrowser browser = app.getHideMeBrowser();
        waitFor(app, browser);

        // The browser lists root1/ first. Selecting b.txt only moves the highlight, and ../ climbs
        // back to root1, so the picked a.txt is reported by its full path /root1/a.txt.
        pick(browser, "root1/");
        pick(browser, "dir/");
        select(browser, "b.txt");
        pick(browser, "../");
        pick(browser, "a.txt");
        assertEquals("Файл добавлен", dismiss(app, "/root1/a.txt").getTitle());
        waitFor(app, app.getFileList());

        app.commandAction(app.getAddCommand(), app.getFileList());
        waitFor(app, browser);
        // Picking dir/ at once relies on the browser still being in root1 from the first visit.
        pick(browser, "dir/");
        select(browser, "b.txt");
        // With b.txt highlighted inside dir, the folder command adds the folder itself, stored
        // with a trailing slash.
        browser.commandAction(HideMeBrowser.SELECT_FOLDER_COMMAND, browser);
        dismiss(app, "/root1/dir/");
        waitFor(app, app.getFileList());
        assertEquals(2, app.getFileList().size());
        assertEquals(new HashSet(Arrays.asList("/root1/a.txt", "/root1/dir/")), stored());
    }
}
