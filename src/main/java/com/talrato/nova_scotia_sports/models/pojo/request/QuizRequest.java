/*
 * Holds a method name plus user, company and category ids for a quiz call, all set once by the
 * constructor in that order.
 */
package com.talrato.nova_scotia_sports.models.pojo.request;

public class QuizRequest {
    private String method;
    private String user_id;
    private String company_id;
    private String category_id;

    public QuizRequest(String method, String user_id, String company_id, String category_id) {
        this.method = method;
        this.user_id = user_id;
        this.company_id = company_id;
        this.category_id = category_id;
    }
}
