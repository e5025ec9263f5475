/*
 * Shows the quiz categories as a grid and routes the user onward from there. onCreate reads the
 * stored user id, sets up the heading and three navigation taps, and then requests the categories
 * through Retrofit. The asynchronous response fills the grid, and a tapped cell opens the quiz for
 * that category, or the login screen when no user is stored. A tap that sends the user to login
 * sets loginRequest. onResume reads that flag after re-reading the user id, and reloads the
 * categories once the user has logged in.
 */
package com.talrato.nova_scotia_sports.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.adapters.ThemesGridAdapter;
import com.talrato.nova_scotia_sports.api.ApiClient;
import com.talrato.nova_scotia_sports.api.ApiInterface;
import com.talrato.nova_scotia_sports.models.pojo.request.GetThemesRequest;
import com.talrato.nova_scotia_sports.models.pojo.response.GetThemesResponse;
import com.talrato.nova_scotia_sports.tools.ConnectionDetector;
import com.talrato.nova_scotia_sports.tools.CustomProgressDialog;
import com.talrato.nova_scotia_sports.tools.PrefManager;
import com.talrato.nova_scotia_sports.tools.SingleTonMethods;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * this class will show Activity Themes list
 */
public class MultipleThemes extends AppCompatActivity {
    /**
     * The activity itself serves as the context for intents, the progress dialog and the helper
     * objects built in onCreate.
     */
    Context mContext = MultipleThemes.this;
    GridView themes_gridview;
    LinearLayout mmhofback_layout;
    TextView leaderbord_txtview, mmhofheading;
    ImageView live_img;
    Typeface type, type1;
    CustomProgressDialog customeProgressDialog;
    String user_id;
    String company_id;
    PrefManager prefManager;
    SingleTonMethods singleTonMethods;
    ConnectionDetector cd;
    /**
     * Holds "Quiz" only between a tap that opened LoginActivity and the next onResume, which reads
     * it and then always clears it.
     */
    private String loginRequest = "";
    public static List<GetThemesResponse> themesResponsesNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_themes);
        themes_gridview = findViewById(R.id.themes_view);
        mmhofback_layout = findViewById(R.id.mmhofback_layout);
        leaderbord_txtview = findViewById(R.id.leaderbord_txtview);
        live_img = findViewById(R.id.live_img);
        mmhofheading = findViewById(R.id.mmhofheading);
        customeProgressDialog = new CustomProgressDialog(mContext);
        prefManager = new PrefManager(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        // The company id is fixed at "1" and goes into every category request.
        company_id = "1";
        themesResponsesNew = new ArrayList<>();
        // A null or empty id means no user is logged in. The leaderboard and quiz taps check this
        // at tap time, and onResume re-reads it.
        user_id = prefManager.getUserId();
        cd = new ConnectionDetector(getApplicationContext());
        // The "title" extra is optional. When it is missing or empty, the heading keeps its layout
        // text; otherwise the trimmed title replaces it.
        try {
            String title = getIntent().getStringExtra("title");
            if (title != null && !title.equals("")) {
                mmhofheading.setText(title.trim());
            }
        } catch (Exception e) {
        }
        type = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        type1 = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        mmhofheading.setTypeface(type1);
        leaderbord_txtview.setTypeface(type1);
        // The back area replaces this screen with SelectActivities, titled "Activities", rather
        // than returning to whatever screen came before.
        mmhofback_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SelectActivities.class);
                intent.putExtra("title", "Activities");
                startActivity(intent);
                finish();
            }
        });
        live_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DashBoardActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // The leaderboard needs a user. Without one, this opens login and sets the flag, so that
        // onResume reloads the categories after a successful login.
        leaderbord_txtview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user_id != null && !user_id.equals("")) {
                    Intent intent = new Intent(mContext, OverAllLeaderboard.class);
                    intent.putExtra("title", "Leader Board");
                    startActivity(intent);
                } else {
                    loginRequest = "Quiz";
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The first load runs even with no user, in which case user_id is sent as null or empty.
        getThemesDataApi();
    }

    /**
     * Loads the quiz categories and shows them in the grid.
     */
    private void getThemesDataApi() {
        // The progress dialog stays up until the callback ends. Every branch below, including the
        // exception path and onFailure, dismisses it before alerting.
        customeProgressDialog.show();
        Retrofit retrofit = ApiClient.getClient();
        ApiInterface service = retrofit.create(ApiInterface.class);
        // The request asks for the "get_categories" action for this user and company, and enqueue
        // returns at once without blocking.
        Call<GetThemesResponse> call = service.getThemesData(new GetThemesRequest("get_categories", user_id, company_id));
        call.enqueue(new Callback<GetThemesResponse>() {
            @Override
            public void onResponse(Call<GetThemesResponse> call, Response<GetThemesResponse> response) {
                int responseCode = response.code();
                // HTTP 200 with status "categories_success" fills the grid. A different status, a
                // null body or any exception while building the grid shows the server error alert
                // instead.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    try {
                        final GetThemesResponse themesResponse = response.body();
                        if (themesResponse != null) {
                            if (themesResponse.getStatus().equals("categories_success")) {
                                ThemesGridAdapter adapter = new ThemesGridAdapter(themesResponse, MultipleThemes.this, user_id);
                                themes_gridview.setAdapter(adapter);
                                // Each position indexes getData() of the same response the adapter
                                // was built from. The user id is checked at tap time, so a login
                                // made after the grid loaded still counts.
                                themes_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        if (user_id != null && !user_id.equals("")) {
                                            Intent intent = new Intent(mContext, QuizActivity.class);
                                            intent.putExtra("title", getResources().getString(R.string.dashboard_trivia));
                                            intent.putExtra("categorieId", themesResponse.getData().get(position).getCategory_id());
                                            startActivity(intent);
                                        } else {
                                            loginRequest = "Quiz";
                                            Intent intent = new Intent(mContext, LoginActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                });
                                customeProgressDialog.dismiss();
                            } else {
                                customeProgressDialog.dismiss();
                                singleTonMethods.alert(getString(R.string.serverError), true);
                            }
                        } else {
                            customeProgressDialog.dismiss();
                            singleTonMethods.alert(getString(R.string.serverError), true);
                        }
                    } catch (Exception e) {
                        customeProgressDialog.dismiss();
                        Log.d("Exereaor", e.toString());
                        singleTonMethods.alert(getString(R.string.serverError), true);
                    }
                } else if (response.code() == 0) {
                    customeProgressDialog.dismiss();
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                } else {
                    customeProgressDialog.dismiss();
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
            }

            @Override
            public void onFailure(Call<GetThemesResponse> call, Throwable t) {
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.checkNetworkTry), true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The id is re-read because the user may have just logged in on LoginActivity.
        user_id = prefManager.getUserId();
        singleTonMethods.onResumed(true);
        cd = new ConnectionDetector(getApplicationContext());
        // Example: with no user, a category tap sets the flag to "Quiz" and opens login. After
        // login, the user returns here, user_id is non-empty, and the categories reload with that
        // id. If the user comes back still logged out, the flag is cleared anyway, so a later
        // resume does not reload.
        if (user_id != null && !user_id.equals("")) {
            if (loginRequest.equals("Quiz")) {
                loginRequest = "";
                getThemesDataApi();
            } else {
                loginRequest = "";
            }
        }
        loginRequest = "";
    }

    /**
     * The body is empty, so the system back button does nothing; the screen is left only through
     * the back area or the live image.
     */
    @Override
    public void onBackPressed() {
    }
}
