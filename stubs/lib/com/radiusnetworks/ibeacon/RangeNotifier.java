// Stand-in for the Radius Networks iBeacon library (not served by any registry here): receives ranged beacons.
package com.radiusnetworks.ibeacon;

import java.util.Collection;

public interface RangeNotifier {
    void didRangeBeaconsInRegion(Collection<IBeacon> iBeacons, Region region);
}
