/*
 * Checks how Utility_2 turns arrays of messages into IMAP ranges. toMessageSet groups consecutive
 * sequence numbers, skipping expunged messages and those an optional test rejects; toUIDSet joins
 * UIDs that rise by exactly one. Both return null instead of an empty array when nothing is left.
 * Messages are built from IMAPMessage with no session and a fixed sequence number, and each range
 * is compared as the text start-end.
 */
package com.sun.mail.imap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.sun.mail.imap.protocol.MessageSet;
import com.sun.mail.imap.protocol.UIDSet;

import java.util.Arrays;

import javax.mail.Message;
import javax.mail.Session;

import org.junit.Test;

public class Utility_2Test {

    private static IMAPMessage message(int seq, long uid, boolean expunged) {
        // Overriding getSequenceNumber gives each message a fixed number without a folder behind
        // it.
        IMAPMessage m = new IMAPMessage((Session) null) {
            @Override
            protected int getSequenceNumber() {
                return seq;
            }
        };
        m.setUID(uid);
        m.setExpunged(expunged);
        return m;
    }

    private static Object[] runs(MessageSet[] sets) {
        // Rendering each set as start-end lets whole arrays be compared with assertArrayEquals.
        return Arrays.stream(sets).map(s -> s.start + "-" + s.end).toArray();
    }

    private static Object[] runs(UIDSet[] sets) {
        return Arrays.stream(sets).map(s -> s.start + "-" + s.end).toArray();
    }

    @Test
    public void messageSetsGroupConsecutiveSequenceNumbersSkippingExpungedAndFiltered() {
        Message[] msgs = {message(3, 30, false), message(4, 40, false), message(5, 50, true),
                message(6, 60, false), message(8, 80, false), message(9, 90, false)};
        // The expunged 5 splits the run and the gap at 7 splits it again, giving 3-4, 6-6 and 8-9;
        // a null filter keeps all the other messages.
        assertArrayEquals(new Object[]{"3-4", "6-6", "8-9"}, runs(Utility_2.toMessageSet(msgs, null)));
        // The filter drops 3 and 4, leaving 6-6 and 8-9.
        assertArrayEquals(new Object[]{"6-6", "8-9"}, runs(Utility_2.toMessageSet(msgs, m -> m.getSequenceNumber() > 4)));
        // When the filter rejects every message, the result is null.
        assertNull(Utility_2.toMessageSet(msgs, m -> false));
    }

    @Test
    public void uidSetsMergeOnlyAscendingStepsOfOne() {
        Message[] msgs = {message(1, 10, false), message(2, 11, false), message(3, 12, false),
                message(4, 20, false), message(5, 19, false), message(6, 21, true)};
        // UIDs 10, 11 and 12 merge. 20 then 19 stay two runs because only a rise of one extends a
        // run, and the expunged 21 is left out.
        assertArrayEquals(new Object[]{"10-12", "20-20", "19-19"}, runs(Utility_2.toUIDSet(msgs)));
        // A single expunged message leaves nothing, so the result is null.
        assertNull(Utility_2.toUIDSet(new Message[]{message(1, 5, true)}));
    }
}
