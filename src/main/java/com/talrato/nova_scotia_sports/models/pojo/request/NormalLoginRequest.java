/*
 * Holds a caller-chosen method name with the email and password, all set once in the constructor.
 */
package com.talrato.nova_scotia_sports.models.pojo.request;

public class NormalLoginRequest {
    private String method;
    private String email;
    private String password;

    public NormalLoginRequest(String method, String email, String password) {
        this.method = method;
        this.email = email;
        this.password = password;
    }
}
