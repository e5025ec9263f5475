/*
 * Holds a status, a score and a rank, all as Strings. Unlike the LeaderboardData rows, the score
 * here is not an int.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

public class QuizLeaderBoardResult {
    private String status;
    private String score;
    private String rank;

    public String getStatus() {
        return status;
    }

    public String getScore() {
        return score;
    }

    public String getRank() {
        return rank;
    }
}
