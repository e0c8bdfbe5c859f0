/*
 * Tests the fleet documents and services screens reached from a vehicle's menu under Robolectric.
 * The flow signs in, opens a vehicle, then lists, adds, edits and deletes documents, views
 * reminders and adds services. Each save leads to a fresh list activity, so tests take the next
 * screen again and read its RecyclerView through a helper that binds every position directly. Rows
 * are tapped or long-pressed with real touch events, because these lists handle rows through a
 * touch listener. Due dates are set through the date picker dialog.
 */
package com.alvatia.vamos.fmsData;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.vehicleList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvatia.model.VehicleData;
import com.alvatia.vamos.MapMenuActivity;
import com.alvatia.vamos.R;
import com.alvatia.vamos.VehicleListNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** A vehicle's documents (FMS) from its menu: the list, add and edit, delete, reminders, services. */
@RunWith(RobolectricTestRunner.class)
public class FmsTest {

    /** Signs in, taps the vehicle's row in the list and the menu's FMS entry. */
    private static FmsActivity documentsOf(String vehicle) throws Exception {
        // Every test signs in as the same user, so all of them start from the same vehicle list.
        VehicleListNewActivity list = vehicleList("alice", "alice123");
        ListView rows = list.findViewById(R.id.navigation_list);
        // The loop does not stop at a match. Each row whose short name equals vehicle gets an item
        // click, made with a freshly drawn row view and i as its id.
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            if (((VehicleData) rows.getAdapter().getItem(i)).getShortName().equals(vehicle))
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
        // The row click is expected to open the map menu, whose FMS entry then starts the
        // documents screen.
        next(MapMenuActivity.class).findViewById(R.id.mapmenu_fms).performClick();
        FmsActivity fms = next(FmsActivity.class);
        // Gives the document list time to load before the screen is returned.
        settle(1000);
        return fms;
    }

