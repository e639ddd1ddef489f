/*
 * Shows a map of alert areas fetched from a server around the device's location, registers each
 * area as a geofence, and pops up alert dialogs for pushed or locally broadcast messages. onCreate
 * builds the GoogleApiClient and asks for the map; onConnected and onMapReady then start location
 * updates and a one-minute handler loop that calls callServiceForGeofance. Each successful fetch
 * clears the map, unregisters the previously saved geofences, draws a marker and circle per result
 * and registers the new set. Alert messages arrive through mMessageReceiver or the launch intent's
 * extras; the id before the first underscore is used to fetch details into broadCastDetailsResult,
 * which the popup builders then read. The static isPopupOpen flag, set by popups and by each
 * refresh, stops untyped broadcasts from stacking a second popup.
 */
package com.alvelix.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.SliderTypes.BaseSliderView;
import com.glide.slider.library.SliderTypes.TextSliderView;
import com.glide.slider.library.Tricks.ViewPagerEx;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.alvelix.R;
import com.alvelix.custom_interfac.BrodcastInterface;
import com.alvelix.custom_interfac.GeofanceInterface;
import com.alvelix.model.NamedGeofence;
import com.alvelix.model.broadcastdetails.BroadCastDetails;
import com.alvelix.model.broadcastdetails.BroadcastImage;
import com.alvelix.model.geofance.PostDetail;
import com.alvelix.service.GeofanceIntentService;
import com.alvelix.utility.map.MapWrapperLayout;
import com.alvelix.utility.map.OnInfoWindowElemTouchListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own listener for the Play services client connection, map readiness, marker clicks,
 * fused location updates and the image slider inside the details popup.
 */
