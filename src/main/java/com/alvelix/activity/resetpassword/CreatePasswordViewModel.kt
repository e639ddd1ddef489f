/*
 * Holds the reset form's values and checks them.
 */
package com.alvelix.activity.resetpassword

import androidx.databinding.ObservableField

class CreatePasswordViewModel{

    val email = ObservableField("")
    val code = ObservableField("")
    val newPassword = ObservableField("")
    val confirmPassword = ObservableField("")
    var missingValue = ""

    /**
     * Checks the code, then the new password, then the confirm password, trimming each. The first
     * blank one wins: a code of two spaces yields "Enter code", and when all three are filled the
     * result is an empty string.
     */
    fun validationCheckForSubmit(): String {
        missingValue=""
        if (code.get()?.trim()?.isEmpty() == true) {
            missingValue = "Enter code"
        } else if (newPassword.get()?.trim()?.isEmpty() == true) {
            missingValue = "Enter new password"
        } else if (confirmPassword.get()?.trim()?.isEmpty() == true) {
            missingValue = "Enter confirm password"
        }
        return missingValue
    }
}
