/*
 * Stand-in for the NetBeans MIDP components library, which no registry serves:
 * written from this project's callers (Hider, HideMe), with only what they use.
 */
package org.netbeans.microedition.util;

/**
 * A task that can be cancelled and tells whether it has failed.
 */
public interface CancellableTask extends Runnable {
    public boolean cancel();

    public boolean hasFailed();

    public String getFailureMessage();
}
