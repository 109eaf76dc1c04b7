/*
 * Declares the backend's HTTP API as a Retrofit interface and hands out one shared implementation
 * of it, built on first request. Each interface method names a POST path under the base URL and
 * returns an unexecuted Call. Most methods send form-encoded fields, two send multipart bodies,
 * and some send no body. getClient builds Retrofit once, using scalar and lenient Gson converters
 * and an OkHttp client from getOkClient, then caches the generated proxy in the static field for
 * later callers. Callers run the returned Call themselves, synchronously or by enqueueing it.
 */
package com.app.earnsmartly.webServices;

import com.app.earnsmartly.activities.Details_Pojo;
import com.app.earnsmartly.response.AboutResponse;
import com.app.earnsmartly.response.AddProfilePicResponse;
import com.app.earnsmartly.response.AddReferralIdResponse;
import com.app.earnsmartly.response.AppListResponse;
import com.app.earnsmartly.response.BLogResponse;
import com.app.earnsmartly.response.BankAccountDetails;
import com.app.earnsmartly.response.BankHistoryResponse;
import com.app.earnsmartly.response.BankResponse;
import com.app.earnsmartly.response.ChangePasswordResponse;
import com.app.earnsmartly.response.CreateResponse;
import com.app.earnsmartly.response.DealsResponse;
import com.app.earnsmartly.response.FQAResponse;
import com.app.earnsmartly.response.FeedbackResponse;
import com.app.earnsmartly.response.ForgotPasswordResponse;
import com.app.earnsmartly.response.GetUserProfileResponse;
import com.app.earnsmartly.response.HistoryResponse;
import com.app.earnsmartly.response.InviteandEarnResponse;
import com.app.earnsmartly.response.KycDocumentResponse;
import com.app.earnsmartly.response.LoginResponse;
import com.app.earnsmartly.response.NomineeResponse;
import com.app.earnsmartly.response.NotificationResponse;
import com.app.earnsmartly.response.PasswordMatchResponse;
import com.app.earnsmartly.response.PaypalResponse;
import com.app.earnsmartly.response.PaytmResponse;
import com.app.earnsmartly.response.PlayGamesResponse;
import com.app.earnsmartly.response.Rate_us;
import com.app.earnsmartly.response.RedeemCoinRespopnse;
import com.app.earnsmartly.response.RegisterResponse;
import com.app.earnsmartly.response.ShopWebResponse;
import com.app.earnsmartly.response.SocialLoginResponse;
import com.app.earnsmartly.response.SocialProfileData;
import com.app.earnsmartly.response.SpinWheelText;
import com.app.earnsmartly.response.SpinnerLastTime;
import com.app.earnsmartly.response.TopUserEarningResponse;
import com.app.earnsmartly.response.TopUserRefferalResponse;
import com.app.earnsmartly.response.UpdateProfileResponse;
import com.app.earnsmartly.response.UserResponseApi;
import com.app.earnsmartly.response.UserTotalPoints;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Only static members: the cached proxy, the interface it implements, and the two builders that
 * create it.
 */
public class WebRequest {
    /**
     * Stays null until the first getClient call. It is public and not final, so any assignment
     * replaces the proxy every later caller gets. getClient does no locking, so concurrent first
     * calls can each build a proxy, and the last assignment is the one kept.
     */
    public static APIInterface apiInterface=null;

    /**
     * Retrofit generates this interface's implementation at runtime. Each path is relative with no
     * leading slash, so it is appended after the base URL's trailing path segment.
     */
    public interface APIInterface {
        @POST("aboutApp")
        Call<AboutResponse> AboutResponseAPi();

        @POST("blog")
        Call<BLogResponse> blogresponseapi();

        @POST("qnaDetails")
        Call<FQAResponse> fqaresponseapi();

        @FormUrlEncoded
        @POST("getCreateTicket")
        Call<CreateResponse> createresponse(@Field("user_id") String user_id,
                                            @Field("email") String email,
                                            @Field("issue") String issue,
                                            @Field("additionalInfo") String additionalInfo);

        @FormUrlEncoded
        @POST("forgetPassword")
        Call<ForgotPasswordResponse> forgotPasswordApi(
                @Field("email") String email
        );

        /**
         * Posts to a script path under the base URL rather than a named route. The action field
         * chooses the operation, and notificationapi and rateus use the same path with their own
         * action values.
         */
        @FormUrlEncoded
        @POST("earnsmartly/ws/api.php")
        Call<AppListResponse> appListApi(
                @Field("action") String action
        );

        /**
         * Two keys go in one body, in the order given: user_id and detail_type.
         */
        @FormUrlEncoded
        @POST("userAccountDetails")
        Call<BankAccountDetails> bankaccountdetails(
                @Field("user_id") String user_id,@Field("detail_type") String detail_type
        );

        @FormUrlEncoded
        @POST("bankHistory")
        Call<BankHistoryResponse> getBankHIstoryApi(
                @Field("user_id") String user_id
        );

