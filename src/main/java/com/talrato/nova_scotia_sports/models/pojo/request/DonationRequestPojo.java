/*
 * Request whose method is always get_donation_link, so only the user id varies.
 */
package com.talrato.nova_scotia_sports.models.pojo.request;

public class DonationRequestPojo {
    private String method;
    private String user_id;

    public DonationRequestPojo(String user_id) {
        this.method = "get_donation_link";
        this.user_id = user_id;
    }
}
