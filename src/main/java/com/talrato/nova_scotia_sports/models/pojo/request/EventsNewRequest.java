/*
 * Holds a caller-chosen method name with user and company ids; all three are fixed at
 * construction.
 */
package com.talrato.nova_scotia_sports.models.pojo.request;

public class EventsNewRequest {
    private String method;
    private String user_id;
    private String company_id;

    public EventsNewRequest(String method, String user_id, String company_id) {
        this.method = method;
        this.user_id = user_id;
        this.company_id = company_id;
    }
}
