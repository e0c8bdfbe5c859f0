/*
 * Checks under Robolectric that StatusActivity shows, in textView1, the text it receives as the
 * transStatus extra of the intent that starts it.
 */
package com.sytetix.lib.testotpappnew;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatusActivityTest {

    @Test
    public void showsTheTransactionStatusItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusActivity.class)
                .putExtra("transStatus", "Transaction Declined!");
        // setup runs create, start and resume, so the text view already holds the extra's text
        // when it is read.
        StatusActivity activity = Robolectric.buildActivity(StatusActivity.class, intent).setup().get();
        assertEquals("Transaction Declined!", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
    }
}
