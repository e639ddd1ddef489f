/*
 * Fills an Anko alert builder with the server status message and a single OK button.
 */
package com.alvelix.activity.chat

import androidx.appcompat.app.AlertDialog
import com.alvelix.R
import org.jetbrains.anko.AlertBuilder

object ChatActivitySendMessageDialog : Function1<AlertBuilder<out AlertDialog>, Unit> {
    override fun invoke(builder: AlertBuilder<out AlertDialog>) {
        builder.apply {
            setMessageResource(R.string.server_status)
            // The OK click object has an empty body, so a tap only dismisses the alert.
            positiveButton(android.R.string.ok, ChatActivitySendMessageOkClick)
        }
    }
}
