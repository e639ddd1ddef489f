/*
 * Declares the backend's HTTP endpoints for Retrofit, which builds the implementation at run time;
 * each method only returns a Call, and nothing is sent until the caller executes or enqueues it.
 * Paths have no leading slash, so they resolve under the base URL's own path. The login, password,
 * registration and school list calls carry no Authorization header; the others take its value as a
 * ready string and send it unchanged.
 */
package com.alvelix.retrofit;

import com.alvelix.model.announcement.AnnouncementList;
import com.alvelix.model.broadcastdetails.BroadCastDetails;
import com.alvelix.model.chat.ChatDetails;
import com.alvelix.model.chat.ChatHistoryDetails;
import com.alvelix.model.geofance.GeoFanceList;
import com.alvelix.model.login.NormalLogin;
import com.alvelix.model.login.SchoolData;
import com.alvelix.model.tip_details.AgencyList;
import com.alvelix.model.tip_details.CategoryData;
import com.alvelix.model.tip_details.InformationSend;
import com.alvelix.model.tip_details.TipDetailList;
import com.alvelix.model.tip_details.TipResponse;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RestInterface {

    /**
     * Sends the fields url-encoded in the request body; a null value leaves that field out instead
     * of sending it empty.
     */
    @FormUrlEncoded
    @POST("login")
    Call<NormalLogin> doLogin(@Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("forgot_password")
    Call<NormalLogin> doForgotPassword(@Field("email") String email);

    @FormUrlEncoded
    @POST("create_password")
    Call<NormalLogin> createPassword(@Field("email") String email, @Field("password") String password,
                                     @Field("confirm_password") String confirmPassword, @Field("code") String code);

    /**
     * schoolId is an Integer so it may be null, which drops school_id from the form; coordinates
     * and device fields go as the strings passed.
     */
    @FormUrlEncoded
    @POST("registration")
    Call<NormalLogin> doRegistration(@Field("email") String email, @Field("password") String password,
                                     @Field("name") String name, @Field("latitude") String latitude,
                                     @Field("longitude") String longitude, @Field("zip_code") String zipCode,
                                     @Field("device_token") String deviceToken, @Field("device_type") String deviceType,
                                     @Field("school_id") Integer schoolId, @Field("school_code") String schoolCode);

    @GET("school_list")
    Call<SchoolData> schoolData();

    /**
     * Returns the raw ResponseBody, so no converter runs and the caller must read and close it.
     */
    @FormUrlEncoded
    @POST("update_device_token")
    Call<ResponseBody> sendRegistrationToServer(@Header("Authorization") String token,
                                                @Field("device_token") String deviceToken,
                                                @Field("device_type") String deviceType);

    /**
     * These values go in the query string; a null one is left out of the URL.
     */
    @GET("geofence_list")
    Call<GeoFanceList> getGeofanceData(@Header("Authorization") String token, @Query("latitude") String latitude,
                                       @Query("longitude") String longitude, @Query("radius") String radius);

    @GET("broadcast_details")
    Call<BroadCastDetails> getDetailsDataForGEofance(@Header("Authorization") String token,
                                                     @Query("broadcast_id") String broadcastId);

    /**
     * Answers with the same type as broadcast_details, but takes id and type instead of
     * broadcast_id.
     */
    @GET("notification_details")
    Call<BroadCastDetails> getNotificationDetails(@Header("Authorization") String token, @Query("id") String id,
                                                  @Query("type") String type);

    @GET("tip_categories")
    Call<CategoryData> getTipCategories(@Header("Authorization") String token);

    /**
     * Takes a prebuilt okhttp RequestBody sent as is, so the caller sets its content type;
     * submit_person_vehicle instead gets an object the Gson converter serializes.
     */
    @POST("submit_tip")
    Call<TipResponse> submitTipDetails(@Header("Authorization") String token, @Body RequestBody body);

    @POST("submit_person_vehicle")
    Call<TipResponse> submitPersonVehicleDetails(@Header("Authorization") String token, @Body InformationSend body);

    @GET("tip_list")
    Call<TipDetailList> getTipList(@Header("Authorization") String token);

    @GET("announcement_list")
    Call<AnnouncementList> getAnnouncementList(@Header("Authorization") String token);

    @GET("chat_history")
    Call<ChatHistoryDetails.ChatHistory> getChatHistoryData(@Header("Authorization") String token);

    /**
     * chat_list and send_message both send tips_id and agency_id as form fields and answer with
     * ChatData; send_message adds the message text.
     */
    @FormUrlEncoded
    @POST("chat_list")
    Call<ChatDetails.ChatData> getChatList(@Header("Authorization") String token, @Field("tips_id") String tipId,
                                           @Field("agency_id") String agencyId);

    @FormUrlEncoded
    @POST("send_message")
    Call<ChatDetails.ChatData> sendChatMessage(@Header("Authorization") String token, @Field("tips_id") String tipId,
                                               @Field("agency_id") String agencyId, @Field("message") String message);

    @GET("agency_list")
    Call<AgencyList> getAgencyList(@Header("Authorization") String token);
}
