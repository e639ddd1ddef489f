/*
 * Holds two helpers: starting an activity, optionally as the only one in a fresh task, and showing
 * a two-button alert that reports the choice through a callback.
 */
package com.alvelix.utility;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

public class CommonUtility {

    public interface AlertDialogueCallBack {
        void onSubmit();

        void onCancel();

        void onNeutral();
    }

    /** With clearTask no old screen stays behind the new one. */
    public static void startNewActivity(Context context, Class<?> activityClass, boolean clearTask) {
        Intent intent = new Intent(context, activityClass);
        if (clearTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    public static void showAlertDialogue(Context context, String message, String positiveText, String negativeText,
                                         AlertDialogueCallBack callBack) {
        // Each button runs its callback and the dialog then closes; dismissing by back press or an
        // outside touch calls neither callback.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> callBack.onSubmit())
                .setNegativeButton(negativeText, (dialog, which) -> callBack.onCancel())
                .show();
    }
}
