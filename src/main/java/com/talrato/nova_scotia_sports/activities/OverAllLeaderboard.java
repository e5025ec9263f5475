/*
 * Shows the overall leaderboard for the current user and the fixed company "1". onCreate binds the
 * views, applies the font, takes an optional title from the intent, wires the back button and then
 * calls displayOverAllLeaderBoard, which sends an asynchronous Retrofit request. On HTTP 200 with
 * status "quiz_result_success" and a non-empty list, DisplayLeaderBoard copies the entries into
 * parallel lists and finds the user's index. DynamicViewNames then draws up to ten rows, plus a
 * separate row when that index is 10 or more. Empty data shows a message and closes the screen
 * after two seconds; other outcomes dismiss the progress dialog and show an alert.
 */
package com.talrato.nova_scotia_sports.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.api.ApiClient;
import com.talrato.nova_scotia_sports.api.ApiInterface;
import com.talrato.nova_scotia_sports.models.pojo.request.OverAllLeaderboardRequest;
import com.talrato.nova_scotia_sports.models.pojo.response.OverAllLeaderboardResponse;
import com.talrato.nova_scotia_sports.tools.ConnectionDetector;
import com.talrato.nova_scotia_sports.tools.CustomProgressDialog;
import com.talrato.nova_scotia_sports.tools.PrefManager;
import com.talrato.nova_scotia_sports.tools.SingleTonMethods;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OverAllLeaderboard extends AppCompatActivity {

    LinearLayout top10_layout, greater10_layout, leaderbord_layout;
    PrefManager prefManager;
    SingleTonMethods singleTonMethods;
    String user_id, sensor_id;
    TextView header_textView, greater10_name, greater10_rank, name_header, rank_header, leaderboardtxt;
    CustomProgressDialog customeProgressDialog;
    String TAG_Exception = "Exception";
    Dialog dialogg;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    Context mContext = this;
    LinearLayout back_layout, submit_layout;
    LinearLayout greater10_sep;
    /**
     * Parallel lists where one index describes one leaderboard entry. They are only appended to,
     * never cleared, so DisplayLeaderBoard must run once per activity instance or rows would be
     * duplicated.
     */
    ArrayList<String> user_idList, nameList, rankList;
    boolean triviaStatus = true;
    ScrollView scrollview;
    int score = 0;
    int leaderSize = 0;
    /**
     * Index of the current user in the response order, or -1 once a list without the user has been
     * scanned.
     */
    int userPosition = 0;
    boolean isNetworkEnabled = false;
    String CategoryIdNew = "";
    ArrayList<String> scorelist;
    ImageView live_img;
    String company_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_all_leaderboard);
        singleTonMethods = new SingleTonMethods(mContext);
        live_img = (ImageView) findViewById(R.id.live_img);
        greater10_layout = (LinearLayout) findViewById(R.id.greater10_layout);
        top10_layout = (LinearLayout) findViewById(R.id.top10_layout);
        greater10_sep = (LinearLayout) findViewById(R.id.greater10_sep);
        leaderbord_layout = (LinearLayout) findViewById(R.id.leaderbord_layout);
        greater10_name = (TextView) findViewById(R.id.greater10_name);
        greater10_rank = (TextView) findViewById(R.id.greater10_rank);
        name_header = (TextView) findViewById(R.id.name_header);
        rank_header = (TextView) findViewById(R.id.rank_header);
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        submit_layout = (LinearLayout) findViewById(R.id.submit_layout);
        header_textView = (TextView) findViewById(R.id.header_textView);
        leaderboardtxt = (TextView) findViewById(R.id.leaderboardtxt);
        scrollview = (ScrollView) findViewById(R.id.scrollView1);
        // Company id is fixed and sent with the leaderboard request.
        company_id ="1";
        prefManager = new PrefManager(mContext);
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        header_textView.setTypeface(custom_font);
        greater10_name.setTypeface(custom_font);
        greater10_rank.setTypeface(custom_font);
        rank_header.setTypeface(custom_font);
        name_header.setTypeface(custom_font);
        leaderboardtxt.setTypeface(custom_font);
        customeProgressDialog = new CustomProgressDialog(mContext);
        user_id = prefManager.getUserId();
        user_idList = new ArrayList<>();
        nameList = new ArrayList<>();
        rankList = new ArrayList<>();
        scorelist = new ArrayList<>();
        try
        {
            // The "title" extra is optional; when it is null or empty, the header keeps the text
            // from the layout.
            String title = getIntent().getStringExtra("title");
            if (title!=null && !title.equals(""))
            {
                header_textView.setText(title.trim());
            }
        } catch(Exception e)
        {

        }

        back_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Back opens MultipleThemes with its own title and finishes this screen, rather
                // than returning to whatever screen came before.
                Intent themesIntent = new Intent(mContext, MultipleThemes.class);
                themesIntent.putExtra("title", "Themes");
                startActivity(themesIntent);
                finish();
            }
        });

        displayOverAllLeaderBoard();
    }


    private void displayOverAllLeaderBoard() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The request carries the method name, the stored user id and the company id.
        OverAllLeaderboardRequest overAllLeaderboardRequest = new OverAllLeaderboardRequest("get_overall_leaderboard", user_id, company_id);
        Call<OverAllLeaderboardResponse> call = apiInterface.getOverallLeadeboardData(overAllLeaderboardRequest);

        // Retrofit enqueue runs the call in the background and delivers the callbacks on the
        // Android main thread, so the views can be changed directly.
        call.enqueue(new Callback<OverAllLeaderboardResponse>() {
            @Override
            public void onResponse(Call<OverAllLeaderboardResponse> call, Response<OverAllLeaderboardResponse> response) {
                if (response.code() == 200){
                    try{

                    OverAllLeaderboardResponse listData = response.body();
                    if (listData!=null){
                        String apiStatus = listData.getStatus();
                        // Any status other than "quiz_result_success", including null, is reported
                        // as a server error.
                        if (apiStatus!=null && apiStatus.equals("quiz_result_success")){
                            if (listData.getData()!=null && listData.getData().size()>0){

                                leaderbord_layout.setVisibility(View.VISIBLE);
                                leaderboardtxt.setVisibility(View.VISIBLE);
                                leaderbord_layout.setVisibility(View.VISIBLE);
                                DisplayLeaderBoard(listData);
                                customeProgressDialog.dismiss();
                            }else {

                                customeProgressDialog.dismiss();
                                singleTonMethods.alert(getString(R.string.leaderboard_overall_msg), true);
                                // Gives the user two seconds (2000 ms) to read the alert before
                                // the screen closes itself.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        finish();
                                    }
                                }, 2000);

                            }

                        }else{
                            customeProgressDialog.dismiss();
                            singleTonMethods.alert(getString(R.string.serverError), true);
                        }
                    }

                    }catch (Exception e){
                        customeProgressDialog.dismiss();
                        Log.d("Exereaor", e.toString());
                    }
                }else if (response.code() == 0){
                    customeProgressDialog.dismiss();
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);

                }
                    else{
                    customeProgressDialog.dismiss();
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
            }

            @Override
            public void onFailure(Call<OverAllLeaderboardResponse> call, Throwable t) {
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.checkNetworkTry), true);
            }
        });
    }

    public void DisplayLeaderBoardNew() {
        DynamicViewNames(leaderSize);
    }

    public void DisplayLeaderBoard(OverAllLeaderboardResponse listData) {
        try {

            greater10_layout.setVisibility(View.GONE);
            // Resetting to -1 before the scan means no row is highlighted when the user is not in
            // the list.
            userPosition = -1;
            for (int i = 0; i < listData.getData().size(); i++) {
                String user_id = listData.getData().get(i).getUser_id();
                String name = listData.getData().get(i).getName();
                String rank = listData.getData().get(i).getRank();
                String score = Integer.toString(listData.getData().get(i).getScore());

                // A blank name or the literal text "null" is shown as "No Name".
                if (name.equals("") || name.equals("null")) {
                    name = "No Name";
                }

                user_idList.add(user_id);
                nameList.add(name);
                rankList.add(rank);
                scorelist.add(score);
                // userPosition is the index in response order, not the rank. It stays -1 when the
                // user is absent, so no row is highlighted.
                if (this.user_id.equals(user_id)) {
                    userPosition = i;
                }

            }
            // Total number of entries; DynamicViewNames still draws at most ten of them.
            leaderSize = listData.getData().size();
            // Draws from the lists filled just above, so it must run after the loop.
            DisplayLeaderBoardNew();

        } catch (Exception e) {
            Log.d(TAG_Exception, e.toString());
        }
    }

    public void DynamicViewNames(int size) {

        // Builds a row for each of the first ten entries, indexes 0 to 9.
        for (int i = 0; i < size && i < 10; i++) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout row_top10 = new LinearLayout(mContext);//main layout (user name and rank)
            row_top10.setLayoutParams(param);
            row_top10.setOrientation(LinearLayout.HORIZONTAL);
            row_top10.setGravity(Gravity.CENTER);
            row_top10.setBackgroundColor(getResources().getColor(R.color.white));
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            // Zero widths with weights 0.8 and 0.2 split each row 80/20 between the name and rank
            // cells. TableRow.LayoutParams is a subclass of LinearLayout.LayoutParams, so a
            // LinearLayout row accepts it.
            TableRow.LayoutParams param2 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.8f);
            TableRow.LayoutParams param3 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f);

            // The font asset is loaded again for each row.
            Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
            TextView nameTv = new TextView(mContext);//(user name)
            nameTv.setLayoutParams(param2);
            nameTv.setPadding(15, 15, 15, 15);//(user name)
            nameTv.setTextSize(14.0f);
            // This header-colour background holds only for the user's row; the else branch below
            // replaces it with white for every other row.
            nameTv.setBackgroundColor(getResources().getColor(R.color.header_color));
            nameTv.setTypeface(custom_font);

            // Both branches set the same text; the user's row differs only in the colours applied
            // below.
            if (userPosition == i) {
                nameTv.setText(nameList.get(i));
            } else {
                nameTv.setText(nameList.get(i));
            }

            LinearLayout seperatorView = new LinearLayout(mContext);//vertical separator
            LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
            seperatorView.setLayoutParams(param4);

            TextView rankTv = new TextView(mContext);//(rank)
            rankTv.setLayoutParams(param3);
            rankTv.setPadding(15, 15, 15, 15);
            rankTv.setTextSize(14.0f);
            rankTv.setBackgroundColor(getResources().getColor(R.color.header_color));
            rankTv.setTypeface(custom_font);
            rankTv.setGravity(Gravity.CENTER);
            // Rank is the server's string, so ties or gaps in ranks appear exactly as sent.
            rankTv.setText(rankList.get(i));
            // Highlight the current user's row
            if (userPosition == i) {
                row_top10.setBackgroundColor(getResources().getColor(R.color.header_color));
                nameTv.setTextColor(getResources().getColor(R.color.white));
                seperatorView.setBackgroundColor(getResources().getColor(R.color.white));
                rankTv.setTextColor(getResources().getColor(R.color.white));
            } else {

                nameTv.setBackgroundColor(getResources().getColor(R.color.white));
                rankTv.setBackgroundColor(getResources().getColor(R.color.white));
                row_top10.setBackgroundColor(getResources().getColor(R.color.white));
                nameTv.setTextColor(getResources().getColor(R.color.black));
                seperatorView.setBackgroundColor(getResources().getColor(R.color.header_color));
                rankTv.setTextColor(getResources().getColor(R.color.black));

            }

            LinearLayout seperatorHorizontalView = new LinearLayout(mContext);//horizontal line between rows
            seperatorHorizontalView.setLayoutParams(param1);
            // The horizontal separator is white, the same as the background of rows that are not
            // the user's.
            seperatorHorizontalView.setBackgroundColor(getResources().getColor(R.color.white));
            row_top10.addView(nameTv);
            row_top10.addView(seperatorView);
            row_top10.addView(rankTv);
            // A separator goes before every row but the first: ten rows get nine separators.
            if (i > 0) {
                top10_layout.addView(seperatorHorizontalView);
            }
            top10_layout.addView(row_top10);
        }

        // Users ranked below the top 10 get their own row
        if (userPosition >= 10) {
            greater10_layout.setVisibility(View.VISIBLE);
            greater10_layout.setBackgroundColor(getResources().getColor(R.color.header_color));
            greater10_name.setTextColor(getResources().getColor(R.color.white));
            greater10_sep.setBackgroundColor(getResources().getColor(R.color.white));
            greater10_rank.setTextColor(getResources().getColor(R.color.white));
            // Reads by list index, not by rank: a user at index 14 gets nameList.get(14), shown
            // with the rank string the server sent for that entry.
            greater10_name.setText(nameList.get(userPosition));
            greater10_rank.setText(rankList.get(userPosition));
        }

    }
}
