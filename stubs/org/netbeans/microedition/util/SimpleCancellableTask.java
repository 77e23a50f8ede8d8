/*
 * Stand-in for the NetBeans MIDP components library, which no registry serves:
 * written from this project's callers (HideMe), with only what they use.
 */
package org.netbeans.microedition.util;

/**
 * Runs its Executable; an exception thrown by it is the task's failure.
 */
public class SimpleCancellableTask implements CancellableTask {
    private Executable executable;
    private String failureMessage = null;
    private boolean hasFailed = false;
    
    public void setExecutable(Executable executable) {
        this.executable = executable;
    }
    
    public void run() {
        hasFailed = false;
        failureMessage = null;
        try {
            executable.execute();
        } catch (Exception e) {
            failureMessage = e.getMessage();
            hasFailed = true;
        }
    }
    
    /** An Executable cannot be stopped from outside. */
    public boolean cancel() {
        return false;
    }
    
    public boolean hasFailed() {
        return hasFailed;
    }
    
    public String getFailureMessage() {
        return failureMessage;
    }
}
