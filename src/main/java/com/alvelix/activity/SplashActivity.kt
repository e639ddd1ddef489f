package com.alvelix.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.alvelix.R
import com.alvelix.activity.before_login.BeforeLoginActivity
import com.alvelix.helpers.SessionUtility
import com.alvelix.utility.CommonUtility

class SplashActivity : AppCompatActivity() {

    /* Global Declarations */
    val UPDATE_REQUEST_CODE = 101
    val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plash)

    }

    /* Get called when activities get on top of stack */
    override fun onResume() {
        super.onResume()
        checkForUpdates()
    }

    /* User defined Functions */
    private fun checkForUpdates() {

        /* Creates instance of the manager */
        val appUpdateManager = AppUpdateManagerFactory.create(this)

        /* Returns a task that you use to check for an update */
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        /* Checks that the platform will allow the specified type of update */
        appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->

            if ((appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE || appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                // The immediate update flow reports back through onActivityResult with
                // UPDATE_REQUEST_CODE.
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    UPDATE_REQUEST_CODE
                )
            } else {
                // Reached when no update is pending or an immediate update is not allowed.
                changeScreen()
            }
        }
        /* A failed check moves on as when no update is available */
        appUpdateInfoTask?.addOnFailureListener { changeScreen() }
    }

    /* After getting new intent result from stacked activity */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            UPDATE_REQUEST_CODE -> {

                if (resultCode == RESULT_OK) {
                    changeScreen()
                } else {
                    // Any result other than RESULT_OK runs the check again, so while an immediate
                    // update is available and allowed, the user stays on this screen.
                    checkForUpdates()
                }
            }
        }
    }

    private fun changeScreen() {

        // A token of zero or one character counts as logged out, even when a user id is present.
        if (SessionUtility.getInstance().user_ID.isNotEmpty() && SessionUtility.getInstance().token.length > 1) {

            // Navigation waits 1000 ms and can be cancelled in onPause before it fires.
            handler.postDelayed({

                CommonUtility.startNewActivity(this, MapActivity::class.java, true)
            }, 1000)
        } else {

            handler.postDelayed({

                CommonUtility.startNewActivity(this, BeforeLoginActivity::class.java, true)
            }, 1000)
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears pending navigation so a paused splash does not open the next screen; onResume
        // checks again and reposts it.
        handler.removeCallbacksAndMessages(null)
    }
}