    /** The texts of the views with this id in the rows of the list, as its adapter draws them (scrolling through). */
    @SuppressWarnings("unchecked")
    private static List<String> rows(Activity screen, int listId, int textId) throws InterruptedException {
        // Lets pending loads finish before the rows are read.
        settle(200);
        RecyclerView list = screen.findViewById(listId);
        List<String> texts = new ArrayList<>();
        // A hidden list, or one without an adapter, yields an empty list, so a screen in its empty
        // state matches an empty expectation.
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) return texts;
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets its own freshly created and bound holder, whatever the layout, so
            // rows off screen are read too. getItemViewType keeps adapters with several row types
            // correct.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            texts.add(((TextView) row.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** A finger on a row of a list whose rows the list's touch listener handles: a tap, or held for a long press. */
    private static void touchRow(Activity screen, int listId, int position, boolean hold) throws InterruptedException {
        settle(200);
        RecyclerView list = screen.findViewById(listId);
        // Scrolling, then measuring and laying out at the list's current size, makes a holder
        // exist for position. Without this, findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The touch lands at the centre of the row; row bounds are in the list's coordinates,
        // which is what dispatchTouchEvent on the list expects.
        float x = (row.getLeft() + row.getRight()) / 2f, y = (row.getTop() + row.getBottom()) / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // For a hold, the main looper is advanced 100 ms past the long-press timeout so delayed
        // long-press handling runs before the finger lifts. Without hold, the up event follows at
        // once and counts as a tap.
        if (hold) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The up event reuses the down time and the position, so the two events form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void pickDueDate(Activity form, int daysAhead) {
        form.findViewById(R.id.txt_due_date).performClick();
        // The click is expected to show a DatePickerDialog as the latest dialog; the cast fails
        // otherwise.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysAhead);
        // Calendar months are 0-based, as updateDate expects, so the fields pass straight through.
        // Calendar.add rolls 90 days ahead into a later month or year as needed.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work the positive button posted, so the chosen date is in
        // the form before saving.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        // String.valueOf renders each item, so a null item becomes the text null.
        for (int i = 0; i < spinner.getCount(); i++) items.add(String.valueOf(spinner.getItemAtPosition(i)));
        return items;
    }

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void documentsAreListedAndOneIsAddedOnceItsDueDateLeavesRoomForTheNotice() throws Exception {
        // Truck 1 already has INSURANCE and FC, and the add form's type spinner offers neither of
        // them.
        FmsActivity fms = documentsOf("Truck 1");
        assertEquals(Arrays.asList("INSURANCE", "FC"), rows(fms, R.id.card_recycler_view, R.id.fms_document_txt));
        fms.findViewById(R.id.fab).performClick();
        AddFmsActivity add = next(AddFmsActivity.class);
        Spinner type = add.findViewById(R.id.spinner_document_type);
        assertEquals(Arrays.asList("PERMIT", "ROAD TAX", "POLLUTION"), items(type));
        // Saving with no document data shows the PleasDocument toast and stays on the form.
        add.findViewById(R.id.save).performClick();
        assertTrue(ShadowToast.showedToast(add.getString(R.string.PleasDocument)));
        // Choosing the first type, PERMIT, fills the month interval with 60 once the selection has
        // been handled.
        type.setSelection(0);
        settle(200);
        assertEquals("60", ((TextView) add.findViewById(R.id.edt_month_interval)).getText().toString());
        type(add, R.id.edt_notify_interval, "5");
        type(add, R.id.edt_amount, "9000");
        // the due date starts two days ahead: five days' notice does not fit
        add.findViewById(R.id.save).performClick();
        assertEquals(add.getString(R.string.Notify_Interval_msg), String.valueOf(((EditText) add.findViewById(R.id.edt_notify_interval)).getError()));
        // A due date 90 days ahead leaves room for five days' notice, so this save goes through
        // and starts a new documents list.
        pickDueDate(add, 90);
        add.findViewById(R.id.save).performClick();
        settle(1000);
        FmsActivity after = next(FmsActivity.class);
        settle(1000);
        assertEquals(Arrays.asList("INSURANCE", "FC", "PERMIT"), rows(after, R.id.card_recycler_view, R.id.fms_document_txt));
        // The amount row's text is "Amount: " followed by the entered number.
        assertTrue(rows(after, R.id.card_recycler_view, R.id.fms_amount_txt).contains("Amount: 9000"));
    }

    @Test
    public void aDocumentIsEditedAndDeletedOnTheServerTheSettingNames() throws Exception {
        FmsActivity fms = documentsOf("Truck 1");
        // A plain tap on the second row, FC, opens the form for editing with its stored notice of
        // 15 days.
        touchRow(fms, R.id.card_recycler_view, 1, false);
        AddFmsActivity edit = next(AddFmsActivity.class);
        assertEquals("15", ((TextView) edit.findViewById(R.id.edt_notify_interval)).getText().toString());
        type(edit, R.id.edt_amount, "2700");
        edit.findViewById(R.id.save).performClick();
        settle(1000);
        FmsActivity edited = next(FmsActivity.class);
        settle(1000);
        // Only FC's amount changes; INSURANCE keeps 18500.
        assertEquals(Arrays.asList("Amount: 18500", "Amount: 2700"), rows(edited, R.id.card_recycler_view, R.id.fms_amount_txt));
        // A long press on the same row shows the delete bar instead of opening the form.
        touchRow(edited, R.id.card_recycler_view, 1, true);
        assertEquals(View.VISIBLE, edited.findViewById(R.id.delete_layout).getVisibility());
        edited.findViewById(R.id.delete).performClick();
        // After the delete the list reloads with only INSURANCE.
        settle(1500);
        assertEquals(Arrays.asList("INSURANCE"), rows(edited, R.id.card_recycler_view, R.id.fms_document_txt));
    }

    @Test
    public void remindersShowTheDocumentsDueWithinTheirNoticeAlsoThroughTheServiceTab() throws Exception {
        FmsActivity fms = documentsOf("Truck 1");
        fms.findViewById(R.id.remainder_layout).performClick();
        RemainderActivity reminders = next(RemainderActivity.class);
        // Only INSURANCE falls within its notice period, so it is the only reminder listed.
        assertEquals(Arrays.asList("INSURANCE"), rows(reminders, R.id.remainder_recycler_view, R.id.remainder_document_txt));
        reminders.findViewById(R.id.servi_layout).performClick();
        ServiceActivity services = next(ServiceActivity.class);
        settle(1000);
        // The service screen's reminder tab leads back to the same reminders list.
        services.findViewById(R.id.remain_layout).performClick();
        assertEquals(Arrays.asList("INSURANCE"), rows(next(RemainderActivity.class), R.id.remainder_recycler_view, R.id.remainder_document_txt));
    }

    @Test
    public void servicesAreAddedWhileTypesRemainAndEdited() throws Exception {
        FmsActivity fms = documentsOf("Truck 1");
        fms.findViewById(R.id.service_layout).performClick();
        ServiceActivity services = next(ServiceActivity.class);
        settle(1000);
        // Truck 1 has two services, and the add form offers only BRAKE SERVICE, the one type not
        // yet used.
        assertEquals(Arrays.asList("ENGINE OIL", "TYRE CHANGE"), rows(services, R.id.service_recycler_view, R.id.service_name_txt));
        services.findViewById(R.id.fab_service).performClick();
        AllServiceActivity add = next(AllServiceActivity.class);
        Spinner type = add.findViewById(R.id.spinner_service_type);
        assertEquals(Arrays.asList("BRAKE SERVICE"), items(type));
        type.setSelection(0);
        pickDueDate(add, 60);
        type(add, R.id.edt_notify_interval, "7");
        type(add, R.id.edt_month_interval, "6");
        // Without an odometer value the save is refused, with the value_grt_zero error on that
        // field.
        add.findViewById(R.id.save).performClick();
        assertEquals(add.getString(R.string.value_grt_zero), String.valueOf(((EditText) add.findViewById(R.id.edt_odometer_due)).getError()));
        type(add, R.id.edt_odometer_due, "18000");
        add.findViewById(R.id.save).performClick();
        settle(1000);
        ServiceActivity after = next(ServiceActivity.class);
        settle(1000);
        assertEquals(Arrays.asList("ENGINE OIL", "TYRE CHANGE", "BRAKE SERVICE"), rows(after, R.id.service_recycler_view, R.id.service_name_txt));
        // Now that every type is used, the add button shows a toast instead of opening the form.
        after.findViewById(R.id.fab_service).performClick();
        assertEquals("All Service Data Entered", ShadowToast.getTextOfLatestToast());
        // Tapping the new third row opens it for editing with its odometer of 18000, and its own
        // type stays in the spinner.
        touchRow(after, R.id.service_recycler_view, 2, false);
        AllServiceActivity edit = next(AllServiceActivity.class);
        assertEquals("18000", ((TextView) edit.findViewById(R.id.edt_odometer_due)).getText().toString());
        assertEquals(Arrays.asList("BRAKE SERVICE"), items(edit.findViewById(R.id.spinner_service_type)));
    }
}
