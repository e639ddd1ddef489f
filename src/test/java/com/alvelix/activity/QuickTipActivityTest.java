/*
 * Tests the quick-tip flow and hosts the static helpers the other activity tests import. store
 * opens the shared "SUBMIT_TIP" data through which the screens pass state. click and press idle
 * the main looper after each click so posted work runs, next consumes the next started intent and
 * builds that activity from it, row lays out a RecyclerView so its rows exist, and parts splits a
 * multipart body by field name. The tests cover picking media and a category from
 * SubmitTipActivity onward, the exact fields sent, empty-field checks, agency tips with a place,
 * and refused or failing submissions.
 */
package com.alvelix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvelix.Backend;
import com.alvelix.R;
import com.alvelix.helpers.SessionUtility;
import com.alvelix.shared_preferences.UserData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class QuickTipActivityTest {
    @Rule public Backend backend = new Backend();
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Shared success reply; its tips_id 12 is what NormalTipActivityTest expects the person and
     * vehicle request to carry.
     */
    static final String OK = "{\"status\":true,\"message\":\"Received\",\"tips_id\":12}";

    /**
     * Runs before each test so requests carry the "tok" Authorization header asserted below.
     */
    @Before
    public void session() {
        SessionUtility.getInstance().setToken("tok");
    }

    static UserData store() {
        return UserData.getInstance(RuntimeEnvironment.getApplication(), "SUBMIT_TIP");
    }

    /**
     * Runs every task already queued on the main looper, so work posted by a click completes
     * before the test continues.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tests compare this reference before and after an action to tell whether a new dialog was
     * shown.
     */
    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        idle();
    }

    /**
     * Fails unless the next started intent targets the expected class; building from that intent
     * hands the new screen its extras, and setup takes it through create, start and resume.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /**
     * Measures the list at 1000 by 3000 pixels and lays it out so the adapter binds rows; without
     * a layout pass no view holder exists for the position.
     */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each multipart part's text, or its file name for a file part. */
    static Map<String, List<String>> parts(RecordedRequest r) {
        // Each match takes the part name, an optional filename, and the text from the blank line
        // after the headers up to the next CRLF followed by "--"; the lazy skip lets headers such
        // as Content-Type pass. For name="images[]"; filename="p.jpg" the value is "p.jpg"; for
        // name="name" with body "Fight" it is "Fight". Repeated names collect in order, and an
        // empty field gives "".
        Map<String, List<String>> m = new HashMap<>();
        Matcher x = Pattern.compile("name=\"([^\"]+)\"(?:; filename=\"([^\"]*)\")?.*?\r\n\r\n(.*?)\r\n--", Pattern.DOTALL)
                .matcher(r.getBody().readUtf8());
        while (x.find()) m.computeIfAbsent(x.group(1), k -> new ArrayList<>()).add(x.group(2) != null ? x.group(2) : x.group(3));
        return m;
    }

    /**
     * Writes the file's own name as its content, so the picked file is not empty.
     */
    static Uri file(TemporaryFolder tmp, String name) throws IOException {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), name.getBytes());
        return Uri.fromFile(f);
    }

    /**
     * Clicks the view, chooses an item from the dialog it opens, then returns a successful result
     * to the intent that choice started. One Uri goes in the data field; several go in ClipData,
     * with the first as the initial item and the rest added after it.
     */
    static void pick(TipMediaActivity a, int viewId, int option, Uri... uris) {
        click(a, viewId);
        shadowOf(dialog()).clickOnItem(option);
        Intent result = new Intent();
        if (uris.length == 1) result.setData(uris[0]);
        else {
            result.setClipData(ClipData.newRawUri("media", uris[0]));
            for (int i = 1; i < uris.length; i++) result.getClipData().addItem(new ClipData.Item(uris[i]));
        }
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, result);
    }

    /**
     * Stubs two categories and keeps the previous dialog so the wait can spot the category dialog;
     * item 1 selects Drugs, sent later as category_id "5".
     */
    static void category(TipMediaActivity media, Backend backend) {
        backend.reply("tip_categories", "{\"status\":true,\"categories\":[{\"id\":3,\"category_name\":\"Theft\"},"
                + "{\"id\":5,\"category_name\":\"Drugs\"}]}");
        AlertDialog before = dialog();
        click(media, R.id.textView_category);
        Backend.await(() -> dialog() != before);
        shadowOf(dialog()).clickOnItem(1);
    }

    /** Fills the quick-tip form, sends it with the given anonymous answer, and returns the multipart request. */
    static QuickTipActivity sendQuickTip(QuickTipActivity q, int answer) {
        type(q, R.id.et_topic, "Stolen bike");
        type(q, R.id.et_information, "Red bike taken at noon");
        AlertDialog before = dialog();
        click(q, R.id.cv_submitQuickTip);
        // A new dialog means both fields passed validation and the anonymous prompt is showing;
        // answer picks its button.
        assertTrue(dialog() != before);
        press(dialog(), answer);
        return q;
    }

    /**
     * Starts from SubmitTipActivity with broadcast_id 9 and follows the quick-tip path through
     * media and category.
     */
    @Test
    public void quickTipWithMediaIsSent() throws IOException {
        SubmitTipActivity submit = Robolectric.buildActivity(SubmitTipActivity.class,
                new Intent().putExtra("broadcast_id", "9")).setup().get();
        click(submit, R.id.iv_quick_tip);
        TipMediaActivity media = next(submit, TipMediaActivity.class);

        // Option 1 on the first button adds the video c.mp4 and option 0 on upload-more adds two
        // images, three items in all.
        pick(media, R.id.ll_addPhotoAddVideo, 1, file(tmp, "c.mp4"));
        pick(media, R.id.ll_uploadMore, 0, file(tmp, "a.jpg"), file(tmp, "b.jpg"));
        RecyclerView grid = media.findViewById(R.id.rv_viewPhotoVideo);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Removing row 1 drops a.jpg, which is why only b.jpg is sent as images[].
        row(grid, 1).findViewById(R.id.iv_cancel).performClick();
        assertEquals(2, grid.getAdapter().getItemCount());

        category(media, backend);
        assertEquals("Drugs", ((TextView) media.findViewById(R.id.textView_category)).getText().toString());
        click(media, R.id.cv_next);
        QuickTipActivity quick = next(media, QuickTipActivity.class);

        backend.reply("submit_tip", OK);
        sendQuickTip(quick, AlertDialog.BUTTON_POSITIVE);
        // The result dialog is recognised by its positive button reading "OK".
        Backend.await(() -> dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString().equals("OK"));
        RecordedRequest sent = backend.last("submit_tip");
        assertEquals("tok", sent.getHeader("Authorization"));
        assertEquals("tok", backend.last("tip_categories").getHeader("Authorization"));
        Map<String, List<String>> p = parts(sent);
        assertEquals(Arrays.asList("9"), p.get("broadcast_id"));
        // A broadcast tip sends agency_id empty; the agency test shows the reverse.
        assertEquals(Arrays.asList(""), p.get("agency_id"));
        assertEquals(Arrays.asList("1"), p.get("is_anonymous"));
        assertEquals(Arrays.asList("5"), p.get("category_id"));
        assertEquals(Arrays.asList("QuickTip"), p.get("tips_type"));
        assertEquals(Arrays.asList("Stolen bike"), p.get("name"));
        assertEquals(Arrays.asList("Red bike taken at noon"), p.get("tips_information"));
        assertEquals(Arrays.asList("b.jpg"), p.get("images[]"));
        assertEquals(Arrays.asList("c.mp4"), p.get("video"));

        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        Intent again = shadowOf(quick).getNextStartedActivity();
        assertEquals(SubmitTipActivity.class.getName(), again.getComponent().getClassName());
        // Only the clear-task bit is checked; other flags on the intent are not asserted.
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /**
     * With both fields empty, each gets an error and no prompt appears; with only the topic typed,
     * only the information field is flagged and nothing is started.
     */
    @Test
    public void formFlagsEachEmptyField() {
        store().put("tips_type", "QuickTip");
        QuickTipActivity q = Robolectric.buildActivity(QuickTipActivity.class).setup().get();
        AlertDialog before = dialog();
        click(q, R.id.cv_submitQuickTip);
        assertNotNull(((EditText) q.findViewById(R.id.et_topic)).getError());
        assertNotNull(((EditText) q.findViewById(R.id.et_information)).getError());
        assertTrue(dialog() == before);

        q = Robolectric.buildActivity(QuickTipActivity.class).setup().get();
        type(q, R.id.et_topic, "T");
        click(q, R.id.cv_submitQuickTip);
        assertNull(((EditText) q.findViewById(R.id.et_topic)).getError());
        assertNotNull(((EditText) q.findViewById(R.id.et_information)).getError());
        assertTrue(dialog() == before);
        assertNull(shadowOf(q).getNextStartedActivity());
    }

    /**
     * When the store holds an agency and a place, agency_id goes out while broadcast_id is empty,
     * the coordinates are sent as their decimal text, and an empty media list produces no images[]
     * part at all.
     */
    @Test
    public void agencyTipSendsAgencyAndPlace() {
        UserData s = store();
        s.put("tips_type", "QuickTip");
        s.put("broadcast_id", "9");
        s.put("agency_id", 4);
        s.put("latitude", 40.5);
        s.put("longitude", -73.25);
        s.put("address", "1 Main St");
        s.saveArrayList(new ArrayList<>(), "media_list");
        backend.reply("submit_tip", OK);
        // The negative answer gives is_anonymous "0".
        sendQuickTip(Robolectric.buildActivity(QuickTipActivity.class).setup().get(), AlertDialog.BUTTON_NEGATIVE);
        Backend.await(() -> backend.last("submit_tip") != null);
        Map<String, List<String>> p = parts(backend.last("submit_tip"));
        assertEquals(Arrays.asList("4"), p.get("agency_id"));
        assertEquals(Arrays.asList(""), p.get("broadcast_id"));
        assertEquals(Arrays.asList("40.5"), p.get("latitude"));
        assertEquals(Arrays.asList("-73.25"), p.get("longitude"));
        assertEquals(Arrays.asList("1 Main St"), p.get("address"));
        assertEquals(Arrays.asList("0"), p.get("is_anonymous"));
        assertFalse(p.containsKey("images[]"));
    }

    /**
     * A status false reply shows the server's message under the failed title and keeps the screen
     * open; a later 500 on the same screen shows "Server Error".
     */
    @Test
    public void refusedTipKeepsTheForm() {
        store().put("tips_type", "QuickTip");
        store().put("broadcast_id", "9");
        store().saveArrayList(new ArrayList<>(), "media_list");
        backend.reply("submit_tip", "{\"status\":false,\"message\":\"Agency closed\"}");
        QuickTipActivity q = sendQuickTip(Robolectric.buildActivity(QuickTipActivity.class).setup().get(),
                AlertDialog.BUTTON_POSITIVE);
        Backend.await(() -> "Agency closed".equals(String.valueOf(shadowOf(dialog()).getMessage())));
        assertEquals(q.getString(R.string.failed), shadowOf(dialog()).getTitle().toString());
        assertNull(shadowOf(q).getNextStartedActivity());
        assertFalse(q.isFinishing());

        backend.reply("submit_tip", 500, "{}");
        sendQuickTip(q, AlertDialog.BUTTON_POSITIVE);
        Backend.await(() -> "Server Error".equals(String.valueOf(shadowOf(dialog()).getMessage())));
        assertEquals(q.getString(R.string.failed), shadowOf(dialog()).getTitle().toString());
    }
}
