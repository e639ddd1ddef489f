/*
 * Handles the socket's connect event by passing the work to the activity's UI thread.
 */
package com.alvelix.activity.chat

import io.socket.emitter.Emitter

class ChatActivityOnConnectListener(
    val activity: ChatActivity
) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        activity.runOnUiThread(ChatActivityOnConnectRunnable(this))
    }
}
