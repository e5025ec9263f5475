/*
 * Holds a status and a scavenger hunt link string, both exposed only through getters.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

public class ScavengerHuntResponse {
    private String status;
    private String scavenger_hunt_link;

    public String getStatus() {
        return status;
    }

    public String getScavenger_hunt_link() {
        return scavenger_hunt_link;
    }
}
