/*
 * Runs the shared flow for exhibit list screens. onCreate binds the list layout, takes the header
 * text from title(), sets user_id and company_id, and calls getExhibitList if online.
 * getExhibitList enqueues the subclass's request(), passes any 200 body to exhibits(), and hands a
 * non-null list to ExhibitListAdapter.show. A null list, a missing body or any other code ends in
 * an alert. Subclasses rely on the fields being set before request() runs.
 */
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
import com.talrato.nova_scotia_sports.models.items.ExhibitItem;
import com.talrato.nova_scotia_sports.tools.ConnectionDetector;
import com.talrato.nova_scotia_sports.tools.CustomProgressDialog;
import com.talrato.nova_scotia_sports.tools.PrefManager;
import com.talrato.nova_scotia_sports.tools.SingleTonMethods;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A list of exhibits fetched by one API call (ExploreActivity, FavoritesActivityScan,
 * CollisionActivity); a row opens the exhibit page.
 */
public abstract class ExhibitListActivity<T> extends AppCompatActivity {

    Context mContext = this;
    TextView header_txt, empty_txt;
    ListView exhibit_listview;
    CustomProgressDialog customeProgressDialog;
    SingleTonMethods singleTonMethods;
    ConnectionDetector cd;
    PrefManager prefManager;
    String user_id, company_id;

    /**
     * A string resource id, passed to setText(int).
     */
    abstract int title();

    /**
     * Called once per onCreate, after user_id and company_id are set; the returned call is
     * enqueued by getExhibitList.
     */
    abstract Call<T> request(ApiInterface apiService);

    /** The exhibits of a reply with the success status, else null. */
    abstract List<ExhibitItem> exhibits(T listResponse);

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
        header_txt.setText(title());
        header_txt.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf"));
        // The same company id, "1", goes into every subclass request.
        company_id = "1";
        user_id = prefManager.getUserId();
        // When offline at start, no request is made and the list stays unfilled; nothing retries
        // later.
        if (cd.isConnectingToInternet()) {
            getExhibitList();
        } else {
            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
        }
    }

    private void getExhibitList() {
        customeProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        request(apiService).enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                customeProgressDialog.dismiss();
                if (response.code() == 200) {
                    // A null body skips exhibits(), so subclasses can read the reply's status
                    // without a null check.
                    List<ExhibitItem> exhibits = response.body() == null ? null : exhibits(response.body());
                    if (exhibits != null) {
                        // The list view and its empty-text view are passed to the adapter
                        // together.
                        ExhibitListAdapter.show(mContext, exhibit_listview, empty_txt, exhibits);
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
            public void onFailure(Call<T> call, Throwable t) {
                // Dismissed here too, so the dialog is taken down on both the response and the
                // failure path.
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.checkNetworkTry), true);
            }
        });
    }
}
