/*
 * Holds a status and a collection-search link string, both null until filled reflectively.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

public class SearchCollectionResponce {
    private String status;
    private String search_collection_link;

    public String getStatus() {
        return status;
    }

    public String getSearch_collection_link() {
        return search_collection_link;
    }
}
