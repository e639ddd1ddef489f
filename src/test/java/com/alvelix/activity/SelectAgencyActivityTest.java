/*
 * Drives the agency picker against a stubbed backend. choose stores a session token, scripts a
 * list reply with one agency, and launches the screen with a previousActivity extra and an
 * address. It then waits for the row, checks that the list request carried the token, taps the row
 * and expects the screen to finish. The two tests check where the choice went: into the SUBMIT_TIP
 * store for a tip, or into a started chat intent for a chat.
 */
package com.alvelix.activity;

import static com.alvelix.activity.MyTipActivityTest.count;
import static com.alvelix.activity.MyTipActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alvelix.Backend;
import com.alvelix.R;
import com.alvelix.activity.chat.ChatActivity;
import com.alvelix.helpers.SessionUtility;
import com.alvelix.shared_preferences.UserData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectAgencyActivityTest {
    @Rule public Backend backend = new Backend();

    /**
     * previous becomes the previousActivity extra; the tests pass "tip" and "chat" to reach the
     * two branches.
     */
    private SelectAgencyActivity choose(String previous) {
        SessionUtility.getInstance().setToken("tok");
        backend.reply("agency_list", "{\"status\":true,\"data\":[{\"id\":4,\"name\":\"Sheriff\",\"latitude\":\"40.1\",\"longitude\":\"-75.2\"}]}");
        Intent intent = new Intent().putExtra("previousActivity", previous).putExtra("address", "1 Main St");
        SelectAgencyActivity select = Robolectric.buildActivity(SelectAgencyActivity.class, intent).setup().get();
        // The list loads asynchronously, so the row count is polled rather than read right after
        // setup.
        Backend.await(() -> count(select, R.id.rv_agencyList) == 1);
        assertEquals("tok", backend.last("agency_list").getHeader("Authorization"));
        row(select, R.id.rv_agencyList, 0).findViewById(R.id.cv_agencyDetail).performClick();
        // Checked here so both branches are known to close the picker once an agency is chosen.
        assertTrue(select.isFinishing());
        return select;
    }

    @Test
    public void forTipStoresAgencyInTipData() {
        SelectAgencyActivity select = choose("tip");
        UserData tip = UserData.getInstance(select, "SUBMIT_TIP");
        // Values come from the scripted reply: id 4 is stored as an int, while latitude and
        // longitude stay the strings "40.1" and "-75.2". The address comes from the intent extra,
        // not the reply.
        assertEquals(4, tip.getInt("agency_id"));
        assertEquals("40.1", tip.getString("latitude"));
        assertEquals("-75.2", tip.getString("longitude"));
        assertEquals("1 Main St", tip.getString("address"));
    }

    @Test
    public void forChatOpensChatWithAgency() {
        Intent chat = shadowOf(choose("chat")).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The agency id reaches ChatActivity as the string "4", not as the int that the tip store
        // holds.
        assertEquals("4", chat.getStringExtra("agency_id"));
    }
}
