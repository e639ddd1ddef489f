package com.alvelix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alvelix.activity.chat.VIEW_TYPE_OTHER_MESSAGE
import com.alvelix.activity.chat.VIEW_TYPE_USER_MESSAGE
import com.alvelix.databinding.RcItemMessageOtherBinding
import com.alvelix.databinding.RcItemMessageUserBinding
import com.alvelix.model.chat.ChatDetails

/** Chat rows: the user's own messages (sender id equals userId) and everyone else's. */
class ChatMessageAdapter(val chatData: ArrayList<ChatDetails.Data>, val userId: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class UserMessageHolder(val binding: RcItemMessageUserBinding) : RecyclerView.ViewHolder(binding.root)

    class OtherMessageHolder(val binding: RcItemMessageOtherBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int): Int =
        if (chatData[position].senderId == userId) VIEW_TYPE_USER_MESSAGE else VIEW_TYPE_OTHER_MESSAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_USER_MESSAGE) {
            UserMessageHolder(RcItemMessageUserBinding.inflate(inflater, parent, false))
        } else {
            OtherMessageHolder(RcItemMessageOtherBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = chatData[position]
        when (holder) {
            is UserMessageHolder -> {
                holder.binding.model = data
                holder.binding.executePendingBindings()
            }
            is OtherMessageHolder -> {
                holder.binding.model = data
                holder.binding.executePendingBindings()
            }
        }
    }

    override fun getItemCount(): Int = chatData.size
}
