/*
 * Marks the activity disconnected; the disconnect listener runs this on the UI thread.
 */
package com.alvelix.activity.chat

class ChatActivityOnDisconnectRunnable(
    val listener: ChatActivityOnDisconnectListener
) : Runnable {
    override fun run() {
        listener.activity.isConnected = false
    }
}
