/*
 * Holds a status, a list of ExhibitItem and a list of CampaignData. Each campaign entry carries
 * only a sensor id.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

import com.talrato.nova_scotia_sports.models.items.ExhibitItem;

import java.util.List;

public class GridDataResponse {
    private String status;
    private List<ExhibitItem> exhibits_data;
    private List<CampaignData> campaigns_data;

    public String getStatus() {
        return status;
    }

    public List<ExhibitItem> getExhibits_data() {
        return exhibits_data;
    }

    public List<CampaignData> getCampaigns_data() {
        return campaigns_data;
    }

    /**
     * Only sensor_id is modelled, so this type exposes nothing else about a campaign.
     */
    public static class CampaignData {
        private String sensor_id;

        public String getSensor_id() {
            return sensor_id;
        }
    }
}
