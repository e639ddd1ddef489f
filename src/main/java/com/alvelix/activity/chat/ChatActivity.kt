/*
 * Runs a chat screen over a socket.io connection, with REST calls for history and sending.
 * onCreate binds a ChatViewModel, reads the ids from the intent, registers the listeners, connects
 * the socket and fetches the history. Joining the room needs both a connected socket and the chat
 * code from the history reply. Sending posts over REST, adds the returned message to the list,
 * clears the input and then relays it on the socket.
 */
package com.alvelix.activity.chat

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.databinding.DataBindingUtil

import com.alvelix.R
import com.alvelix.activity.BaseActivity
import com.alvelix.databinding.ActivityChatBinding
import com.alvelix.helpers.SessionUtility
import com.alvelix.model.chat.ChatDetails
import com.alvelix.retrofit.RestService
import com.google.gson.Gson

import io.socket.client.IO
import io.socket.client.Socket
import org.jetbrains.anko.Appcompat
import org.jetbrains.anko.alert
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/* Global declarations */
const val VIEW_TYPE_USER_MESSAGE = 0
const val VIEW_TYPE_OTHER_MESSAGE = 1

/** Chat with an agency ("agency_id"), about a tip when "tip_id" is given. */
class ChatActivity : BaseActivity() {
    lateinit var binding: ActivityChatBinding
    val handler = Handler(Looper.getMainLooper())
    /**
     * Starts false and gates both joinChat and sendMessage, so sending before a connection is
     * reported shows the alert instead.
     */
    var isConnected = false
    var tipId = ""
    var agencyId = ""
    /**
     * Stays null until the history reply arrives; joinChat does nothing while it is null or empty.
     */
    private var chatCode: String? = null
    /**
     * Assigned in onCreate before any other use; onDestroy relies on that.
     */
    private lateinit var socket: Socket

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat)
        binding.model = ChatViewModel(this)
        binding.handlers = this
        // A missing extra becomes "" and is sent as it is to both REST calls.
        tipId = intent.getStringExtra("tip_id") ?: ""
        agencyId = intent.getStringExtra("agency_id") ?: ""

        socket = IO.socket(getString(R.string.socket_url))
        // Each listener gets this activity, so it can reach the activity's state.
        socket.on(Socket.EVENT_CONNECT, ChatActivityOnConnectListener(this))
        socket.on(Socket.EVENT_DISCONNECT, ChatActivityOnDisconnectListener(this))
        socket.on("new_message", ChatActivityOnNewMessageListener(this))
        socket.connect()

        // The fetch runs while the socket is still connecting, so their order isn't fixed;
        // joinChat checks both conditions.
        getChatListData(tipId, agencyId)
    }

    override fun onResume() {
        super.onResume()
        initToolbar("Chat")
        startLocationTracker()
    }

    fun getChatListData(tipId: String, agencyId: String) {
        RestService.getInstance().restInterface.getChatList(SessionUtility.getInstance().token, tipId, agencyId)
            .enqueue(object : Callback<ChatDetails.ChatData> {
                override fun onResponse(call: Call<ChatDetails.ChatData>, response: Response<ChatDetails.ChatData>) {
                    // A reply with no body ends here quietly, with no join and no list set up.
                    val chatData = response.body() ?: return
                    chatCode = chatData.chatCode
                    joinChat()
                    // A null data list becomes an empty list, copied into a new ArrayList.
                    binding.model?.setMessageList(ArrayList(chatData.data.orEmpty()), binding.content.recyclerChat)
                }

                // Failures are ignored, and the screen stays without history.
                override fun onFailure(call: Call<ChatDetails.ChatData>, t: Throwable) {
                }
            })
    }

    /** Joins the conversation's room once both the socket and the chat code are there. */
    fun joinChat() {
        if (isConnected && !chatCode.isNullOrEmpty()) {
            socket.emit("join", chatCode)
        }
    }

    fun sendMessage(view: View) {
        if (!isConnected) {
            // The typed message is left in place when the alert shows.
            alert(Appcompat, ChatActivitySendMessageDialog).show()
            return
        }
        val model = binding.model ?: return
        val message = model.messageContent.get().orEmpty()
        // Whitespace-only input sends no request.
        if (message.isBlank()) {
            return
        }
        RestService.getInstance().restInterface.sendChatMessage(SessionUtility.getInstance().token, tipId, agencyId, message)
            .enqueue(object : Callback<ChatDetails.ChatData> {
                override fun onResponse(call: Call<ChatDetails.ChatData>, response: Response<ChatDetails.ChatData>) {
                    // The sent message is taken as the last item of the returned data; a null body
                    // or an empty list stops here, and the input is not cleared.
                    val sent = response.body()?.data?.lastOrNull() ?: return
                    model.updateMessageList(sent)
                    model.messageContent.set("")
                    // Gson writes the message as a JSON string, and it is wrapped in JSONObject so
                    // the socket sends an object rather than text.
                    socket.emit("new_message", JSONObject(Gson().toJson(sent)))
                }

                override fun onFailure(call: Call<ChatDetails.ChatData>, t: Throwable) {
                }
            })
    }

    override fun onDestroy() {
        socket.disconnect()
        // off() with no arguments removes every listener, so none holding this activity fire after
        // it is gone.
        socket.off()
        super.onDestroy()
    }
}
