/*
 * Lets a user pick a payout method, view the saved accounts for it and request a points
 * redemption. onCreateView binds the views, starts the total-points request and fills the method
 * spinner with Bank, Paytm and Upi. Choosing an entry maps it to payment code 0, 1 or 2 and
 * fetches that method's saved details. The reply fills the activeaccount spinner, and the same
 * selection re-registers the redeem button's listener. A redeem tap checks the points field and
 * the selected account, then passes user id, email, points, payment code and account to
 * sendingUserRedeemRequest. Every callback returns early once the fragment is no longer attached
 * to an activity.
 */
package com.app.earnsmartly.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.app.earnsmartly.R;
import com.app.earnsmartly.activities.optiondialog;
import com.app.earnsmartly.response.BankAccountDetails;
import com.app.earnsmartly.response.RedeemCoinRespopnse;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.EarnSamrtlyFragment;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * Spinner item selected listener
 * onNothingSelected(AdapterView)
 * Fetching Data for Bank Account Details
 * Getting data from database api json response into spinner or edittext views itms
 * Add bank details from addBankDetails Button event
 * Event listener for open options dialog and adding bank details.
 */
public class ReedemPoints extends EarnSamrtlyFragment implements AdapterView.OnItemSelectedListener {


    Spinner spinner;
    View view;
    @BindView(R.id.addBankDetails)
    Button addBankDetails;
    @BindView(R.id.redeemCoins)
    Button redeemcoins;
    String userid;
    /**
     * Reused across replies: it is cleared and refilled with the entries shown in activeaccount.
     */
    List<String> offersList = new ArrayList<>();
    SessionManager session;
    String Email;
    @BindView(R.id.redeempoints)
    EditText points;
    AppCompatActivity activity;
    /**
     * Code of the latest method selection (0 for Bank, 1 for Paytm, 2 for anything else), read
     * when a reply arrives and when redeem is tapped.
     */
    int payment;
    String paymethod;
    @BindView(R.id.account_layout)
    LinearLayout layout;
    @BindView(R.id.activeaccount)
    Spinner activeaccount;
    List<String> categories;
    ArrayAdapter<String> bankAdapter, dataAdapter;
    String sendto;
    String item;
    @BindView(R.id.totalPoints)
    TextView totalPoints;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_reedem_points, container, false);
        // Must run before the @BindView fields are used; addBankDetails and the other bound views
        // are read below.
        ButterKnife.bind(this, view);

        session = new SessionManager(getActivity());
        HashMap<String, String> user = session.getUserDetails();
        Email = user.get("UserEmail");
        userid = user.get("UserID");

        // Assigns totalPoints the same view that ButterKnife already bound to it.
        totalPoints = view.findViewById(R.id.totalPoints);

        Log.e("email", "" + userid);

        // Placed after the session read because the request sends userid.
        getUserTotalPoints();
        loadBannerAd2();


        spinner = view.findViewById(R.id.payselector);
        // The listener is set before the adapter, so the spinner's initial selection of its first
        // item, Bank, can reach onItemSelected without a tap.
        spinner.setOnItemSelectedListener(this);

        // This order fixes positions 0, 1 and 2, but onItemSelected maps by label text, not by
        // position.
        categories = new ArrayList<>();
        categories.add("Bank");
        categories.add("Paytm");
        categories.add("Upi");
        dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);


        addBankDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), optiondialog.class);
                startActivity(intent);
            }
        });


        return view;
    }




    /*
     * Loads the small banner ad.
     */
    private void loadBannerAd2() {

        // Configures and shows the view with id small_banner inside the inflated layout, so view
        // must be set before this runs.
        AerServConfig config = new AerServConfig(getActivity(), "YOUR_AERSERV_PLACEMENT_ID");
        AerServBanner banner = view.findViewById(R.id.small_banner);
        banner.configure(config).show();

    }

    /**
     * Each selection sends a new account-details request and rebinds the redeem button, so
     * switching methods quickly can leave several requests in flight.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The label text decides the code: "Bank" gives 0, "Paytm" gives 1, and every other label,
        // here "Upi", gives 2.
        item = adapterView.getItemAtPosition(i).toString();
        Toast.makeText(adapterView.getContext(), "Selected: " + item, Toast.LENGTH_LONG).show();
        if (item.equals("Bank")) {
            payment = 0;

        } else if (item.equals("Paytm")) {
            payment = 1;
        } else {
            payment = 2;
        }
        Log.e("Redeem", "" + payment);

        // The code is sent as a string, for example "1" for Paytm.
        Call<BankAccountDetails> bankAccountDetailsCall = WebRequest.getClient().bankaccountdetails(userid, String.valueOf(payment));

        Log.e("EditText", userid + " " + payment);
        // Records the code this request was made for. If the user picks another method before the
        // reply arrives, payment differs and the stale reply is dropped, so an old Bank list
        // cannot overwrite a newer Paytm choice.
        final int requested = payment;
        bankAccountDetailsCall.enqueue(new Callback<BankAccountDetails>() {
            @Override
            public void onResponse(Call<BankAccountDetails> call, Response<BankAccountDetails> response) {
                // getActivity is needed below to build adapters and toasts, so a detached fragment
                // skips all UI work.
                if (getActivity() == null || requested != payment) return;

                BankAccountDetails bankAccountDetails = response.body();
                Log.e("RedeemPoints", "" + (bankAccountDetails != null ? bankAccountDetails.getStatus() : null));

                // A non-2xx reply or an empty body changes nothing on screen.
                if (response.isSuccessful() && bankAccountDetails != null) {

                    if (bankAccountDetails.getData().size() > 0) {
                        Log.e("Checking", "Not Null Data");

                        // Cleared first so entries from an earlier method do not remain in the
                        // account spinner.
                        offersList.clear();
                        layout.setVisibility(View.VISIBLE);
                        // payment still equals the requested code here, because of the check at
                        // the top of onResponse.
                        if (String.valueOf(payment).equals("0")) {

                            layout.setVisibility(View.VISIBLE);
                            paymethod = String.valueOf(payment);
                            List<BankAccountDetails.DataBean> dataBeans = bankAccountDetails.getData();

                            if (dataBeans.size() > 0) {
                                activeaccount.setVisibility(View.VISIBLE);
                                points.setVisibility(View.VISIBLE);
                                // Bank lists every saved account number, so three records give
                                // three spinner entries; the Paytm and Upi branches show only the
                                // first record.
                                for (int i = 0; i < dataBeans.size(); i++) {
                                    offersList.add(dataBeans.get(i).getAccount_no());
                                }
                                Log.e("RedeemPoints", "" + response.body().getMessage());
                                bankAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, offersList);
                                bankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                activeaccount.setAdapter(bankAdapter);
                            } else {
                                activeaccount.setVisibility(View.GONE);
                                points.setVisibility(View.GONE);
                                addBankDetails.setText("Add Bank Detalis");
                            }


                        } else if (String.valueOf(payment).equals("1")) {

                            offersList.clear();
                            Log.e("message", response.body().getData().get(0).getAccount_no() +
                                    response.body().getData().get(0).getPaypal_email() +
                                    response.body().getData().get(0).getPaytmPhoneNo());
                            List<BankAccountDetails.DataBean> dataBeans = bankAccountDetails.getData();
                            if (dataBeans.size() > 0) {
                                activeaccount.setVisibility(View.VISIBLE);
                                points.setVisibility(View.VISIBLE);

                                // For Paytm, the first record's phone number becomes the only
                                // entry.
                                String account_no = dataBeans.get(0).getPaytmPhoneNo();
                                offersList.add(account_no);
                                bankAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, offersList);
                                bankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                activeaccount.setAdapter(bankAdapter);
                                Log.e("checking account number", "" + activeaccount.getSelectedItem().toString());
                            } else {
                                activeaccount.setVisibility(View.GONE);
                                points.setVisibility(View.GONE);
                                addBankDetails.setText("Add Paytm Number");
                            }


                        } else if (String.valueOf(payment).equals("2")) {

                            offersList.clear();
                            Log.e("message", response.body().getData().get(0).getAccount_no() +
                                    response.body().getData().get(0).getPaypal_email() +
                                    response.body().getData().get(0).getPaytmPhoneNo());
                            List<BankAccountDetails.DataBean> dataBeans = bankAccountDetails.getData();
                            if (dataBeans.size() > 0) {

                                // For Upi, the first record's getPaypal_email value is the only
                                // entry. This branch does not touch the spinner's visibility, so
                                // it keeps whatever an earlier selection set.
                                String paypal_email = dataBeans.get(0).getPaypal_email();
                                offersList.add(paypal_email);
                                bankAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, offersList);
                                bankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                activeaccount.setAdapter(bankAdapter);

                            } else {
                                activeaccount.setVisibility(View.GONE);
                                points.setVisibility(View.GONE);
                                addBankDetails.setText("Add PayPal UPI");
                            }

                            Log.e("checking account number", sendto + activeaccount.getSelectedItem().toString());
                        } else {

                            addBankDetails.setVisibility(View.GONE);
                            showToast(getActivity(), "No Data");
                        }


                    } else {
                        // Reached when the reply holds no records for the chosen method: the
                        // account layout is hidden and the add button is relabelled.
                        layout.setVisibility(View.GONE);
                        addBankDetails.setText("Add Bank Details");
                        Log.e("Checking", "null list");
                        showToast(getActivity(), "Please Add Bank Details");
                    }
                }
            }

            @Override
            public void onFailure(Call<BankAccountDetails> call, Throwable t) {
                t.printStackTrace();
            }
        });

        // Registered again on every selection, replacing the earlier listener; payment and the
        // selected account are read at tap time, not captured.
        redeemcoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only emptiness is checked; the amount is sent exactly as typed.
                if (points.getText().toString().isEmpty()) {
                    points.setError("Enter Redeem Points");
                } else if (activeaccount.getSelectedItem() == null) {
                    Toast.makeText(getActivity(), "Please Select Active Account", Toast.LENGTH_LONG).show();
                } else {
                    // The payment code is sent as a string, along with the text of the chosen
                    // account entry.
                    sendingUserRedeemRequest(userid, Email, points.getText().toString(), String.valueOf(payment), activeaccount.getSelectedItem().toString());
                    Log.e("Checking Payment", userid + Email + points.getText().toString() + payment + activeaccount.getSelectedItem().toString());

                }

            }
        });


    }

    private void sendingUserRedeemRequest(String user_id, String email, String value, String method, String sendTo) {
        // Arguments go in this order: user id, email, points, payment code, destination account.
        Call<RedeemCoinRespopnse> redeemCoinRespopnseCall = WebRequest.getClient().getredeemapiresponse(user_id, email, value, method, sendTo);
        Log.e("Checking Payment", user_id + email + value + method + sendTo);
        redeemCoinRespopnseCall.enqueue(new Callback<RedeemCoinRespopnse>() {
            @Override
            public void onResponse(Call<RedeemCoinRespopnse> call, Response<RedeemCoinRespopnse> response) {
                // Skips the toast and field update once the fragment has detached from its
                // activity.
                if (getActivity() == null) return;

                // Only a 2xx reply shows the server message and clears the points field; other
                // replies show nothing.
                if (response.isSuccessful()) {
                    String message = response.body().getMessage();
                    Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                    points.setText("");

                }
            }

            @Override
            public void onFailure(Call<RedeemCoinRespopnse> call, Throwable t) {
                t.printStackTrace();
            }
        });
        // Runs right after enqueue and before any reply, so it appears whatever the outcome.
        Toast.makeText(getActivity(), "saving data", Toast.LENGTH_LONG).show();
    }

    /**
     * Only shows a toast; payment and the account list keep their last values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

        Toast.makeText(getActivity(), "Please Select Active Account", Toast.LENGTH_LONG).show();
    }


    /**
     * Mirrors Redeem.getUserTotalPoints and adds a guard for a detached fragment.
     */
    private void getUserTotalPoints() {


        Call<UserTotalPoints> userTotalPointsCall = WebRequest.getClient().getusertotalpoints(userid);
        userTotalPointsCall.enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                // The toast below needs a context, so a detached fragment returns without touching
                // views.
                if (getActivity() == null) return;

                UserTotalPoints userTotalPoints = response.body();

                Log.e("DashBoard", "" + userTotalPoints);
                UserTotalPoints.Data data = userTotalPoints != null ? userTotalPoints.getData() : null;
                Log.e("DashBoard", "" + data);
                // A null amount shows as 0.
                if (response.isSuccessful() && data != null && !data.getTotaluserpoints().isEmpty()) {
                    String earing_amount = data.getTotaluserpoints().get(0).getEaring_amount();

                    Log.e("DashBoard", "" + data.getTotaluserpoints().get(0).getEaring_amount());

                    if (earing_amount != null) {
                        totalPoints.setText("Total Points:" + earing_amount);
                    } else {

                        totalPoints.setText("Total Points:0");
                    }

                } else {
                    // Shown for a non-2xx reply, a missing body or data, or an empty points list.
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UserTotalPoints> call, Throwable t) {
                // Failures are only printed; the label keeps its previous text.
                t.printStackTrace();
            }
        });
    }
}
