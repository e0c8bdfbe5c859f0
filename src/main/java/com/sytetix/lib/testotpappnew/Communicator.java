/*
 * Declares two string callbacks, respond and actionSelected, for implementing classes.
 */
package com.sytetix.lib.testotpappnew;

public interface Communicator {
    public void respond(String data);
    public void actionSelected(String position);
}
