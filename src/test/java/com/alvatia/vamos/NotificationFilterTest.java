/*
 * Opens the notification type filter from Settings and checks its checkboxes against the types the
 * user has stored. It clears both stored ticks to confirm that an empty choice is refused with a
 * toast and no new screen. It then ticks two other types and confirms they are saved and shown
 * when the filter is opened again.
 */
package com.alvatia.vamos;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.vehicleList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The notification types from Settings: the user's ticks loaded, changed and saved; nothing ticked is refused. */
@RunWith(RobolectricTestRunner.class)
public class NotificationFilterTest {

    private static NotificationFilterActivity open(Settings settings) throws Exception {
        settings.findViewById(R.id.settings_notification_filter).performClick();
        NotificationFilterActivity filter = next(NotificationFilterActivity.class);
        // The 1000 ms wait lets the list load before its rows are read.
        settle(1000);
        return filter;
    }

    /**
     * Builds the row afresh from the adapter on each call, so a tick made by clicking one built
     * view shows in a later view only if the click updated the adapter's data.
     */
    private static CheckBox row(NotificationFilterActivity filter, int position) {
        ListView list = filter.findViewById(R.id.noti_filter_listView1);
        return (CheckBox) list.getAdapter().getView(position, null, list);
    }

    private static List<String> ticked(NotificationFilterActivity filter) {
        List<String> names = new ArrayList<>();
        ListView list = filter.findViewById(R.id.noti_filter_listView1);
        // Each row's state and text come from the adapter, so every row is checked, including any
        // not on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (row(filter, i).isChecked()) names.add(row(filter, i).getText().toString());
        return names;
    }

    @Test
    public void theTickedTypesAreSavedAndNothingTickedIsRefused() throws Exception {
        vehicleList("alice", "alice123").findViewById(R.id.lay_settings).performClick();
        NotificationFilterActivity filter = open(next(Settings.class));
        // Nine types are listed, and two of them are ticked at first.
        assertEquals(9, ((ListView) filter.findViewById(R.id.noti_filter_listView1)).getAdapter().getCount());
        assertEquals(List.of("Over Speed", "Ignition On"), ticked(filter));
        // Clicking rows 0 and 1 unticks the two stored types, leaving none ticked.
        row(filter, 0).performClick();
        row(filter, 1).performClick();
        filter.findViewById(R.id.btn_noti_filter_update).performClick();
        assertEquals("Please select at least one value", ShadowToast.getTextOfLatestToast());
        // No activity is started when the update is refused.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        row(filter, 2).performClick();
        row(filter, 7).performClick();
        filter.findViewById(R.id.btn_noti_filter_update).performClick();
        settle(1000);
        assertEquals("Notification types updated", ShadowToast.getTextOfLatestToast());
        // Reopening the filter from a new Settings screen reads back the saved choice, Ignition
        // Off and Fuel Fill, which rows 2 and 7 ticked.
        assertEquals(List.of("Ignition Off", "Fuel Fill"), ticked(open(next(Settings.class))));
    }
}
