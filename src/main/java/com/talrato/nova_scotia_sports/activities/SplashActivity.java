package com.talrato.nova_scotia_sports.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talrato.nova_scotia_sports.tools.PrefManager;

/**
 * Launcher. The first launch marks "begin_key" as "begin" and opens the dashboard with the sign-up
 * screen over it (which then shows its skip link and sets "begin_done"); later launches open the
 * dashboard only.
 */
public class SplashActivity extends AppCompatActivity {

    Context mContext = this;
    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(mContext);
        Intent dashboard = new Intent(mContext, DashBoardActivity.class);
        if (!prefManager.getString("begin_key").equals("begin_done")) {
            prefManager.setString("begin_key", "begin");
            startActivities(new Intent[]{dashboard, new Intent(mContext, NewSignUpActivity.class)});
        } else {
            startActivity(dashboard);
        }
        finish();
    }
}
