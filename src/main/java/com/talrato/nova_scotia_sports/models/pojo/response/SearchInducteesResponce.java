/*
 * Holds a status and an inductee-search link string, both null until filled reflectively.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

public class SearchInducteesResponce {
    private String status;
    private String search_inductee_link;

    public String getStatus() {
        return status;
    }

    public String getSearch_inductee_link() {
        return search_inductee_link;
    }
}
