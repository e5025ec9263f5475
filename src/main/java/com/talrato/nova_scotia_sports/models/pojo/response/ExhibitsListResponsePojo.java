/*
 * Pairs a status with a list of ExhibitItem. The list is null whenever it is not filled
 * reflectively.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

import com.talrato.nova_scotia_sports.models.items.ExhibitItem;

import java.util.List;

public class ExhibitsListResponsePojo {
    private String status;
    private List<ExhibitItem> data;

    public String getStatus() {
        return status;
    }

    public List<ExhibitItem> getData() {
        return data;
    }
}
