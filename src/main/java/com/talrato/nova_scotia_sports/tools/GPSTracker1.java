package com.talrato.nova_scotia_sports.tools;

import android.content.Context;
import android.location.LocationManager;

/**
 * Tells whether location can be read, i.e. the GPS or the network location provider is on.
 */
public class GPSTracker1 {

    Context mContext;

    public GPSTracker1(Context context) {
        mContext = context;
    }

    public boolean canGetLocation() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
