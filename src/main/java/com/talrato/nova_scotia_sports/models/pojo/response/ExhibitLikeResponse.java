/*
 * Exposes only a status string, read through a getter.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

public class ExhibitLikeResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
