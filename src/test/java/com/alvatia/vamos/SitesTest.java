/*
 * Tests the site screen reached from the vehicle list. It covers listing the sites the backend
 * returns, adding a site whose area is drawn by taps on the map, the message for each missing
 * field, and updating and deleting listed sites. Helpers open the screen, read names from the site
 * list's RecyclerView, force a row to be laid out so its view exists, tap the map with touch
 * events and select spinner items, each followed by settle. listed opens the list through the
 * toolbar item when that item is visible, so a test calls it after each change to see the
 * refreshed list.
 */
package com.alvatia.vamos;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.vehicleList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Sites: the user's sites from viewSite; add one drawn on the map, update one (long press), delete one (confirmed). */
@RunWith(RobolectricTestRunner.class)
public class SitesTest {

    /**
     * Waits a second after opening so the sites loaded from the backend are in place before a test
     * reads them.
     */
    private static AddSitesActivity sites() throws Exception {
        vehicleList("alice", "alice123").findViewById(R.id.layout_add_geo_fences).performClick();
        AddSitesActivity sites = next(AddSitesActivity.class);
        settle(1000);
        return sites;
    }

    /** The names the site list shows, opened from the toolbar as a user does. */
    private static List<String> listed(AddSitesActivity sites) throws Exception {
        // Clicks the list menu item only while it is visible; otherwise the list is read as it
        // stands.
        if (sites.menu.findItem(R.id.action_site_list).isVisible()) shadowOf(sites).clickMenuItem(R.id.action_site_list);
        settle(300);
        List<String> names = new ArrayList<>();
        // Counts rows from the adapter, not from child views, because a RecyclerView only creates
        // views for rows it has laid out; row builds each one on demand.
        for (int i = 0; i < list(sites).getAdapter().getItemCount(); i++)
            names.add(((TextView) row(sites, i).findViewById(R.id.txt_site_list_name)).getText().toString());
        return names;
    }

    private static RecyclerView list(AddSitesActivity sites) {
        return sites.findViewById(R.id.recyclerview_site_list);
    }

    /**
     * Scrolls to the position and runs measure and layout by hand at the view's current size, so
     * the row is bound before it is looked up; findViewHolderForAdapterPosition returns null for a
     * position with no laid-out holder.
     */
    private static View row(AddSitesActivity sites, int position) {
        RecyclerView rv = list(sites);
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapMap(AddSitesActivity sites, float xPart, float yPart) throws Exception {
        View map = sites.findViewById(R.id.map_view_relativelayout);
        // The parts are fractions of the map view's size, so 0.5f and 0.7f mean half its width and
        // seventy percent down its height, whatever size it has.
        float x = map.getWidth() * xPart, y = map.getHeight() * yPart;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 80 ms apart, well under the system's long-press
        // delay, so the map sees a tap.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
        settle(500);
    }

    private static void pick(AddSitesActivity sites, int spinner, int position) throws Exception {
        ((Spinner) sites.findViewById(spinner)).setSelection(position);
        settle(200);
    }

    @Test
    public void aSiteDrawnOnTheMapIsSavedAndListed() throws Exception {
        AddSitesActivity sites = sites();
        assertEquals(List.of("Chennai Depot", "Madurai Yard"), listed(sites));
        shadowOf(sites).clickMenuItem(R.id.action_add_site);
        ((EditText) sites.findViewById(R.id.edttxt_site_name)).setText("Guindy Hub");
        // Before any pick the form gives the type message, as eachMissingFieldShowsItsMessage
        // shows; position 1 of each spinner selects a real type and organisation.
        pick(sites, R.id.spinner_site_type, 1);
        pick(sites, R.id.spinner_site_orgid, 1);
        // Three taps mark three corners of the area; the new name is then expected between the
        // other two, so the list is ordered by name.
        tapMap(sites, 0.3f, 0.3f);
        tapMap(sites, 0.7f, 0.35f);
        tapMap(sites, 0.5f, 0.7f);
        sites.findViewById(R.id.btn_add_sites).performClick();
        settle(1500);
        assertEquals(List.of("Chennai Depot", "Guindy Hub", "Madurai Yard"), listed(sites));
    }

    @Test
    public void eachMissingFieldShowsItsMessage() throws Exception {
        AddSitesActivity sites = sites();
        // Each click is refused for the next missing field in turn: type, organisation, name, then
        // map area; each message appears only once the fields before it are filled.
        sites.findViewById(R.id.btn_add_sites).performClick();
        assertEquals(sites.getString(R.string.select_site_type), ShadowToast.getTextOfLatestToast());
        pick(sites, R.id.spinner_site_type, 2);
        sites.findViewById(R.id.btn_add_sites).performClick();
        assertEquals(sites.getString(R.string.select_organisation), ShadowToast.getTextOfLatestToast());
        pick(sites, R.id.spinner_site_orgid, 1);
        sites.findViewById(R.id.btn_add_sites).performClick();
        // The missing name is reported as the edit text's error rather than as a toast, hence
        // String.valueOf on getError.
        assertEquals(sites.getString(R.string.enter_site_name), String.valueOf(((EditText) sites.findViewById(R.id.edttxt_site_name)).getError()));
        ((EditText) sites.findViewById(R.id.edttxt_site_name)).setText("Guindy Hub");
        sites.findViewById(R.id.btn_add_sites).performClick();
        assertEquals(sites.getString(R.string.select_area_map), ShadowToast.getTextOfLatestToast());
        settle(300);
        // After all four refusals the list still holds only the two sites loaded at the start.
        assertEquals(List.of("Chennai Depot", "Madurai Yard"), listed(sites));
    }

    @Test
    public void aLongPressedSiteIsUpdatedAndAConfirmedOneDeleted() throws Exception {
        AddSitesActivity sites = sites();
        // Opens the list first so that row 0 exists for the long press.
        listed(sites);
        row(sites, 0).performLongClick();
        settle(300);
        EditText name = sites.findViewById(R.id.edttxt_site_name);
        assertEquals("Chennai Depot", name.getText().toString());
        // The organisation spinner is filled from the pressed site, so the update form shows that
        // site's own values.
        assertEquals("ACME-DEPOT", ((Spinner) sites.findViewById(R.id.spinner_site_orgid)).getSelectedItem());
        name.setText("Chennai Central Depot");
        sites.findViewById(R.id.btn_update_sites).performClick();
        settle(1500);
        assertEquals(List.of("Chennai Central Depot", "Madurai Yard"), listed(sites));
        // After the rename, row 1 is the other site, so deleting it leaves only the renamed one.
        row(sites, 1).findViewById(R.id.txt_site_list_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(sites.getString(R.string.site_delete_confirm_message), shadowOf(confirm).getMessage().toString());
        // Only the positive button of the confirmation dialog goes on to delete.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1500);
        assertEquals(List.of("Chennai Central Depot"), listed(sites));
    }
}
