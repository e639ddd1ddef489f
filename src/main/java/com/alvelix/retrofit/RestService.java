/*
 * Builds the Retrofit client for RestInterface on first use and hands it out through a lazily
 * created singleton; callers reach the endpoints through restInterface.
 */
package com.alvelix.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.alvelix.AlvelixApplication;
import com.alvelix.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestService {
    private static RestService instance;
    public final RestInterface restInterface;

    /**
     * Reads base_url from the application instance, so AlvelixApplication must exist before the
     * first getInstance call.
     */
    private RestService() {
        // Callbacks are posted to the main looper, as on a phone.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AlvelixApplication.getInstance().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        restInterface = retrofit.create(RestInterface.class);
    }

    /**
     * synchronized so two threads racing on the first call cannot each build a client.
     */
    public static synchronized RestService getInstance() {
        if (instance == null) {
            instance = new RestService();
        }
        return instance;
    }
}
