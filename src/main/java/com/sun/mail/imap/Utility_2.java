package com.sun.mail.imap;

import com.sun.mail.imap.protocol.MessageSet;
import com.sun.mail.imap.protocol.UIDSet;

import java.util.Vector;

import javax.mail.Message;

public final class Utility_2 {


    @FunctionalInterface
    public static interface Condition {
	boolean test(IMAPMessage m);
    }

    private Utility_2() {}


    /**
     * Groups messages into runs of consecutive sequence numbers, in array order. For example,
     * 3,4,5,8 gives 3-5 and 8-8. Expunged messages and messages failing cond are skipped without
     * ending a run. Returns null, not an empty array, when nothing qualifies.
     */
    public static MessageSet[] toMessageSet(Message[] msgs, Condition cond) {
	Vector<MessageSet> v = new Vector<MessageSet>(1);

	for (int i = 0; i < msgs.length; i++) {
	    IMAPMessage msg = (IMAPMessage)msgs[i];
	    // Expunged messages are meaningless
	    if (msg.isExpunged())
		continue;

	    int current, next;
	    MessageSet set;
	    current = msg.getSequenceNumber();

	    // Condition applied ?
	    if (cond != null && !cond.test(msg))
		continue;

	    set = new MessageSet();
	    set.start = current;

	    for (i++; i < msgs.length; i++) {
		msg = (IMAPMessage)msgs[i];
		// Ignore expunged
		if (msg.isExpunged())
		    continue;

		next = msg.getSequenceNumber();
		// Ignore if condition not satisfied
		if (cond != null && !cond.test(msg))
		    continue;

		if (next != current + 1) {
		    // Break in sequence. Process whatever we have and
		    // reset 
		    i--;
		    // The i-- above makes the outer loop's i++ land on the message that broke the run, so
		    // that message starts the next set.
		    break;
		} else	// next == current + 1 
		    current = next; // continue
	    }

	    // Process MessageSet
	    set.end = current;
	    v.addElement(set);
	}

	if (v.isEmpty()) // No valid messages found
	    return null;

	// Convert Vector to array
	MessageSet[] sets = new MessageSet[v.size()];
	v.copyInto(sets);
	return sets;
    }

    /**
     * Same grouping as toMessageSet but by UID and with no condition. Only ascending steps of one
     * merge, so 5,4 yields two one-element sets.
     */
    public static UIDSet[] toUIDSet(Message[] msgs) {
	long current, next;
	UIDSet set;
	Vector<UIDSet> v = new Vector<UIDSet>(1);

	for (int i = 0; i < msgs.length; i++) {
	    IMAPMessage msg = (IMAPMessage)msgs[i];
	    // Expunged messages are meaningless
	    if (msg.isExpunged())
		continue;
	    
	    current = msg.getUID();
	    set = new UIDSet();
	    set.start = current;

	    for (i++; i < msgs.length; i++) {
		msg = (IMAPMessage)msgs[i];
		// Ignore expunged
		if (msg.isExpunged())
		    continue;

		next = msg.getUID();
		if (next != current + 1) {
		    // Break in sequence. Process whatever we have and
		    // reset 
		    i--;
		    break;
		} else	// next == current + 1 
		    current = next; // continue
	    }
	    
	    // Process MessageSet
	    set.end = current;
	    v.addElement(set);
	}

	if (v.isEmpty()) // No valid messages found
	    return null;

	// Convert Vector to array
	UIDSet[] sets = new UIDSet[v.size()];
	v.copyInto(sets);
	return sets;
    }
         
}
