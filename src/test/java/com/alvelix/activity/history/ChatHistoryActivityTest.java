/*
 * Checks the chat history screen. With a token set, it requests the history and shows one row per
 * agency with an initial, the name and an unread marker. It hides the counter for agencies with
 * nothing unread and opens ChatActivity for the tapped agency. An error status leaves the list
 * empty once the adapter is attached.
 */
package com.alvelix.activity.history;

import static com.alvelix.activity.MyTipActivityTest.count;
import static com.alvelix.activity.MyTipActivityTest.row;
import static com.alvelix.activity.MyTipActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alvelix.Backend;
import com.alvelix.R;
import com.alvelix.activity.chat.ChatActivity;
import com.alvelix.databinding.ItemChatHistoryBinding;
import com.alvelix.helpers.SessionUtility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatHistoryActivityTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void agenciesWithUnreadThenChat() {
        SessionUtility.getInstance().setToken("tok");
        // Two agencies, one with 150 unread and one with 0, so both counter states are covered.
        backend.reply("chat_history", "{\"status\":true,\"data\":[{\"id\":9,\"name\":\"police\",\"count_unread\":150},"
                + "{\"id\":10,\"name\":\"Fire\",\"count_unread\":0}]}");
        ChatHistoryActivity history = Robolectric.buildActivity(ChatHistoryActivity.class).setup().get();
        Backend.await(() -> count(history, R.id.rv_chat_history) == 2);
        assertEquals("tok", backend.last("chat_history").getHeader("Authorization"));
        View police = row(history, R.id.rv_chat_history, 0);
        ItemChatHistoryBinding policeRow = DataBindingUtil.getBinding(police);
        // The row shows "P", the name's first letter in upper case, then the name as given, then
        // "New" rather than the count 150.
        assertEquals("P|police|New|", texts(police));
        assertEquals(View.VISIBLE, policeRow.chatCount.getVisibility());
        ItemChatHistoryBinding fireRow = DataBindingUtil.getBinding(row(history, R.id.rv_chat_history, 1));
        // An unread count of zero hides the counter.
        assertEquals(View.GONE, fireRow.chatCount.getVisibility());

        policeRow.chatItem.performClick();
        Intent chat = shadowOf(history).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The id goes out as the string "9" under agency_id.
        assertEquals("9", chat.getStringExtra("agency_id"));
    }

    @Test
    public void errorStatusShowsNoRows() {
        backend.reply("chat_history", 401, "{}");
        ChatHistoryActivity history = Robolectric.buildActivity(ChatHistoryActivity.class).setup().get();
        // Waiting for the adapter to be attached means the failed response has been handled before
        // zero rows are counted.
        Backend.await(() -> ((RecyclerView) history.findViewById(R.id.rv_chat_history)).getAdapter() != null);
        assertEquals(0, count(history, R.id.rv_chat_history));
    }
}
