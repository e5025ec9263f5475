/*
 * Request whose method is always forgot_password; it carries only the email.
 */
package com.talrato.nova_scotia_sports.models.pojo.request;

public class ForgotPwdRequest {
    private String method;
    private String email;

    public ForgotPwdRequest(String email) {
        this.method = "forgot_password";
        this.email = email;
    }
}
