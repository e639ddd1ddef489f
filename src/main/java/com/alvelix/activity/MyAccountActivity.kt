package com.alvelix.activity

import android.os.Bundle

import com.alvelix.R
import com.alvelix.helpers.SessionUtility

import kotlinx.android.synthetic.main.activity_my_account.*

class MyAccountActivity : BaseActivity() {

    /* Life Cycle Methods */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_account)

        init()
    }

    /* Get called when activities get on top of stack */
    override fun onResume() {
        super.onResume()
        // Toolbar setup and location tracking rerun on every resume, not only on first creation.
        super.initToolbar("MY ACCOUNT")
        super.startLocationTracker()
    }

    private fun init() {

        // Session values are read once here, so changes made while this screen stays open appear
        // only after it is recreated.
        userName.text = SessionUtility.getInstance().firstName
        userEmail.text = SessionUtility.getInstance().email
        userZipCode.text = SessionUtility.getInstance().zipCode

    }

    /* Get called when activities get destroyed */
    override fun onDestroy() {
        super.onDestroy()
    }
}
