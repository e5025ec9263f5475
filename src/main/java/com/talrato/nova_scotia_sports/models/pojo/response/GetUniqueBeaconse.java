/*
 * Returns a status, a list of BeaconData entries, and four top-level ad fields paired as a
 * dashboard ad with its link and a menu ad with its link. All fields are filled reflectively and
 * stay null when absent.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

import java.util.List;

public class GetUniqueBeaconse {
    private String status;
    private List<BeaconData> data;
    private String dashboard_ads;
    private String dashboard_ads_link;
    private String menu_ads;
    private String menu_ads_link;

    public String getStatus() {
        return status;
    }

    public List<BeaconData> getData() {
        return data;
    }

    public String getDashboard_ads() {
        return dashboard_ads;
    }

    public String getDashboard_ads_link() {
        return dashboard_ads_link;
    }

    public String getMenu_ads() {
        return menu_ads;
    }

    public String getMenu_ads_link() {
        return menu_ads_link;
    }

    /**
     * The uuid, major and minor values are Strings, so any parsing or range check is left to the
     * caller. Each entry also carries a sensor id, an assigned type and a business name.
     */
    public static class BeaconData {
        private String uuid;
        private String major;
        private String minor;
        private String sensor_id;
        private String assigned_type;
        private String business_name;

        public String getUuid() {
            return uuid;
        }

        public String getMajor() {
            return major;
        }

        public String getMinor() {
            return minor;
        }

        public String getSensor_id() {
            return sensor_id;
        }

        public String getAssigned_type() {
            return assigned_type;
        }

        public String getBusiness_name() {
            return business_name;
        }
    }
}
