/*
 * Read-only holder for one campaign record. With no constructor or setters, its five fields can
 * only be filled reflectively, for example by the Gson converter ApiClient uses, which matches
 * keys to the field names exactly as spelled.
 */
package com.talrato.nova_scotia_sports.models.items;

public class CampaignItem {
    private String campaign_id;
    private String campaign_name;
    private String description;
    private String campain_type;
    private String campaign_content;

    public String getCampaign_id() {
        return campaign_id;
    }

    public String getCampaign_name() {
        return campaign_name;
    }

    public String getDescription() {
        return description;
    }

    public String getCampain_type() {
        return campain_type;
    }

    public String getCampaign_content() {
        return campaign_content;
    }
}
