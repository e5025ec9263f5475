// Stand-in for the Radius Networks iBeacon library (not served by any registry here): told when the (absent) beacon service is ready.
package com.radiusnetworks.ibeacon;

public interface IBeaconConsumer {
    void onIBeaconServiceConnect();
}
