/*
 * Holds a status and a list of FrameData entries, each wrapping a single frame image string. Both
 * the list and each image may be null.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

import java.util.List;

public class SelfieFrameListResponse {
    private String status;
    private List<FrameData> data;

    public String getStatus() {
        return status;
    }

    public List<FrameData> getData() {
        return data;
    }

    public static class FrameData {
        private String frame_image;

        public String getFrame_image() {
            return frame_image;
        }
    }
}
