/*
 * When the delayed post fires, reloads the chat list using the activity's current tipId and
 * agencyId at that moment.
 */
package com.alvelix.activity.chat

class ChatActivityOnNewMessageRunnable(
    val listener: ChatActivityOnNewMessageListener
) : Runnable {
    override fun run() {
        listener.activity.getChatListData(
            listener.activity.tipId,
            listener.activity.agencyId
        )
    }
}
