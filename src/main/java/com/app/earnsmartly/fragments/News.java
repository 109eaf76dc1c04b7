/*
 * Fragment that lists top headlines in a vertical RecyclerView and also shows the user's point
 * total and a banner ad. The headlines come from a Retrofit client built inside getNews on each
 * call, and Gson maps the JSON into NewsResponse. Its articles list is handed straight to
 * NewsAdapter. The point total comes from the app backend through WebRequest, using the user id
 * taken from the session.
 */
package com.app.earnsmartly.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.app.earnsmartly.News.Article;
import com.app.earnsmartly.R;
import com.app.earnsmartly.adapters.NewsAdapter;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.EarnSamrtlyFragment;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * Top headlines from the news source, which is its own HTTP API (base URL from the system property
 * "earnsmartly.news"), not the app's backend.
 */
public class News extends EarnSamrtlyFragment {

    /**
     * Log tag for this screen.
     */
    public static final String TAG = "News";

    /**
     * Retrofit resolves "top-headlines" against the base URL, and that base must end in "/". For
     * example, a base ending in "/v2/" gives ".../v2/top-headlines".
     */
    interface NewsApi {
        @GET("top-headlines")
        Call<NewsResponse> getTopHeadlines();
    }

    /**
     * The news source's answer: {status, totalResults, articles}.
     */
    static class NewsResponse {
        /**
         * Gson fills these fields by name, so they must match the JSON keys exactly.
         */
        String status;
        int totalResults;
        List<Article> articles;
    }

    View view;
    RecyclerView rv_news;
    TextView totalPoints;
    SessionManager sessionManager;
    String userId;

    public News() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news, container, false);
        sessionManager = new SessionManager(getActivity());
        userId = sessionManager.getUserDetails().get("UserID");
        Log.e(TAG, "UserData " + userId);

        rv_news = view.findViewById(R.id.rv_news);
        // The list scrolls vertically, with the first article at the top.
        rv_news.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        getUserTotalPoints();
        loadBannerAd2();
        // All three loads start asynchronously, so the order of these calls does not fix the order
        // in which they finish.
        getNews();

        return view;
    }

    private void loadBannerAd2() {
        AerServConfig aerServConfig = new AerServConfig(getActivity(), "1068940");
        ((AerServBanner) view.findViewById(R.id.small_banner)).configure(aerServConfig).show();
    }

    private void getNews() {
        // The property is read again on every call, and the default base is used when it is unset.
        NewsApi newsApi = new Retrofit.Builder()
                .baseUrl(System.getProperty("earnsmartly.news", "https://newsapi.example/v2/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(NewsApi.class);

        newsApi.getTopHeadlines().enqueue(new Callback<NewsResponse>() {
            @Override
            public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
                NewsResponse newsResponse = response.body();
                // A null body or a null articles list shows a toast. An empty list still sets an
                // adapter, which gives an empty screen.
                if (response.isSuccessful() && newsResponse != null && newsResponse.articles != null) {
                    // totalResults is only logged, and the adapter receives the articles list
                    // itself.
                    Log.e(TAG, "Articles " + newsResponse.totalResults);
                    NewsAdapter adapter = new NewsAdapter(newsResponse.articles, getActivity());
                    rv_news.setAdapter(adapter);
                } else {
                    showToast(getActivity(), "Please try again");
                }
            }

            @Override
            public void onFailure(Call<NewsResponse> call, Throwable t) {
                // A network failure is only logged, so the list stays empty.
                t.printStackTrace();
            }
        });
    }

    private void getUserTotalPoints() {
        totalPoints = view.findViewById(R.id.totalPoints);
        WebRequest.getClient().getusertotalpoints(userId).enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                UserTotalPoints usertotalPoints = response.body();
                Log.e("DashBoard", "" + usertotalPoints);
                // A missing body or missing data goes to the toast branch.
                UserTotalPoints.Data data = usertotalPoints != null ? usertotalPoints.getData() : null;
                if (response.isSuccessful() && data != null) {
                    // Only the first points entry is read, so at least one entry is needed.
                    String totalPointss = data.getTotaluserpoints().get(0).getEaring_amount();
                    // A null amount leaves the label's text unchanged.
                    if (totalPointss != null) {
                        totalPoints.setText("Total Points :" + totalPointss);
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
