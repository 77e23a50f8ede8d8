/*
 * Checks the two actions that append .zip to, or take it off, the names of listed files and of
 * every file inside listed folders, subfolders included. Files are made under root1 before the app
 * starts, and startWith writes the list entries once the main screen shows. Two further tests
 * cover an empty list, which is refused, and a rename that cannot happen, which ends on an error
 * alert and the main list.
 */
package hideme;

import static hideme.Emulator.ROOT;
import static hideme.Emulator.choose;
import static hideme.Emulator.dismiss;
import static hideme.Emulator.file;
import static hideme.Emulator.start;
import static hideme.Emulator.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class HiderTest {
    @Before
    public void clear() {
        Emulator.clear();
    }

    private static HideMe startWith(String... listed) {
        HideMe app = start();
        waitFor(app, app.getMain());
        for (String path : listed)
            new FileList().add(path);
        return app;
    }

    private static void assertFiles(String... paths) {
        for (String path : paths)
            assertTrue(path, new File(ROOT, path).isFile());
    }

    @Test
    public void hideAppendsZipToListedFilesAndFolderContents() throws Exception {
        file("a.txt");
        file("dir/b.txt");
        file("dir/sub/c.txt");
        file("keep.txt");
        // gone.txt is listed but never created, yet the run still ends in success; keep.txt is not
        // listed and keeps its name.
        HideMe app = startWith("/root1/a.txt", "/root1/dir/", "/root1/gone.txt");
        choose(app, "Добавить .zip");
        assertEquals("Успешно", dismiss(app, "Готово!").getTitle());
        assertFiles("a.txt.zip", "dir/b.txt.zip", "dir/sub/c.txt.zip", "keep.txt");
        assertFalse(new File(ROOT, "a.txt").exists());
    }

    @Test
    public void showTakesZipOff() throws Exception {
        // Only the .zip names exist, while the list holds the plain names, so this action works
        // from each listed name plus .zip.
        file("a.txt.zip");
        file("dir/b.txt.zip");
        file("dir/sub/c.txt.zip");
        HideMe app = startWith("/root1/a.txt", "/root1/dir/");
        choose(app, "Убрать .zip");
        dismiss(app, "Готово!");
        assertFiles("a.txt", "dir/b.txt", "dir/sub/c.txt");
        assertFalse(new File(ROOT, "a.txt.zip").exists());
    }

    @Test
    public void emptyListIsRefused() throws Exception {
        file("a.txt");
        HideMe app = startWith();
        choose(app, "Добавить .zip");
        // Refused before any renaming, so a.txt is left as it was.
        dismiss(app, "Список файлов пуст.");
        waitFor(app, app.getMain());
        assertFiles("a.txt");
    }

    @Test
    public void failedRenameShowsErrorThenMainList() throws Exception {
        file("a.txt");
        // Creating x makes a.txt.zip a directory, which holds the target name, so renaming a.txt
        // fails and both stay unchanged.
        file("a.txt.zip/x");
        HideMe app = startWith("/root1/a.txt");
        choose(app, "Добавить .zip");
        dismiss(app, "Ошибка");
        waitFor(app, app.getMain());
        assertFiles("a.txt", "a.txt.zip/x");
    }
}
