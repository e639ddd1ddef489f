/*
 * Chat payloads as Gson-mapped Kotlin classes, each field bound to its JSON key by
 * @SerializedName; a ChatData carries its messages as a list of Data entries.
 */
package com.alvelix.model.chat

import com.google.gson.annotations.SerializedName

object ChatDetails {
    data class ChatAnonymousResponse(
        @SerializedName("status")
        var status: Boolean? = false,
        @SerializedName("token")
        var token: String? = "",
        @SerializedName("chat_code")
        var chatCode: String? = "",
        @SerializedName("tips_id")
        var tipsId: String? = "",
        @SerializedName("message")
        var message: String? = ""
    )

    /**
     * chatCode alone has no default and is non-null, so any code building a ChatData must pass it;
     * isChatAnonymous is an Int defaulting to 1.
     */
    data class ChatData(
        @SerializedName("status")
        var status: Boolean? = false,
        @SerializedName("token")
        var token: String? = "",
        @SerializedName("tips_id")
        var tipsId: String? = "",
        @SerializedName("agency_id")
        var agencyId: String? = "",
        @SerializedName("chat_code")
        var chatCode: String,
        @SerializedName("is_chat_anonymous")
        var isChatAnonymous: Int? = 1,
        @SerializedName("data")
        var data: List<Data>? = emptyList()
    )

    /**
     * One message entry, tying its text to a chat code and tips id, with sender, receiver, origin
     * and creation date kept as plain strings.
     */
    data class Data(
        @SerializedName("id")
        var id: String? = "",
        @SerializedName("message")
        var message: String? = "",
        @SerializedName("tips_id")
        var tipsId: String? = "",
        @SerializedName("chat_code")
        var chatCode: String? = "",
        @SerializedName("sender_id")
        var senderId: String? = "",
        @SerializedName("receiver_id")
        var receiverId: String? = "",
        @SerializedName("from_where")
        var fromWhere: String? = "",
        @SerializedName("created_date")
        var createdDate: String? = ""
    )

}
