/*
 * Holds a status string and three social link URLs (facebook_url, twiter_url, instagram_url),
 * exposed only through getters; nothing in this class sets them.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

public class SocialMediaLinksResponse {
    private String status;
    private String facebook_url;
    private String twiter_url;
    private String instagram_url;

    public String getStatus() {
        return status;
    }

    public String getFacebook_url() {
        return facebook_url;
    }

    public String getTwiter_url() {
        return twiter_url;
    }

    public String getInstagram_url() {
        return instagram_url;
    }
}
