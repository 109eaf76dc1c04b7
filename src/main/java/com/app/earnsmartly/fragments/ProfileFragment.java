/*
 * Despite its name, this is an activity that shows and edits the user's profile, with its views
 * bound by ButterKnife. onCreate reads the user id and fills the gender spinner. It then starts
 * the banner, the points request and the profile request, and that last response fills the form.
 * For login type "1", a second request by email overwrites name, email and picture with any
 * non-null values. Tapping the picture runs a fixed chain: permission check, action dialog, camera
 * intent, onActivityResult, saveImage, and finally uploadFile. The fields userId, dob and
 * imageFile are shared across these steps.
 */
package com.app.earnsmartly.fragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.app.earnsmartly.R;
import com.app.earnsmartly.response.AddProfilePicResponse;
import com.app.earnsmartly.response.GetUserProfileResponse;
import com.app.earnsmartly.response.SocialProfileData;
import com.app.earnsmartly.response.UpdateProfileResponse;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.EarnSmartlyActivity;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's profile: shows what getUserInfo holds (and the social profile for social logins),
 * saves the edited fields with updateProfile and uploads a new picture taken with the camera.
 */
public class ProfileFragment extends EarnSmartlyActivity {

    public static final String TAG = "ProfileFragment";

    /**
     * Appended to getFilesDir(), so captured images land in the app's internal storage, for
     * example files/EarnSmartly/<millis>.jpg.
     */
    private static final String IMAGE_DIRECTORY = "/EarnSmartly";
    /**
     * Request code that onRequestPermissionsResult matches to know the answer belongs to the
     * camera flow.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;
    /**
     * Request code that onActivityResult matches to pick out the camera result.
     */
    private static final int CAMERA = 2;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.gender)
    Spinner gender;
    @BindView(R.id.et_whatsapp)
    EditText etWhatsappNO;
    @BindView(R.id.et_country)
    EditText etCountry;
    @BindView(R.id.et_state)
    EditText et_State;
    @BindView(R.id.et_City)
    EditText et_city;
    @BindView(R.id.et_house_name)
    EditText et_house;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.phone_Privacy)
    CheckBox cb_phone_Privacy;
    @BindView(R.id.btn_update)
    Button btnUpdate;
    @BindView(R.id.iv_user)
    ImageView ivUserImage;

    /**
     * The order sets the spinner positions that setGender selects by index; updateProfile sends
     * the selected label itself, for example "Female".
     */
    String[] genderList = {"Male", "Female", "Other"};

    SessionManager sessionManager;
    HashMap<String, String> userDetails;
    /**
     * dob is never edited on screen: it is copied from the profile response and sent back
     * unchanged by updateProfile, staying null until getProfileApi succeeds.
     */
    String userId, dob;
    TextView totalPoints;
    /**
     * Holds the most recently saved capture and is reassigned on each saveImage call.
     */
    File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_profile);
        // Must follow setContentView, so the @BindView fields resolve against the inflated layout
        // before anything below uses them.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_backward));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        sessionManager = new SessionManager(this);
        userDetails = sessionManager.getUserDetails();
        // Read before the three requests below, all of which send it.
        userId = userDetails.get("UserID");
        Log.e(TAG, "UserData " + userId);

        ArrayAdapter<String> genderAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, genderList);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gender.setAdapter(genderAdapter);

        // These three calls only start work; their responses arrive in any order.
        loadBannerAd2();
        getUserTotalPoints();
        getProfileApi();

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateProfile();
            }
        });

        ivUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dopermission();
            }
        });
    }

    private void loadBannerAd2() {
        AerServConfig config = new AerServConfig(this, "YOUR_AERSERV_SMALL_BANNER_ID");
        AerServBanner banner = findViewById(R.id.small_banner);
        banner.configure(config).show();
    }

    private void getProfileApi() {
        // The dialog is dismissed in both callbacks, so it closes on success, on an error status
        // and on a network failure.
        showProgressDialog(this, "Loading...");
        WebRequest.getClient().getUserProfileApi(userId).enqueue(new Callback<GetUserProfileResponse>() {
            @Override
            public void onResponse(Call<GetUserProfileResponse> call, Response<GetUserProfileResponse> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    GetUserProfileResponse getUserProfileResponse = response.body();
                    Log.e(TAG, "GetUserProfile " + getUserProfileResponse);
                    // An id above 0 is treated as a found profile; otherwise only a toast appears.
                    if (getUserProfileResponse.getId() > 0) {
                        List<GetUserProfileResponse.DataBean> dataList = getUserProfileResponse.getData();
                        Log.e(TAG, "dataList " + dataList.size());
                        // Only the first data entry fills the form.
                        GetUserProfileResponse.DataBean profile = dataList.get(0);

                        tvName.setText(profile.getFullname());
                        etName.setText(profile.getFullname());
                        etEmail.setText(profile.getEmail());
                        etPhone.setText(profile.getPhone_no());
                        etWhatsappNO.setText(profile.getWhatsapp_no());
                        etCountry.setText(profile.getCountry());
                        et_State.setText(profile.getState());
                        et_city.setText(profile.getCity());
                        et_house.setText(profile.getHouseNo());
                        dob = profile.getDob();
                        setGender(profile.getGender());
                        // "1" ticks the box; any other value, including null, leaves it unticked,
                        // and updateProfile maps it back to "1" or "0".
                        cb_phone_Privacy.setChecked("1".equals(profile.getPhone_privacy()));

                        // A null or empty URL keeps the current image; otherwise Picasso shows
                        // ic_user until the download finishes.
                        if (profile.getProfile_pic() != null && !profile.getProfile_pic().isEmpty()) {
                            Picasso.get()
                                    .load(profile.getProfile_pic())
                                    .placeholder(R.drawable.ic_user)
                                    .into(ivUserImage);
                        }

                        // Social logins ("1", as DrawerActivity decides) keep their own profile by email.
                        if ("1".equals(profile.getLoginType())) {
                            // Started only after the form is filled, so the social values that are
                            // not null replace the ones just set.
                            getSocialProfile(profile.getEmail());
                        }
                    } else {
                        showToast(ProfileFragment.this, "Please try again");
                    }
                } else {
                    showToast(ProfileFragment.this, "Please Try Again");
                }
            }

            @Override
            public void onFailure(Call<GetUserProfileResponse> call, Throwable t) {
                dismissProgressDialog();
                t.printStackTrace();
            }
        });
    }

    private void getSocialProfile(String email) {
        WebRequest.getClient().getSocialProfileData(email).enqueue(new Callback<SocialProfileData>() {
            @Override
            public void onResponse(Call<SocialProfileData> call, Response<SocialProfileData> response) {
                if (response.isSuccessful()) {
                    SocialProfileData socialProfileData = response.body();
                    Log.e(TAG, "SocialProfile " + socialProfileData);
                    List<SocialProfileData.DataBean> dataList = socialProfileData.getData();
                    // A null or empty list keeps everything that getProfileApi set.
                    if (dataList != null && dataList.size() != 0) {
                        SocialProfileData.DataBean profile = dataList.get(0);
                        if (profile.getFullname() != null) {
                            tvName.setText(profile.getFullname());
                            etName.setText(profile.getFullname());
                        }
                        if (profile.getEmail() != null) {
                            etEmail.setText(profile.getEmail());
                        }
                        if (profile.getProfile_pic() != null && !profile.getProfile_pic().isEmpty()) {
                            Picasso.get()
                                    .load(profile.getProfile_pic())
                                    .placeholder(R.drawable.ic_user)
                                    .into(ivUserImage);
                        }
                    }
                } else {
                    showToast(ProfileFragment.this, "Please Try Again");
                }
            }

            @Override
            public void onFailure(Call<SocialProfileData> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * The match ignores case, so "male" selects index 0; a value that matches no entry leaves the
     * current selection, which starts at "Male".
     */
    private void setGender(String userGender) {
        for (int i = 0; i < genderList.length; i++) {
            if (genderList[i].equalsIgnoreCase(userGender)) {
                gender.setSelection(i);
            }
        }
    }

    private void updateProfile() {
        // Only the name is required; every other field is sent exactly as typed, including empty
        // strings.
        if (etName.getText().toString().trim().isEmpty()) {
            etName.setError("Name required");
            return;
        }
        // Uses the same "1"/"0" codes that getProfileApi reads into the checkbox.
        String phonePrivacy = cb_phone_Privacy.isChecked() ? "1" : "0";
        showProgressDialog(this, "Updating...");
        // The argument order must match the parameter order of updateProfile in the WebRequest
        // client.
        Call<UpdateProfileResponse> call = WebRequest.getClient().updateProfile(userId,
                etPhone.getText().toString(),
                etName.getText().toString(),
                dob,
                gender.getSelectedItem().toString(),
                etWhatsappNO.getText().toString(),
                etCountry.getText().toString(),
                et_State.getText().toString(),
                et_city.getText().toString(),
                et_house.getText().toString(),
                phonePrivacy);
        call.enqueue(new Callback<UpdateProfileResponse>() {
            @Override
            public void onResponse(Call<UpdateProfileResponse> call, Response<UpdateProfileResponse> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    UpdateProfileResponse updateProfileResponse = response.body();
                    Log.e(TAG, "UpdateProfile " + updateProfileResponse.getMessage());
                    // The header name is updated from the edited field instead of fetching the
                    // profile again.
                    tvName.setText(etName.getText().toString());
                    showToast(ProfileFragment.this, updateProfileResponse.getMessage());
                } else {
                    showToast(ProfileFragment.this, "Please Try Again");
                }
            }

            @Override
            public void onFailure(Call<UpdateProfileResponse> call, Throwable t) {
                dismissProgressDialog();
                t.printStackTrace();
            }
        });
    }

    private void dopermission() {
        // Below Android 6.0 (API 23), permissions are granted at install time, so the dialog opens
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showPictureDialog();
        } else if (checkAndRequestPermissions()) {
            showPictureDialog();
        }
    }

    private void showPictureDialog() {
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(this);
        pictureDialog.setTitle("Select Action");
        // The list has a single entry, so the only index the listener receives is 0, which starts
        // the camera.
        String[] pictureDialogItems = {
                "Capture photo from camera"};
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                takePhotoFromCamera();
                                break;
                        }
                    }
                });
        pictureDialog.show();
    }

    private void takePhotoFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture returns through onActivityResult with the CAMERA code.
        startActivityForResult(intent, CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture returns before anything is saved or uploaded.
        if (resultCode == this.RESULT_CANCELED) {
            return;
        }
        if (requestCode == CAMERA) {
            if (data != null) {
                // Without EXTRA_OUTPUT, the camera app returns a small thumbnail bitmap in the
                // "data" extra.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                saveImage(bitmap);
            }
        }
    }

    /**
     * Writes the captured bitmap to a new file and uploads it; returns the absolute path, or an
     * empty string when an IOException is thrown.
     */
    public String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 90 in memory before anything is written to disk.
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(
                getFilesDir() + IMAGE_DIRECTORY);
        // mkdirs creates the directory on the first save; later saves find that it already exists.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            // The file name is the current time in milliseconds, so each capture gets a new file.
            imageFile = new File(wallpaperDirectory, Calendar.getInstance().getTimeInMillis() + ".jpg");
            imageFile.createNewFile();

            FileOutputStream fo = new FileOutputStream(imageFile);
            fo.write(bytes.toByteArray());
            fo.close();

            // The upload starts only after the stream is closed, so the whole JPEG is on disk; the
            // same bitmap is passed along to show on success.
            uploadFile(imageFile.getPath(), myBitmap);
            Log.d("TAG", "File Saved::--->" + imageFile.getAbsolutePath());
            // onActivityResult ignores this path; the upload has already been started above.
            return imageFile.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Sends the saved image as the multipart part "profile_pic" with the user id as its own text
     * field.
     */
    public void uploadFile(String image, final Bitmap bitmap) {
        showProgressDialog(this, "Uploading...");
        File imageFile = new File(image);
        RequestBody File = RequestBody.create(MediaType.parse("image/*"), imageFile);
        MultipartBody.Part profilePic = MultipartBody.Part.createFormData("profile_pic", imageFile.getName(), File);
        // The user id travels as its own text/plain part beside the image.
        RequestBody Id = RequestBody.create(MediaType.parse("text/plain"), userId);
        Call<AddProfilePicResponse> call = WebRequest.getClient().updateProfilePicApi(profilePic, Id);
        call.enqueue(new Callback<AddProfilePicResponse>() {
            @Override
            public void onResponse(Call<AddProfilePicResponse> call, Response<AddProfilePicResponse> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    AddProfilePicResponse addProfilePicResponse = response.body();
                    Log.e(TAG, "ProfilePicResp " + addProfilePicResponse.getMessage());
                    // Shows the in-memory bitmap rather than reloading the picture from the
                    // server.
                    ivUserImage.setImageBitmap(bitmap);
                    showToast(ProfileFragment.this, addProfilePicResponse.getMessage());
                } else {
                    showToast(ProfileFragment.this, "Please Try Again");
                }
            }

            @Override
            public void onFailure(Call<AddProfilePicResponse> call, Throwable t) {
                dismissProgressDialog();
                t.printStackTrace();
            }
        });
    }

    /**
     * Asks only for what is not yet granted and returns true only when both camera and storage are
     * already held.
     */
    private boolean checkAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        // Storage is listed before camera, and only missing permissions go into the request; if
        // only the camera is missing, the array has a single entry.
        if (storage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MY_PERMISSIONS_REQUEST);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST) {
            // Only the first result decides; when both permissions were asked for, that first
            // result is storage, since storage is listed first.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, "Permission Granted");
                showPictureDialog();
            } else {
                Log.e(TAG, "Permission Denied");
                // A denial leads to the dialog that offers the app settings screen.
                showSettingsDialog(this);
            }
        }
    }

    public void showSettingsDialog(Context mContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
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
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the details screen at this app.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Code 101 matches no branch in onActivityResult, so returning from settings does nothing;
        // the user taps the picture again.
        startActivityForResult(intent, 101);
    }

    private void getUserTotalPoints() {
        // The view is looked up here, so totalPoints is usable only after this call.
        totalPoints = findViewById(R.id.totalPoints);
        WebRequest.getClient().getusertotalpoints(userId).enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                UserTotalPoints userTotalPoints = response.body();
                Log.e("DashBoard", "" + userTotalPoints);
                UserTotalPoints.Data data = userTotalPoints != null ? userTotalPoints.getData() : null;
                if (response.isSuccessful() && data != null) {
                    // Only the first totaluserpoints entry is read; an amount of "40" shows as
                    // "Total Points:40", and a null amount leaves the text unchanged.
                    String points = data.getTotaluserpoints().get(0).getEaring_amount();
                    if (points != null) {
                        totalPoints.setText("Total Points:" + points);
                    }
                } else {
                    // Both a null body and missing data end in this toast.
                    Toast.makeText(ProfileFragment.this, "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UserTotalPoints> call, Throwable t) {
                // Network failures are only logged, and the points text keeps its layout default.
                t.printStackTrace();
            }
        });
    }
}
