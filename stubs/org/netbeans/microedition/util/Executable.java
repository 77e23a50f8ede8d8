/*
 * Stand-in for the NetBeans MIDP components library, which no registry serves:
 * written from this project's callers (HideMe), with only what they use.
 */
package org.netbeans.microedition.util;

/**
 * Code to be run by a SimpleCancellableTask.
 */
public interface Executable {
    public void execute() throws Exception;
}
