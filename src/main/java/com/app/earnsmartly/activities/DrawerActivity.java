/*
 * Main screen of the app, built around a navigation drawer. onCreate starts the AerServ SDK, binds
 * the views, reads the user ID from the session and sends two asynchronous Retrofit calls: one
 * fills the drawer header with name, referral code, photo and login type, the other fills the
 * total points. It then wires the toolbar to the drawer and shows the home fragment. Drawer picks
 * either swap fragments through showFragment or start activities, and some also start ads. The
 * count field in showFragment decides whether a fragment is added or replaced on the back stack,
 * and onBackPressed uses that back stack to decide when to ask before exiting.
 */
package com.app.earnsmartly.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServEvent;
import com.aerserv.sdk.AerServEventListener;
import com.aerserv.sdk.AerServInterstitial;
import com.aerserv.sdk.AerServSdk;
import com.app.earnsmartly.R;
import com.app.earnsmartly.fragments.About;
import com.app.earnsmartly.fragments.AppInstallFragment;
import com.app.earnsmartly.fragments.BlogFragment;
import com.app.earnsmartly.fragments.ContactFragment;
import com.app.earnsmartly.fragments.CreateFragment;
import com.app.earnsmartly.fragments.Dailycheckin;
import com.app.earnsmartly.fragments.DashBoard;
import com.app.earnsmartly.fragments.FQA;
import com.app.earnsmartly.fragments.FeedBackFragment;
import com.app.earnsmartly.fragments.Help;
import com.app.earnsmartly.fragments.History;
import com.app.earnsmartly.fragments.HomeFragment;
import com.app.earnsmartly.fragments.MagicReward;
import com.app.earnsmartly.fragments.MyNetwork;
import com.app.earnsmartly.fragments.News;
import com.app.earnsmartly.fragments.NomineeDetails;
import com.app.earnsmartly.fragments.OfferWall;
import com.app.earnsmartly.fragments.PlayGames;
import com.app.earnsmartly.fragments.ProfileFragment;
import com.app.earnsmartly.fragments.ReedemPoints;
import com.app.earnsmartly.fragments.ReferEarnFragment;
import com.app.earnsmartly.fragments.ShopFragment;
import com.app.earnsmartly.fragments.SpinFragment;
import com.app.earnsmartly.fragments.TermCondition;
import com.app.earnsmartly.fragments.Thirtydayschallenge;
import com.app.earnsmartly.fragments.TopUserEarning;
import com.app.earnsmartly.fragments.WatchVideoFragment;
import com.app.earnsmartly.fragments.WebBrowser;
import com.app.earnsmartly.fragments.topUserReferral;
import com.app.earnsmartly.response.GetUserProfileResponse;
import com.app.earnsmartly.response.UserResponseApi;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.EarnSmartlyActivity;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DrawerActivity extends EarnSmartlyActivity implements NavigationView.OnNavigationItemSelectedListener {
    String TAG = "DrawerActivity";
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    TextView tvUserName;
    TextView tvUserEmail;
    TextView tvtotalCoins;
    CircleImageView circleImageView;
    SessionManager sessionManager;
    /**
     * userName first holds the session's "UserPhone" value and is overwritten with the full name
     * once the profile response arrives; userEmail and userInvite stay null until then.
     */
    String userId,userName,userEmail,userPhone,userInvite,totaluserpoints,profilePic,mobile;
    HashMap<String, String> userDetails;
    Button ad;
    String Name="EarnSmartly";
    TextView tabOne;
    TextView tabTwo;
    TextView tabThree;
    TextView tabFour;
    AerServInterstitial interstitial;
    telegrampopup telegram;
    /**
     * Stays null until the profile callback sets it, so a profile tap before that response goes
     * down the non-"1" branch in onNavigationItemSelected.
     */
    String Logintype ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        // Initialised here, before loadRewardedAd builds any AerServInterstitial.
        AerServSdk.init(this, "YOUR_AERSERV_APP_ID");
        ButterKnife.bind(this);
        TelegramPopUpMessage();
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        Log.e("Phone Ip",""+ip);

        navigationView.setNavigationItemSelectedListener(this);
        // Header view 0 holds the name, referral, coins and photo views that both callbacks below
        // write into.
        View view = navigationView.getHeaderView(0);

        tvUserName = view.findViewById(R.id.tv_title);
        tvUserEmail = view.findViewById(R.id.textView);
        tvtotalCoins = view.findViewById(R.id.totalcoins);
        circleImageView=view.findViewById(R.id.imageView);

        sessionManager = new SessionManager(this);
        userDetails = sessionManager.getUserDetails();
        userId = userDetails.get("UserID");
        userName = userDetails.get("UserPhone");

        Log.e(TAG,"UserDetails "+userId+" "+userName+" "+userEmail+" "+userPhone+" "+userInvite);



      // Runs in the background and calls back after onCreate has returned, so the header keeps its
      // layout defaults until the response arrives; Retrofit on Android delivers the callback on
      // the main thread, which is why it can set views directly.
      WebRequest.getClient().getUserProfileApi(userId).enqueue(new Callback<GetUserProfileResponse>() {
          @Override
          public void onResponse(Call<GetUserProfileResponse> call, Response<GetUserProfileResponse> response) {
              if (response.isSuccessful())
              {
                  GetUserProfileResponse getUserProfileResponse=response.body();
                  Log.e(TAG,"GetUserProfile "+getUserProfileResponse);
                  // A positive id is taken as a valid profile; any other id shows a retry toast
                  // and leaves the header as it was.
                  if (getUserProfileResponse.getId()>0) {
                      List<GetUserProfileResponse.DataBean> dataList = getUserProfileResponse.getData();

                      Log.e(TAG, "dataList " + dataList.size());
                      // Only the first entry of the data list is read.
                      userInvite = dataList.get(0).getRef_id();
                      userName = dataList.get(0).getFullname();
                       userEmail = dataList.get(0).getEmail();
                       Logintype = dataList.get(0).getLoginType();
                       // Declared as a local, so it hides the profilePic field, which keeps its
                       // old value.
                       String profilePic = dataList.get(0).getProfile_pic();

                      Log.e(TAG," ProfilePic "+profilePic);


                      Log.e(TAG, " UserNAme " + userName);
                      Log.e(TAG," UserEmail "+userEmail);
                      Log.e(TAG, "  Referral Code" + userInvite);
                      Log.e(TAG, "  Login type" + Logintype);

                      // Each header text is set only when its value is non-null, so a missing
                      // field keeps the layout's default text.
                      if (userName != null) {
                          tvUserName.setText(userName);
                      }
                      if (userInvite != null) {
                          tvUserEmail.setText("Refer Id : " + userInvite);
                      }

                      // Picasso shows ic_user while the image loads.
                      Picasso.get()
                          .load(profilePic)
                          .placeholder(R.drawable.ic_user)
                          .into(circleImageView);

                  }else {
                      showToast(DrawerActivity.this,"Please try again");
                  }
              }else {
                  showToast(DrawerActivity.this,"Please Try Again");
              }
          }

          @Override
          public void onFailure(Call<GetUserProfileResponse> call, Throwable t) {
              // On a network failure the stack trace is printed and nothing else happens, so the
              // header keeps its defaults.
              t.printStackTrace();

          }
      }) ;


        // Independent of the profile call, so either response may arrive first.
        WebRequest.getClient().getusertotalpoints(userId).enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                UserTotalPoints  userTotalApi =response.body();
                Log.e("DashBoard",""+userTotalApi);
                // Null-safe unwrap, so an empty body leads to the toast branch instead of a crash.
                UserTotalPoints.Data data = userTotalApi != null ? userTotalApi.getData() : null;
                Log.e("DashBoard",""+data);

                // Needs a successful response, a data object and at least one points entry; an
                // empty list also ends in the retry toast.
                if (response.isSuccessful() && data != null && !data.getTotaluserpoints().isEmpty())
                {

                    // Only the first entry counts: an earning amount of "250" shows "Total Points
                    // :250", and a null amount shows "Total Points :0".
                    String totalpoints = data.getTotaluserpoints().get(0).getEaring_amount();
                    Log.e("DashBoard",""+data.getTotaluserpoints().get(0).getEaring_amount());

                    if (totalpoints!=null) {
                        tvtotalCoins.setText("Total Points :" + totalpoints);
                    }else {
                        tvtotalCoins.setText("Total Points :" + "0");
                    }
                }else {
                    Toast.makeText(DrawerActivity.this,"Please try again",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UserTotalPoints> call, Throwable t) {
            t.printStackTrace();

            }
        });







        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Puts the drawer icon on the toolbar; syncState matches that icon to the drawer's current
        // open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView =  findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Null keeps each menu icon in its own colours instead of one tint.
        navigationView.setItemIconTintList(null);

      /* Display the first fragment on Navigation Window*/
        showFragment(new HomeFragment());

    }
    /**
     * Builds the popup with a transparent window background so only its layout is drawn, makes it
     * non-cancelable, then shows it and dismisses it again before returning.
     */
    private void TelegramPopUpMessage() {
        telegrampopup popup=new telegrampopup(DrawerActivity.this);
        Window window = popup.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setCancelable(false);
        popup.show();
        popup.dismiss();
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }else {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                AlertDialog.Builder builder=new AlertDialog.Builder(DrawerActivity.this);
                builder.setTitle("Confirm Exit..!!!");
                builder.setIcon(R.drawable.earnsmartlylogo);

                builder.setMessage("Are you sure,You want to exit");


                // The dialog can't be dismissed by tapping outside it, so one of the three buttons
                // must be chosen.
                builder.setCancelable(false);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Calls the superclass directly, which skips this override and ends the
                        // activity instead of asking again.
                        DrawerActivity.super.onBackPressed();
                    }
                });

                // "No" and "Cancel" both do nothing beyond closing the dialog.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();


            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.drawer, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_telegram) {

            // Opens the channel link in whichever app handles ACTION_VIEW for it.
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
          i.setData(Uri.parse("http://t.me/ExampleChannelOfficial"));
            startActivity(i);
        }
         else if (id == R.id.action_whatsapp) {

            // The message gives join instructions; "Why Join" opens an info page and "Cancel" just
            // closes the dialog.
            AlertDialog.Builder builder=new AlertDialog.Builder(DrawerActivity.this);
            builder.setTitle("Join Us ");
            builder.setIcon(R.drawable.earnsmartlylogo);

            builder.setMessage("Join Our WhatsApp Broadcast Channel Just send us massage JOIN to +91-9000000000 ");

            builder.setCancelable(false);
            builder.setPositiveButton("Why Join", new DialogInterface.OnClickListener() {
                @Override

                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://app.example/Whatsapp-Telegram-Channels"));
                    startActivity(i);

                }
            });
            builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            builder.create().show();


        } else if (id == R.id.action_logout) {
             // Logout is handled entirely by SessionManager.
             sessionManager.logoutUser();
        }
        else if (id == R.id.action_notification) {
             startActivity(new Intent(DrawerActivity.this, notification.class));

        }

        // Every branch ends here, so the superclass result is returned even for items handled
        // above.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {
            case R.id.nav_home:
                showFragment(new HomeFragment());
                break;
            case R.id.nav_dashboard:
                showFragment(new DashBoard());
                break;
            case R.id.nav_profile:
                // "1".equals is null-safe, so a null Logintype (profile not loaded yet) opens
                // profiledialog.
                if ("1".equals(Logintype)) {
                    Log.e(TAG,"status"+Logintype);
                     startActivity(new Intent(DrawerActivity.this,ProfileFragment.class));
                }
                else {
                    Log.e(TAG,"Status"+Logintype);
                     startActivity(new Intent(DrawerActivity.this, profiledialog.class));
                }

                break;
            case R.id.nav_redeem:
                 showFragment(new ReedemPoints());
                break;
            case R.id.nav_Watch_Video:
                showFragment(new WatchVideoFragment());
                break;
            case R.id.nav_App_Install:



                // The ad call runs before the fragment swap, in the same tap.
                loadInterstitialAd();
                showFragment(new AppInstallFragment());
                break;
            case R.id.nav_shop_earn:
                 showFragment(new ShopFragment());
                break;
            case R.id.nav_spin_wheel:
                 showFragment(new SpinFragment());
                break;
            case R.id.nav_daily_check_in:
                 showFragment(new Dailycheckin());
                break;
            case R.id.nav_games:
                 showFragment(new PlayGames());
                break;
            case R.id.nav_offer_wall:
                loadInterstitialAd();
                showFragment(new OfferWall());
                break;
            case R.id.nav_user_earning:
                // Starts the rewarded video, and its listener credits the points; the fragment is
                // shown right away either way.
                loadRewardedAd();
                 showFragment(new TopUserEarning());
                break;
            case R.id.nav_invite_earn:
                 showFragment(new ReferEarnFragment());
                break;
            case R.id.nav_user_referral:
                loadRewardedAd();
                 showFragment(new topUserReferral());
                break;
            case R.id.nav_nomiee_details:
                 showFragment(new NomineeDetails());
                break;
            case R.id.nav_bank_details:
                  startActivity(new Intent(DrawerActivity.this, optiondialog.class));
                break;
            case R.id.nav_magic_rewards:
                 // Started with an Intent, so this entry is an activity and not a fragment shown
                 // in the content frame.
                 startActivity(new Intent(DrawerActivity.this,MagicReward.class));
                loadInterstitialAd();
                break;
            case R.id.nav_web_browser:
                 startActivity(new Intent(DrawerActivity.this, WebBrowser.class));
                break;
            case R.id.nav_transaction_history:
                 showFragment(new History());
                break;

            case R.id.nav_my_network:
                 showFragment(new MyNetwork());
                break;
            case R.id.nav_create_ticket:
                 showFragment(new CreateFragment());
                break;
            case R.id.nav_qna:
                 showFragment(new FQA());
                break;
            case R.id.nav_help_material:
                 showFragment(new Help());
                break;
            case R.id.nav_30_days_challenge:
                 showFragment(new Thirtydayschallenge());
                break;
            case R.id.nav_blog:
                 showFragment(new BlogFragment());
                break;
            case R.id.nav_news:
                showFragment(new News());
                break;
            case R.id.nav_terms_conditions:
                 showFragment(new TermCondition());
                break;
            case R.id.nav_feedback:
                 showFragment(new FeedBackFragment());
                break;
            case R.id.nav_contact:
                 showFragment(new ContactFragment());
                break;
            case R.id.nav_About:
                 showFragment(new About());
                break;
                case R.id.nav_rate_us:
                    try {
                        Intent viewIntent =
                                new Intent("android.intent.action.VIEW",
                                        Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(viewIntent);
                    } catch (ActivityNotFoundException e) {
                        Intent viewIntent =
                                new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                        startActivity(viewIntent);
                    }


                    break;

        }

        // Runs for every item, including those that start another activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * 0 only before the first showFragment call; it becomes 1 then and never changes again.
     */
    int count = 0;

    /**
     * The first call adds the fragment without a back-stack entry, so back from home reaches the
     * exit dialog. Later calls replace it and push an entry. For example Home, DashBoard, then
     * History leaves two entries: back twice returns to Home, and a third back asks to exit. A
     * null fragment on the first call still sets count.
     */
    private void showFragment(Fragment fragment) {
        if (count == 0) {
            if (fragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.content_frame_navigation, fragment);
                transaction.commit();
            }
            count++;
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame_navigation, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Builds a new interstitial on each call, overwriting the field, and shows it at once. Only
     * the SHOW_TRANSACTION event reaches the server; every other AerServ event is ignored.
     */
    public void loadRewardedAd() {


        AerServEventListener listener = new AerServEventListener(){
            @Override
            public void onAerServEvent(AerServEvent aerServEvent, List list){


                switch (aerServEvent){
                    case SHOW_TRANSACTION:

                       // Sends userId with "5" as the third argument and empty strings for the
                       // rest; on success the toast reports that video points were added.
                       WebRequest.getClient().getuserresponseapi(userId,"","5","","").enqueue(new Callback<UserResponseApi>() {
                           @Override
                           public void onResponse(Call<UserResponseApi> call, Response<UserResponseApi> response) {
                               UserResponseApi userResponseApi = response.body();
                               if (response.isSuccessful())
                               {
                                   Toast.makeText(DrawerActivity.this,"Video Points Added Successfully",Toast.LENGTH_SHORT).show();
                               }else {
                                   Toast.makeText(DrawerActivity.this,"PLease try again"+userResponseApi,Toast.LENGTH_SHORT).show();
                               }
                           }

                           @Override
                           public void onFailure(Call<UserResponseApi> call, Throwable t) {
                            t.printStackTrace();
                           }
                       });

                        break;
                    default:
                        break;
                }
            }
        };

        // Sent to AerServ as publisher keys through setPubKeys.
        Map<String, String> rewardData = new HashMap<String, String>();
        rewardData.put("key", "rewardedvideo");
        // The back button is enabled on the ad, with a timeout value of 10000.
        AerServConfig config = new AerServConfig(this, "YOUR_AERSERV_PLACEMENT_ID")
            .setPubKeys(rewardData)
            .setEventListener(listener)
            .enableBackButton(true)
            .setBackButtonTimeout(10000);
        interstitial = new AerServInterstitial(config);


        interstitial.show();

    }
}
