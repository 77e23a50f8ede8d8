/*
 * Hides or reveals every path from FileList as a cancellable task. Hiding sets the hidden
 * attribute on each path and adds a ".zip" suffix to each file, while revealing clears the
 * attribute and strips the suffix. Folders are walked recursively, and the cancel flag is checked
 * between entries at every level. Any exception stops the whole run and is recorded for hasFailed
 * and getFailureMessage.
 */
package hideme;

import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import org.netbeans.microedition.util.CancellableTask;

public class Hider implements CancellableTask {
    private final boolean hide;
    private static final String EXT = ".zip";
    private static final int EXTL = EXT.length();
    
    private String failureMessage = ""; //NOI18N
    private boolean hasFailed = false;
    
    /**
     * Volatile because cancel() is called from another thread while run loops.
     */
    private volatile boolean cancel = false;
    
    public Hider(boolean hide) {
        this.hide = hide;
    }
    
    public void run() {
        try {
            FileList f = new FileList();
            Enumeration e = f.elements();
            if (hide) {
                while (e.hasMoreElements() && !cancel)
                    hide("file://" + e.nextElement()); //NOI18N
            } else {
                while (e.hasMoreElements() && !cancel)
                    unhide("file://" + e.nextElement()); //NOI18N
            }
        } catch (Exception e) {
            e.printStackTrace();
            failureMessage = e.getMessage();
            hasFailed = true;
        }
    }
    
    private void hide(String fileURL) throws Exception {
        Enumeration e = null;
        FileConnection fc = (FileConnection)Connector.open(fileURL);
        // Paths that do not exist are skipped without error.
        if (!fc.exists()) {
            fc.close();
            return;
        }
        try {
            fc.setHidden(true);
            // Folders keep their name and only files are renamed, so "notes.txt" becomes
            // "notes.txt.zip".
            if (isDir(fileURL))
                e = fc.list();
            else
                fc.rename(fc.getName() + EXT);
        } finally {
            fc.close();
        }
        
        // Children are visited after the folder's connection is closed; subfolder names end in
        // '/', so appending them gives a valid child URL.
        if (e != null)
            while (e.hasMoreElements() && !cancel)
                hide(fileURL + e.nextElement());
    }
    
    private void unhide(String fileURL) throws Exception {
        Enumeration e = null;
        
        if (!isDir(fileURL) && !fileURL.endsWith(EXT))
            fileURL += EXT;
        FileConnection fc = (FileConnection)Connector.open(fileURL);
        if (!fc.exists()) {
            fc.close();
            return;
        }
        try {
            fc.setHidden(false);
            // The true flag includes hidden entries, which is what hiding left behind.
            if (isDir(fileURL))
                e = fc.list("*", true); //NOI18N
            else
                fc.rename(fc.getName().substring(0, fc.getName().length() - EXTL));
        } finally {
            fc.close();
        }
        
        if (e != null)
            while (e.hasMoreElements() && !cancel)
                unhide(fileURL + e.nextElement());
    }
    
    private boolean isDir(String fileName) {
        return fileName.endsWith("/"); //NOI18N
    }
    
    public boolean cancel() {
        cancel = true;
        return true;
    }
    
    public boolean hasFailed() {
        return hasFailed;
    }

    public String getFailureMessage() {
        return failureMessage;
    }
}
