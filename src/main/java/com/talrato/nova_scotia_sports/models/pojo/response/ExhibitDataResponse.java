/*
 * Describes one exhibit lookup: a status, a sensor id, an exhibit-assigned value, a list of
 * campaigns and an ExhibitData record. ExhibitData in turn nests a ShareData object and lists of
 * CommentData, MusicData, VideoData and image strings. No code here assigns a field, so values
 * come in reflectively, and every reference field, lists included, stays null when absent from the
 * input.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

import com.talrato.nova_scotia_sports.models.items.CampaignItem;

import java.util.ArrayList;
import java.util.List;

public class ExhibitDataResponse {
    private String status;
    private String sensor_id;
    /**
     * This value is a String, not a boolean, so callers must compare text rather than test a flag.
     */
    private String exhibit_assigned;
    /**
     * The element type is CampaignItem, the same one AvailableOffersResponse lists, so both
     * replies can feed the same campaign handling.
     */
    private ArrayList<CampaignItem> campaigns;
    private ExhibitData exhibit_data;

    public String getStatus() {
        return status;
    }

    public String getSensor_id() {
        return sensor_id;
    }

    public String getExhibit_assigned() {
        return exhibit_assigned;
    }

    public ArrayList<CampaignItem> getCampaigns() {
        return campaigns;
    }

    public ExhibitData getExhibit_data() {
        return exhibit_data;
    }

    /**
     * Every scalar field here is a String, including the likes and comments counts, so any
     * arithmetic on them requires parsing first. Each nested object or list may be null.
     */
    public static class ExhibitData {
        private String exhibit_id;
        private String asset_name;
        private String description;
        private String exhibit_ads;
        private String exhibit_ads_link;
        private String auto_play;
        /**
         * The fields like, comment and save are separate from likes and comments. getLike and
         * getLikes return different values, so pick the getter carefully.
         */
        private String like;
        private String comment;
        private String save;
        private String likes;
        private String comments;
        private String booth_no;
        private String promo_image;
        private ShareData share_data;
        private List<CommentData> comment_texts;
        /**
         * This list has the same name as the music_link String inside MusicData. Here it holds all
         * the MusicData entries, while the inner field is one entry's link.
         */
        private List<MusicData> music_link;
        private List<VideoData> video;
        /**
         * Unlike the other lists in this record, this one holds plain Strings rather than nested
         * objects.
         */
        private List<String> exhibit_images;

        public String getExhibit_id() {
            return exhibit_id;
        }

        public String getAsset_name() {
            return asset_name;
        }

        public String getDescription() {
            return description;
        }

        public String getExhibit_ads() {
            return exhibit_ads;
        }

        public String getExhibit_ads_link() {
            return exhibit_ads_link;
        }

        public String getAuto_play() {
            return auto_play;
        }

        public String getLike() {
            return like;
        }

        public String getComment() {
            return comment;
        }

        public String getSave() {
            return save;
        }

        public String getLikes() {
            return likes;
        }

        public String getComments() {
            return comments;
        }

        public String getBooth_no() {
            return booth_no;
        }

        public String getPromo_image() {
            return promo_image;
        }

        public ShareData getShare_data() {
            return share_data;
        }

        public List<CommentData> getComment_texts() {
            return comment_texts;
        }

        public List<MusicData> getMusic_link() {
            return music_link;
        }

        public List<VideoData> getVideo() {
            return video;
        }

        public List<String> getExhibit_images() {
            return exhibit_images;
        }
    }

    /**
     * ShareData is reachable only through getShare_data(), which returns null when the share block
     * was never filled.
     */
    public static class ShareData {
        private String gmail_image;
        private String name;
        private String description;
        private String fb_image;

        public String getGmail_image() {
            return gmail_image;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getFb_image() {
            return fb_image;
        }
    }

    /**
     * Each entry pairs a user id and user name with comment text. This comment field is distinct
     * from ExhibitData's own comment field.
     */
    public static class CommentData {
        private String user_id;
        private String user_name;
        private String comment;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getComment() {
            return comment;
        }
    }

    /**
     * Each entry carries a title, an artist and its own link String.
     */
    public static class MusicData {
        private String music_title;
        private String music_artist;
        private String music_link;

        public String getMusic_title() {
            return music_title;
        }

        public String getMusic_artist() {
            return music_artist;
        }

        public String getMusic_link() {
            return music_link;
        }
    }

    /**
     * Each entry pairs a video link with a thumbnail image string; either may be null.
     */
    public static class VideoData {
        private String video_link;
        private String thumbnail_image;

        public String getVideo_link() {
            return video_link;
        }

        public String getThumbnail_image() {
            return thumbnail_image;
        }
    }
}
