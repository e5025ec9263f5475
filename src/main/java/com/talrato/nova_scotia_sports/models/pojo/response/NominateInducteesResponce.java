/*
 * Holds a status and a nomination link string, both null until filled reflectively.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

public class NominateInducteesResponce {
    private String status;
    private String nomination_link;

    public String getStatus() {
        return status;
    }

    public String getNomination_link() {
        return nomination_link;
    }
}
