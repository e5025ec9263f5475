// Stand-in for the Radius Networks iBeacon library (not served by any registry here): a beacon region; null ids match all.
package com.radiusnetworks.ibeacon;

public class Region {
    private final String proximityUuid;
    private final Integer major;

    public Region(String uniqueId, String proximityUuid, Integer major, Integer minor) {
        this.proximityUuid = proximityUuid;
        this.major = major;
    }

    public String getProximityUuid() {
        return proximityUuid;
    }

    public Integer getMajor() {
        return major;
    }
}
