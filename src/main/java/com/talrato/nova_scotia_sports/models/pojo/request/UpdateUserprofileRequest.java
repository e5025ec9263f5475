/*
 * Carries a full profile update: a method name, user and company ids, personal and location
 * details, and the device id and platform. All thirteen values are assigned once by the
 * constructor.
 */
package com.talrato.nova_scotia_sports.models.pojo.request;

public class UpdateUserprofileRequest {
    private String method;
    private String user_id;
    private String company_id;
    private String first_name;
    private String last_name;
    private String gender;
    private String phone;
    private String country;
    private String age;
    private String city;
    private String state;
    private String device_id;
    private String platform;

    /**
     * All thirteen parameters are Strings, so swapping two arguments still compiles. Note that
     * country comes before age, city and state, so match this order exactly at each call site.
     */
    public UpdateUserprofileRequest(String method, String user_id, String company_id, String first_name,
            String last_name, String gender, String phone, String country, String age, String city,
            String state, String device_id, String platform) {
        this.method = method;
        this.user_id = user_id;
        this.company_id = company_id;
        this.first_name = first_name;
        this.last_name = last_name;
        this.gender = gender;
        this.phone = phone;
        this.country = country;
        this.age = age;
        this.city = city;
        this.state = state;
        this.device_id = device_id;
        this.platform = platform;
    }
}
