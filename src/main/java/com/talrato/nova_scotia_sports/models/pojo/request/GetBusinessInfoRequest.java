/*
 * Request whose method is always get_business_info, so only the user id varies.
 */
package com.talrato.nova_scotia_sports.models.pojo.request;

public class GetBusinessInfoRequest {
    private String method;
    private String user_id;

    public GetBusinessInfoRequest(String user_id) {
        this.method = "get_business_info";
        this.user_id = user_id;
    }
}
