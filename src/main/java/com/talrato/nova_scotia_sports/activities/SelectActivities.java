/*
 * Menu screen with three tiles. Trivia opens MultipleThemes directly. The walking tour and
 * scavenger hunt tiles each send an API request with the stored user id and the fixed company id
 * "1". On a "success" status they open WebViewActivity with the returned URL under the "link"
 * extra. The back tile and the live image both go to DashBoardActivity and finish this screen.
 * onResume rereads the user id and may replay a pending "Quiz" request by clicking the trivia
 * tile.
 */
package com.talrato.nova_scotia_sports.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.api.ApiClient;
import com.talrato.nova_scotia_sports.api.ApiInterface;
import com.talrato.nova_scotia_sports.models.pojo.request.ScavengerHuntRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.WalkingTourRequest;
import com.talrato.nova_scotia_sports.models.pojo.response.ScavengerHuntResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.WalkingTourResponce;
import com.talrato.nova_scotia_sports.tools.ConnectionDetector;
import com.talrato.nova_scotia_sports.tools.CustomProgressDialog;
import com.talrato.nova_scotia_sports.tools.CustomToast;
import com.talrato.nova_scotia_sports.tools.PrefManager;
import com.talrato.nova_scotia_sports.tools.SingleTonMethods;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectActivities extends AppCompatActivity{

    Context mContext = this;

    ConstraintLayout trivia_layout, walkingtour_layout, hunt_layout;
    LinearLayout mmhofback_layout;
    ImageView live_img;
    TextView trivia_txtview, walking_txtview, scavenger_txtview, mmhofheading;

    //api
    CustomProgressDialog customeProgressDialog;
    SingleTonMethods singleTonMethods;
    ConnectionDetector cd;
    CustomToast customToast;

    //local data
    PrefManager prefManager;
    String user_id;
    /**
     * Pending action checked in onResume. It is reset on every resume, so it can act at most once.
     */
    private String loginRequest = "";
    String company_id;
    /**
     * Holds the last link returned by the walking tour request. Each success overwrites it before
     * it is put in the intent.
     */
    private String walking_tour_link="";
    private String scavenger_hunt_link="";


    ArrayList<String> sensorid_arr,sensortype_arr;


    String dashboard_ads, dashboard_ads_link,menu_ads, menu_ads_link;
    /**
     * Connectivity snapshot, taken in onCreate and taken again in each onResume.
     */
    Boolean isInternetPresent = false ,isfirst =  false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_activities);

        //layouts hooks
        trivia_layout = findViewById(R.id.trivia_newlayout);
        walkingtour_layout = findViewById(R.id.walking_tourlayout);
        hunt_layout = findViewById(R.id.hunt_newlayout);
        mmhofback_layout = findViewById(R.id.mmhofback_layout);
        live_img = findViewById(R.id.live_img);

        mmhofheading=findViewById(R.id.mmhofheading);
        trivia_txtview = findViewById(R.id.trivia_txtview);
        walking_txtview = findViewById(R.id.walking_txtview);
        scavenger_txtview = findViewById(R.id.scavenger_txtview);


        prefManager =  new PrefManager(mContext);
        customeProgressDialog = new CustomProgressDialog(mContext);
        customToast = new CustomToast(mContext);
        cd = new ConnectionDetector(getApplicationContext());isInternetPresent = cd.isConnectingToInternet();
        singleTonMethods =  new SingleTonMethods(mContext);

        // The "title" extra is optional. A null or empty value keeps the layout's heading, and a
        // value such as " Hall " is shown as "Hall". Exceptions here are ignored.
        try {
            String title = getIntent().getStringExtra("title");
            if (title != null && !title.equals(""))
                mmhofheading.setText(title.trim());
        } catch (Exception e){}

        String poppin = "fonts/PoppinsRegular.ttf";

        // Font paths are relative to the app's assets folder. The same Lato typeface is shared by
        // all three tile labels.
        Typeface poppinsTypeface = Typeface.createFromAsset(getAssets(), poppin);
        mmhofheading.setTypeface(poppinsTypeface);

        String latoBoldPath = "fonts/Lato-Bold.ttf";
        Typeface latoBoldTypeface = Typeface.createFromAsset(getAssets(), latoBoldPath);
        trivia_txtview.setTypeface(latoBoldTypeface);
        walking_txtview.setTypeface(latoBoldTypeface);
        scavenger_txtview.setTypeface(latoBoldTypeface);

        // The company id is fixed to "1" and goes with both API requests.
        company_id = "1";

        // Read here for the API requests. onResume reads it again, so a login completed on another
        // screen is picked up.
        user_id = prefManager.getUserId();

        // Going back finishes this screen after starting the dashboard, so this menu is not left
        // below it in the back stack.
        mmhofback_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DashBoardActivity.class);
                startActivity(intent);
                finish();
            }
        });

        live_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DashBoardActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Unlike the back actions, this does not finish the menu, so pressing back in
        // MultipleThemes returns here. The heading text "Themes" is passed as the title extra.
        trivia_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MultipleThemes.class);
                intent.putExtra("title", "Themes");
                startActivity(intent);
            }
        });

        // Nothing opens until the request answers. Each tap sends a new request.
        walkingtour_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                walkingTourApi();
            }
        });

        hunt_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scavengerHuntApi();
            }
        });
    }


    //scavenger hunt api
    private void scavengerHuntApi() {
        // A new service proxy is created on every tap. The request carries the action name
        // together with the user id and company id.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ScavengerHuntResponse> call = apiService.getScavengerHunt(new ScavengerHuntRequest("get_scavenger_hunt", user_id, company_id));
        call.enqueue(new Callback<ScavengerHuntResponse>() {
            @Override
            public void onResponse(Call<ScavengerHuntResponse> call, Response<ScavengerHuntResponse> response) {

                // The body is read only on HTTP 200. A null body falls through and nothing is
                // shown.
                if (response.code()==200){
                    try {
                        ScavengerHuntResponse responce = response.body();
                        if(responce!=null) {
                            // The status must equal "success" exactly, and the match is
                            // case-sensitive. A null status throws inside the try, which only
                            // dismisses the dialog and shows no alert.
                            if(responce.getStatus().equals("success")){

                                // This screen is not finished, so leaving the web view returns to
                                // the menu.
                                scavenger_hunt_link = responce.getScavenger_hunt_link();
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("link", scavenger_hunt_link);
                                startActivity(intent);

                            } else {
                                customeProgressDialog.dismiss();
                                singleTonMethods.alert(getString(R.string.serverError), true);
                            }

                        }
                    } catch (Exception e){
                        // Any exception while reading the body, such as a null status, is
                        // swallowed: the dialog is dismissed and no alert is shown.
                        customeProgressDialog.dismiss();
                    }
                }else if (response.code()==0){
                    // A response code of 0 is reported as having no internet connection.
                    customeProgressDialog.dismiss();
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                }else{
                    // Any other code, for example 404 or 500, gets the generic server error alert.
                    customeProgressDialog.dismiss();
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
            }

            @Override
            public void onFailure(Call<ScavengerHuntResponse> call, Throwable t) {
                // Transport failures that produce no response, such as a timeout or no route, end
                // here with a "check network" alert.
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.checkNetworkTry), true);
            }
        });
    }

    //walking tour api
    private void walkingTourApi() {
        // Follows the same flow as scavengerHuntApi. Only the action name and the response field
        // that supplies the link differ.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<WalkingTourResponce> call = apiService.getWalkingtour(new WalkingTourRequest("get_walking_tour", user_id, company_id));
        call.enqueue(new Callback<WalkingTourResponce>() {
            @Override
            public void onResponse(Call<WalkingTourResponce> call, Response<WalkingTourResponce> response) {

                // Same rules as the scavenger hunt handler: only code 200 with a non-null body and
                // status "success" opens the web view.
                if (response.code()==200){
                    try {
                        WalkingTourResponce responce = response.body();
                        if(responce!=null) {
                            if(responce.getStatus().equals("success")){

                                walking_tour_link = responce.getWalking_tour_link();
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("link", walking_tour_link);
                                startActivity(intent);

                            } else {
                                customeProgressDialog.dismiss();
                                singleTonMethods.alert(getString(R.string.serverError), true);
                            }

                        }
                    } catch (Exception e){
                        // Exceptions are swallowed here as well: the dialog is dismissed and no
                        // alert is shown.
                        customeProgressDialog.dismiss();
                    }
                }else if (response.code()==0){
                    // As in the scavenger hunt handler, a response code of 0 is treated as having
                    // no internet connection.
                    customeProgressDialog.dismiss();
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                }else{
                    customeProgressDialog.dismiss();
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
            }

            @Override
            public void onFailure(Call<WalkingTourResponce> call, Throwable t) {
                // The network alert matches the scavenger hunt failure path.
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.checkNetworkTry), true);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every return to this screen, so a user who has just logged in is seen before
        // the pending request is checked.
        user_id = prefManager.getUserId();
        singleTonMethods.onResumed(true);
        cd = new ConnectionDetector(getApplicationContext());isInternetPresent = cd.isConnectingToInternet();

        // The quiz replays only when the user id is non-null and non-empty and loginRequest is
        // "Quiz". performClick runs the trivia listener, which opens MultipleThemes.
        if (user_id != null && !user_id.equals("")){
            if (loginRequest.equals("Quiz")){
                loginRequest = "";
                trivia_layout.performClick();
            }
        }
        // The request is cleared on every path, so it replays at most once. If no user is logged
        // in, the request is dropped.
        loginRequest = "";
    }
    @Override
    protected void onPause() {
        // A dialog still showing is dismissed before pausing. Any exception from the dialog calls
        // is ignored, so the pause always reaches super.onPause().
        try {
            if (customeProgressDialog.isShowing()) {
                customeProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        super.onPause();
    }


}
