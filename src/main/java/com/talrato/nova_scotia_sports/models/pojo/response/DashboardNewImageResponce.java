/*
 * Models a dashboard reply: a status plus a DashboardData holding eight named tiles, each a
 * TileData with an image string and a text string. Nothing here writes a field, so values arrive
 * only through reflection, and any tile missing from the input stays null.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

public class DashboardNewImageResponce {
    private String status;
    private DashboardData data;

    public String getStatus() {
        return status;
    }

    public DashboardData getData() {
        return data;
    }

    /**
     * Each of the eight getters may return null independently, so callers must check each tile on
     * its own rather than assume all are present together.
     */
    public static class DashboardData {
        private TileData search_inductees;
        private TileData collections;
        private TileData business;
        private TileData trivia;
        private TileData events;
        private TileData nominations;
        private TileData education;
        private TileData support;

        public TileData getSearch_inductees() {
            return search_inductees;
        }

        public TileData getCollections() {
            return collections;
        }

        public TileData getBusiness() {
            return business;
        }

        public TileData getTrivia() {
            return trivia;
        }

        public TileData getEvents() {
            return events;
        }

        public TileData getNominations() {
            return nominations;
        }

        public TileData getEducation() {
            return education;
        }

        public TileData getSupport() {
            return support;
        }
    }

    /**
     * All eight tiles share this type, so adding or renaming a field here changes every tile at
     * once.
     */
    public static class TileData {
        private String image;
        private String text;

        public String getImage() {
            return image;
        }

        public String getText() {
            return text;
        }
    }
}
