/*
 * Holds a method name plus user, company and device ids as request fields, all set once in the
 * constructor.
 */
package com.talrato.nova_scotia_sports.models.pojo.request;

public class AvailableOffersRequest {
    private String method;
    private String user_id;
    private String company_id;
    private String device_id;

    public AvailableOffersRequest(String method, String user_id, String company_id, String device_id) {
        this.method = method;
        this.user_id = user_id;
        this.company_id = company_id;
        this.device_id = device_id;
    }
}
