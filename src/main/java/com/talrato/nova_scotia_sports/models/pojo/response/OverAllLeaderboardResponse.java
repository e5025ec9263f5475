/*
 * Holds a status and a list of LeaderboardData rows. Each row gives a user id, a name, a rank and
 * a score.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

import java.util.List;

public class OverAllLeaderboardResponse {
    private String status;
    private List<LeaderboardData> data;

    public String getStatus() {
        return status;
    }

    public List<LeaderboardData> getData() {
        return data;
    }

    public static class LeaderboardData {
        private String user_id;
        private String name;
        private String rank;
        /**
         * The score is a primitive int, so a missing score reads as 0, while rank stays a String
         * that may be null.
         */
        private int score;

        public String getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getRank() {
            return rank;
        }

        public int getScore() {
            return score;
        }
    }
}
