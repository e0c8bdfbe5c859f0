/*
 * Drives the app under Robolectric: each test signs in to the vehicle list through AppTestSupport,
 * delivers alert pushes with message, opens NotificationNewActivity from the side menu or the
 * posted notification, and reads the inbox through rows, which returns each row's push_txt2 text
 * in screen order so assertions compare subjects as shown.
 */
package com.alvatia.notification;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.push;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.vehicleList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvatia.vamos.R;
import com.alvatia.vamos.VehicleListNewActivity;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The inbox of stored push messages, from the side menu and from a posted notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationInboxTest {

    @Before
    public void freshStore() {
        // each test is a fresh install: the Room singleton must not keep the last test's database
        ReflectionHelpers.setStaticField(DatabaseClient.class, "instance", null);
    }

    /** A message arriving on its own (each is stored by its own service instance, so they are not sent at once). */
    private static void message(String subject, String lat, String lng) throws Exception {
        push("data", "{\"notify\":{\"subject\":\"" + subject + "\",\"lattidude\":\"" + lat + "\",\"longitude\":\"" + lng
                + "\",\"notificationType\":\"ALERT\",\"fuelAlarm\":\"no\",\"type\":\"ALERT\"}}");
        // The wait lets the pushed message be stored before the next one is pushed or the inbox is
        // opened.
        settle(300);
    }

    private static RecyclerView list(NotificationNewActivity inbox) {
        RecyclerView rv = inbox.findViewById(R.id.rv_Notification);
        // An exact 720x1200 measure and layout makes the RecyclerView create child views for its
        // current data, which rows and the row click read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1200);
        return rv;
    }

    private static List<String> rows(NotificationNewActivity inbox) throws Exception {
        // The wait lets pending work, such as a search just typed, reach the list before it is
        // read.
        settle(300);
        RecyclerView rv = list(inbox);
        List<String> bodies = new ArrayList<>();
        // A list that is not VISIBLE counts as having no rows, so an emptied inbox reads as an
        // empty list.
        for (int i = 0; rv.getVisibility() == View.VISIBLE && i < rv.getChildCount(); i++)
            bodies.add(((TextView) rv.getChildAt(i).findViewById(R.id.push_txt2)).getText().toString());
        return bodies;
    }

    @Test
    public void theSideMenuInboxListsSearchesAndDeletes() throws Exception {
        VehicleListNewActivity vehicles = vehicleList("alice", "alice123");
        message("TN01AB1234 Ignition On", "13.06", "80.25");
        message("TN02CD5678 Site Exit", "13.08", "80.27");
        message("TN01AB1234 Power Cut Off", "13.09", "80.28");
        vehicles.findViewById(R.id.layout_notification).performClick();
        NotificationNewActivity inbox = next(NotificationNewActivity.class);
        // Newest first: the three messages come back in the reverse of their arrival.
        assertEquals(List.of("TN01AB1234 Power Cut Off", "TN02CD5678 Site Exit", "TN01AB1234 Ignition On"), rows(inbox));
        inbox.findViewById(R.id.imgDelete).performClick();
        // Deleting with nothing checked toasts a count of 0.
        assertEquals("0 record selected", ShadowToast.getTextOfLatestToast());
        ((EditText) inbox.findViewById(R.id.search_edt)).setText("tn01");
        // The search tn01 matches subjects starting TN01, so matching ignores case, and the
        // newest-first order is kept.
        assertEquals(List.of("TN01AB1234 Power Cut Off", "TN01AB1234 Ignition On"), rows(inbox));
        inbox.findViewById(R.id.checkbox).performClick();
        // Clicking R.id.checkbox and then delete removes both rows the search left; clearing the
        // search shows only the message it had hidden.
        inbox.findViewById(R.id.imgDelete).performClick();
        ((EditText) inbox.findViewById(R.id.search_edt)).setText("");
        assertEquals(List.of("TN02CD5678 Site Exit"), rows(inbox));
    }

    @Test
    public void aReusedRowDropsTheIconOfItsLastMessage() throws Exception {
        VehicleListNewActivity vehicles = vehicleList("alice", "alice123");
        message("TN01AB1234 Ignition On", "13.06", "80.25");
        message("TN01AB1234 Door Open", "13.08", "80.27");
        vehicles.findViewById(R.id.layout_notification).performClick();
        NotificationNewActivity inbox = next(NotificationNewActivity.class);
        // The two positions are 0 and 1, so 1 - unmatched is the other message: if Door Open is at
        // 0, the holder is bound to 1 and then to 0.
        int unmatched = rows(inbox).indexOf("TN01AB1234 Door Open");
        RecyclerView rv = list(inbox);
        // A holder bound twice stands in for a recycled row, so any icon checked below is left
        // over from the first binding.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, 1 - unmatched);
        rv.getAdapter().bindViewHolder(holder, unmatched);
        assertNull(((ImageView) holder.itemView.findViewById(R.id.noti_type_image)).getDrawable());
    }

    @Test
    public void aPostedNotificationOpensTheInboxAndARowShowsItsPlace() throws Exception {
        vehicleList("bob", "bob456");
        message("TN09XY0001 Location Alert", "12.97", "77.59");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Sends the content intent of the notification the push posted, as tapping it would.
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        NotificationNewActivity inbox = next(NotificationNewActivity.class);
        assertEquals(List.of("TN09XY0001 Location Alert"), rows(inbox));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        list(inbox).getChildAt(0).performClick();
        // Clicking the row shows the map with a marker at the message's coordinates.
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.lay_map).getVisibility());
        assertEquals(new LatLng(12.97, 77.59), inbox.map.getMarkers().get(0).getPosition());
        // The first back closes the map and keeps the inbox; the second returns to the vehicle
        // list.
        inbox.onBackPressed();
        assertEquals(View.GONE, inbox.findViewById(R.id.lay_map).getVisibility());
        inbox.onBackPressed();
        next(VehicleListNewActivity.class);
    }
}
