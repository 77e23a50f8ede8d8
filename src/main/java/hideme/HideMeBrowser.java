/*
 * A file picker for the device's file system, built on an implicit List. The path vector holds the
 * folders walked into below the root, getCurrentFolder joins them into a path, and fillList
 * rebuilds the entries from that path on a background thread. Choosing an entry that ends in a
 * slash goes down into it, and choosing the up entry goes back one level. A plain file, or any
 * other command, is handed to the listener stored by setCommandListener, which can then read
 * getCurrentFolder and getCurrentFile.
 */
package hideme;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class HideMeBrowser extends List implements CommandListener {
    private static final String ROOT = "/";
    private static final char SEPARATOR = '/';
    private static final String FOLDER_UP = "../";
    /**
     * Icons stay null if the resource fails to load, and entries are then appended without an
     * image.
     */
    private Image dirIcon = null;
    private Image fileIcon = null;
    public static final Command SELECT_FILE_COMMAND = new Command("Выбор", Command.OK, 1); //NOI18N
    public static final Command SELECT_FOLDER_COMMAND = new Command("Папка", Command.OK, 2); //NOI18N
    
    /**
     * Each element is one folder name as listed, ending in '/', so plain concatenation builds the
     * full path.
     */
    private final Vector path = new Vector();
    
    private CommandListener commandListener = null;
    
    public HideMeBrowser() {
        super("", Choice.IMPLICIT); //NOI18N
        
        // The list always reports to itself; the public setCommandListener below only stores the
        // outside listener in a field, so commands reach it through commandAction.
        super.setCommandListener(this);
        setSelectCommand(SELECT_FILE_COMMAND);
        
        try {
            dirIcon = Image.createImage("/org/netbeans/microedition/resources/dir.png"); //NOI18N
        } catch (IOException e){}
        
        try {
            fileIcon = Image.createImage("/org/netbeans/microedition/resources/file.png"); //NOI18N
        } catch (IOException e){}
        
        fillList();
    }
    
    public String getCurrentFolder() {
        String ret = ROOT;
        for (int i = 0; i < path.size(); i++)
            ret += path.elementAt(i);
        return ret;
    }
    
    public String getCurrentFile() {
        return getString(getSelectedIndex());
    }
    
    private void fillList() {
        // Listing runs off the calling thread because opening file connections can block; the lock
        // on the browser keeps two refreshes from interleaving their deleteAll and append calls.
        new Thread(new Runnable() {
            public void run() {
                synchronized (HideMeBrowser.this) {
                    String folder = getCurrentFolder();
                    // The folder command is offered only below the root, where there is a folder
                    // to pick.
                    if (folder.equals(ROOT))
                        removeCommand(SELECT_FOLDER_COMMAND);
                    else
                        addCommand(SELECT_FOLDER_COMMAND);
                
                    setTitle(folder);
                    deleteAll();
                
                    Enumeration e = null;
                    FileConnection currDir = null;
                    try {
                        if (folder.equals(ROOT))
                            e = FileSystemRegistry.listRoots();
                        else {
                            // The up entry is added only below the root, so path is never empty
                            // when it is chosen.
                            append(FOLDER_UP, dirIcon);
                            currDir = (FileConnection) Connector.open("file://" + folder); //NOI18N
                            e = currDir.list();
                        }
                        while (e.hasMoreElements()) {
                            String fileName = (String) e.nextElement();
                            if (isFolder(fileName))
                                append(fileName, dirIcon);
                            else
                                append(fileName, fileIcon);
                        }
                    } catch (IOException ex) {
                        // The error text is shown as the title before the exception ends the
                        // worker thread.
                        setTitle(ex.getMessage());
                        throw new RuntimeException(ex.getMessage());
                    } finally {
                        if (currDir != null) {
                            try {
                                currDir.close();
                            } catch (IOException ex) {
                                throw new RuntimeException(ex.getMessage());
                            }
                        }
                    }   
                }
            }  
        }).start();
    }
    
    private boolean isFolder(String name) {
        // Roots and listed subfolders alike end in the separator.
        return name.charAt(name.length() - 1) == SEPARATOR;
    }
    
    public void setCommandListener(CommandListener commandListener) {
        this.commandListener = commandListener;
    }
    
    public CommandListener getCommandListener() {
        return commandListener;
    }
    
    public void commandAction(Command c, Displayable d) {
        // The select command fires when a list entry is chosen.
        if (c == HideMeBrowser.SELECT_FILE_COMMAND) {
            String selection = getString(getSelectedIndex());
            if (FOLDER_UP.equals(selection)) {
                path.removeElementAt(path.size() - 1);
                fillList();
            } else if (isFolder(selection)) {
                path.addElement(selection);
                fillList();
            } else if (commandListener != null)
                commandListener.commandAction(c, d);
        } else if (commandListener != null) {
            commandListener.commandAction(c, d);
            fillList();
        }
    }
    
}
