/*
 * Holds a status and a BusinessData record describing one business. The record covers its name,
 * logo, description, postal address, a contact, coordinates, five social links, an email link, and
 * up to four team members. No field is assigned in code, so each value arrives reflectively, and
 * reference fields stay null when missing.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

public class GetBusinessInfoResponse {
    private String status;
    /**
     * This field is named businessData, not data as in most sibling responses, and its getter is
     * getBusinessData.
     */
    private BusinessData businessData;

    public String getStatus() {
        return status;
    }

    public BusinessData getBusinessData() {
        return businessData;
    }

    public static class BusinessData {
        private String company_name;
        private String logo;
        /**
         * The field and its getter keep the spelling descrption; renaming the getter breaks every
         * caller of getDescrption.
         */
        private String descrption;
        private String address;
        private String city;
        private String state;
        private String country;
        private String zipcode;
        private String contact_person;
        /**
         * Only one contact number field exists here, despite the numbered name.
         */
        private String contact_num1;
        private String email;
        /**
         * Latitude and longitude are primitive doubles, so a missing value reads as 0.0 rather
         * than null. That cannot be told apart from a real zero coordinate.
         */
        private double latitude;
        private double longitude;
        /**
         * Each social link is a separate String that may be null, so check each one before use.
         */
        private String facebook_link;
        private String twitter_link;
        private String instagram_link;
        private String youtube_link;
        private String linkedin_link;
        private String email_link;
        /**
         * Members are flattened into four numbered name, designation and email triples rather than
         * a list. Supporting a fifth member therefore means adding three fields and three getters.
         */
        private String member1_name;
        private String member1_designation;
        private String member1_email;
        private String member2_name;
        private String member2_designation;
        private String member2_email;
        private String member3_name;
        private String member3_designation;
        private String member3_email;
        private String member4_name;
        private String member4_designation;
        private String member4_email;

        public String getCompany_name() {
            return company_name;
        }

        public String getLogo() {
            return logo;
        }

        public String getDescrption() {
            return descrption;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getCountry() {
            return country;
        }

        public String getZipcode() {
            return zipcode;
        }

        public String getContact_person() {
            return contact_person;
        }

        public String getContact_num1() {
            return contact_num1;
        }

        public String getEmail() {
            return email;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getFacebook_link() {
            return facebook_link;
        }

        public String getTwitter_link() {
            return twitter_link;
        }

        public String getInstagram_link() {
            return instagram_link;
        }

        public String getYoutube_link() {
            return youtube_link;
        }

        public String getLinkedin_link() {
            return linkedin_link;
        }

        public String getEmail_link() {
            return email_link;
        }

        public String getMember1_name() {
            return member1_name;
        }

        public String getMember1_designation() {
            return member1_designation;
        }

        public String getMember1_email() {
            return member1_email;
        }

        public String getMember2_name() {
            return member2_name;
        }

        public String getMember2_designation() {
            return member2_designation;
        }

        public String getMember2_email() {
            return member2_email;
        }

        public String getMember3_name() {
            return member3_name;
        }

        public String getMember3_designation() {
            return member3_designation;
        }

        public String getMember3_email() {
            return member3_email;
        }

        public String getMember4_name() {
            return member4_name;
        }

        public String getMember4_designation() {
            return member4_designation;
        }

        public String getMember4_email() {
            return member4_email;
        }
    }
}
