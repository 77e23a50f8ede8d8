/*
 * Stand-in for the NetBeans MIDP components library, which no registry serves:
 * written from this project's callers (HideMe), with only what they use.
 */
package org.netbeans.microedition.lcdui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.netbeans.microedition.util.CancellableTask;

/**
 * Shows an image and a text while its task runs on a thread of its own, each
 * time the screen is shown; then tells its command listener SUCCESS_COMMAND,
 * or FAILURE_COMMAND when the task has failed.
 */
public class WaitScreen extends Canvas {
    public static final Command SUCCESS_COMMAND = new Command("Success", Command.OK, 0); //NOI18N
    public static final Command FAILURE_COMMAND = new Command("Failure", Command.OK, 0); //NOI18N
    
    private Image image = null;
    private String text = null;
    private CancellableTask task = null;
    private CommandListener commandListener = null;
    private final Display display;
    
    public WaitScreen(Display display) {
        this.display = display;
    }
    
    public void setImage(Image image) {
        this.image = image;
    }
    
    public void setText(String text) {
        this.text = text;
    }
    
    public void setTask(CancellableTask task) {
        this.task = task;
    }
    
    public void setCommandListener(CommandListener commandListener) {
        this.commandListener = commandListener;
    }
    
    protected void showNotify() {
        final CancellableTask shownTask = task;
        new Thread(new Runnable() {
            public void run() {
                shownTask.run();
                // reported on the display's own thread, once this screen is current
                display.callSerially(new Runnable() {
                    public void run() {
                        commandListener.commandAction(shownTask.hasFailed() ? FAILURE_COMMAND : SUCCESS_COMMAND, WaitScreen.this);
                    }
                });
            }
        }).start();
    }
    
    protected void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0x000000);
        if (image != null)
            g.drawImage(image, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BOTTOM);
        if (text != null)
            g.drawString(text, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
    }
}
