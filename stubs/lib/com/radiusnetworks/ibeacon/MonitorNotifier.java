// Stand-in for the Radius Networks iBeacon library (not served by any registry here): receives region entry/exit.
package com.radiusnetworks.ibeacon;

public interface MonitorNotifier {
    void didEnterRegion(Region region);

    void didExitRegion(Region region);

    void didDetermineStateForRegion(int state, Region region);
}
