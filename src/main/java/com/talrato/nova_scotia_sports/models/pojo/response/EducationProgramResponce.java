/*
 * Holds a status and an education link string, both null until filled reflectively.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

public class EducationProgramResponce {
    private String status;
    private String education_link;

    public String getStatus() {
        return status;
    }

    public String getEducation_link() {
        return education_link;
    }
}
