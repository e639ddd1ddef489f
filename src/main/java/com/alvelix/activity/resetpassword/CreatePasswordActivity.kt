/*
 * Lets the user finish a password reset. The email arrives through the launching intent, and the
 * user enters the code and the new password twice. submit sends all four values to the REST
 * service. CreatePasswordViewModel holds the form values and picks the first missing field, and
 * the request is sent only when it reports none. A successful reply leads to LoginActivity.
 */
package com.alvelix.activity.resetpassword

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.databinding.DataBindingUtil

import com.alvelix.R
import com.alvelix.activity.BaseActivity
import com.alvelix.activity.LoginActivity
import com.alvelix.databinding.ActivityCreatePasswordBinding
import com.alvelix.model.login.NormalLogin
import com.alvelix.retrofit.RestService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreatePasswordActivity : BaseActivity() {
    lateinit var binding: ActivityCreatePasswordBinding
    var email: String=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra leaves the email empty instead of null. It is copied into the model so
        // the request can read it from there.
        email = intent.getStringExtra("email") ?: ""
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_password)

        // Gives the layout access to this activity as its presenter.
        binding.presenter=this
        binding.model=CreatePasswordViewModel()
        binding.model?.email?.set(email)
    }

    fun submit() {
        // An empty string here means every required field is filled.
        if (binding.model?.validationCheckForSubmit() =="") {
            showProgress(true)
                RestService.getInstance().restInterface.
                    createPassword(binding.model?.email?.get(),binding.model?.newPassword?.get()?.trim(),binding.model?.confirmPassword?.get()?.trim(),binding.model?.code?.get()?.trim()).enqueue(object : Callback<NormalLogin> {
                        override fun onFailure(call: Call<NormalLogin>?, t: Throwable) {
                            showProgress(false)
                        }

                        override fun onResponse(call: Call<NormalLogin>?, response: Response<NormalLogin>) {
                            // Progress is hidden for every reply code, and only 200 and 401 add a
                            // toast.
                            val code = response.code()
                            showProgress(false)
                            when (code) {
                                200 -> if (response.body() != null) {
                                    val message = response.body()!!.message
                                    showToastShort(message)
                                    // The server's status flag, not the HTTP code, decides whether
                                    // to move on to the login screen.
                                    if (response.body()!!.status!!){
                                        startActivity(Intent(this@CreatePasswordActivity, LoginActivity::class.java))
                                    }
                                    else {
                                        showToastShort(message)
                                    }
                                }
                                401 -> {
                                    val authError = resources.getText(R.string.autherror).toString()
                                    showToastShort(authError)
                                }
                            }
                        }
                    })
            } else {
            // Shows the prompt for the first empty field, as set by the validation call above.
            Toast.makeText(this, "${binding.model?.missingValue}", Toast.LENGTH_SHORT).show()
        }
    }

    fun login(){
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

}
