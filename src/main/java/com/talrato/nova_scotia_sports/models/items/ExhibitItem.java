/*
 * Read-only holder for an exhibit's id, name and image URL. ExhibitListAdapter shows the name and
 * image and passes the id on a row tap.
 */
package com.talrato.nova_scotia_sports.models.items;

public class ExhibitItem {
    private String exhibit_id;
    private String exhibit_name;
    private String exhibit_image;

    public String getExhibit_id() {
        return exhibit_id;
    }

    public String getExhibit_name() {
        return exhibit_name;
    }

    public String getExhibit_image() {
        return exhibit_image;
    }
}
