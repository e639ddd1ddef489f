package com.alvelix.activity.chat

import android.content.DialogInterface

/**
 * Shared stateless handler, so every dialog reuses one OK action that does nothing.
 */
object ChatActivitySendMessageOkClick : Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) {
        // Nothing to do; the dialog just closes
    }
}
