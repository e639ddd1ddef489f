/*
 * Binds each chat history item to a data-bound row and reports row taps, with the tapped item, to
 * one optional listener. The list is held by reference, so a caller that changes it must notify
 * the adapter itself.
 */
package com.alvelix.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alvelix.databinding.ItemChatHistoryBinding
import com.alvelix.model.chat.ChatHistoryDetails

/** Chat history rows: one agency each, with its unread count; a tap goes to the listener. */
class ChatHistoryAdapter(val chatData: ArrayList<ChatHistoryDetails.Data>) :
    RecyclerView.Adapter<ChatHistoryAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onClick(view: View, data: ChatHistoryDetails.Data?)
    }

    /**
     * Null until setOnItemClickListener is called; taps before then do nothing.
     */
    private var onItemClickListener: OnItemClickListener? = null

    class ViewHolder(val binding: ItemChatHistoryBinding) : RecyclerView.ViewHolder(binding.root)

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemChatHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = chatData[position]
        holder.binding.model = data
        holder.binding.executePendingBindings()
        // Set again on every bind, so a recycled row reports the item it now shows, not the one it
        // was first bound to.
        holder.binding.chatItem.setOnClickListener { onItemClickListener?.onClick(it, data) }
    }

    override fun getItemCount(): Int = chatData.size
}
