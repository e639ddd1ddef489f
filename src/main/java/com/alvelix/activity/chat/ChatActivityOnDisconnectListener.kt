/*
 * Handles the socket's disconnect event by queuing a connection-flag update on the activity's UI
 * thread.
 */
package com.alvelix.activity.chat

import io.socket.emitter.Emitter

class ChatActivityOnDisconnectListener(
    val activity: ChatActivity
) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        activity.runOnUiThread(ChatActivityOnDisconnectRunnable(this))
    }
}
