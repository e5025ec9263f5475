/*
 * Builds an account-update payload from ten caller-supplied Strings. Unlike the other request
 * types, it does not take the method name as a parameter: the constructor sets it to a fixed
 * value.
 */
package com.talrato.nova_scotia_sports.models.pojo.request;

public class UpdateUserRequest {
    private String method;
    private String user_id;
    private String reg_type;
    private String age;
    private String gender;
    private String reg_id;
    private String mobile;
    // SignUpActivity.updateAccount() passes "" for facebook_id and gmail_id (a "normal" account).
    private String facebook_id;
    private String gmail_id;
    private String city;
    private String state;

    public UpdateUserRequest(String user_id, String reg_type, String age, String gender, String reg_id,
            String mobile, String facebook_id, String gmail_id, String city, String state) {
        // Because the method name is hard-coded here, every instance names the same server method,
        // and no caller can choose another.
        this.method = "update_user_account";
        this.user_id = user_id;
        this.reg_type = reg_type;
        this.age = age;
        this.gender = gender;
        this.reg_id = reg_id;
        this.mobile = mobile;
        this.facebook_id = facebook_id;
        this.gmail_id = gmail_id;
        this.city = city;
        this.state = state;
    }
}
