package hideme;

import javax.microedition.lcdui.Command;

public class SelectFile extends Command {    
    /** Creates a new instance of SelectFile */
    public SelectFile() {
        // Same label as HideMeBrowser.SELECT_FILE_COMMAND, but a separate object, so its == checks
        // do not match this.
        super("Выбор", Command.OK, 1); //NOI18N
    }
}
