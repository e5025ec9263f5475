/*
 * Holds a status and a donation link string, the same two fields DonationResponsePojo has.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

public class HallOfFameResponce {
    private String status;
    private String donation_link;

    public String getStatus() {
        return status;
    }

    public String getDonation_link() {
        return donation_link;
    }
}
