/*
 * Holds a method name with user, company and exhibit ids, set once in the constructor.
 */
package com.talrato.nova_scotia_sports.models.pojo.request;

public class ExhibitLikeRequest {
    private String method;
    private String user_id;
    private String company_id;
    private String exhibit_id;

    public ExhibitLikeRequest(String method, String user_id, String company_id, String exhibit_id) {
        this.method = method;
        this.user_id = user_id;
        this.company_id = company_id;
        this.exhibit_id = exhibit_id;
    }
}
