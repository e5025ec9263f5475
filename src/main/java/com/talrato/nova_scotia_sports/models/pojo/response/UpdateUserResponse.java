/*
 * Holds a reply's status and user_id strings, readable only through getters.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

public class UpdateUserResponse {
    private String status;
    private String user_id;

    public String getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }
}
