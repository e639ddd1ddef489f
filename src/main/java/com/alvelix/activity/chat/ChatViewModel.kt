/*
 * Holds the chat input text, a visibility flag and the message list for the chat screen.
 * setMessageList replaces the list and builds a new adapter and layout manager, and
 * updateMessageList appends one entry and scrolls to it. setMessageList must run first, because
 * layoutManager is lateinit and updateMessageList uses it.
 */
package com.alvelix.activity.chat

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alvelix.adapter.ChatMessageAdapter
import com.alvelix.helpers.SessionUtility
import com.alvelix.model.chat.ChatDetails

/* ChatViewModel Constructor */
class ChatViewModel(val activity: AppCompatActivity) {

    /* Global Declarations */
    lateinit var layoutManager: LinearLayoutManager
    var adapter: ChatMessageAdapter? = null
    val messageContent: ObservableField<String> = ObservableField("")
    /**
     * The adapter is given this same list, so clear, addAll and add are seen by the adapter once
     * it is notified.
     */
    val chatData: ArrayList<ChatDetails.Data> = ArrayList()
    var chatViewVisible: ObservableField<Boolean> = ObservableField(false)

    /** This method will create a new recycler Adapter*/
    fun setMessageList(chatDataList: ArrayList<ChatDetails.Data>, recyclerChat: RecyclerView) {

        chatData.clear()
        chatData.addAll(chatDataList)
        adapter = ChatMessageAdapter(chatData, SessionUtility.getInstance().user_ID)
        recyclerChat.adapter = adapter
        layoutManager = LinearLayoutManager(activity)
        // Scrolls to the newest entry: with 12 messages, to index 11.
        layoutManager.scrollToPosition(chatData.size - 1)
        recyclerChat.layoutManager = layoutManager
    }

    /** This method will update message list when new messages come*/
    fun updateMessageList(chatEntry: ChatDetails.Data) {

        chatData.add(chatEntry)
        // Redraws the whole list, not only the new row.
        adapter?.notifyDataSetChanged()
        layoutManager.scrollToPosition(chatData.size - 1)
    }

    /*Start Chat messaging*/
    fun startChat() {
        // Setting the observable field updates any binding that watches it.
        chatViewVisible.set(true)
    }
}
