/*
 * Pairs a beacon's uuid, major and minor strings with a linked exhibit id. The three beacon values
 * are fixed at construction, and only the exhibit id can be replaced later through its setter.
 */
package com.talrato.nova_scotia_sports.models.items;

public class LastBeaconItem {
    private String uuid;
    private String major;
    private String minor;
    private String exhibitID;

    public LastBeaconItem(String uuid, String major, String minor, String exhibitID) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.exhibitID = exhibitID;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMajor() {
        return major;
    }

    public String getMinor() {
        return minor;
    }

    public String getExhibitID() {
        return exhibitID;
    }

    public void setExhibitID(String exhibitID) {
        this.exhibitID = exhibitID;
    }
}
