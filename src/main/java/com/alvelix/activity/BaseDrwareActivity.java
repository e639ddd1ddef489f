/*
 * Extends the base activity with a side drawer menu, a bottom navigation bar, geofence persistence
 * and push-token registration. onCreate swaps in the drawer layout; subclasses inflate their
 * screens with setContentOfViewDrware and must call initializeDrawer before onStart, because
 * onStart checks the bottom bar item returned by getNavigationMenuItemId. Drawer rows call
 * gotoMenuClick by position, bottom bar taps open screens after a short delay, and back presses
 * close the drawer or, twice within two seconds, end the process. Geofences are stored as one JSON
 * string in the session, with an empty string meaning none.
 */
package com.alvelix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvelix.R;
import com.alvelix.activity.chat.ChatActivity;
import com.alvelix.activity.history.ChatHistoryActivity;
import com.alvelix.adapter.ViewMenuBarAdapter;
import com.alvelix.custom_interfac.MenuRecyclerViewInterface;
import com.alvelix.helpers.SessionUtility;
import com.alvelix.model.MenuBar;
import com.alvelix.model.NamedGeofence;
import com.alvelix.model.geofance.PostDetail;
import com.alvelix.retrofit.RestService;
import com.alvelix.utility.CheckNetwork;
import com.alvelix.utility.CommonUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseDrwareActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
  /**
   * Serialises the whole list and overwrites the stored string, so callers must pass the complete
   * list, not just additions.
   */
  public static void saveSharedPreferencesNamedGeofence(List<NamedGeofence> list) {
    Gson gson = new Gson();
    String json = gson.toJson(list);
    SessionUtility.getInstance().setListForNamedGeofence(json);
  }

  /**
   * The empty-string check matches removeSavedGeofences, which stores an empty string; any other
   * value is parsed as a JSON array of NamedGeofence.
   */
  public static List<NamedGeofence> loadSharedPreferencesNamedGeofencesList() {
    Gson gson = new Gson();
    String storedJson = SessionUtility.getInstance().getListForNamedGeofence();
    if (storedJson.isEmpty()) {
      return new ArrayList<NamedGeofence>();
    }
    // The anonymous TypeToken subclass keeps the generic element type, which List.class alone
    // would lose, so Gson builds NamedGeofence objects.
    java.lang.reflect.Type type = new TypeToken<List<NamedGeofence>>() {}.getType();
    return gson.fromJson(storedJson, type);
  }

  int layoutId = 0;
  LinearLayout ll_body_drware;

  private Activity bdActivity;
  private static final String TAG = "BaseDrwareActivity";


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Replaces the layout set by super.onCreate, so these screens put their content into
    // ll_body_drware through setContentOfViewDrware.
    setContentView(R.layout.activity_base_drware);
    ll_body_drware = findViewById(R.id.ll_body_drware);
    bdActivity = this;
  }

  /**
   * Same inflation as setContentOfView, but into the drawer layout's container.
   */
  protected void setContentOfViewDrware(int layoutId) {
    this.layoutId = layoutId;
    LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    ll_body_drware.addView(inflater.inflate(layoutId, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
  }

  private ArrayList<MenuBar> menus;

  /**
   * List order defines the positions handled in gotoMenuClick, so reordering rows means changing
   * the switch cases to match.
   */
  private void setMenuList() {
    menus = new ArrayList<>();
    menus.add(new MenuBar(0, "My Account"));
    menus.add(new MenuBar(1, "My Tip"));
    menus.add(new MenuBar(2, "Pulse"));
    menus.add(new MenuBar(3, "Chat History"));
    menus.add(new MenuBar(4, "Log Out"));
  }

  /**
   * Positions 0 to 3 open a screen and close the drawer, 4 asks for confirmation before logging
   * out, and any other value does nothing. The drawer field must already be set by
   * initializeDrawer.
   */
  public void gotoMenuClick(int position) {
    switch (position) {
      case 0: {
        CommonUtility.startNewActivity(this, MyAccountActivity.class, false);
        drawer.closeDrawer(GravityCompat.START);
      }
      break;
      case 1: {
        CommonUtility.startNewActivity(this, MyTipActivity.class, false);
        drawer.closeDrawer(GravityCompat.START);
      }
      break;

      case 2: {
        CommonUtility.startNewActivity(this, MyAnnouncementActivity.class, false);
        drawer.closeDrawer(GravityCompat.START);
      }
      break;
      case 3: {
        CommonUtility.startNewActivity(this, ChatHistoryActivity.class, false);
        drawer.closeDrawer(GravityCompat.START);
      }
      break;
      case 4: {
        CommonUtility.showAlertDialogue(bdActivity, "Are you sure want to logout?", "Yes", "No", new CommonUtility.AlertDialogueCallBack() {
          @Override
          public void onSubmit() {
            showProgress(true);
            try {
              // Deleting the Firebase instance id and requesting a new token both block, so they
              // run in the background; an IOException is only logged, and logout still proceeds in
              // onPostExecute on the main thread.
              new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                  try {
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                    Log.d(TAG, "Getting new token");
                    FirebaseInstanceId.getInstance().getToken();
                  } catch (IOException e) {
                    e.printStackTrace();
                  }
                  return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                  // logout clears the session and hides the spinner shown above; then the login
                  // screen opens and this activity finishes.
                  logout();
                  CommonUtility.startNewActivity(BaseDrwareActivity.this, LoginActivity.class, true);
                  finish();
                }
              }.execute();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onCancel() {

          }

          @Override
          public void onNeutral() {

          }
        });

      }
      break;
    }
  }

  private RecyclerView recyclerMenuList;
  private ViewMenuBarAdapter viewMenuBarAdapter;
  ImageView imgDrawer;
  TextView tv_user_name;
  private DrawerLayout drawer;
  private NavigationView navigationView;

  /**
   * Wires the drawer, bottom bar and menu views from the drawer layout; onStart, onBackPressed and
   * gotoMenuClick use fields set only here, so subclasses call it in onCreate.
   */
  public void initializeDrawer() {
    navigationView = findViewById(R.id.nav_view);
    bottomNavigationView = findViewById(R.id.navigation);
    bottomNavigationView.setOnNavigationItemSelectedListener(this);
    drawer = findViewById(R.id.drawer_layout);
    imgDrawer = (ImageView) findViewById(R.id.imgDrawer);
    tv_user_name = (TextView) findViewById(R.id.tv_user_name);
    // Shows the first name saved at login by storeUserDataToSharefrence.
    tv_user_name.setText(SessionUtility.getInstance().getFirstName());
    imgDrawer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
          drawer.closeDrawer(GravityCompat.START);
        } else {
          drawer.openDrawer(GravityCompat.START);
        }
      }
    });

    setMenuList();
    // The adapter starts with a null callback and then gets the listener below, which sends each
    // tapped row's position to gotoMenuClick.
    viewMenuBarAdapter = new ViewMenuBarAdapter(this, menus, null);
    recyclerMenuList = findViewById(R.id.recyclerMenuList);
    recyclerMenuList.setHasFixedSize(true);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
    recyclerMenuList.setLayoutManager(mLayoutManager);
    recyclerMenuList.setItemAnimator(new DefaultItemAnimator());
    recyclerMenuList.setAdapter(viewMenuBarAdapter);
    MenuRecyclerViewInterface menuRecyclerViewInterface = new MenuRecyclerViewInterface() {
      @Override
      public void getPosition(int _position) {
        gotoMenuClick(_position);
      }
    };
    viewMenuBarAdapter.setCallback(menuRecyclerViewInterface);
  }

  @Override
  protected void onStart() {
    super.onStart();
    updateNavigationBarState();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Passing 0 for both animations suppresses the transition animation when another screen
    // replaces or covers this one.
    overridePendingTransition(0, 0);
  }

  @Override
  public boolean onNavigationItemSelected(@NonNull MenuItem item) {
    // The switch runs 300 ms later, after the bar has shown the selection, and returning true
    // marks the item selected. Map replaces this activity; tip and chat open on top, with chat
    // getting the stored school id as agency_id.
    bottomNavigationView.postDelayed(() -> {
      int itemId = item.getItemId();
      if (itemId == R.id.navigation_map) {
        startActivity(new Intent(this, MapActivity.class));
        finish();
      } else if (itemId == R.id.navigation_tip) {
        Intent intent = new Intent(this, SubmitTipActivity.class);
        startActivity(intent);
      } else if (itemId == R.id.navigation_chat) {
        Intent intent = new Intent(this, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("agency_id",SessionUtility.getInstance().getSchoolId());
        intent.putExtras(bundle);
        startActivity(intent);
      }
    }, 300);
    return true;
  }

  private void updateNavigationBarState() {
    BaseDrwareActivity.this.selectBottomNavigationBarItem(getNavigationMenuItemId());
  }

  private BottomNavigationView bottomNavigationView;

  /**
   * Checks only the first item whose id matches and stops; when none matches, the bar's checked
   * item is left as it was.
   */
  void selectBottomNavigationBarItem(int itemId) {
    Menu menu = bottomNavigationView.getMenu();
    for (int i = 0, size = menu.size(); i < size; i++) {
      MenuItem item = menu.getItem(i);
      boolean shouldBeChecked = item.getItemId() == itemId;
      if (shouldBeChecked) {
        item.setChecked(true);
        break;
      }
    }
  }

  /**
   * Subclass should return its nav item id.
   *
   * @return current activity's menu item id
   */
  abstract int getNavigationMenuItemId();

  /**
   * Builds a geofence from a server post. The id joins the post id and name with an underscore,
   * e.g. 12 and Main Gate give 12_Main Gate. Latitude and longitude are parsed from strings and
   * throw NumberFormatException on text that is not a number.
   */
  public NamedGeofence addToGeofance(PostDetail model) {
    String new_value = model.getName();
    new_value = new_value.replaceAll("\\s+", "");
    NamedGeofence namedGeofence = new NamedGeofence();
    namedGeofence.id = model.getId() + "_" + model.getName();
    namedGeofence.name = model.getName();
    namedGeofence.latitude = Double.parseDouble(model.getLatitude());
    namedGeofence.longitude = Double.parseDouble(model.getLongitude());
    // A radius type other than 1 or 2 leaves radius unassigned here. Worked values: radius 0.5
    // with type 1 gives 804.67 m, and 100 with type 2 gives 30.48 m.
    if (model.getRadiusType().equalsIgnoreCase("1")) {
      //Miles (multiply * 1609.34) =meters
      namedGeofence.radius = (float) (Float.valueOf(model.getRadius()) * 1609.34);
    } else if (model.getRadiusType().equalsIgnoreCase("2")) {
      //Feet (multiply * .3048) =meters
      namedGeofence.radius = (float) (Float.valueOf(model.getRadius()) * .3048);
    }
    return namedGeofence;
  }

  public void removeSavedGeofences() {
    SessionUtility.getInstance().setListForNamedGeofence("");
  }

  TextView tv_headerTitle;

  /**
   * Needs a view with id tv_headerTitle in the current layout.
   */
  public void initHeader(String _strTitle) {
    tv_headerTitle = findViewById(R.id.tv_headerTitle);
    tv_headerTitle.setText(_strTitle);
  }

  private String firebaseToken;

  /**
   * Uses the stored push token when there is one, otherwise asks Firebase for the current token,
   * and registers it with the server under the session access token and platform android. Only 401
   * and failures are reported, as toasts; a 200 body is not read.
   */
  public void sendFirebaseToken() {
    String access_token = SessionUtility.getInstance().getToken();
    if (SessionUtility.getInstance().getFirebaseToken().isEmpty()) {
      firebaseToken = FirebaseInstanceId.getInstance().getToken();
    } else {
      firebaseToken = SessionUtility.getInstance().getFirebaseToken();
    }
    Log.d(TAG, "sendFirebaseToken: " + firebaseToken);
    // The spinner is shown before the network check, so the offline branch has to hide it again.
    showProgress(true);
    if (CheckNetwork.isInternetAvailable(bActivity)) {
      RestService.getInstance().restInterface.sendRegistrationToServer(access_token, firebaseToken, "android").enqueue(new
          Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
              final int statusCode = response.code();
              showProgress(false);
              switch (statusCode) {
                case 200:
                  if (response.body() != null) {
                    ResponseBody body = response.body();
                  }
                  break;
                case 401:
                  String errormsg = String.valueOf(getResources().getText(R.string.autherror));
                  showToastShort(errormsg);
                  break;

                default:
                  break;
              }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
              showToastShort(t.getMessage() != null ? t.getMessage() : t.toString());
              showProgress(false);
            }
          });
    } else {
      showProgress(false);
      showToastShort("No internet connection detected! Enable connection & retry again");
    }
  }

  /**
   * Time of the last back press in milliseconds; 0 until the first press.
   */
  long back_pressed = 0;
  long time_limit = 2000;

  /**
   * Example: a press at t=10000 ms shows the toast; another at 11500 passes 2000 + 10000 > 11500
   * and ends the process; one at 12500 instead shows the toast again. The time is recorded on
   * every branch, so closing the drawer also counts as the first press.
   */
  @Override
  public void onBackPressed() {
    if (drawer.isDrawerOpen(GravityCompat.START)) {
      drawer.closeDrawer(GravityCompat.START);
    } else if (time_limit + back_pressed > System.currentTimeMillis()) {
      // killProcess ends the whole app process at once, without finishing activities.
      android.os.Process.killProcess(android.os.Process.myPid());
    } else {
      showToastShort("Press twice to exit");
    }
    back_pressed = System.currentTimeMillis();
  }
}
