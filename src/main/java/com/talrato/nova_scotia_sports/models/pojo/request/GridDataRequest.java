/*
 * Holds a method name with user, company and device ids, plus a single sensor_ids string. All five
 * are set once in the constructor.
 */
package com.talrato.nova_scotia_sports.models.pojo.request;

public class GridDataRequest {
    private String method;
    private String user_id;
    private String company_id;
    private String device_id;
    private String sensor_ids;

    public GridDataRequest(String method, String user_id, String company_id, String device_id,
            String sensor_ids) {
        this.method = method;
        this.user_id = user_id;
        this.company_id = company_id;
        this.device_id = device_id;
        this.sensor_ids = sensor_ids;
    }
}
