/*
 * Request whose method is always get_unique_beacons; it carries only the device id.
 */
package com.talrato.nova_scotia_sports.models.pojo.request;

public class GetUniqueBeaconsRequest {
    private String method;
    private String device_id;

    public GetUniqueBeaconsRequest(String device_id) {
        this.method = "get_unique_beacons";
        this.device_id = device_id;
    }
}
