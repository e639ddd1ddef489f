/*
 * Shows an intro screen that opens LoginActivity and finishes itself after 20 seconds, or at once
 * when skipIntro is called. The handler and runnable are kept as fields so skipIntro and onDestroy
 * can cancel the same pending move.
 */
package com.alvelix.activity.before_login

import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.alvelix.R
import com.alvelix.activity.LoginActivity

import org.jetbrains.anko.startActivity

class BeforeLoginActivity : AppCompatActivity() {

    lateinit var handler: Handler
    lateinit var runnable: Runnable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_before_login)

        handler = Handler()
        runnable = Runnable {

            startActivity<LoginActivity>()
            finish()
        }
        // 20000 ms is 20 seconds on the intro before login opens.
        handler.postDelayed(runnable, 20000)
    }

    fun skipIntro(view: View){
        // Removing the pending runnable first keeps it from opening a second LoginActivity later.
        handler.removeCallbacks(runnable)
        startActivity<LoginActivity>()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving the intro, by Back or otherwise, cancels the timed move to login.
        handler.removeCallbacks(runnable)
    }

}
