/*
 * Wraps a status string and a list of CampaignItem. No constructor or setter assigns either field,
 * so both stay null unless filled reflectively.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

import com.talrato.nova_scotia_sports.models.items.CampaignItem;

import java.util.ArrayList;

public class AvailableOffersResponse {
    private String status;
    private ArrayList<CampaignItem> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<CampaignItem> getData() {
        return data;
    }
}
