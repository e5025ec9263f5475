// Stand-in for the budiyev Code Scanner library (not served by any registry here): no camera is used; results reach the app only through getDecodeCallback().
package com.budiyev.android.codescanner;

import android.content.Context;

public class CodeScanner {
    private DecodeCallback decodeCallback;

    public CodeScanner(Context context, CodeScannerView scannerView) {
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    public DecodeCallback getDecodeCallback() {
        return decodeCallback;
    }

    /** There is no camera: nothing is previewed or decoded. */
    public void startPreview() {
    }

    /** There is no camera to release. */
    public void releaseResources() {
    }
}
