/*
 * Hosts a camera code scanner and forwards a valid decoded text to the next screen under the
 * "Exhibitid" extra, or shows a toast if the text is invalid. The decode callback switches to the
 * UI thread before it checks the text. The preview starts in onResume and again on any tap of the
 * scanner view. Camera resources are released in onPause, so the scanner runs only while the
 * activity is in the foreground.
 */
package com.talrato.nova_scotia_sports.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.talrato.nova_scotia_sports.R;

/**
 * Only a decoded text of exactly 25 characters is accepted; it goes to BusinessNoDetectionActivity
 * unchanged and the scanner closes.
 */
public class QrScanner extends AppCompatActivity {

    /**
     * Built in onCreate with the scanner view. onResume, onPause and the tap listener all use it,
     * so onCreate must run first.
     */
    private CodeScanner mCodeScanner;
    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        CodeScannerView scannerView = findViewById(R.id.scanner_view);
        mCodeScanner = new CodeScanner(mContext, scannerView);
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(final Result result) {
                // The intent and the toast are handled on the main thread, whichever thread
                // delivers the decode callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The length test alone rejects empty text. For example, a 24-character
                        // code shows the toast and leaves the scanner open.
                        if (result != null && result.getText() != null && !result.getText().isEmpty()
                                && result.getText().length() == 25) {
                            Intent intent = new Intent(mContext, BusinessNoDetectionActivity.class);
                            intent.putExtra("Exhibitid", result.getText());
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(mContext, "Incorrect Qr-Code", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        // Tapping the view restarts the preview, for example to scan again after a code was
        // rejected.
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCodeScanner.startPreview();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCodeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        // Resources are released before the superclass pause, so the camera is freed while the
        // activity is still in a known state.
        mCodeScanner.releaseResources();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
