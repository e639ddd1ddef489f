/*
 * Provides the shared activity base: a body container for subclass screens, a reusable spinner
 * dialog, session storage of the logged-in user, location permission and tracking, and three
 * Retrofit calls that report back through callback interfaces. onCreate sets the base layout and
 * shows a dialog that finishes the activity when offline, so subclasses must call super.onCreate
 * before setContentOfView or initToolbar. Each network method shows the spinner, enqueues a call
 * carrying the session token, and hides the spinner when the response or failure arrives. The
 * location tracker is started on demand, receives permission results, and is stopped in onDestroy.
 */
package com.alvelix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.safety.LocationTracker;

import com.alvelix.R;
import com.alvelix.custom_interfac.BrodcastInterface;
import com.alvelix.custom_interfac.GeofanceInterface;
import com.alvelix.helpers.SessionUtility;
import com.alvelix.model.broadcastdetails.BroadCastDetails;
import com.alvelix.model.geofance.GeoFanceList;
import com.alvelix.model.login.UserDetails;
import com.alvelix.retrofit.RestService;
import com.alvelix.utility.CheckNetwork;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseActivity extends AppCompatActivity {
  private static final String TAG = BaseActivity.class.getSimpleName();
  /**
   * Container in activity_base that receives the layouts added by setContentOfView; assigned in
   * initViewBase.
   */
  LinearLayout ll_body;
  /**
   * Request code given to requestPermissions in askPermission and handed back in
   * onRequestPermissionsResult.
   */
  public final int REQ_PERMISSION = 999;

  public final int UPDATE_INTERVAL     = 5000;
  public final int FASTEST_INTERVAL    = 3000;
  /**
   * Created once by startLocationTracker and cleared in onDestroy; null means no tracker is
   * running.
   */
  private LocationTracker locationTracker = null;

  AlertDialog alertDialog;
  /**
   * This activity as a plain Activity, used by the network checks in the request methods; set in
   * onCreate.
   */
  Activity bActivity;
  /**
   * Spinner dialog created lazily on the first showProgress(true) and reused for every later show
   * and dismiss.
   */
  Dialog pDialog;
  int layoutId = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_base);
    // Must follow setContentView, because ll_body is looked up in the layout just set.
    initViewBase();
    bActivity = this;
    // The dialog is built on every create but shown only when the network check fails; its OK
    // button finishes the activity, so an offline start leaves the screen.
    alertDialog = new AlertDialog.Builder(this).create();
    if (!CheckNetwork.isInternetAvailable(bActivity)) {
      alertDialog.setMessage(getResources().getText(R.string.connectnetwork));
      alertDialog.setButton("OK", (dialog, which) -> finish());
      alertDialog.show();
    }
  }

  private void initViewBase() {
    ll_body =  findViewById(R.id.ll_body);
  }


  /**
   * Inflates with no parent, so the root's own layout params are ignored and replaced by
   * MATCH_PARENT in both directions; each call adds another child, so calling twice stacks two
   * layouts in ll_body.
   */
  protected void setContentOfView(int layoutId) {
    this.layoutId = layoutId;
    LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    ll_body.addView(inflater.inflate(layoutId, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
  }

  /**
   * Needs a view with id toolbar in the current layout; the navigation icon finishes the activity
   * rather than navigating up.
   */
  public void initToolbar(String title) {
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle(title);
    setSupportActionBar(toolbar);
    toolbar.setTitleTextColor(Color.BLACK);

    //Set the back button on toolbar
    toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_chevron_left));
    toolbar.setNavigationOnClickListener(v -> finish());
  }

  /**
   * Showing makes the window transparent with no dim, sets the loader layout again and restarts
   * its rotation, and blocks back and outside touches, so the dialog stays until
   * showProgress(false). Hiding only dismisses a dialog that exists and is showing, so extra false
   * calls do nothing.
   */
  public void showProgress(boolean shouldShow) {
    if (shouldShow) {
      if (pDialog == null) {
        pDialog = new Dialog(this);
      }
      pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
      pDialog.getWindow().setDimAmount(0);
      pDialog.setContentView(R.layout.custom_loader);
      ImageView imScan = pDialog.findViewById(R.id.loading_icon);
      Animation rotate_360 = AnimationUtils.loadAnimation(this, R.anim.roted_360);
      imScan.startAnimation(rotate_360);
      pDialog.setCancelable(false);
      pDialog.setCanceledOnTouchOutside(false);
      // Gravity and wrap-content size are written into the window's attribute object before show,
      // centring a dialog sized to the loader.
      WindowManager.LayoutParams lp = pDialog.getWindow().getAttributes();
      lp.gravity = Gravity.CENTER;
      lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      pDialog.show();
    } else {
      if (pDialog != null && pDialog.isShowing()) {
        pDialog.dismiss();
      }
    }
  }

  /**
   * Copies the login fields and token into the SessionUtility singleton, with the numeric ids
   * stored as strings; the request methods below read the token back from there.
   */
  public void storeUserDataToSharefrence(UserDetails userModel, String token) {
    SessionUtility.getInstance().setToken(token);
    SessionUtility.getInstance().setEmail(userModel.getEmail());
    SessionUtility.getInstance().setUser_ID(String.valueOf(userModel.getId()));
    SessionUtility.getInstance().setSchoolId(String.valueOf(userModel.getSchoolId()));
    SessionUtility.getInstance().setFirstName(userModel.getName());
    SessionUtility.getInstance().setPassword(userModel.getPassword());
    SessionUtility.getInstance().setLatitude(userModel.getLatitude());
    SessionUtility.getInstance().setLongitude(userModel.getLongitude());
    SessionUtility.getInstance().setZipCode(userModel.getZipCode());
  }

  /**
   * ACTION_DIAL only opens the dialer with the number filled in and needs no call permission; the
   * user still presses call.
   */
  public void call911() {
    Intent callIntent = new Intent(Intent.ACTION_DIAL);
    callIntent.setData(Uri.parse("tel:911"));
    startActivity(callIntent);
  }

  public void showToastShort(String msg) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
  }



  public boolean checkPermission() {
    Log.d(TAG, "checkPermission()");
    return (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
        == PackageManager.PERMISSION_GRANTED);
  }

  // Asks for permission
  public void askPermission() {
    Log.d(TAG, "askPermission()");
    // The answer arrives asynchronously in onRequestPermissionsResult with REQ_PERMISSION as its
    // request code.
    ActivityCompat.requestPermissions(
        this,
        new String[] { android.Manifest.permission.ACCESS_FINE_LOCATION },
        REQ_PERMISSION
    );
  }

  protected void startLocationTracker() {
    Log.d(TAG, "startLocationTracker: ");
    // The null check means repeated calls keep one tracker; it is set to a 10000 ms interval, GPS
    // on and network off, and started on the base context rather than the activity.
    if (locationTracker == null) {
      locationTracker = new LocationTracker("my.action").setInterval(10000)
          .setGps(true).setNetWork(false).start(getBaseContext());
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The tracker is dereferenced without a check, so startLocationTracker must have run before
    // any permission request reaches this activity.
    locationTracker.onRequestPermission(requestCode, permissions, grantResults);
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the tracker's service and clears the field, so a later startLocationTracker creates a
    // fresh tracker.
    if (locationTracker != null) {
      locationTracker.stopLocationService(this);
      locationTracker = null;
    }
  }


  /**
   * Clears the stored session and hides any spinner the caller showed before logging out.
   */
  void logout() {
    SessionUtility.getInstance().setLogout();
    showProgress(false);
  }


  /**
   * Asks the server for geofences near the given coordinates. On 200 with a body, successData gets
   * the post details when the status flag is true and they are present, otherwise errorData gets
   * the server message; 401 gives the auth error string; any other code, or 200 without a body,
   * hides the spinner with no callback.
   */
  public void serviceForGeofancData(String latitude, String longitude,
                                    GeofanceInterface geofanceInterface) {

    showProgress(true);
    if (CheckNetwork.isInternetAvailable(bActivity)) {
      showProgress(true);
      RestService.getInstance().restInterface.getGeofanceData(SessionUtility.getInstance().getToken(), latitude, longitude, "200").enqueue(new
          Callback<GeoFanceList>() {
          @Override
          public void onResponse(Call<GeoFanceList> call, Response<GeoFanceList> response) {
            final int statusCode = response.code();
            showProgress(false);
            switch (statusCode) {
              case 200:
                if (response.body() != null) {
                  String messageStr = response.body().getMessage();
                  if (response.body().getStatus() && response.body().getPostDetails() != null) {
                    if (geofanceInterface != null) {
                      geofanceInterface.successData(response.body().getPostDetails());
                    }
                  } else {
                    if (geofanceInterface != null) {
                      geofanceInterface.errorData(messageStr);
                    }
                  }
                }
                break;
              case 401:
                String errormsg = String.valueOf(getResources().getText(R.string.autherror));
                if (geofanceInterface != null) {
                  geofanceInterface.errorData(errormsg);
                }
                break;
              default:
                break;
            }
          }

          @Override
          public void onFailure(Call<GeoFanceList> call, Throwable t) {
            // An exception thrown by the callback is swallowed here, so the spinner below is still
            // hidden.
            try {
              if (geofanceInterface != null) {
                geofanceInterface.errorData(t.getMessage() != null ? t.getMessage() : t.toString());
              }
            } catch (Exception e) {
            }
            showProgress(false);
          }
        });
    } else {
      // Offline: the spinner shown above is hidden at once and the callback gets a fixed message.
      showProgress(false);
      if (geofanceInterface != null) {
        geofanceInterface.errorData("No internet connection detected! Enable connection & retry again");
      }
    }
  }

  /**
   * Fetches one broadcast's details and passes the body to getDetails on 200; 401, transport
   * failure and no network all pass null, so receivers must treat null as failure. Other codes and
   * a 200 without a body give no callback.
   */
  public void serverCallForBroadcastDetails(String broadceast_id,
                                            BrodcastInterface brodcastInterface) {
    if (CheckNetwork.isInternetAvailable(bActivity)) {
      showProgress(true);
      RestService.getInstance().restInterface.getDetailsDataForGEofance(SessionUtility.getInstance().getToken(),
          broadceast_id)
          .enqueue(new Callback<BroadCastDetails>() {
            @Override
            public void onResponse(Call<BroadCastDetails> call, Response<BroadCastDetails> response) {
              final int statusCode = response.code();
              showProgress(false);
              switch (statusCode) {
                case 200:
                  if (response.body() != null) {
                    if (brodcastInterface != null) {
                      brodcastInterface.getDetails(response.body());
                    }
                  }
                  break;
                case 401:
                  String _message = String.valueOf(getResources().getText(R.string.autherror));
                  if (brodcastInterface != null) {
                    brodcastInterface.getDetails(null);
                  }
                  break;
                default:
                  break;
              }
            }

            @Override
            public void onFailure(Call<BroadCastDetails> call, Throwable t) {
              if (brodcastInterface != null) {
                brodcastInterface.getDetails(null);
              }
              showProgress(false);
            }
          });
    } else {
      // The spinner was never shown on this path, so only the null callback is needed.
      if (brodcastInterface != null) {
        brodcastInterface.getDetails(null);
      }
    }
  }

  /**
   * Same flow as serverCallForBroadcastDetails, with the type sent along with the id to a
   * different endpoint; null again marks 401, failure or no network.
   */
  public void serverCallForNotificationDetails(String broadceast_id, String type,
                                               BrodcastInterface brodcastInterface) {
    if (CheckNetwork.isInternetAvailable(bActivity)) {
      showProgress(true);
      RestService.getInstance().restInterface.getNotificationDetails(SessionUtility.getInstance().getToken(),
          broadceast_id, type)
          .enqueue(new Callback<BroadCastDetails>() {
            @Override
            public void onResponse(Call<BroadCastDetails> call, Response<BroadCastDetails> response) {
              final int statusCode = response.code();
              showProgress(false);
              switch (statusCode) {
                case 200:
                  if (response.body() != null) {
                    if (brodcastInterface != null) {
                      brodcastInterface.getDetails(response.body());
                    }
                  }
                  break;
                case 401:
                  String _message = String.valueOf(getResources().getText(R.string.autherror));
                  if (brodcastInterface != null) {
                    brodcastInterface.getDetails(null);
                  }
                  break;
                default:
                  break;
              }
            }

            @Override
            public void onFailure(Call<BroadCastDetails> call, Throwable t) {
              if (brodcastInterface != null) {
                brodcastInterface.getDetails(null);
              }
              showProgress(false);
            }
          });
    } else {
      if (brodcastInterface != null) {
        brodcastInterface.getDetails(null);
      }
    }
  }
}
