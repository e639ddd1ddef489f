/*
 * Follows the pulse list from its announcement_list fetch to a pulse's detail screen, then on to
 * its media list and the viewer. Row layout, text flattening and opening started screens all use
 * MyTipActivityTest's helpers. load() seeds a token and a reply, builds the list and waits for the
 * expected row count.
 */
package com.alvelix.activity;

import static com.alvelix.activity.MyTipActivityTest.count;
import static com.alvelix.activity.MyTipActivityTest.open;
import static com.alvelix.activity.MyTipActivityTest.row;
import static com.alvelix.activity.MyTipActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvelix.Backend;
import com.alvelix.R;
import com.alvelix.helpers.SessionUtility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAnnouncementActivityTest {
    @Rule public Backend backend = new Backend();

    /**
     * Waits on the adapter's row count rather than a fixed time, and checks that the raw session
     * token is sent as Authorization.
     */
    private MyAnnouncementActivity load(int rows, String details) {
        SessionUtility.getInstance().setToken("tok");
        backend.reply("announcement_list", "{\"status\":true,\"details\":[" + details + "]}");
        MyAnnouncementActivity list = Robolectric.buildActivity(MyAnnouncementActivity.class).setup().get();
        Backend.await(() -> count(list, R.id.rv_announcementList) == rows);
        assertEquals("tok", backend.last("announcement_list").getHeader("Authorization"));
        return list;
    }

    @Test
    public void pulseDetailsAndMedia() {
        MyAnnouncementActivity list = load(1, "{\"id\":5,\"name\":\"Storm\",\"details\":\" Stay in \",\"address\":\"\","
                + "\"created_date\":\"2024-03-05 14:30:00\",\"broadcast_images\":[{\"image\":\"p.jpg\"}]}");
        View pulse = row(list, R.id.rv_announcementList, 0);
        // The row shows the labelled name and created date, leaves the details untrimmed, and
        // reformats the date to month-day-year with the time dropped.
        assertEquals("Pulse Name : Storm| Stay in |Created Date : 03-05-2024|", texts(pulse));
        pulse.findViewById(R.id.cv_announcementDetail).performClick();

        AnnouncementDetailActivity detail = open(AnnouncementDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("Storm", ((TextView) detail.findViewById(R.id.tv_announcementName)).getText().toString());
        // The detail screen trims the details, and an empty address hides the address card.
        assertEquals("Stay in", ((TextView) detail.findViewById(R.id.tv_description)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.cv_announcementAddress).getVisibility());
        detail.findViewById(R.id.cv_mediaInformation).performClick();

        MediaListActivity media = open(MediaListActivity.class, shadowOf(detail).getNextStartedActivity());
        View file = row(media, R.id.rv_mediaList, 0);
        assertEquals("p.jpg|", texts(file));
        file.findViewById(R.id.cv_item).performClick();
        Intent view = shadowOf(media).getNextStartedActivity();
        assertEquals(MediaViewActivity.class.getName(), view.getComponent().getClassName());
        // The image name from broadcast_images is joined to the media base path under the
        // agency_logo folder.
        assertEquals("https://media-storage.example/agency_logo/p.jpg", view.getStringExtra("media_file"));
    }

    @Test
    public void rowWithoutDateHidesItOddDateShowsAsSentAndDetailWithoutImagesHidesMedia() {
        MyAnnouncementActivity list = load(2, "{\"id\":6,\"name\":\"Fog\",\"details\":\"Drive slowly\"},"
                + "{\"id\":7,\"name\":\"Ice\",\"created_date\":\"5 March\"}");
        // A created_date that does not parse is shown as sent after its label; a row without one
        // hides the date view.
        assertEquals("Created Date : 5 March", ((TextView) row(list, R.id.rv_announcementList, 1).findViewById(R.id.tv_createdDate)).getText().toString());
        View pulse = row(list, R.id.rv_announcementList, 0);
        assertEquals(View.GONE, pulse.findViewById(R.id.tv_createdDate).getVisibility());
        pulse.findViewById(R.id.cv_announcementDetail).performClick();
        AnnouncementDetailActivity detail = open(AnnouncementDetailActivity.class, shadowOf(list).getNextStartedActivity());
        // Without broadcast_images the media card is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.cv_mediaInformation).getVisibility());
    }

    @Test
    public void errorStatusShowsEmptyList() {
        backend.reply("announcement_list", 401, "{}");
        MyAnnouncementActivity list = Robolectric.buildActivity(MyAnnouncementActivity.class).setup().get();
        // A 401 still leaves the list visible with no rows, so the wait also requires a recorded
        // request to avoid passing before the fetch.
        Backend.await(() -> backend.last("announcement_list") != null && list.findViewById(R.id.rv_announcementList).getVisibility() == View.VISIBLE);
        assertEquals(0, count(list, R.id.rv_announcementList));
    }
}