        /**
         * The user key here is spelled userId. Other endpoints use user_id, userid or id, and each
         * must match what its route expects.
         */
        @FormUrlEncoded
        @POST("addBankDetails")
        Call<BankResponse> bankresponseapi(@Field("userId") String userId,
                                           @Field("bankname") String bankname,
                                           @Field("accountno") String accountno,
                                           @Field("ifsc") String ifsc,
                                           @Field("holder") String holder);

        /**
         * The old and new passwords are sent as plain form fields in the request body.
         */
        @FormUrlEncoded
        @POST("changePassword")
        Call<ChangePasswordResponse> changepasswordapi(@Field("user_id") String userId,
                                                       @Field("oldpassword") String oldpassword,
                                                       @Field("newpassword") String newpassword);

        @FormUrlEncoded
        @POST("addNominneDetails")
        Call<NomineeResponse> nomineeresponseapi(
                @Field("user_id") String userId,
                @Field("email") String email,
                @Field("nominee_name") String nominee_name,
                @Field("nominee_contact") String nominee_contact,
                @Field("nominee_relation") String nominee_relation);

        @FormUrlEncoded
        @POST("addPaypalDetails")
        Call<PaypalResponse> paypalresponse(@Field("user_id") String userId,
                                            @Field("email") String email,
                                            @Field("paypal_email") String paypal_email);

        /**
         * The device_token is sent alongside the credentials on every login. registerResponseApi
         * and socialLoginApi send it the same way.
         */
        @FormUrlEncoded
        @POST("login")
        Call<LoginResponse> loginResponseApi(
                @Field("email") String email,
                @Field("userpassword") String userpassword,
                @Field("device_token") String device_token
        );

        /**
         * Points, spinner time and creation time all travel as strings, so the caller decides
         * their number and date formats.
         */
        @FormUrlEncoded
        @POST("addDirectEarningPoints")
        Call<UserResponseApi> getuserresponseapi(
                @Field("user_id") String userId,
                @Field("points") String points,
                @Field("earning_type") String earning_type,
                @Field("spinnerTime") String spinnerTime,
                @Field("created_at") String created_at);

        /**
         * The earning_type value comes before user_id in the body, the reverse of the parameter
         * order used elsewhere.
         */
        @FormUrlEncoded
        @POST("userActivityHistory")
        Call<HistoryResponse> historyresponseapi(
                @Field("earning_type") String earning_type,
                @Field("user_id") String userId
        );

        @Multipart
        @POST("add_profile_pic")
        Call<AddProfilePicResponse> updateProfilePicApi(
                @Part MultipartBody.Part profile_pic,
                @Part("user_id") RequestBody user_id

        );

        /**
         * Both notification methods produce NotificationResponse. This one goes through the script
         * path with an action value, while getNotificationApi posts an empty body to its own
         * route.
         */
        @FormUrlEncoded
        @POST("earnsmartly/ws/api.php")
        Call<NotificationResponse> notificationapi(@Field("action") String notifygetaction);

        @POST("getNotification")
        Call<NotificationResponse> getNotificationApi();

        /**
         * The user is identified under the key id, not user_id.
         */
        @FormUrlEncoded
        @POST("getUserInfo")
        Call<GetUserProfileResponse> getUserProfileApi(
                @Field("id") String user_id
        );

        /**
         * loginType is sent as a plain string, and the same key appears in socialLoginApi.
         */
        @FormUrlEncoded
        @POST("registerUser")
        Call<RegisterResponse> registerResponseApi(
                @Field("fullname") String fullname,
                @Field("email") String email,
                @Field("password") String password,
                @Field("contact") String contact,
                @Field("loginType") String loginType,
                @Field("device_token") String device_token
        );


        @POST("getCueLinks")
        Call<ShopWebResponse> getShopResponseApi();

        @POST("userGuide")
        Call<InviteandEarnResponse> getenglishshare();

        /**
         * Sends the referral code together with isRefID, userid and fullname, all as strings.
         */
        @FormUrlEncoded
        @POST("checkRefID")
        Call<AddReferralIdResponse> getReferralResponse(
                @Field("refID") String refID,
                @Field("userid") String userid,
                @Field("isRefID") String isRefID,
                @Field("fullname") String fullname
        );

        /**
         * The amount is a string, payment_method names the payout channel, and sendTo carries its
         * destination.
         */
        @FormUrlEncoded
        @POST("redeemCoin")
        Call<RedeemCoinRespopnse> getredeemapiresponse(@Field("user_id") String user_id,
                                                       @Field("email") String email,
                                                       @Field("amount") String amount,
                                                       @Field("payment_method") String payment_method,
                                                       @Field("sendTo") String sendTo);


        /**
         * Has no parameters, so the server alone decides which month and ranking to return.
         * topuserrefferalresponseapi works the same way.
         */
        @POST("topUsersOfMonthByLevel")
        Call<TopUserEarningResponse> thirtydayresponseapi();

        @POST("topUsersOfMonthByRefferal")
        Call<TopUserRefferalResponse> topuserrefferalresponseapi();

