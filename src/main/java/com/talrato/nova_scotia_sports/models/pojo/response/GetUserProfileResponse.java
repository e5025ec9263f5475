/*
 * Holds a status and a ProfileData record of ten String fields: first and last name, email,
 * gender, phone, age, city, state, country and profile image. Each getter returns null for a field
 * that was never filled.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

public class GetUserProfileResponse {
    private String status;
    private ProfileData data;

    public String getStatus() {
        return status;
    }

    public ProfileData getData() {
        return data;
    }

    /**
     * These fields overlap UpdateUserprofileRequest except for email and profile_image, which that
     * request does not carry. A profile update through that type therefore cannot change either
     * value.
     */
    public static class ProfileData {
        private String first_name;
        private String last_name;
        private String email;
        private String gender;
        private String phone;
        private String age;
        private String city;
        private String state;
        private String country;
        private String profile_image;

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getEmail() {
            return email;
        }

        public String getGender() {
            return gender;
        }

        public String getPhone() {
            return phone;
        }

        public String getAge() {
            return age;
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

        public String getProfile_image() {
            return profile_image;
        }
    }
}
