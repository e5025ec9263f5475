package com.talrato.nova_scotia_sports.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.adapters.ExhibitListAdapter;
import com.talrato.nova_scotia_sports.api.ApiClient;
import com.talrato.nova_scotia_sports.api.ApiInterface;
import com.talrato.nova_scotia_sports.models.pojo.request.ExhibitsListRequestPojo;
import com.talrato.nova_scotia_sports.models.pojo.response.ExhibitsListResponsePojo;
import com.talrato.nova_scotia_sports.tools.ConnectionDetector;
import com.talrato.nova_scotia_sports.tools.CustomProgressDialog;
import com.talrato.nova_scotia_sports.tools.PrefManager;
import com.talrato.nova_scotia_sports.tools.SingleTonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * List of all exhibits; a row opens the exhibit page.
 */
public class ExploreActivity extends AppCompatActivity {

    Context mContext = this;
    TextView header_txt, empty_txt;
    ListView exhibit_listview;
    CustomProgressDialog customeProgressDialog;
    SingleTonMethods singleTonMethods;
    ConnectionDetector cd;
    PrefManager prefManager;
    String user_id, company_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibit_list);
        header_txt = findViewById(R.id.header_txt);
        empty_txt = findViewById(R.id.empty_txt);
        exhibit_listview = findViewById(R.id.exhibit_listview);
        prefManager = new PrefManager(mContext);
        customeProgressDialog = new CustomProgressDialog(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        cd = new ConnectionDetector(getApplicationContext());
        header_txt.setText(R.string.screen_explore_title);
        header_txt.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf"));
        company_id = "1";
        user_id = prefManager.getUserId();
        if (cd.isConnectingToInternet()) {
            getExhibitList();
        } else {
            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
        }
    }

    private void getExhibitList() {
        customeProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ExhibitsListResponsePojo> call = apiService.getexhibitlist(new ExhibitsListRequestPojo("get_exhibit_list", user_id, company_id));
        call.enqueue(new Callback<ExhibitsListResponsePojo>() {
            @Override
            public void onResponse(Call<ExhibitsListResponsePojo> call, Response<ExhibitsListResponsePojo> response) {
                customeProgressDialog.dismiss();
                if (response.code() == 200) {
                    ExhibitsListResponsePojo listResponse = response.body();
                    if (listResponse != null && "exhibits_success".equals(listResponse.getStatus())) {
                        ExhibitListAdapter.show(mContext, exhibit_listview, empty_txt, listResponse.getData());
                    } else {
                        singleTonMethods.alert(getString(R.string.serverError), true);
                    }
                } else if (response.code() == 0) {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                } else {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
            }

            @Override
            public void onFailure(Call<ExhibitsListResponsePojo> call, Throwable t) {
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.checkNetworkTry), true);
            }
        });
    }
}
