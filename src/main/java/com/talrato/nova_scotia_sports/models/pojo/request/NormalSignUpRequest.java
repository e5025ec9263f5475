/*
 * Sign-up request whose method is always normal_signup. The constructor takes the nine profile
 * fields, from name through country, in declaration order, and nothing changes them afterwards.
 */
package com.talrato.nova_scotia_sports.models.pojo.request;

public class NormalSignUpRequest {
    private String method;
    private String name;
    private String email;
    private String mobile;
    private String age;
    private String gender;
    private String reg_id;
    private String city;
    private String state;
    private String country;

    public NormalSignUpRequest(String name, String email, String mobile, String age, String gender,
            String reg_id, String city, String state, String country) {
        this.method = "normal_signup";
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.age = age;
        this.gender = gender;
        this.reg_id = reg_id;
        this.city = city;
        this.state = state;
        this.country = country;
    }
}
