/*
 * Shows contact details, social links and the user's total points, filled in by three asynchronous
 * network calls that onCreateView starts before it looks up the views. Retrofit delivers the
 * callbacks later on the main thread, so the views are bound by the time any response is handled.
 * When contact details arrive, the account phone number is stored in a field. Once contacts
 * permission is held, either at once or through onRequestPermissionsResult, checkContactStatus
 * looks that number up in the device contacts and inserts it if it is absent. A denied permission
 * leads to a dialog that can open the app's system settings page.
 */
package com.app.earnsmartly.fragments;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.WRITE_CONTACTS;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Contacts.People;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.earnsmartly.R;
import com.app.earnsmartly.activities.Details_Pojo;
import com.app.earnsmartly.response.AboutResponse;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactFragment extends Fragment implements View.OnClickListener {
    View v;
    /**
     * These views are filled from the contact-details, about and points responses; totalPoints is
     * looked up in getUserTotalPoints rather than in onCreateView.
     */
    TextView emailtxt, addresstxt, phonetxt, phontxt, website,about, totalPoints;
    CircleImageView facebook, telegram,instagram,whatsapp, youtube,twitter;
    Activity activity;
    /**
     * Used as both the display name and the label of the contact that addContact inserts.
     */
    String Name = "EarnSmartly"; //Mention name of contact you want
    String TAG = "Contact Fragment";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * with any other code are ignored there.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;

    /**
     * phn is the raw phone string from the server and the other two are its comma-separated parts;
     * accountPhone is the number checked against and added to the contacts.
     */
    String phn, generalPhone, accountPhone;
    String add;
    String ema;
    ImageView earnsmartly;

    SessionManager session;
    String userid;

    public ContactFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_contact, container, false);
        // Kept in a field because the permission check, addContact, openSettings and the WhatsApp
        // dialog all use it outside this method.
        activity = getActivity();
        // The three requests are only queued here, so the findViewById calls below finish before
        // any callback touches these views.
        fetchdata();
        getAboutapp();
        getUserTotalPoints();
        phonetxt = v.findViewById(R.id.phone);
        addresstxt = v.findViewById(R.id.address);
        emailtxt = v.findViewById(R.id.email);
        phontxt = v.findViewById(R.id.phonet);
        website = v.findViewById(R.id.website);
        facebook = v.findViewById(R.id.Face);
        telegram = v.findViewById(R.id.Telegram);
        about = v.findViewById(R.id.about);
        instagram = v.findViewById(R.id.Inst);
        youtube = v.findViewById(R.id.you);
        earnsmartly = v.findViewById(R.id.earnsmartly);
        twitter = v.findViewById(R.id.Twit);
        whatsapp = v.findViewById(R.id.What);

        facebook.setOnClickListener(this);
        instagram.setOnClickListener(this);
        twitter.setOnClickListener(this);
        youtube.setOnClickListener(this);
        whatsapp.setOnClickListener(this);
        earnsmartly.setOnClickListener(this);

        telegram.setOnClickListener(this);
        phonetxt.setOnClickListener(this);

        return v;
    }

    /**
     * Reads only the first entry of the details list for the address, phone and email, then starts
     * the permission and contact check.
     */
    private void fetchdata() {
        Call<Details_Pojo> call = WebRequest.getClient().getstatus();
        call.enqueue(new Callback<Details_Pojo>() {
            @Override
            public void onResponse(Call<Details_Pojo> call, Response<Details_Pojo> response) {
                // Drops the response once the fragment is no longer attached, because the Toast
                // and the contact check below need an activity.
                if (getActivity() == null) return;
                // On an error response body() is null, so the data is read only when there is a body.
                List<Details_Pojo.Data> data = response.body() != null ? response.body().getData() : null;
                Log.e("response : ", String.valueOf(response.isSuccessful()) + "\n" + String.valueOf(data));
                // Both conditions are needed: a successful response can still carry no data list,
                // and only then is the else Toast shown.
                if (response.isSuccessful() && data != null) {
                    List<Details_Pojo.Data> mDetails = response.body().getData();
                    Log.e("response1 : ", String.valueOf(mDetails));
                    add = mDetails.get(0).getAddress();
                    phn = mDetails.get(0).getPhone();
                    ema = mDetails.get(0).getEmail();
                    Log.d("response", "" + response.body().getStatus());
                    Log.d("add", "" + add);
                    Log.d("ema", "" + ema);

                    // phone field holds "general,account" numbers
                    String[] s = phn.split("\\,");
                    // For example, phn "111,222" gives generalPhone "111" and accountPhone "222";
                    // the split expects at least one comma in the phone field.
                    generalPhone = s[0];
                    accountPhone = s[1];
                    addresstxt.setText(add);
                    phonetxt.setText(generalPhone + "(General Question)");
                    emailtxt.setText(ema);
                    phontxt.setText(accountPhone + "(AccountRelated)");
                    // The website text is fixed here and does not come from the response.
                    website.setText("https://app-site.example");
                    // Before API 23, permissions are granted at install time, so the check runs
                    // directly. From 23 on, it runs here only if both contact permissions are
                    // already held; otherwise a request is made and the check resumes in
                    // onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        checkContactStatus();
                    } else {
                        if (checkAndRequestPermissions()) {
                            // carry on the normal flow, as the case of  permissions  granted.
                            checkContactStatus();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Try Agian", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Details_Pojo> call, Throwable t) {
                // A network failure shows the exception message in the address field.
                addresstxt.setText(t.getMessage());
            }
        });

    }

    /**
     * Each case opens a fixed URL with ACTION_VIEW and lets the system pick the app; the WhatsApp
     * icon shows a dialog first. Ids without a case, such as the phone text, do nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.Inst:
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.instagram.com/example_page/"));
                startActivity(i);
                break;

            case R.id.Twit:
                Intent twitter = new Intent();
                twitter.setAction(Intent.ACTION_VIEW);
                twitter.setData(Uri.parse("https://twitter.com/example_page"));
                startActivity(twitter);

                break;

            case R.id.Face:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.facebook.com/ExamplePage-000000000000000"));
                startActivity(intent);
                break;

            case R.id.Telegram:
                Intent Tele = new Intent();
                Tele.setAction(Intent.ACTION_VIEW);
                Tele.setData(Uri.parse("http://t.me/ExampleChannel"));
                startActivity(Tele);
                break;


            case R.id.What:

                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Join Us ");

                builder.setIcon(R.drawable.earnsmartlylogo);
                builder.setMessage("Join Our WhatsApp Broadcast Channel Just send us massage JOIN to +91-0000000000 ");
                // Not cancelable, so the dialog closes only through one of its two buttons.
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "Why Join",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                Intent whatsapp = new Intent();
                                whatsapp.setAction(Intent.ACTION_VIEW);
                                whatsapp.setData(Uri.parse("https://app-site.example/Whatsapp-Telegram-Channels"));
                                startActivity(whatsapp);


                            }
                        });

                // The listener is empty, but pressing the button still dismisses the dialog, as
                // AlertDialog does for any of its buttons.
                builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                builder.create().show();
                break;

            case R.id.you:
                Intent youtube = new Intent();
                youtube.setAction(Intent.ACTION_VIEW);
                youtube.setData(Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000"));
                startActivity(youtube);

                break;

            case R.id.earnsmartly:
                Intent earnsmartly = new Intent();
                earnsmartly.setAction(Intent.ACTION_VIEW);
                earnsmartly.setData(Uri.parse("http://www.app-site.example"));
                startActivity(earnsmartly);

                break;

        }
    }
    /**
     * Collects whichever of READ_CONTACTS and WRITE_CONTACTS is not yet granted and requests only
     * those. It returns true only when both are granted, and false when a request was started, so
     * the caller waits for onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions() {
        int permissionReadContacts = ContextCompat.checkSelfPermission(activity, READ_CONTACTS);
        int permissionWriteContacts = ContextCompat.checkSelfPermission(activity, WRITE_CONTACTS);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionReadContacts != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(READ_CONTACTS);
        }

        if (permissionWriteContacts != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(WRITE_CONTACTS);
        }

        if (!listPermissionsNeeded.isEmpty()) {

            // The fragment's own requestPermissions sends the result to this fragment's
            // onRequestPermissionsResult with MY_PERMISSIONS_REQUEST.
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MY_PERMISSIONS_REQUEST);
            return false;
        }

        return true;
    }

    /**
     * Adds accountPhone under Name only when the lookup finds no match; the two toasts report
     * which branch ran.
     */
    private void checkContactStatus() {

            // This local shadows the activity field, and the cast requires the host to be an
            // AppCompatActivity.
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (contactExists(activity, accountPhone)) {
                Toast.makeText(getActivity(), "contact already exist", Toast.LENGTH_LONG).show();
            } else {
                addContact(Name, accountPhone);
                Log.e("number", Name + accountPhone);
                Toast.makeText(getActivity(), " not exists", Toast.LENGTH_SHORT).show();
            }

    }


    /**
     * Makes two inserts through the older Contacts.People provider: the first creates the person
     * row with name, label and number, and the second adds a mobile phone entry under that row.
     */
    private void addContact(String name, String number) {
        Log.e(TAG, "addcontact" + name + number);
        ContentValues values = new ContentValues();
        values.put(People.NUMBER, number);
        values.put(People.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM);
        values.put(People.LABEL, name);
        values.put(People.NAME, name);
        Uri dataUri = activity.getContentResolver().insert(People.CONTENT_URI, values);
        // The phone entry is attached to the new person by appending the phones directory to the
        // URI that the first insert returned.
        Uri updateUri = Uri.withAppendedPath(dataUri, People.Phones.CONTENT_DIRECTORY);
        // Cleared so that the second insert carries only the phone type and number.
        values.clear();
        values.put(People.Phones.TYPE, People.TYPE_MOBILE);
        values.put(People.NUMBER, number);
        activity.getContentResolver().insert(updateUri, values);
    }


    /**
     * Returns true when the phone lookup yields at least one row for the number; a null number
     * returns false without any query.
     */
    public boolean contactExists(AppCompatActivity activity, String number) {

        if (number != null) {
            // The number is URI-encoded because it becomes a path segment of the filter URI.
            Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            String[] mPhoneNumberProjection = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME};
            Cursor cur = activity.getContentResolver().query(lookupUri, mPhoneNumberProjection, null, null, null);
            try {
                if (cur.moveToFirst()) {
                    return true;
                }
            } finally {
                // The finally block closes the cursor on both the true and the false return paths.
                if (cur != null)
                    cur.close();
            }
        }
        return false;
    }

    /**
     * Resumes the contact check when the first requested permission comes back granted; otherwise
     * it shows the settings dialog. An empty grantResults, as from an interrupted request, counts
     * as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // carry on the normal flow, as the case of  permissions  granted.
                Log.e(TAG, "Permission Granted");
                checkContactStatus();
            } else {
                Log.e(TAG, "Permission Denied");
                showSettingsDialog(getActivity());
            }
        }
    }
    /**
     * Both buttons cancel the dialog; only the positive one then opens the app settings page.
     */
    public void showSettingsDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to add EarnSmartly Contact. You can grant them in app settings.");
        builder.setPositiveButton("GO TO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    private void openSettings() {
        // The "package" URI built from this app's package name selects its details page in system
        // settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }
    /**
     * Shows the description from the first entry of the about response.
     */
    private void getAboutapp() {
        Call<AboutResponse> call = WebRequest.getClient().AboutResponseAPi();
        call.enqueue(new Callback<AboutResponse>() {
            @Override
            public void onResponse(Call<AboutResponse> call, Response<AboutResponse> response) {
                if (getActivity() == null) return;
                // An empty data list makes get(0) throw.
                AboutResponse mAboutResponse = response.body();
                Log.e("REsponse",""+(mAboutResponse != null ? mAboutResponse.getStatus() : null));
                // A failed response or one with no body goes to the Toast, where ""+null shows the
                // text "null".
                if (response.isSuccessful() && mAboutResponse != null){
                    List<AboutResponse.Data> data = mAboutResponse.getData();
                    Log.e("REsponse",""+data.get(0).getAppdesc());
                    about.setText(data.get(0).getAppdesc());
                }
                else{
                    Toast.makeText(getActivity(),""+mAboutResponse,Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<AboutResponse> call, Throwable t) {
                    t.printStackTrace();
            }
        });


    }
    /**
     * Binds its view, reads the user id from the session, and then requests that user's points.
     */
    private void getUserTotalPoints(){
        totalPoints = v.findViewById(R.id.totalPoints);
        session = new SessionManager(getActivity());
        HashMap<String, String> user1 = session.getUserDetails();
        userid = user1.get("UserID");
        Call<UserTotalPoints> call = WebRequest.getClient().getusertotalpoints(userid);
        call.enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                if (getActivity() == null) return;
                UserTotalPoints mUserTotalPoints = response.body();
                Log.e("DashBoard",""+mUserTotalPoints);
                UserTotalPoints.Data data = mUserTotalPoints != null ? mUserTotalPoints.getData() : null;
                Log.e("DashBoard",""+data);
                // The isEmpty check guards the get(0) below; a null earning amount leaves the text
                // as it was.
                if (response.isSuccessful() && data != null && !data.getTotaluserpoints().isEmpty()){
                    String ereningamount = data.getTotaluserpoints().get(0).getEaring_amount();
                    Log.e("DashBoard",""+data.getTotaluserpoints().get(0).getEaring_amount());
                    if (ereningamount != null){
                        totalPoints.setText("Total Points:"+ereningamount);

                    }
                }else {
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UserTotalPoints> call, Throwable t) {
                    t.printStackTrace();

            }
        });
    }

}
