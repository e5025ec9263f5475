/*
 * Holds just a status string, exposed through its one getter.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

public class UploadImageResponsePojo {
    private String status;

    public String getStatus() {
        return status;
    }
}
