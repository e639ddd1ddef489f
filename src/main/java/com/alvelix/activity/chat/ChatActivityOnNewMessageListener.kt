/*
 * On each new-message event, schedules a chat list reload through the activity's handler with a
 * delay of 800.
 */
package com.alvelix.activity.chat

import io.socket.emitter.Emitter

class ChatActivityOnNewMessageListener(
    val activity: ChatActivity
) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        activity.handler.postDelayed(ChatActivityOnNewMessageRunnable(this), 800)
    }
}
