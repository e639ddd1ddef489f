/*
 * Gson-mapped models for a chat history response: a ChatHistory envelope holds a status flag, a
 * token and a list of Data records, each carrying an unread count, contact and location details,
 * and integer permission flags. Because every constructor parameter has a default, Kotlin also
 * emits a no-argument constructor, so keys missing from the JSON keep these defaults while an
 * explicit JSON null still sets the field to null.
 */
package com.alvelix.model.chat

import com.google.gson.annotations.SerializedName

/**
 * Holds no state; it only groups the two model classes under one name.
 */
object ChatHistoryDetails {
    /**
     * Callers must null-check data even though it defaults to an empty list, since a null in the
     * response overrides the default.
     */
    data class ChatHistory(
            @SerializedName("status")
            var status: Boolean? = false,
            @SerializedName("token")
            var token: String? = "",
            @SerializedName("data")
            var data: List<Data>? = emptyList()
    )

    /**
     * Flags such as accessToTips are Ints rather than Booleans. carrier and cellNumber are typed
     * Any, so Gson fills them with whatever JSON shape arrives, for example a String, a Double or
     * a map. Coordinates stay strings and need parsing before use.
     */
    data class Data(
        @SerializedName("id")
        var id: Int? = 0,
        @SerializedName("name")
        var name: String? = "",
        @SerializedName("email")
        var email: String? = "",
        @SerializedName("count_unread")
        var countUnread: Int? = 0,
        @SerializedName("system_email")
        var systemEmail: String? = "",
        @SerializedName("password")
        var password: String? = "",
        @SerializedName("carrier")
        var carrier: Any? = Any(),
        @SerializedName("cell_number")
        var cellNumber: Any? = Any(),
        @SerializedName("accept_notification")
        var acceptNotification: Int? = 0,
        @SerializedName("state")
        var state: String? = "",
        @SerializedName("address")
        var address: String? = "",
        @SerializedName("timezone")
        var timezone: String? = "",
        @SerializedName("jurisdiction_area")
        var jurisdictionArea: String? = "",
        @SerializedName("jurisdiction_area_km")
        var jurisdictionAreaKm: String? = "",
        @SerializedName("latitude")
        var latitude: String? = "",
        @SerializedName("longitude")
        var longitude: String? = "",
        @SerializedName("parent_id")
        var parentId: Int? = 0,
        @SerializedName("type")
        var type: Int? = 0,
        @SerializedName("remember_token")
        var rememberToken: String? = "",
        @SerializedName("access_to_tips")
        var accessToTips: Int? = 0,
        @SerializedName("can_delete_tips")
        var canDeleteTips: Int? = 0,
        @SerializedName("access_to_broadcast")
        var accessToBroadcast: Int? = 0,
        @SerializedName("can_create_broadcast")
        var canCreateBroadcast: Int? = 0,
        @SerializedName("tip_manager")
        var tipManager: Int? = 0,
        @SerializedName("test_agency")
        var testAgency: Int? = 0,
        @SerializedName("created_at")
        var createdAt: String? = "",
        @SerializedName("updated_at")
        var updatedAt: String? = "",
        @SerializedName("last_password_update_date")
        var lastPasswordUpdateDate: String? = "",
        @SerializedName("expiry_password")
        var expiryPassword: Int? = 0,
        @SerializedName("status")
        var status: Int? = 0,
        @SerializedName("jurisdiction_area_data")
        var jurisdictionAreaData: String? = "",
        @SerializedName("map_type")
        var mapType: Int? = 0
    )
}
