/*
 * Drives the chat screen against the stubbed backend, with a token and user id 7 preset. open
 * passes agency 9 and tip 3, then polls until the list shows the expected row count. The main test
 * checks the list request's form body and header, and the user or other-party layout chosen by
 * sender id. It then covers the start-chat button revealing the input, a send after the connect
 * listener runs, and a reload when the new-message listener fires. The other tests cover a send
 * without a connection, which shows an alert and sends nothing, and an unauthorized list, which
 * stays empty.
 */
package com.alvelix.activity.chat;

import static com.alvelix.activity.MyTipActivityTest.count;
import static com.alvelix.activity.MyTipActivityTest.row;
import static com.alvelix.activity.MyTipActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.alvelix.Backend;
import com.alvelix.R;
import com.alvelix.databinding.RcItemMessageOtherBinding;
import com.alvelix.databinding.RcItemMessageUserBinding;
import com.alvelix.helpers.SessionUtility;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    @Rule public Backend backend = new Backend();

    /**
     * sender_id 7 matches the session user id, so this message uses the user layout; its 14:30
     * time is shown as 02:30 PM.
     */
    static final String OWN = "{\"id\":\"1\",\"message\":\"hi\",\"sender_id\":\"7\",\"created_date\":\"2024-03-05 14:30:00\"}";
    /**
     * A sender other than 7 gets the other-party layout; the unparseable date "soon" is shown as
     * given.
     */
    static final String OTHER = "{\"id\":\"2\",\"message\":\"hello back\",\"sender_id\":\"2\",\"created_date\":\"soon\"}";

    @Before
    public void session() {
        SessionUtility.getInstance().setToken("tok");
        SessionUtility.getInstance().setUser_ID("7");
    }

    /**
     * Wraps message objects in the list response shape: status true, a chat code and the messages
     * as data.
     */
    private static String chat(String... messages) {
        return "{\"status\":true,\"chat_code\":\"c1\",\"data\":[" + String.join(",", messages) + "]}";
    }

    /**
     * rows is the count to wait for, because messages load asynchronously after setup.
     */
    private ChatActivity open(int rows) {
        Intent intent = new Intent().putExtra("agency_id", "9").putExtra("tip_id", "3");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        Backend.await(() -> count(chat, R.id.recyclerChat) == rows);
        return chat;
    }

    @Test
    public void loadStartSendAndLiveMessage() {
        backend.reply("chat_list", chat(OWN, OTHER));
        ChatActivity chat = open(2);
        assertEquals("tips_id=3&agency_id=9", backend.last("chat_list").getBody().readUtf8());
        assertEquals("tok", backend.last("chat_list").getHeader("Authorization"));
        View own = row(chat, R.id.recyclerChat, 0), other = row(chat, R.id.recyclerChat, 1);
        assertTrue(DataBindingUtil.getBinding(own) instanceof RcItemMessageUserBinding);
        assertTrue(DataBindingUtil.getBinding(other) instanceof RcItemMessageOtherBinding);
        // Each expected string lists a row's texts, each followed by a bar: own rows show the time
        // and then the message, other rows the message and then the date.
        assertEquals("02:30 PM|hi|", texts(own));
        assertEquals("hello back|soon|", texts(other));

        ArrayList<View> start = new ArrayList<>();
        // The start button is found by its content description, not by its text.
        chat.getWindow().getDecorView().findViewsWithText(start, "Start chat", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        start.get(0).performClick();
        // Idling runs the posted view changes before their visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, chat.binding.content.messagingLayout.getVisibility());
        assertEquals(View.GONE, start.get(0).getVisibility());

        // Calling the connect listener directly puts the screen in its connected state; without
        // it, a send takes the path seen in offlineSendShowsServerStatus.
        new ChatActivityOnConnectListener(chat).call();
        backend.reply("send_message", chat("{\"id\":\"3\",\"message\":\"Where?\",\"sender_id\":\"7\"}"));
        chat.binding.content.editWriteMessage.setText("Where?");
        chat.binding.content.btnSend.performClick();
        Backend.await(() -> count(chat, R.id.recyclerChat) == 3);
        // The message is form-encoded, so "?" goes out as %3F after the tip and agency ids.
        assertEquals("tips_id=3&agency_id=9&message=Where%3F", backend.last("send_message").getBody().readUtf8());
        shadowOf(Looper.getMainLooper()).idle();
        // The input is cleared after a successful send, once pending main-thread work has run.
        assertEquals("", chat.binding.content.editWriteMessage.getText().toString());

        backend.reply("chat_list", chat(OWN, OTHER, OWN, OTHER));
        // Firing the new-message listener triggers a fresh list load; the 800 ms advance lets a
        // delayed reload run before the four rows are awaited.
        new ChatActivityOnNewMessageListener(chat).call();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Backend.await(() -> count(chat, R.id.recyclerChat) == 4);
    }

    @Test
    public void offlineSendShowsServerStatus() {
        backend.reply("chat_list", chat(OWN));
        ChatActivity chat = open(1);
        chat.binding.content.editWriteMessage.setText("Anyone?");
        chat.binding.content.btnSend.performClick();
        // Without a connection the send is refused at once with a dialog holding the server_status
        // string.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(chat.getString(R.string.server_status), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // No send_message request ever reached the backend.
        assertNull(backend.last("send_message"));
    }

    @Test
    public void unauthorizedListShowsNoMessages() {
        backend.reply("chat_list", 401, "{\"status\":false}");
        // Only agency_id is passed here, no tip_id.
        Intent intent = new Intent().putExtra("agency_id", "9");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Waits until the list request arrives, then idles so its error handling runs before the
        // rows are counted.
        Backend.await(() -> backend.last("chat_list") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count(chat, R.id.recyclerChat));
    }
}
