package com.alvelix.activity.chat

class ChatActivityOnConnectRunnable(
    val listener: ChatActivityOnConnectListener
) : Runnable {
    override fun run() {
        // Runs on the UI thread because the connect listener posts it there.
        listener.activity.isConnected = true
        listener.activity.joinChat()
    }
}
