/*
 * Binds a list of chat history entries to a RecyclerView and opens ChatActivity for a tapped
 * entry, passing that entry's id. The list lives in chatData, which ChatHistoryActivity clears
 * before each call.
 */
package com.alvelix.activity.history

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alvelix.activity.chat.ChatActivity
import com.alvelix.adapter.ChatHistoryAdapter
import com.alvelix.model.chat.ChatHistoryDetails

class ChatHistoryViewModel(val activity: AppCompatActivity){

    lateinit var adapter: ChatHistoryAdapter
    lateinit var layoutManager: LinearLayoutManager
    val chatData = ArrayList<ChatHistoryDetails.Data>()

    fun setMessageList(chatDataList: ArrayList<ChatHistoryDetails.Data>, recyclerChat: RecyclerView) {
        // Appends rather than replaces. The adapter built next wraps this same list.
        chatData.addAll(chatDataList)
        adapter = ChatHistoryAdapter(chatData)
        recyclerChat.adapter = adapter
        layoutManager = LinearLayoutManager(activity)
        // Opens the list at its newest end: with 5 entries the view starts at index 4.
        layoutManager.scrollToPosition(chatData.size - 1)
        recyclerChat.layoutManager = layoutManager

        adapter.setOnItemClickListener(object :ChatHistoryAdapter.OnItemClickListener{
            override fun onClick(view: View, data: ChatHistoryDetails.Data?) {
                val intent=Intent(activity, ChatActivity::class.java)
                val bundle= Bundle()
                // The id is passed as a string under the key agency_id.
                bundle.putString("agency_id", data?.id.toString())
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }
        })
    }

}
