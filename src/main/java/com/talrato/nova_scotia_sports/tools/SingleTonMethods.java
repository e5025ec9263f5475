package com.talrato.nova_scotia_sports.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.activities.WebViewActivity;
import com.talrato.nova_scotia_sports.api.ApiClient;
import com.talrato.nova_scotia_sports.api.ApiInterface;
import com.talrato.nova_scotia_sports.models.items.CampaignItem;
import com.talrato.nova_scotia_sports.models.pojo.request.CampaignViewedResponse;
import com.talrato.nova_scotia_sports.models.pojo.request.DashboardMapRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.ExhibitDataRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.SetViewCampaign;
import com.talrato.nova_scotia_sports.models.pojo.response.ExhibitDataResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.SocialMediaLinksResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Helpers shared by the screens: messages, the no-internet dialog, the social links, the
 * campaign dialog and the beacon check. Dialogs need an Activity context; alert and
 * isValidBeacon also work with the application context.
 */
public class SingleTonMethods {

    Context mContext;
    PrefManager prefManager;
    public Dialog internet_dialogg;
    // Set when the connection was found down; onResumed reports its return once.
    boolean wasDown = false;
    String company_id = "1";

    public SingleTonMethods(Context context) {
        mContext = context;
        prefManager = new PrefManager(context);
    }

