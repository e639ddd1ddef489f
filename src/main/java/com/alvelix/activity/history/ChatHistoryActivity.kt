/*
 * Shows the signed-in user's chat history. On every resume it fetches the list from the REST
 * service using the session token and hands the entries to ChatHistoryViewModel, which fills the
 * RecyclerView. The view model owns the item list.
 */
package com.alvelix.activity.history

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.alvelix.R
import com.alvelix.activity.BaseActivity
import com.alvelix.databinding.ActivityChatHistoryBinding
import com.alvelix.helpers.SessionUtility
import com.alvelix.model.chat.ChatHistoryDetails
import com.alvelix.retrofit.RestService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChatHistoryActivity : BaseActivity() {
    lateinit var binding: ActivityChatHistoryBinding
    lateinit var recyclerChatHistory: RecyclerView
    /**
     * Read once when the activity is constructed, so this instance never sees a token stored later
     * in the session.
     */
    private val token = SessionUtility.getInstance().token


    override fun onCreate (savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_history)
        val view = binding.root
        recyclerChatHistory = view.findViewById(R.id.rv_chat_history)
        binding.model = ChatHistoryViewModel(this)
    }

    override fun onResume() {
        super.onResume()
        initToolbar("Chat History")
        // Runs here instead of in onCreate, so the list is fetched again each time the screen
        // returns to the foreground.
        getChatHistoryListData()
        startLocationTracker()
    }

    private fun getChatHistoryListData() {
        RestService.getInstance()
            .restInterface.getChatHistoryData(token).enqueue(object : Callback<ChatHistoryDetails.ChatHistory> {
                override fun onResponse(call: Call<ChatHistoryDetails.ChatHistory>?, response: Response<ChatHistoryDetails.ChatHistory>) {
                    // setMessageList appends to chatData, so without this clear every resume would
                    // add the new entries after the old ones.
                    if (binding.model?.chatData?.isEmpty() == false) {
                        binding.model?.chatData?.clear()
                    }
                    binding.model?.setMessageList(ArrayList(response.body()?.data.orEmpty()), recyclerChatHistory)
                }

                override fun onFailure(call: Call<ChatHistoryDetails.ChatHistory>?, t: Throwable) {

                }
            })
    }
}