public class MapActivity extends BaseDrwareActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener,
        LocationListener, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    private static final String TAG = "MainActivity";

    /**
     * Opened in onCreate with SHARED_PREFERENCES_NAME in private mode.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * Read only by addMarker, which draws its circle at this fixed radius in metres.
     */
    public static final float GEOFENCE_RADIUS_IN_METERS = 100;

    public static final long GEOFENCE_EXPIRATION_IN_HOURS = 12;
    public static final long GEOFENCE_EXPIRATION_IN_MILLISECONDS = 720000L;
    /**
     * Null until getLastKnownLocation or onLocationChanged supplies a fix; callServiceForGeofance
     * does nothing while it is null.
     */
    private Location lastLocation;
    private Marker locationMarker;
    protected GoogleApiClient mGoogleApiClient;
    protected ArrayList<Geofence> mGeofenceList;
    private PendingIntent mGeofencePendingIntent;
    /**
     * Request code handed to startResolutionForResult when the location settings check needs the
     * user to turn location on.
     */
    private static final int REQUEST_CHECK_SETTINGS_GPS = 0x1;
    /**
     * Info-window views are inflated once in setMap and reused for every marker; getInfoContents
     * refills them each time a window opens.
     */
    private ViewGroup infoWindow;
    private TextView infoTitle;
    private TextView infoSnippet;
    private Button infoButton1;
    private Button infoButton2;
    /**
     * The three touch listeners are told which marker is open by getInfoContents, so
     * onClickConfirmed acts on that marker.
     */
    private OnInfoWindowElemTouchListener infoButtonListener;
    private OnInfoWindowElemTouchListener infoButtonListener1;
    private OnInfoWindowElemTouchListener infoButtonListener2;
    MapWrapperLayout mapWrapperLayout;
    private GoogleMap googleMap;
    /**
     * Every marker and circle drawn by markerForGeofence is appended to these lists.
     */
    List<Marker> geoFenceMarkerList = new ArrayList<>();
    List<Circle> geoFenceLimitsList = new ArrayList<>();
    /**
     * The latest list returned by serviceForGeofancData, replaced on each successful refresh.
     */
    List<PostDetail> geofancePostList;
    /**
     * Holds the details from the most recent fetch; initiatePopupWindow and its details button
     * read this field rather than taking a parameter, so it must be set before they run.
     */
    BroadCastDetails broadCastDetailsResult;
    /**
     * Static so other classes can read it; true while a popup built here is open and for ten
     * seconds after each geofence refresh, during which untyped broadcasts are ignored.
     */
    public static boolean isPopupOpen;
    private PopupWindow pwindo;
    private Button cancelButton3;
    private PopupWindow detailsPwindo;
    private ImageView clientPic;
    private String latitude;
    private String longitude;
    /**
     * The single popup currently built; each initiate call replaces it, and onPause and incoming
     * typed messages dismiss it if it is showing.
     */
    Dialog dialog = null;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST = 0x69;

    private GeofencingClient mGeofencingClient;
    /**
     * Rebuilt on each refresh; getAddGeofencingRequest reads it and drawGeofanceTomap saves it to
     * preferences so the next refresh can tell what to remove.
     */
    private List<NamedGeofence> namedGeofencesAddList = new ArrayList<>();
    /**
     * The next three fields are filled from the launch intent's extras in onMapReady.
     */
    private String announcement_data;
    private HashMap<String, String> retMap;
    private String messageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The content view must be set before findViewById calls below, or they would find
        // nothing.
        setContentOfViewDrware(R.layout.activity_map);
        super.initializeDrawer();
        super.initHeader("MAP");
        super.sendFirebaseToken();
        mapWrapperLayout = findViewById(R.id.map_relative_layout);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Asynchronous: onMapReady runs later with the map, and most map work waits for it.
        mapFragment.getMapAsync(this);
        mGeofenceList = new ArrayList<>();
        mGeofencePendingIntent = null;
        mSharedPreferences = getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The client must exist before onStart calls connect on it.
        buildGoogleApiClient();
        mGeofencingClient = LocationServices.getGeofencingClient(this);
    }


    protected void buildGoogleApiClient() {
        // enableAutoManage binds the client to this activity with client id 0, and this activity
        // receives both connection and failure callbacks.
        mGoogleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, 0, this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
    }

    /**
     * Name of the preferences file opened in onCreate.
     */
    public static final String SHARED_PREFERENCES_NAME = "com.alvelix.SHARED_PREFERENCES_NAME";

    public static final String NEW_GEOFENCE_NUMBER = "com.alvelix.NEW_GEOFENCE_NUMBER";

    @Override
    protected void onResume() {
        // Registration here is paired with unregisterReceiver in onPause, so messages are only
        // received while the activity is in the foreground.
        super.startLocationTracker();
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("geofance_broadcust_data"));
        // Resets the popup guard on every resume so a flag left true by an earlier dialog does not
        // block new alerts.
        isPopupOpen = false;
        // Static flag that stays true from here until onPause.
        isMapActivityActive = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Must mirror the registration in onResume; otherwise the receiver would still fire while
        // the activity is in the background.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        isMapActivityActive = false;
        try {
            // A dialog still showing would stay attached to the window of an activity that is no
            // longer in the foreground, so it is dismissed here.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Reads the "message" and "type" extras. A typed message always replaces any open dialog and
     * takes the notification-details path; an untyped one shows a small alert only when no popup
     * is open.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            String type = intent.getStringExtra("type");
            Log.d("receiver", "Got message: " + message + type);
            if (type != null) {
                Log.d("receiver", "Got message: " + message + type);
                try {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callForSmallNotificationDescription(message, type);
            } else {
                if (!isPopupOpen)
                    callForSmallDescription(message, "small_alert", type);
            }
        }
    };

    /**
     * The message must be non-null; the request id is everything before the first underscore, so
     * "42_Flood warning" gives "42", and a message with no underscore is used whole.
     */
    void callForSmallNotificationDescription(String message, String alertType) {
        String requestId = message.split("_")[0];
        // Runs asynchronously; a null result shows nothing, and a non-null one is stored in the
        // shared field before initiatePopupWindow reads it.
        serverCallForNotificationDetails(requestId, alertType, new BrodcastInterface() {
            @Override
            public void getDetails(BroadCastDetails result) {
                if (result != null) {
                    broadCastDetailsResult = result;
                    initiatePopupWindow(alertType);
                }
            }
        });
    }

    /**
     * alertType chooses the view: "small_alert" opens the short popup and "full_alert" the details
     * popup, while any other value fetches but shows nothing; type is passed through to decide
     * tip-button visibility.
     */
    void callForSmallDescription(String message, String alertType, String type) {
        String requestId = message.split("_")[0];
        serverCallForBroadcastDetails(requestId, result -> {
            if (result != null) {
                broadCastDetailsResult = result;
                if (alertType.equalsIgnoreCase("small_alert"))
                    initiatePopupWindow(type);
                else if (alertType.equalsIgnoreCase("full_alert"))
                    initiateDetailsPopupWindow(broadCastDetailsResult, type);
            }
        });
    }

    public static boolean isMapActivityActive;

    /**
     * Builds the full, non-cancelable details dialog from result. Every action button sets
     * isPopupOpen back to false and dismisses the dialog before doing its own work, because the
     * back key cannot close it.
     */
    private void initiateDetailsPopupWindow(BroadCastDetails result, String type) {
        isPopupOpen = true;
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_geofance);
        dialog.setCancelable(false);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SliderLayout mDemoSlider = dialog.findViewById(R.id.slider);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_cancel);
        TextView tv_pop_name = (TextView) dialog.findViewById(R.id.tv_pop_name);
        TextView tv_pop_des = (TextView) dialog.findViewById(R.id.tv_pop_des);
        LinearLayout ll_url = (LinearLayout) dialog.findViewById(R.id.ll_url);
        TextView tv_pop_url = (TextView) dialog.findViewById(R.id.tv_pop_url);
        LinearLayout ll_tip = (LinearLayout) dialog.findViewById(R.id.ll_tip);
        Button tv_pop_tip = (Button) dialog.findViewById(R.id.bt_tip);
        Button linkButton1 = (Button) dialog.findViewById(R.id.button1);
        Button linkButton2 = (Button) dialog.findViewById(R.id.button2);
        Button linkButton3 = (Button) dialog.findViewById(R.id.button3);
        // When name or details is null the layout's own text stays in place.
        if (result.getDescription().getName() != null) {
            tv_pop_name.setText(result.getDescription().getName());
        }
        if (result.getDescription().getDetails() != null) {
            tv_pop_des.setText(result.getDescription().getDetails());
        }
        // The link row is hidden when the link is null, blank, or reading it throws.
        try {
            if (result.getDescription().getLink() != null && !result.getDescription().getLink().trim().isEmpty()) {
                tv_pop_url.setText(result.getDescription().getLink());
            } else {
                ll_url.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ll_url.setVisibility(View.GONE);
        }
        // Opens the tip form with the broadcast id as the "broadcast_id" extra; getId must be
        // non-null or the toString call throws inside the click.
        tv_pop_tip.setOnClickListener(v -> {
            isPopupOpen = false;
            dialog.dismiss();
            Intent intent = new Intent(MapActivity.this, SubmitTipActivity.class);
            intent.putExtra("broadcast_id", result.getDescription().getId().toString());
            startActivity(intent);
        });
        if (result.getDescription().getButton1LinkText() != null) {
            linkButton1.setText(result.getDescription().getButton1LinkText());
        }
        // Button 1 is shown only for a non-blank link, which then opens in a custom tab with the
        // primary colour toolbar; a null link leaves the layout's visibility unchanged.
        if (result.getDescription().getButton1Link() != null) {
            if (!result.getDescription().getButton1Link().trim().equalsIgnoreCase("")) {
                linkButton1.setVisibility(View.VISIBLE);
                linkButton1.setOnClickListener(v -> {
                    isPopupOpen = false;
                    dialog.dismiss();
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.addDefaultShareMenuItem();
                    builder.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                    builder.setShowTitle(true);
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.launchUrl(MapActivity.this, Uri.parse(result.getDescription().getButton1Link().trim()));
                });
            } else {
                linkButton1.setVisibility(View.GONE);
            }
        }
        try {
            // Button 2 falls back to the tip string as its label when its text is missing or
            // blank; pulse handling below compares against this label.
            if (result.getDescription().getButton2LinkText() != null && !result.getDescription().getButton2LinkText().trim().isEmpty()) {
                linkButton2.setText(result.getDescription().getButton2LinkText());
            } else {
                linkButton2.setText(getString(R.string.tip));
            }
        } catch (Exception e) {
            e.getStackTrace();
            linkButton2.setText(getString(R.string.tip));
        }
        try {
            // The email pattern is checked before the URL pattern, so a value that matches both
            // opens the mail chooser; a value matching neither hides the button.
            if (result.getDescription().getButton2Link() != null && !result.getDescription().getButton2Link().trim().isEmpty()) {
                if (Patterns.EMAIL_ADDRESS.matcher(result.getDescription().getButton2Link().trim()).matches()) {
                    linkButton2.setVisibility(View.VISIBLE);
                    linkButton2.setOnClickListener(v -> {
                        isPopupOpen = false;
                        dialog.dismiss();
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        // Opens a chooser with the address as the only recipient and an empty
                        // chooser title.
                        emailIntent.setType("plain/text");
                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{result.getDescription().getButton2Link()});
                        startActivity(Intent.createChooser(emailIntent, ""));
                    });
                } else if (Patterns.WEB_URL.matcher(result.getDescription().getButton2Link().trim()).matches()) {
                    linkButton2.setVisibility(View.VISIBLE);
                    linkButton2.setOnClickListener(v -> {
                        isPopupOpen = false;
                        dialog.dismiss();
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.addDefaultShareMenuItem();
                        builder.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                        builder.setShowTitle(true);
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.launchUrl(MapActivity.this, Uri.parse(result.getDescription().getButton2Link().trim()));
                    });
                } else {
                    linkButton2.setVisibility(View.GONE);
                }
            } else {
                // With no link, the separate tip row is hidden and button 2 takes over its job of
                // opening the tip form.
                ll_tip.setVisibility(View.GONE);
                linkButton2.setVisibility(View.VISIBLE);
                linkButton2.setOnClickListener(v -> {
                    isPopupOpen = false;
                    dialog.dismiss();
                    Intent intent = new Intent(MapActivity.this, SubmitTipActivity.class);
                    intent.putExtra("broadcast_id", result.getDescription().getId().toString());
                    startActivity(intent);
                });
            }
        } catch (Exception e) {
            // Any exception while reading the link falls back to the same tip-button behaviour as
            // a blank link.
            e.getStackTrace();
            ll_tip.setVisibility(View.GONE);
            linkButton2.setVisibility(View.VISIBLE);
            linkButton2.setOnClickListener(v -> {
                isPopupOpen = false;
                dialog.dismiss();
                Intent intent = new Intent(MapActivity.this, SubmitTipActivity.class);
                intent.putExtra("broadcast_id", result.getDescription().getId().toString());
                startActivity(intent);
            });
        }

        linkButton3.setOnClickListener(v -> {
            isPopupOpen = false;
            dialog.dismiss();
            // call911 is provided by the base activity.
            call911();
        });
        // Each image name is appended to a fixed base URL and added as one slide;
        // getBroadcastImages must not be null or the loop throws before the dialog shows.
        for (BroadcastImage image : result.getDescription().getBroadcastImages()) {
            TextSliderView textSliderView = new TextSliderView(MapActivity.this);
            textSliderView.image("https://media.example/broadcasts/" + image.getImage()).setOnSliderClickListener(this);
            mDemoSlider.addSlider(textSliderView);
        }
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        // Slides advance every 4000 ms.
        mDemoSlider.setDuration(4000);
        mDemoSlider.addOnPageChangeListener(MapActivity.this);

        imageView.setOnClickListener(v -> {
            isPopupOpen = false;
            dialog.dismiss();
        });
        try {
            // For "pulse" the tip row is hidden, and button 2 is hidden only when it is acting as
            // the tip button, judged by its label: a button labelled with other text stays. A null
            // type throws here, the catch swallows it, and the tip controls stay as set above.
            if (type.equalsIgnoreCase("pulse")) {
                ll_tip.setVisibility(View.GONE);
                if (linkButton2.getText().toString().equalsIgnoreCase(getString(R.string.tip))) {
                    linkButton2.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    /**
     * Returns false for null and otherwise the result of the platform email pattern.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @SuppressLint("InflateParams")
    private void initiatePopupWindow(String type) {
        isPopupOpen = true;
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_infowindow);
        dialog.setCancelable(false);

        ImageView clientPic = dialog.findViewById(R.id.clientPic);
        try {
            // A missing logo or a Glide failure is caught so the rest of the popup still shows;
            // the launcher icon is the placeholder.
            String img_url = broadCastDetailsResult.getDescription().getAgencyLogo();
            Glide.with(this).load(img_url).placeholder(R.mipmap.ic_launcher).dontAnimate().into(clientPic);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView tv_title = dialog.findViewById(R.id.title_txt);
        TextView tv_details = dialog.findViewById(R.id.details_txt);
        tv_title.setText(broadCastDetailsResult.getDescription().getName());
        tv_details.setText(broadCastDetailsResult.getDescription().getDetails());

        Button btn_details = dialog.findViewById(R.id.btn_details);
        Button btn_tip = dialog.findViewById(R.id.btn_tip);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);

        try {
            // Pulse alerts get no tip button; a null type throws, is caught, and leaves the button
            // visible.
            if (type.equalsIgnoreCase("pulse")) {
                btn_tip.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        btn_details.setOnClickListener(v -> {
            isPopupOpen = false;
            dialog.dismiss();
            // Replaces this dialog with the full details popup for the same stored result and
            // type.
            initiateDetailsPopupWindow(broadCastDetailsResult, type);
        });

        btn_tip.setOnClickListener(v -> {
            isPopupOpen = false;
            dialog.dismiss();
            Intent intent = new Intent(MapActivity.this, SubmitTipActivity.class);
            intent.putExtra("broadcast_id", broadCastDetailsResult.getDescription().getId().toString());
            startActivity(intent);
        });

        btn_cancel.setOnClickListener(v -> {
            isPopupOpen = false;
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects each time the activity starts; onStop disconnects, so location work only runs
        // while the activity is visible.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    protected void onDestroy() {
        // Removes every pending callback on this handler, which ends the one-minute refresh loop;
        // without it the runnable would keep reposting itself after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.i(TAG, "Connected to GoogleApiClient");
        // Location can only be read once the client is connected, so the first fix and the first
        // geofence fetch come from here.
        getLastKnownLocation();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i(TAG, "Connection suspended");
    }

    private GeofencingRequest getGeofencingRequest(Geofence geofence) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofence(geofence);
        return builder.build();
    }

    /**
     * Shared by geofence add and remove, which throw SecurityException if location permission is
     * missing.
     */
    private void logSecurityException(SecurityException securityException) {
        Log.e(TAG, "Invalid location permission. " + "You need to use ACCESS_FINE_LOCATION with geofences", securityException);
    }

    /**
     * Uses request code 0 and the same service intent on every call, so each call yields the same
     * PendingIntent; FLAG_UPDATE_CURRENT refreshes its extras rather than making a new one.
     */
    private PendingIntent getGeofencePendingIntent() {
        Intent intent = new Intent(this, GeofanceIntentService.class);
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored before setMap and initMap because both use the field.
        this.googleMap = googleMap;
        setMap();
        initMap(this.googleMap);
        // Starts the refresh loop; it fetches nothing until the client is connected and a location
        // exists.
        callServiceEveryOneMin();

        Bundle extras = getIntent().getExtras();
        String message = "";
        String type = null;
        // Any extras mark a popup as open, so untyped broadcasts are held back while the launch
        // alert is handled.
        if (extras != null) {
            message = extras.getString("message");
            type = extras.getString("type", null);
            isPopupOpen = true;
            try {
                announcement_data = extras.getString("announcement_data", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                messageTitle = extras.getString("gcm.notification.title", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no "type" extra, the payload is read from "announcement_data" as a JSON object
            // of strings. For example {"type":"pulse","id":"42"} with title "Flood" gives type
            // "pulse" and message "42_Flood". If parsing fails retMap stays null, the lookup
            // throws and is caught, and type stays null.
            if (type == null) {
                try {
                    try {
                        retMap = new Gson().fromJson(announcement_data, new TypeToken<HashMap<String, String>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    type = retMap.get("type");
                    message = retMap.get("id") + "_" + messageTitle;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A typed launch message takes the notification-details path; an untyped non-empty one
        // shows the small broadcast alert, and no extras shows nothing.
        if (type != null) {
            Log.d("receiver", "Got message: " + message + type);
            try {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            callForSmallNotificationDescription(message, type);
        } else {
            if (message != null && message.length() > 0)
                callForSmallDescription(message, "small_alert", type);
        }
    }

    private void setMap() {
        // MapWrapperLayout initialization
        mapWrapperLayout.init(googleMap, getPixelsFromDp(this, 59));
        // Inflated once and reused as the content of every marker's info window.
        infoWindow = (ViewGroup) getLayoutInflater().inflate(R.layout.custom_infowindow, null);
        clientPic = (ImageView) infoWindow.findViewById(R.id.clientPic);
        infoTitle = (TextView) infoWindow.findViewById(R.id.title_txt);
        infoSnippet = (TextView) infoWindow.findViewById(R.id.details_txt);
        infoButton1 = (Button) infoWindow.findViewById(R.id.btn_details);
        infoButton2 = (Button) infoWindow.findViewById(R.id.btn_tip);
        cancelButton3 = (Button) infoWindow.findViewById(R.id.btn_cancel);

        // Setting custom OnTouchListener which deals with the pressed state
        // so it shows up
        infoButtonListener = new OnInfoWindowElemTouchListener(infoButton1, getResources().getDrawable(R.drawable.rectangle_green), getResources().getDrawable(R.drawable.rectangle_green)) {
            @Override
            protected void onClickConfirmed(View v, Marker marker) {
                // Marker titles are "id_name", which callForSmallDescription splits to get the id,
                // and "full_alert" opens the details popup directly.
                callForSmallDescription(marker.getTitle(), "full_alert", "broadcast");
                marker.hideInfoWindow();
            }
        };
        infoButton1.setOnTouchListener(infoButtonListener);
        infoButtonListener1 = new OnInfoWindowElemTouchListener(infoButton2, getResources().getDrawable(R.drawable.rectangle_green), getResources().getDrawable(R.drawable.rectangle_green)) {
            @Override
            protected void onClickConfirmed(View v, Marker marker) {
                marker.hideInfoWindow();
                String title = marker.getTitle();
                // The broadcast id is the part of the title before the first underscore.
                String[] split = title.split("_");
                Intent intent = new Intent(MapActivity.this, SubmitTipActivity.class);
                intent.putExtra("broadcast_id", split[0]);
                startActivity(intent);
            }
        };
        infoButton2.setOnTouchListener(infoButtonListener1);

        infoButtonListener2 = new OnInfoWindowElemTouchListener(cancelButton3, getResources().getDrawable(R.drawable.rectangle_green), getResources().getDrawable(R.drawable.rectangle_green)) {
            @Override
            protected void onClickConfirmed(View v, Marker marker) {
                marker.hideInfoWindow();
            }
        };
        cancelButton3.setOnTouchListener(infoButtonListener2);

        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(final Marker marker) {
                String title = marker.getTitle();
                // Limit 2 keeps underscores inside the name, so "42_Road_closed" shows
                // "Road_closed".
                String[] split = title.split("_", 2);
                String snippet = marker.getSnippet();
                // The snippet is "details@:@logoUrl"; "@:@" alone splits to an empty array, which
                // leaves the text blank.
                String[] split1 = snippet.split("@:@");
                infoTitle.setText(split[1]);
                if (split1.length == 0) {
                    infoSnippet.setText("");
                } else {
                    infoSnippet.setText(split1[0]);
                }
                infoButtonListener.setMarker(marker);
                infoButtonListener1.setMarker(marker);
                infoButtonListener2.setMarker(marker);
                try {
                    // The map draws the info window as a still image, so when the logo finishes
                    // loading the window is hidden and shown again to redraw it with the picture;
                    // if the snippet has no logo part the index throws and is silently skipped.
                    Glide.with(MapActivity.this).load(split1[1]).placeholder(R.drawable.app_logo_normal).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (marker != null && marker.isInfoWindowShown()) {
                                marker.hideInfoWindow();
                                marker.showInfoWindow();
                            }
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    }).into(clientPic);
                } catch (Exception e) {
                }
                // We must call this to set the current marker and infoWindow references
                // to the MapWrapperLayout
                mapWrapperLayout.setMarkerWithInfoWindow(marker, infoWindow);
                return infoWindow;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so its runnables run on the
     * main thread.
     */
    private final Handler handler = new Handler();

    private void callServiceEveryOneMin() {
        // The first run is immediate; each run then re-posts itself 60000 ms later on the main
        // thread, until onDestroy removes it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("Handlers", "Called on main thread" + (new Date()).getTime());
                callServiceForGeofance();
                handler.postDelayed(this, 60000);
            }
        });
    }

    void callServiceForGeofance() {
        // Quietly skipped until the client is connected and a fix exists; the next loop tick tries
        // again.
        if (!mGoogleApiClient.isConnected() || lastLocation == null) {
            return;
        }
        latitude = String.valueOf(lastLocation.getLatitude());
        longitude = String.valueOf(lastLocation.getLongitude());
        serviceForGeofancData(latitude, longitude, new GeofanceInterface() {
            @Override
            public void successData(List<PostDetail> geofanceResponse) {
                // clear removes every marker and circle from the map, so stale areas vanish before
                // the new set is drawn.
                googleMap.clear();
                // Must run before removeSavedGeofences, because it reads the saved list to decide
                // whether anything is registered.
                unRegisterGeofences();
                removeSavedGeofences();
                geofancePostList = geofanceResponse;
                drawGeofanceTomap(geofancePostList);
                // Blocks untyped broadcast popups for the next ten seconds after each refresh.
                isPopupOpen = true;
                resetPopUp();
            }

            @Override
            public void errorData(String err) {
                // Failures only show a toast; the map and geofences keep their previous state.
                showToastShort(err);
            }
        });
    }

    private void resetPopUp() {
        // Uses a new Handler rather than the field, so onDestroy does not cancel this 10 * 1000 =
        // 10000 ms reset.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isPopupOpen = false;
            }
        }, 10 * 1000);
    }

    private void drawGeofanceTomap(List<PostDetail> geofancePostList) {
        // Cleared first so the list holds only this response's entries.
        namedGeofencesAddList.clear();
        for (PostDetail postDetail : geofancePostList) {
            // Coordinates arrive as strings; a value that does not parse throws
            // NumberFormatException out of the success callback.
            markerForGeofence(new LatLng(Double.parseDouble(postDetail.getLatitude()), Double.parseDouble(postDetail.getLongitude())), postDetail.getId(), postDetail.getName(), postDetail.getDetails(), postDetail.getRadiusType(), postDetail.getRadius(), postDetail.getAgencyLogo());
            NamedGeofence namedGeofence = addToGeofance(postDetail);
            namedGeofencesAddList.add(namedGeofence);
        }
        // The saved list is what the next refresh's unRegisterGeofences reads; registration then
        // follows from the same list.
        saveSharedPreferencesNamedGeofence(namedGeofencesAddList);
        addToMap();
    }

    private void unRegisterGeofences() {
        if (!mGoogleApiClient.isConnected()) {
            return;
        }
        try {
            List<NamedGeofence> oldNamedGeofencesList = loadSharedPreferencesNamedGeofencesList();
            List<String> idList = new ArrayList<>();
            // With nothing saved, no remove call is made.
            if (oldNamedGeofencesList.size() <= 0) {
                return;
            }
            for (NamedGeofence namedGeofence : oldNamedGeofencesList) {
                idList.add(namedGeofence.id.split("_")[0]);
            }
            // Removal is keyed on the shared PendingIntent, so it removes every geofence
            // registered through it; the ids collected above are not passed.
            mGeofencingClient.removeGeofences(getGeofencePendingIntent()).addOnSuccessListener(this, new OnSuccessListener<Void>() {

                /**
                 * Called when the geofences were successfully deleted.
                 *
                 * @param aVoid no results from this Task
                 */
                @Override
                public void onSuccess(Void aVoid) {
                }
            }).addOnFailureListener(this, new OnFailureListener() {

                /**
                 * Called when the geofences failed to be removed.
                 *
                 * @param e the exception reported by the failure
                 */
                @Override
                public void onFailure(@NonNull Exception e) {
                }
            });
        } catch (SecurityException securityException) {
            // Catch exception generate if the location permission is revoked.
            logSecurityException(securityException);
        }
    }

    /**
     * Builds the add request from namedGeofencesAddList, which drawGeofanceTomap must have filled
     * first.
     */
    private GeofencingRequest getAddGeofencingRequest() {
        // Return a GeofencingRequest.
        List<Geofence> geofences = new ArrayList<>();
        for (NamedGeofence namedGeofence : namedGeofencesAddList) {
            geofences.add(namedGeofence.geofence());
        }
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
// The INITIAL_TRIGGER_ENTER flag indicates that geofencing service should trigger a
// GEOFENCE_TRANSITION_ENTER notification when the geofence is added and if the device
// is already inside that geofence.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
// Add the geofences to be monitored by geofencing service.
        builder.addGeofences(geofences);
        return builder.build();
    }

    private void addToMap() {
        if (!mGoogleApiClient.isConnected()) {
            return;
        }
        try {
            // Registering is skipped when the response was empty, since a request needs at least
            // one geofence.
            if (namedGeofencesAddList.size() > 0) {
                mGeofencingClient.addGeofences(getAddGeofencingRequest(), getGeofencePendingIntent())
                        .addOnSuccessListener(this, new OnSuccessListener<Void>() {

                            /**
                             * Called when the geofences were successfully added.
                             *
                             * @param aVoid no results from this Task
                             */
                            @Override
                            public void onSuccess(Void aVoid) {
                            }
                        }).addOnFailureListener(this, new OnFailureListener() {

                    /**
                     * Called when the geofences failed to be added.
                     *
                     * @param e the exception reported by the failure
                     */
                    @Override
                    public void onFailure(@NonNull Exception e) {
                    }
                });
            }
        } catch (SecurityException securityException) {
// Catch exception generate if the location permission is revoked.
            logSecurityException(securityException);
        }
    }

    private void markerForGeofence(LatLng latLng, int id, String name, String details, String radiusType, String radius, String agencyLogo) {
        // Title format is "id_name". Code elsewhere recovers the id with split("_")[0], for
        // example "42_Flood" gives "42". The info window shows the name after the first underscore.
        String title = id + "_" + name;
        // getInfoContents splits this on "@:@" to get the details text and the logo URL.
        String snippet = details + "@:@" + agencyLogo;
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)).title(title).snippet(snippet);
        // Without a map nothing is drawn or recorded.
        if (googleMap != null) {
            Marker marker = googleMap.addMarker(markerOptions);
            CircleOptions circleOptions = new CircleOptions().center(marker.getPosition()).strokeColor(Color.argb(50, 70, 70, 70)).fillColor(Color.argb(100, 150, 150, 150));
            // radius type "1" is miles, "2" is feet
            if (radiusType.equalsIgnoreCase("1")) {
                // Miles to metres: a radius of "2" gives 2 × 1609.34 = 3218.68 m; a non-numeric
                // radius throws.
                Double result = Double.valueOf(radius) * 1609.34;
                circleOptions.radius(result);
            } else if (radiusType.equalsIgnoreCase("2")) {
                // Feet to metres: "500" gives 500 × 0.3048 = 152.4 m; any other radius type leaves
                // the circle radius unset.
                Double result = Double.valueOf(radius) * 0.3048;
                circleOptions.radius(result);
            }

            Circle circle = googleMap.addCircle(circleOptions);
            geoFenceMarkerList.add(marker);
            geoFenceLimitsList.add(circle);
        }
    }

    private void initMap(GoogleMap googleMap) {
        // If doesn't have permission of device (this is for Marshmallow or above)
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Only fine location is requested; the map layers are enabled once the result arrives
            // in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST);
        } else {
            // Requires location permission, which the branch above has confirmed.
            googleMap.setMyLocationEnabled(true);
            googleMap.setOnMarkerClickListener(this);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    getLastKnownLocation();
                    // After a grant, the info-window setup and map layers are applied again now
                    // that location is allowed.
                    setMap();
                    initMap(googleMap);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // permission denied, ask again unless the user chose not to be asked
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST);
                }
            }
        }
    }

    private void addMarker(String key, LatLng latLng) {
        // Draws a red marker titled "G:" plus the key, with a circle of GEOFENCE_RADIUS_IN_METERS
        // around it.
        googleMap.addMarker(new MarkerOptions().title("G:" + key).snippet("Click here if you want delete this geofence").position(latLng));
        googleMap.addCircle(new CircleOptions().center(latLng).radius(GEOFENCE_RADIUS_IN_METERS).strokeColor(Color.RED).fillColor(Color.parseColor("#80ff0000")));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default handling, which opens the marker's info window
        // and centres on it.
        return false;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fed by requestLocationUpdates in getLastKnownLocation; the refresh loop sends this newer
        // position on its next tick.
        lastLocation = location;
        writeActualLocation(location);
    }

    private void getLastKnownLocation() {
        // Without permission it asks for it and does nothing else; with permission it still needs
        // a connected client.
        if (checkPermission()) {
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                LocationRequest mLocationRequestHighAccuracy = new LocationRequest();
                mLocationRequestHighAccuracy.setInterval(UPDATE_INTERVAL);
                mLocationRequestHighAccuracy.setFastestInterval(FASTEST_INTERVAL);
                mLocationRequestHighAccuracy.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequestHighAccuracy);
                builder.setAlwaysShow(true); //this is the key ingredient
                // Continuous high-accuracy updates arrive in onLocationChanged, using intervals
                // defined in the base activity.
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequestHighAccuracy, this);
                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
                // Arrives asynchronously: SUCCESS re-reads the last location, and
                // RESOLUTION_REQUIRED shows the system dialog asking the user to turn location on;
                // other codes are ignored.
                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                //   When result code returns to have online enabled
                                if (ContextCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                                }
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                // Location not enabled.
                                // ask the user to enable location-services.
                                try {
                                    status.startResolutionForResult(MapActivity.this, REQUEST_CHECK_SETTINGS_GPS);
                                } catch (IntentSender.SendIntentException ignored) {
                                }
                                break;
                        }
                    }
                });

                // Uses the value read before the settings check, since that callback has not run
                // yet; with no fix the refresh loop waits for onLocationChanged.
                if (lastLocation != null) {
                    Log.i(TAG, "LasKnown location. " + "Long: " + lastLocation.getLongitude() + " | Lat: " + lastLocation.getLatitude());
                    callServiceForGeofance();
                    writeLastLocation();
                } else {
                    Log.w(TAG, "No location retrieved yet");
                }
            }
        } else
            askPermission();
    }

    /**
     * Moves the camera to lastLocation, which the caller must have checked for null.
     */
    private void writeLastLocation() {
        writeActualLocation(lastLocation);
    }

    private void writeActualLocation(Location location) {
        markerLocation(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    /**
     * Centres the camera on the position at zoom 14 and drops any previous location marker; with
     * no map it only logs.
     */
    private void markerLocation(LatLng latLng) {
        Log.i(TAG, "markerLocation(" + latLng + ")");
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).title("My Location");
        if (googleMap != null) {
            // Remove last locationMarker
            if (locationMarker != null)
                locationMarker.remove();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 14);
            googleMap.animateCamera(cameraUpdate);
        }
    }

    @Override
    int getNavigationMenuItemId() {
        // Tells the drawer in the base activity which navigation entry to highlight.
        return R.id.navigation_map;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Converts DP unit to equivalent pixels, depending on device density.
     *
     * @param context Context to get resources and device specific display metrics
     * @return An int value to represent Pixels equivalent to dp according to
     * device
     */
    private int getPixelsFromDp(Context context, float _dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // For example, 59 dp at density 2.625 gives 154.875, which rounds to 155 px.
        int px = Math.round(_dp * metrics.density);
        return px;
    }


}