    /**
     * Shows the message as a toast: short when shortToast is true, long when false.
     */
    public void alert(String msg, boolean shortToast) {
        Toast.makeText(mContext, msg, shortToast ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    /**
     * Re-checks the connection when a screen resumes. Offline: shows the no-internet dialog when
     * showDialog is true and returns false. Online: closes that dialog and returns true only when
     * an earlier call found the connection down.
     */
    public boolean onResumed(boolean showDialog) {
        boolean connected = new ConnectionDetector(mContext).isConnectingToInternet();
        if (!connected) {
            if (showDialog && (internet_dialogg == null || !internet_dialogg.isShowing())) {
                internetValidation();
            }
            wasDown = true;
            return false;
        }
        if (internet_dialogg != null && internet_dialogg.isShowing()) {
            internet_dialogg.dismiss();
        }
        boolean back = wasDown;
        wasDown = false;
        return back;
    }

    /**
     * Shows the shared no-internet dialog (layout connection_ui). A tap on it closes it.
     */
    public void internetValidation() {
        internet_dialogg = new Dialog(mContext, android.R.style.Theme_Light);
        internet_dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        internet_dialogg.setCancelable(false);
        internet_dialogg.setCanceledOnTouchOutside(false);
        internet_dialogg.setContentView(R.layout.connection_ui);
        internet_dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView connection_textView = (TextView) internet_dialogg.findViewById(R.id.favoritetextview);
        LinearLayout connection_layout = (LinearLayout) internet_dialogg.findViewById(R.id.connectionlayout);
        connection_textView.setText(R.string.networkerror);
        internet_dialogg.show();
        connection_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                internet_dialogg.dismiss();
            }
        });
    }

    /**
     * Loads the social media links and stores them as facebook_url, twiter_url and
     * instagram_url. On any failure the stored values stay as they are.
     */
    public void getSocialMediaLinks() {
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        Call<SocialMediaLinksResponse> call = ai.getSocialMediaLinks(new DashboardMapRequest("get_social_media_links", prefManager.getUserId(), company_id));
        call.enqueue(new Callback<SocialMediaLinksResponse>() {
            @Override
            public void onResponse(Call<SocialMediaLinksResponse> call, Response<SocialMediaLinksResponse> response) {
                if (response.code() == 200) {
                    SocialMediaLinksResponse links = response.body();
                    if (links != null && links.getStatus().equals("success")) {
                        prefManager.setString("facebook_url", links.getFacebook_url());
                        prefManager.setString("twiter_url", links.getTwiter_url());
                        prefManager.setString("instagram_url", links.getInstagram_url());
                    }
                }
            }

            @Override
            public void onFailure(Call<SocialMediaLinksResponse> call, Throwable t) {
                Log.d("SocialMediaLinks", t.toString());
            }
        });
    }

    /**
     * Shows the user's offers with this device's registration id.
     */
    public void showMyOffers(ArrayList<CampaignItem> list, String userId, String type) {
        showCampaigns(list, userId, prefManager.getDeviceRegId(), type);
    }

    /**
     * Shows the campaigns one at a time in the notify_campign_list dialog: "Next" steps to the
     * next one, "Close" ends. Each campaign shown is marked viewed for this user and device.
     * type tells where the list came from ("offer" for the offers menu, "" for a detected
     * sensor); both are shown the same way.
     */
    public void showCampaigns(final ArrayList<CampaignItem> list, final String userId, final String deviceId, String type) {
        if (list == null || list.size() == 0) {
            return;
        }
        final Dialog campaignDialog = new Dialog(mContext);
        campaignDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        campaignDialog.setCancelable(true);
        campaignDialog.setCanceledOnTouchOutside(false);
        campaignDialog.setContentView(R.layout.notify_campign_list);
        showCampaign(campaignDialog, list, 0, userId, deviceId);
        campaignDialog.show();
    }

    private void showCampaign(final Dialog campaignDialog, final ArrayList<CampaignItem> list, final int position, final String userId, final String deviceId) {
        CampaignItem campaign = list.get(position);
        TextView campaign_name = (TextView) campaignDialog.findViewById(R.id.campign_name);
        TextView campaign_desc = (TextView) campaignDialog.findViewById(R.id.campaign_desc);
        ImageView content_image = (ImageView) campaignDialog.findViewById(R.id.content_image);
        TextView content_text = (TextView) campaignDialog.findViewById(R.id.content_text);
        TextView content_url = (TextView) campaignDialog.findViewById(R.id.content_url);
        TextView interestedButton = (TextView) campaignDialog.findViewById(R.id.interestedButton);
        TextView notInterestedText = (TextView) campaignDialog.findViewById(R.id.notInterestedText);

        campaign_name.setText(campaign.getCampaign_name());
        campaign_desc.setText(campaign.getDescription());
        final String content = campaign.getCampaign_content();
        String contentType = campaign.getCampain_type();
        // Same content rules as the dashboard's campaign popup: "URL", "Image" or text.
        if (contentType != null && contentType.equals("URL")) {
            content_url.setVisibility(View.VISIBLE);
            content_text.setVisibility(View.GONE);
            content_image.setVisibility(View.GONE);
            content_url.setText(content);
        } else if (contentType != null && contentType.equals("Image")) {
            content_url.setVisibility(View.GONE);
            content_text.setVisibility(View.GONE);
            content_image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(content).into(content_image);
        } else {
            content_url.setVisibility(View.GONE);
            content_text.setVisibility(View.VISIBLE);
            content_image.setVisibility(View.GONE);
            content_text.setText(content);
        }
        content_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (URLUtil.isValidUrl(content)) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("link", content);
                    mContext.startActivity(intent);
                }
            }
        });

        notInterestedText.setVisibility(View.VISIBLE);
        notInterestedText.setText(R.string.tools_campaign_close);
        notInterestedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                campaignDialog.dismiss();
            }
        });
        if (position < list.size() - 1) {
            interestedButton.setVisibility(View.VISIBLE);
            interestedButton.setText(R.string.tools_campaign_next);
            interestedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCampaign(campaignDialog, list, position + 1, userId, deviceId);
                }
            });
        } else {
            interestedButton.setVisibility(View.GONE);
        }

        setViewCampaign(userId, deviceId, campaign.getCampaign_id());
    }

    private void setViewCampaign(String userId, String deviceId, String campaignId) {
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        Call<CampaignViewedResponse> call = ai.setViewCampaign(new SetViewCampaign("set_view_campaign", userId, company_id, deviceId, campaignId));
        call.enqueue(new Callback<CampaignViewedResponse>() {
            @Override
            public void onResponse(Call<CampaignViewedResponse> call, Response<CampaignViewedResponse> response) {
            }

            @Override
            public void onFailure(Call<CampaignViewedResponse> call, Throwable t) {
                Log.d("SetViewCampaign", t.toString());
            }
        });
    }

    /**
     * Fetches the campaigns of the sensors in a comma-separated list such as ",7,9" (one
     * sensor_assigned request each) and shows them together once every request has returned.
     */
    public void campaignsService(String campaignSensorIds) {
        final String userId = prefManager.getUserId();
        final String deviceId = prefManager.getDeviceRegId();
        final ArrayList<String> sensorIds = new ArrayList<>();
        for (String sensorId : campaignSensorIds.split(",")) {
            if (!sensorId.trim().equals("")) {
                sensorIds.add(sensorId.trim());
            }
        }
        final ArrayList<CampaignItem> campaigns = new ArrayList<>();
        final int[] pending = {sensorIds.size()};
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        for (String sensorId : sensorIds) {
            Call<ExhibitDataResponse> call = ai.getExhibitData(new ExhibitDataRequest("sensor_assigned", userId, company_id, sensorId, "", deviceId));
            call.enqueue(new Callback<ExhibitDataResponse>() {
                @Override
                public void onResponse(Call<ExhibitDataResponse> call, Response<ExhibitDataResponse> response) {
                    if (response.code() == 200) {
                        ExhibitDataResponse data = response.body();
                        if (data != null && data.getStatus().equals("assigned_success") && data.getCampaigns() != null) {
                            campaigns.addAll(data.getCampaigns());
                        }
                    }
                    done();
                }

                @Override
                public void onFailure(Call<ExhibitDataResponse> call, Throwable t) {
                    done();
                }

                private void done() {
                    pending[0]--;
                    if (pending[0] == 0 && campaigns.size() > 0) {
                        showCampaigns(campaigns, userId, deviceId, "");
                    }
                }
            });
        }
    }

    /**
     * Shows a dialog with the message, e.g. the businesses being approached.
     */
    public void businessAlert(String msg) {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.app_name)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * A beacon is valid when the stored beacon map knows it (uuid.toLowerCase()+major+minor).
     */
    public boolean isValidBeacon(String uuid, int major, int minor, int rssi) {
        return !prefManager.getSensorIDList(uuid.toLowerCase() + major + minor).equals("");
    }
}
