/*
 * Fragment with a three-field nominee form, a banner ad and the user's point total. Submitting
 * checks the fields in order and stops at the first invalid one. When all pass, it shows a
 * progress dialog and sends the trimmed values with the session's user id and email. A successful
 * response toasts the server's message and clears the form.
 */
package com.app.earnsmartly.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.app.earnsmartly.R;
import com.app.earnsmartly.response.NomineeResponse;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.EarnSamrtlyFragment;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Nominee form: the nominee's name, contact number and relation, sent with addNominneDetails under
 * the session's user id and email.
 */
public class NomineeDetails extends EarnSamrtlyFragment {

    public static final String TAG = "NomineeDetails";

    View view;
    EditText nominee_name, nominee_contact, nominee_relation;
    Button submit_button;
    TextView totalPoints;

    SessionManager session;
    /**
     * Both are read once in onCreateView. userId is used by both requests, and email only by the
     * nominee request.
     */
    String userId, email;

    public NomineeDetails() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_nominee_details, container, false);

        session = new SessionManager(getActivity());
        HashMap<String, String> user = session.getUserDetails();
        userId = user.get("UserID");
        email = user.get("UserEmail");
        // Either value may be null if the session lacks its key.
        Log.e(TAG, "UserData " + userId + " " + email);

        nominee_name = view.findViewById(R.id.nominee_name);
        nominee_contact = view.findViewById(R.id.nominee_contact);
        nominee_relation = view.findViewById(R.id.nominee_relation);
        submit_button = view.findViewById(R.id.submit_button);

        // The banner and points lookup start before the submit button is wired, and they do not
        // depend on it.
        loadBannerAd2();
        getUserTotalPoints();

        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNominee();
            }
        });

        return view;
    }

    private void loadBannerAd2() {
        AerServConfig config = new AerServConfig(getActivity(), "1068940");
        AerServBanner smallBanner = (AerServBanner) view.findViewById(R.id.small_banner);
        smallBanner.configure(config).show();
    }

    private void addNominee() {
        // Trimming removes outer spaces, so a name of only spaces counts as empty.
        String name = nominee_name.getText().toString().trim();
        String contact = nominee_contact.getText().toString().trim();
        String relation = nominee_relation.getText().toString().trim();
        // Only the first invalid field gets an error. For example, name "Sam" with contact "98765"
        // marks the contact and never checks the relation.
        if (name.isEmpty()) {
            nominee_name.setError("Nominee name required");
        } else if (contact.isEmpty() || contact.length() != 10) {
            nominee_contact.setError("Enter 10 digit number");
        } else if (relation.isEmpty()) {
            nominee_relation.setError("Relation required");
        } else {
            // The dialog is shown before sending, and both the response and failure callbacks
            // dismiss it.
            showProgressDialog(getActivity(), "Sending Data...");
            sendNominee(name, contact, relation);
        }
    }

    private void sendNominee(String name, String contact, String relation) {
        // The arguments go in this order: user id, email, name, contact, relation.
        Call<NomineeResponse> call = WebRequest.getClient().nomineeresponseapi(userId, email, name, contact, relation);
        Log.e(TAG, userId + email + name + contact + relation);
        call.enqueue(new Callback<NomineeResponse>() {
            @Override
            public void onResponse(Call<NomineeResponse> call, Response<NomineeResponse> response) {
                // The dialog is dismissed first, whatever the response status.
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    NomineeResponse nomineeResponse = response.body();
                    // On a 2xx response the body is used without a null check.
                    Log.e(TAG, "" + nomineeResponse.getMessage());
                    Toast.makeText(getActivity(), "" + nomineeResponse.getMessage(), Toast.LENGTH_LONG).show();
                    // The fields are cleared only on success, so a rejected submit keeps the typed
                    // values for another try.
                    nominee_name.setText("");
                    nominee_contact.setText("");
                    nominee_relation.setText("");
                } else {
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<NomineeResponse> call, Throwable t) {
                dismissProgressDialog();
                // A network failure shows no toast and keeps the form's input.
                t.printStackTrace();
            }
        });
    }

    private void getUserTotalPoints() {
        totalPoints = view.findViewById(R.id.totalPoints);
        WebRequest.getClient().getusertotalpoints(userId).enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                UserTotalPoints userTotalPoints = response.body();
                Log.e("DashBoard", "" + userTotalPoints);
                // A missing body or missing data goes to the toast branch.
                UserTotalPoints.Data data = userTotalPoints != null ? userTotalPoints.getData() : null;
                if (response.isSuccessful() && data != null) {
                    // Only the first points entry is read.
                    String points = data.getTotaluserpoints().get(0).getEaring_amount();
                    if (points != null) {
                        totalPoints.setText("Total Points:" + points);
                    } else {
                        // Unlike the other screens, a null amount shows 0 here instead of leaving
                        // the label as it was.
                        totalPoints.setText("Total Points:0");
                    }
                } else {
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
