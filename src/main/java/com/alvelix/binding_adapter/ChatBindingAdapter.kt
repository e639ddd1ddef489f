package com.alvelix.binding_adapter

import android.widget.TextView
import androidx.databinding.BindingAdapter
import java.text.ParseException
import java.text.SimpleDateFormat

object ChatBindingAdapter {

    /** First letter of the name, upper-cased, for the round badge. */
    @JvmStatic
    @BindingAdapter("nameAlphaData")
    fun setNameAlphaData(textView: TextView, name: String?) {
        textView.text = name?.trim()?.take(1)?.uppercase() ?: ""
    }

    /** The message's created_date shown as its time; unparsable text is shown as it is. */
    @JvmStatic
    @BindingAdapter("data")
    fun setData(textView: TextView, createdDate: String?) {
        textView.text = try {
            SimpleDateFormat("hh:mm a").format(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createdDate ?: "")!!)
        } catch (e: ParseException) {
            createdDate
        }
    }
}
