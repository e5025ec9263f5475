/*
 * Holds a status string and a walking tour link, each exposed through its own getter.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

public class WalkingTourResponce {
    private String status;
    private String walking_tour_link;

    public String getStatus() {
        return status;
    }

    public String getWalking_tour_link() {
        return walking_tour_link;
    }
}
