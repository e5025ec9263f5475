/*
 * Holds a status and a list of QuestionData, each with a question, exactly four option strings and
 * an answer string.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

import java.util.List;

public class QuizResponse {
    private String status;
    private List<QuestionData> data;

    public String getStatus() {
        return status;
    }

    public List<QuestionData> getData() {
        return data;
    }

    public static class QuestionData {
        private String question;
        private String option1;
        private String option2;
        private String option3;
        private String option4;
        /**
         * The answer is a separate String with no structural link to the options, so the caller
         * must match a choice against option1 to option4 itself. A fifth option would need a new
         * field and getter.
         */
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getOption1() {
            return option1;
        }

        public String getOption2() {
            return option2;
        }

        public String getOption3() {
            return option3;
        }

        public String getOption4() {
            return option4;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
