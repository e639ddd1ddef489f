// Stand-in for the Kotlin Android extensions' synthetic views of layout activity_my_account.
package kotlinx.android.synthetic.main.activity_my_account

import android.app.Activity
import android.widget.TextView
import com.alvelix.R

val Activity.userName: TextView get() = findViewById(R.id.userName)
val Activity.userEmail: TextView get() = findViewById(R.id.userEmail)
val Activity.userZipCode: TextView get() = findViewById(R.id.userZipCode)
