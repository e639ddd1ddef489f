/*
 * Picks one of two data-bound layouts for each message by comparing its sender id with userId,
 * then binds the message into whichever layout was inflated.
 */
package com.alvelix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.alvelix.BR
import com.alvelix.activity.chat.VIEW_TYPE_OTHER_MESSAGE
import com.alvelix.activity.chat.VIEW_TYPE_USER_MESSAGE
import com.alvelix.databinding.RcItemMessageOtherBinding
import com.alvelix.databinding.RcItemMessageUserBinding
import com.alvelix.model.chat.ChatDetails

/** Chat rows: the user's own messages (sender id equals userId) and everyone else's. */
class ChatMessageAdapter(val chatData: ArrayList<ChatDetails.Data>, val userId: String) :
    RecyclerView.Adapter<ChatMessageAdapter.ViewHolder>() {

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Kotlin's == is null-safe, so a message with no sender id, or with any id other than userId,
     * gets the other-message type. For example, with userId "7", senderId "7" gives the user
     * layout and "8" gives the other.
     */
    override fun getItemViewType(position: Int): Int =
        if (chatData[position].senderId == userId) VIEW_TYPE_USER_MESSAGE else VIEW_TYPE_OTHER_MESSAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(
            if (viewType == VIEW_TYPE_USER_MESSAGE) RcItemMessageUserBinding.inflate(inflater, parent, false)
            else RcItemMessageOtherBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // setVariable is used because the holder keeps only the common binding type. Both layouts
        // must declare a variable named model, or the row stays unbound.
        holder.binding.setVariable(BR.model, chatData[position])
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = chatData.size
}
