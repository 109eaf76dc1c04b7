/*
 * Lets the signed-in user photograph one of three documents with the camera and upload each photo
 * to the server as a multipart request, marking the matching label with a check mark when the
 * upload succeeds. A tap on one of the three images sets DocumentType to 0, 1 or 2, checks camera
 * and storage permissions, and shows a one-item dialog that launches the capture intent with that
 * type as its request code. onActivityResult reads the returned bitmap, and saveImage writes it as
 * a JPEG and passes its path to uploadFile. The DocumentType field is shared state that the
 * permission callback reuses to reopen the dialog. On creation the screen also shows two AerServ
 * banners and fetches the user's point total.
 */
package com.app.earnsmartly.activities;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.app.earnsmartly.R;
import com.app.earnsmartly.response.KycDocumentResponse;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.EarnSmartlyActivity;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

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
 * Extends EarnSmartlyActivity, whose inherited showProgressDialog, dismissProgressDialog and
 * showToast helpers drive the upload feedback.
 */
public class kycDocument extends EarnSmartlyActivity implements View.OnClickListener {

    public static final String TAG = kycDocument.class.getSimpleName();

    /**
     * Appended to getFilesDir(), so captured images are written to app-private internal storage
     * rather than external storage.
     */
    private static final String IMAGE_DIRECTORY = "/EarnSmartly";
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to recognise the
     * answer to this screen's camera and storage prompt.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;
    ImageView pancard_img, adharcard_img, cheque_img;
    TextView pancardtxt, adhartxt, chequetxt, totalPoints;
    String Email, userid;
    SessionManager session;
    /**
     * Unicode check mark written into a document's label once its upload succeeds.
     */
    String checkedMark = "\u2713";
    /**
     * Last file written by saveImage; replaced on every capture.
     */
    File imageFile;
    /**
     * Document chosen by the most recent tap (0, 1 or 2), kept so that onRequestPermissionsResult
     * can reopen the dialog for the same document after a permission prompt.
     */
    int DocumentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc_document);
        Toolbar mToolbarTop = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTop.setNavigationIcon(getResources().getDrawable(R.drawable.ic_backward));
        setSupportActionBar(mToolbarTop);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbarTop.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The user ID must be read here, before getUserTotalPoints runs and before any upload,
        // because both send userid to the server.
        session = new SessionManager(this);
        HashMap<String, String> user = session.getUserDetails();
        Email = user.get("UserEmail");
        userid = user.get("UserID");
        Log.e("email", "" + userid);
        Log.e("email", "" + Email);
        loadBanner();
        loadBannerAd2();
        getUserTotalPoints();
        loadInterstitialAd();
        pancard_img = findViewById(R.id.pancard_img);
        adharcard_img = findViewById(R.id.adharCard_img);
        cheque_img = findViewById(R.id.cheque_img);
        pancardtxt = findViewById(R.id.pancard_txt);
        adhartxt = findViewById(R.id.adharcard_txt);
        chequetxt = findViewById(R.id.cheque_txt);
        pancard_img.setOnClickListener(this);
        adharcard_img.setOnClickListener(this);
        cheque_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each image view maps to one document type, stored in the field before permissions are
        // checked so the asynchronous permission result can still find it.
        switch (v.getId()) {
            case R.id.pancard_img:
                DocumentType = 0;
                dopermission(DocumentType);
                break;
            case R.id.adharCard_img:
                DocumentType = 1;
                dopermission(DocumentType);
                break;
            case R.id.cheque_img:
                DocumentType = 2;
                dopermission(DocumentType);
                break;
        }
    }

    /**
     * Shows the small_banner view with its own placement ID; loadBanner does the same for
     * kyc_banner.
     */
    private void loadBannerAd2() {
        AerServConfig config = new AerServConfig(this, "YOUR_AERSERV_SMALL_BANNER_ID");
        AerServBanner banner = findViewById(R.id.small_banner);
        banner.configure(config).show();
    }

    private void dopermission(int DocumentType) {
        // Below API 23 permissions are granted at install time, so the dialog opens at once;
        // otherwise it opens only when both permissions are already held, and when a prompt is
        // needed, opening the dialog is left to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showPictureDialog(DocumentType);
        } else if (checkAndRequestPermissions()) {
            showPictureDialog(DocumentType);
        }
    }

    /**
     * Builds a list dialog with a single item; choosing index 0 starts the camera with the
     * documentType parameter captured by the listener, not the field.
     */
    private void showPictureDialog(int documentType) {
        Log.e("kycDocument", "" + documentType);
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(this);
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems = {
                "Capture photo from camera"};
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                takePhotoFromCamera(documentType);
                                break;
                        }
                    }
                });
        pictureDialog.show();
    }

    /**
     * The document type doubles as the request code, so onActivityResult can tell which document a
     * photo belongs to. Without an output URI the camera returns only a small thumbnail bitmap in
     * the "data" extra.
     */
    private void takePhotoFromCamera(int documentType) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, documentType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or one with no intent or extras, is filtered out; any other result
        // goes on to read the thumbnail from the returned extras.
        if (resultCode == this.RESULT_CANCELED || data == null || data.getExtras() == null) {
            return;
        }
        // The request code carries the document type (0 PAN, 1 Aadhaar, 2 cheque)
        if (requestCode == 0) {
            if (data != null) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                saveImage(bitmap, requestCode);
            }
        } else if (requestCode == 1) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            saveImage(bitmap, requestCode);
        } else if (requestCode == 2) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            saveImage(bitmap, requestCode);
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 90 in memory, then writes the bytes to a new file
     * named after the current time in milliseconds, so a capture at 123456789 ms becomes
     * 123456789.jpg. The upload is started from inside the try block with that file's path.
     * Returns the absolute path, or an empty string when creating or writing the file throws
     * IOException, in which case no upload is started.
     */
    public String saveImage(Bitmap myBitmap, int DocumentType) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(
                getFilesDir() + IMAGE_DIRECTORY);
        // Creates the folder on the first capture.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            imageFile = new File(wallpaperDirectory, Calendar.getInstance().getTimeInMillis() + ".jpg");
            imageFile.createNewFile();

            FileOutputStream fo = new FileOutputStream(imageFile);
            fo.write(bytes.toByteArray());

            uploadFile(imageFile.getPath(), DocumentType);
            fo.close();
            Log.d("TAG", "File Saved::--->" + imageFile.getAbsolutePath());
            return imageFile.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Sends three multipart parts: the image under the form field name bankDocument, which is used
     * for every document type, the type as plain text, and the user ID as plain text. A progress
     * dialog is shown before the call is enqueued and dismissed in both callbacks. The callbacks
     * read the documentType parameter rather than the field, so the mark lands on the right label
     * even if another image was tapped meanwhile.
     */
    public void uploadFile(String image, int documentType) {

        Log.e("kycDocument", "Checking Document Type" + documentType + " " + userid);
        showProgressDialog(this, "Uploading...");
        // Rebuilds the File from the path string; this local variable shadows the imageFile field.
        File imageFile = new File(image);
        RequestBody File = RequestBody.create(MediaType.parse("image/*"), imageFile);
        MultipartBody.Part bankDocument = MultipartBody.Part.createFormData("bankDocument", imageFile.getName(), File);
        RequestBody DocType = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(documentType));
        RequestBody Id = RequestBody.create(MediaType.parse("text/plain"), userid);
        Call<KycDocumentResponse> call = WebRequest.getClient().kycDocumentApi(bankDocument, DocType, Id);
        Log.e("kycDocument", "Checking Document Type" + DocType);
        call.enqueue(new Callback<KycDocumentResponse>() {
            @Override
            public void onResponse(Call<KycDocumentResponse> call, Response<KycDocumentResponse> response) {

                dismissProgressDialog();
                if (response.isSuccessful()) {
                    KycDocumentResponse kycDocumentResponse = response.body();
                    Log.e("kycDocument", "ProfilePicResp " + response.body().getMessage());
                    // The check mark goes on the label of the type this particular upload was
                    // started with.
                    if (documentType == 0) {
                        pancardtxt.setText(checkedMark);

                    } else if (documentType == 1) {
                        adhartxt.setText(checkedMark);
                    } else if (documentType == 2) {
                        chequetxt.setText(checkedMark);
                    }
                    showToast(kycDocument.this, kycDocumentResponse.getMessage());
                } else {
                    showToast(kycDocument.this, "Please Try Again");
                }
            }

            @Override
            public void onFailure(Call<KycDocumentResponse> call, Throwable t) {
                dismissProgressDialog();
                t.printStackTrace();
            }

        });

    }

    /**
     * Collects whichever of storage and camera is not yet granted and requests them together in
     * one prompt, returning true only when both are already granted. For example, with camera
     * granted and storage not, the list holds only WRITE_EXTERNAL_STORAGE, a prompt is shown and
     * false is returned.
     */
    private boolean checkAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();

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
        if (requestCode == MY_PERMISSIONS_REQUEST) {
            // If request is cancelled, the result arrays are empty.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) granted = granted && result == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                Log.e(TAG, "Permission Granted");
                // Reopens the dialog for the document whose tap triggered the prompt.
                showPictureDialog(DocumentType);

            } else {
                Log.e(TAG, "Permission Denied");
                showSettingsDialog(this);
            }
            return;
        }
    }

    /**
     * Both buttons close the dialog; only the positive one then opens this app's settings page.
     */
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

    /**
     * Opens the system details page for this package using a package: URI; its result returns with
     * request code 101, which onActivityResult ignores.
     */
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    private void loadBanner() {
        AerServConfig config = new AerServConfig(kycDocument.this, "YOUR_AERSERV_BANNER_ID");
        AerServBanner banner = findViewById(R.id.kyc_banner);
        banner.configure(config).show();

    }

    /**
     * Fetches the points total for userid asynchronously and shows it as "Total Points:" followed
     * by the amount. A null body, null data or an empty list leads to the retry toast; a null
     * amount in the first entry leaves the text unchanged; a network failure is only logged.
     */
    private void getUserTotalPoints() {
        totalPoints = findViewById(R.id.totalPoints);
        WebRequest.getClient().getusertotalpoints(userid).enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(@NonNull Call<UserTotalPoints> call, @NonNull Response<UserTotalPoints> response) {
                UserTotalPoints userTotalPoints;
                userTotalPoints = response.body();
                Log.e("DashBoard", "" + userTotalPoints);
                UserTotalPoints.Data data = userTotalPoints != null ? userTotalPoints.getData() : null;
                Log.e("DashBoard", "" + data);
                if (response.isSuccessful() && data != null && !data.getTotaluserpoints().isEmpty()) {
                    // Only the first entry of the points list is read.
                    String points = data.getTotaluserpoints().get(0).getEaring_amount();
                    Log.e("DashBoard", "" + data.getTotaluserpoints().get(0).getEaring_amount());
                    if (points != null) {
                        totalPoints.setText("Total Points:" + points);
                    }
                } else {
                    Toast.makeText(kycDocument.this, "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserTotalPoints> call, @NonNull Throwable t) {
                t.printStackTrace();
            }


        });
    }
}
