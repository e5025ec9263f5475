/*
 * Holds a method name with user, company, sensor, exhibit and device ids. Every value is passed in
 * one constructor, which takes the ids in that order.
 */
package com.talrato.nova_scotia_sports.models.pojo.request;

public class ExhibitDataRequest {
    private String method;
    private String user_id;
    private String company_id;
    private String sensor_id;
    private String exhibit_id;
    private String device_id;

    public ExhibitDataRequest(String method, String user_id, String company_id, String sensor_id,
            String exhibit_id, String device_id) {
        this.method = method;
        this.user_id = user_id;
        this.company_id = company_id;
        this.sensor_id = sensor_id;
        this.exhibit_id = exhibit_id;
        this.device_id = device_id;
    }
}
