/*
 * On creation it wires the two buttons and asks the backend for the frame list, adding one
 * tappable thumbnail per frame URL to frames_layout. Three bitmap fields carry the state. photo
 * comes from the camera result, and frame comes from a tapped thumbnail's full-size load.
 * showFramed rebuilds framed from both whenever either changes, so the photo and the frame can
 * arrive in any order. Sharing reads only framed, which it writes to a cache PNG exposed through
 * FileProvider.
 */
package com.talrato.nova_scotia_sports.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.api.ApiClient;
import com.talrato.nova_scotia_sports.api.ApiInterface;
import com.talrato.nova_scotia_sports.models.pojo.request.SelfieRequest;
import com.talrato.nova_scotia_sports.models.pojo.response.SelfieFrameListResponse;
import com.talrato.nova_scotia_sports.tools.CustomProgressDialog;
import com.talrato.nova_scotia_sports.tools.PrefManager;
import com.talrato.nova_scotia_sports.tools.SingleTonMethods;

import java.io.File;
import java.io.FileOutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes a photo with the camera app (its returned thumbnail), lays the picked frame over it and
 * shares the framed picture.
 */
public class SelfieActivity extends AppCompatActivity {

    /**
     * Request code checked in onActivityResult so that only the camera's result sets photo.
     */
    static final int CAMERA_REQUEST = 1;
    Context mContext = this;
    TextView header_txt;
    Button take_photo_button, share_button;
    LinearLayout frames_layout;
    ImageView selfie_img;
    CustomProgressDialog customeProgressDialog;
    SingleTonMethods singleTonMethods;
    PrefManager prefManager;
    String user_id, company_id;
    /**
     * Each bitmap stays null until its source arrives; framed is rebuilt by showFramed and is the
     * only one sharing reads.
     */
    Bitmap photo, frame, framed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfie);
        header_txt = findViewById(R.id.header_txt);
        take_photo_button = findViewById(R.id.take_photo_button);
        share_button = findViewById(R.id.share_button);
        frames_layout = findViewById(R.id.frames_layout);
        selfie_img = findViewById(R.id.selfie_img);
        prefManager = new PrefManager(mContext);
        customeProgressDialog = new CustomProgressDialog(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        header_txt.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf"));
        // Fixed company id sent with the frame-list request, while user_id comes from stored
        // preferences.
        company_id = "1";
        user_id = prefManager.getUserId();

        take_photo_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
            }
        });
        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // framed is set only after a camera photo arrives, so null here means there is
                // nothing to share yet.
                if (framed == null) {
                    singleTonMethods.alert(getString(R.string.screen_selfie_no_photo), true);
                } else {
                    shareFramed();
                }
            }
        });
        // Called once per creation, so the frame thumbnails are appended a single time.
        getFramesList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture fails the RESULT_OK check and leaves photo and the shown picture as
        // they were.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK && data != null) {
            photo = (Bitmap) data.getExtras().get("data");
            showFramed();
        }
    }

    /**
     * Draws the picked frame (if any) stretched over a copy of the photo and shows the result.
     */
    private void showFramed() {
        // A frame tapped before any photo is only stored in frame, and it gets drawn when the
        // camera result later calls back here.
        if (photo == null) {
            return;
        }
        // Drawing on a mutable copy leaves photo bare, so picking another frame redraws on the
        // plain photo instead of stacking overlays. Canvas also needs a mutable bitmap.
        framed = photo.copy(Bitmap.Config.ARGB_8888, true);
        if (frame != null) {
            // The null source rect takes the whole frame and the destination is the full photo, so
            // the frame is scaled to fit. For example, a 400x400 frame over a 160x120 photo is
            // drawn at 160x120, changing its proportions.
            new Canvas(framed).drawBitmap(frame, null, new Rect(0, 0, framed.getWidth(), framed.getHeight()), null);
        }
        selfie_img.setImageBitmap(framed);
    }

    private void shareFramed() {
        try {
            // Fixed cache file name, so each share overwrites the previous picture.
            File file = new File(getCacheDir(), "selfie.png");
            FileOutputStream out = new FileOutputStream(file);
            framed.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // The authority must match the FileProvider declared for the app; otherwise
            // getUriForFile throws and the catch shows the error text.
            Uri uri = FileProvider.getUriForFile(mContext, getPackageName() + ".provider", file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the app picked in the chooser read the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, getString(R.string.screen_selfie_share)));
        } catch (Exception e) {
            singleTonMethods.alert(e + "", true);
        }
    }

    private void addFrame(final String frameUrl) {
        ImageView frameView = new ImageView(mContext);
        // Layout size and padding are in pixels, so each thumbnail is a 200 px square with an 8 px
        // inset.
        frameView.setLayoutParams(new LinearLayout.LayoutParams(200, 200));
        frameView.setPadding(8, 8, 8, 8);
        Glide.with(mContext).load(frameUrl).into(frameView);
        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new full-size load, and when loads overlap, whichever finishes
                // last becomes the frame.
                Glide.with(mContext).asBitmap().load(frameUrl).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        frame = resource;
                        showFramed();
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            }
        });
        frames_layout.addView(frameView);
    }

    private void getFramesList() {
        // Dismissed in both onResponse and onFailure, so the dialog closes on every outcome.
        customeProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<SelfieFrameListResponse> call = apiService.getframeslist(new SelfieRequest("get_frames", user_id, company_id));
        call.enqueue(new Callback<SelfieFrameListResponse>() {
            @Override
            public void onResponse(Call<SelfieFrameListResponse> call, Response<SelfieFrameListResponse> response) {
                customeProgressDialog.dismiss();
                // HTTP 200 with status frames_success adds one thumbnail per entry; a 200 with
                // another status or no body counts as a server error.
                if (response.code() == 200) {
                    SelfieFrameListResponse framesResponse = response.body();
                    if (framesResponse != null && framesResponse.getStatus().equals("frames_success")) {
                        for (int i = 0; i < framesResponse.getData().size(); i++) {
                            addFrame(framesResponse.getData().get(i).getFrame_image());
                        }
                    } else {
                        singleTonMethods.alert(getString(R.string.serverError), true);
                    }
                } else if (response.code() == 0) {
                    // A code of 0 is reported as no connection, and any other non-200 code as a
                    // server error.
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                } else {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
            }

            @Override
            public void onFailure(Call<SelfieFrameListResponse> call, Throwable t) {
                customeProgressDialog.dismiss();
                // Retrofit routes network and conversion failures here rather than to onResponse.
                singleTonMethods.alert(getString(R.string.checkNetworkTry), true);
            }
        });
    }
}