        /**
         * The rating goes out as a string alongside the action, user id and email.
         */
        @FormUrlEncoded
        @POST("earnsmartly/ws/api.php")
        Call<Rate_us> rateus(
                @Field("action") String action,
                @Field("userid") String userid,
                @Field("email") String email,
                @Field("rating") String rating);

        /**
         * The response is parsed into Details_Pojo from the activities package, unlike the other
         * methods, whose types come from the response package.
         */
        @POST("contactInfo")
        Call<Details_Pojo> getstatus();

        @FormUrlEncoded
        @POST("feedBack")
        Call<FeedbackResponse> feedbackresponseapi(@Field("email") String email,
                                                   @Field("feedBack") String feedBack);

        /**
         * The document part names itself. document_type and user_id are plain named parts in the
         * same multipart body.
         */
        @Multipart
        @POST("addBankDocument")
        Call<KycDocumentResponse> kycDocumentApi(@Part MultipartBody.Part document, @Part("document_type") RequestBody document_type, @Part("user_id") RequestBody user_id);

        @FormUrlEncoded
        @POST("addPaytmDetails")
        Call<PaytmResponse> paytmResponse(@Field("userid") String userid,@Field("paytmPhoneNo") String paytmPhoneNo);

        /**
         * The key is user_id, while the Java parameter is named id.
         */
        @FormUrlEncoded
        @POST("usersTotalPoints")
        Call<UserTotalPoints> getusertotalpoints(@Field("user_id") String id);

        /**
         * Sends the user's current password so the server can compare it. changepasswordapi sends
         * the old and new passwords together.
         */
        @FormUrlEncoded
        @POST("matchPassword")
        Call<PasswordMatchResponse> passwordmatchapi(@Field("user_id") String user_id,@Field("oldpassword") String oldpassword);

        /**
         * Eleven fields go in one form body, and a null argument simply drops its key from the
         * request.
         */
        @FormUrlEncoded
        @POST("updateProfile")
        Call<UpdateProfileResponse> updateProfile(@Field("id") String user_id,
                                                  @Field("phone_no") String phone,
                                                  @Field("uname") String uname,
                                                  @Field("dob") String dob,
                                                  @Field("gender") String gender,
                                                  @Field("whatsapp_no") String whatsapp_no,
                                                  @Field("country") String country,
                                                  @Field("state") String state,
                                                  @Field("city") String city,
                                                  @Field("houseNo") String houseNo,
                                                  @Field("phone_privacy") String phone_privacy);

        @FormUrlEncoded
        @POST("getSocialProfileDatabyEmail")
        Call<SocialProfileData> getSocialProfileData(
                @Field("email") String email);

        /**
         * social_Token and loginType are sent together with the email and full name.
         */
        @FormUrlEncoded
        @POST("social_Login")
        Call<SocialLoginResponse> socialLoginApi(
                @Field("email") String email,
                @Field("device_token") String device_token,
                @Field("loginType") String loginType,
                @Field("social_Token") String social_Token,
                @Field("fullname") String fullname);

        @POST("getDeals")
        Call<DealsResponse> getDealsApi();

        /**
         * Only user_id is sent, and the spinner time comes back in SpinnerLastTime.
         */
        @FormUrlEncoded
        @POST("getSpinnerTime")
        Call<SpinnerLastTime> getSpinnerLastTime(
                @Field("user_id") String user_id
        );

        @POST("getSpinnerValues")
        Call<SpinWheelText> getSpinWheelTextApi();

        @POST("getGameLinkApi")
        Call<PlayGamesResponse> getPlayGamesApi();
    }



    // Builds the shared API client on first use.
    public static APIInterface getClient() {
        // The proxy is built only while the field is null, so the Gson, Retrofit and OkHttp
        // objects below are created once per cached proxy.
        if (apiInterface  == null) {
            // Lenient parsing accepts JSON that strict mode rejects, such as unquoted names or
            // single-quoted strings.
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();
            // The base URL comes from the earnsmartly.api system property, with a fixed fallback
            // when it is unset. Retrofit rejects a base URL without a trailing slash. Converters
            // are tried in the order added: scalars handles String and primitive types first, and
            // model classes like these responses fall through to Gson.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("earnsmartly.api", "https://backend.example/earnSmartly/api/"))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(getOkClient())
                    .addConverterFactory(GsonConverterFactory.create(gson)).build();
            // Retrofit checks each method's annotations the first time that method is called, not
            // here.
            apiInterface = retrofit.create(APIInterface.class);
        }
        return apiInterface;
    }


    /**
     * Called from getClient only when a new proxy is being built.
     */
    private static OkHttpClient getOkClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Request bodies carry passwords and tokens, so only request lines are logged.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Each 60-second limit applies separately. The read and write timeouts bound the gap
        // between data transfers, not the total call, so a slow upload keeps going as long as each
        // write finishes within 60 seconds.
        OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);

        // Builds a new client on every call, with nothing shared with other OkHttp clients.
        return okhttpClientBuilder.build();
    }
}
