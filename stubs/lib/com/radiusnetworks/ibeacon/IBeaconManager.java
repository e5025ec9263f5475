// Stand-in for the Radius Networks iBeacon library (not served by any registry here): no radio is scanned; readings reach the app only through getRangeNotifier().
package com.radiusnetworks.ibeacon;

import android.content.Context;
import android.os.RemoteException;

public class IBeaconManager {
    private static IBeaconManager instance;
    private RangeNotifier rangeNotifier;

    /**
     * One manager per process. The context is not touched: the caller passes a Service from its
     * constructor, before the Service has a base context.
     */
    public static synchronized IBeaconManager getInstanceForApplication(Context context) {
        if (instance == null) {
            instance = new IBeaconManager();
        }
        return instance;
    }

    /** There is no beacon service to wait for, so the consumer is told at once. */
    public void bind(IBeaconConsumer consumer) {
        consumer.onIBeaconServiceConnect();
    }

    public void setRangeNotifier(RangeNotifier notifier) {
        rangeNotifier = notifier;
    }

    public RangeNotifier getRangeNotifier() {
        return rangeNotifier;
    }

    /** Nothing is monitored, so the notifier is never called. */
    public void setMonitorNotifier(MonitorNotifier notifier) {
    }

    /** Nothing is scanned. */
    public void startRangingBeaconsInRegion(Region region) throws RemoteException {
    }

    /** Nothing is scanned. */
    public void startMonitoringBeaconsInRegion(Region region) throws RemoteException {
    }
}
