/*
 * On creation, without a layout of its own, this screen posts the stored user id to the donation
 * endpoint. A "success" reply starts WebViewActivity with the link and the donate title and then
 * finishes this screen. Every other outcome ends in an alert. The progress dialog is shown before
 * the call and dismissed first in each callback.
 */
package com.talrato.nova_scotia_sports.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.api.ApiClient;
import com.talrato.nova_scotia_sports.api.ApiInterface;
import com.talrato.nova_scotia_sports.models.pojo.request.DonationRequestPojo;
import com.talrato.nova_scotia_sports.models.pojo.response.DonationResponsePojo;
import com.talrato.nova_scotia_sports.tools.CustomProgressDialog;
import com.talrato.nova_scotia_sports.tools.PrefManager;
import com.talrato.nova_scotia_sports.tools.SingleTonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the donation link and opens it in WebViewActivity, then closes.
 */
public class DonationActivity extends AppCompatActivity {

    Context mContext = this;
    CustomProgressDialog customeProgressDialog;
    SingleTonMethods singleTonMethods;
    PrefManager prefManager;
    String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(mContext);
        customeProgressDialog = new CustomProgressDialog(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        user_id = prefManager.getUserId();
        // Called straight away, with no connectivity check before it; failures surface only
        // through the callbacks.
        getDonationLink();
    }

    private void getDonationLink() {
        customeProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<DonationResponsePojo> call = apiService.getdonationlink(new DonationRequestPojo(user_id));
        call.enqueue(new Callback<DonationResponsePojo>() {
            @Override
            public void onResponse(Call<DonationResponsePojo> call, Response<DonationResponsePojo> response) {
                customeProgressDialog.dismiss();
                if (response.code() == 200) {
                    DonationResponsePojo donationResponse = response.body();
                    // A null body is handled like a failed status, so getStatus is never called on
                    // null.
                    if (donationResponse != null && donationResponse.getStatus().equals("success")) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("link", donationResponse.getDonation_link());
                        intent.putExtra("header", getString(R.string.screen_donate_title));
                        startActivity(intent);
                        // Finishing after startActivity removes this screen from the back stack,
                        // so Back from the web page returns to whatever opened it.
                        finish();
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
            public void onFailure(Call<DonationResponsePojo> call, Throwable t) {
                // Retrofit calls onFailure when no HTTP response was received or the body could
                // not be converted.
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.checkNetworkTry), true);
            }
        });
    }
}
