/*
 * Holds a status and a list of ThemeData entries. Each entry gives a category id, a name and an
 * image string.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

import java.util.List;

public class GetThemesResponse {
    private String status;
    private List<ThemeData> data;

    public String getStatus() {
        return status;
    }

    public List<ThemeData> getData() {
        return data;
    }

    public static class ThemeData {
        /**
         * The category id is a String, matching the type of the category_id fields in the quiz
         * request classes.
         */
        private String category_id;
        private String name;
        private String image;

        public String getCategory_id() {
            return category_id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
