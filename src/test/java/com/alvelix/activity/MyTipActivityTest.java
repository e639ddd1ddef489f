/*
 * Follows the tip list through pull-to-refresh, a tip's detail screen, its media list and the
 * media viewer against the tip_list endpoint. It also checks the unread-chat badge and the
 * empty-list cases. The static helpers lay a RecyclerView out so its rows exist, flatten a row's
 * text, count adapter rows and open a started screen from its intent; the announcement tests reuse
 * them. @Before stores a session token, which the list fetch sends as Authorization.
 */
package com.alvelix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvelix.Backend;
import com.alvelix.R;
import com.alvelix.activity.chat.ChatActivity;
import com.alvelix.helpers.SessionUtility;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MyTipActivityTest {
    @Rule public Backend backend = new Backend();

    /**
     * One tip with 250 unread chats to test the badge cap, a suspect whose sex is only a space,
     * one vehicle with only a make, and one attachment.
     */
    static final String TIP = "{\"id\":3,\"agency_id\":9,\"name\":\"Theft\",\"tips_information\":\"Bike stolen\","
            + "\"status_name\":\"Open\",\"is_chat_unread\":250,\"suspects\":[{\"suspect_name\":\"John Roe\",\"suspect_sex\":\" \"}],"
            + "\"vehicles\":[{\"vehicle_make\":\"Ford\"}],\"tips_attachments\":[{\"image\":\"a.jpg\"}]}";

    @Before
    public void session() {
        SessionUtility.getInstance().setToken("tok");
    }

    /**
     * Depth-first, each TextView adds its text followed by "|" and other views add nothing
     * themselves, so a label and a value flatten to "label|value|".
     */
    public static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    public static RecyclerView laidOut(Activity a, int rv) {
        RecyclerView list = a.findViewById(rv);
        // Exact specs of 480 by 2000 pixels give the list a size so it binds view holders; without
        // a layout, looking rows up by position finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    public static View row(Activity a, int rv, int position) {
        return laidOut(a, rv).findViewHolderForAdapterPosition(position).itemView;
    }

    public static int count(Activity a, int rv) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(rv)).getAdapter();
        // A list with no adapter set yet counts as 0 rows.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once if the intent targets another screen, then builds the screen with that
        // intent and its extras.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // The listener the screen registers; a drag reaches it only through a drawn animation end.
    private void pullDown(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void refreshThenTipDetailsPersonVehicleMediaAndFile() throws Exception {
        // The first fetch returns no tips; a pull-down with a new reply then reloads the list to
        // one row.
        backend.reply("tip_list", "{\"status\":true,\"details\":[]}");
        MyTipActivity list = Robolectric.buildActivity(MyTipActivity.class).setup().get();
        Backend.await(() -> backend.last("tip_list") != null && list.findViewById(R.id.rv_tipsList).getVisibility() == View.VISIBLE);
        assertEquals("tok", backend.last("tip_list").getHeader("Authorization"));
        assertEquals(0, count(list, R.id.rv_tipsList));

        backend.reply("tip_list", "{\"status\":true,\"details\":[" + TIP + "]}");
        pullDown(list.findViewById(R.id.swipe_tipList));
        Backend.await(() -> count(list, R.id.rv_tipsList) == 1);
        row(list, R.id.rv_tipsList, 0).findViewById(R.id.cv_tipDetail).performClick();

        TipDetailsActivity details = open(TipDetailsActivity.class, shadowOf(list).getNextStartedActivity());
        // Idling lets the detail screen's posted work finish before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Theft", ((TextView) details.findViewById(R.id.tv_tipName)).getText().toString());
        // Only the suspect's name yields a row, because the blank sex field shows nothing; the
        // vehicle likewise shows just its make.
        assertEquals("Name|John Roe|", texts(laidOut(details, R.id.rv_personInformation)));
        assertEquals("Make|Ford|", texts(laidOut(details, R.id.rv_vehicleInformation)));
        // The tip has no address, so the address card is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.cv_tipAddress).getVisibility());

        details.findViewById(R.id.cv_mediaInformation).performClick();
        MediaListActivity media = open(MediaListActivity.class, shadowOf(details).getNextStartedActivity());
        View file = row(media, R.id.rv_mediaList, 0);
        assertEquals("a.jpg|", texts(file));
        file.findViewById(R.id.cv_item).performClick();
        Intent view = shadowOf(media).getNextStartedActivity();
        // Attachments are joined to the media base path under the tips folder, and an image name
        // opens the viewer with its image view shown.
        assertEquals("https://media-storage.example/tips/a.jpg", view.getStringExtra("media_file"));
        MediaViewActivity viewer = open(MediaViewActivity.class, view);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.iv_imageView).getVisibility());
    }

    @Test
    public void rowCapsUnreadAt99PlusAndOpensTipChat() {
        backend.reply("tip_list", "{\"status\":true,\"details\":[" + TIP + "," + TIP.replace("250", "99") + "]}");
        MyTipActivity list = Robolectric.buildActivity(MyTipActivity.class).setup().get();
        Backend.await(() -> count(list, R.id.rv_tipsList) == 2);
        // The badge caps at 99: 250 shows "99+", and 99 shows "99".
        assertEquals("99+", ((TextView) row(list, R.id.rv_tipsList, 0).findViewById(R.id.chat_count)).getText().toString());
        assertEquals("99", ((TextView) row(list, R.id.rv_tipsList, 1).findViewById(R.id.chat_count)).getText().toString());
        // A row's chat area opens chat with the tip's agency_id and id passed as strings.
        row(list, R.id.rv_tipsList, 0).findViewById(R.id.rl_chat).performClick();
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("9", chat.getStringExtra("agency_id"));
        assertEquals("3", chat.getStringExtra("tip_id"));
    }

    @Test
    public void falseStatusOrErrorShowsEmptyList() throws Exception {
        // A false status drops the details, even though one tip is present, leaving the list
        // empty.
        backend.reply("tip_list", "{\"status\":false,\"details\":[" + TIP + "]}");
        MyTipActivity list = Robolectric.buildActivity(MyTipActivity.class).setup().get();
        Backend.await(() -> backend.last("tip_list") != null && list.findViewById(R.id.rv_tipsList).getVisibility() == View.VISIBLE);
        assertEquals(0, count(list, R.id.rv_tipsList));

        // A 500 on refresh also leaves the list visible but empty.
        backend.reply("tip_list", 500, "{}");
        pullDown(list.findViewById(R.id.swipe_tipList));
        Backend.await(() -> list.findViewById(R.id.rv_tipsList).getVisibility() == View.VISIBLE);
        assertEquals(0, count(list, R.id.rv_tipsList));
    }
}
