/*
 * Holds a status and an event link string, exposed only through getters.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

public class EventsNewResponce {
    private String status;
    private String event_link;

    public String getStatus() {
        return status;
    }

    public String getEvent_link() {
        return event_link;
    }
}
