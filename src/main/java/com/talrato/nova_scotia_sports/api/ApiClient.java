package com.talrato.nova_scotia_sports.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance for ApiInterface. The backend address comes from the system
 * property api.base_url and must end with '/'; the instance is rebuilt when that address changes.
 */
public class ApiClient {
    private static Retrofit retrofit = null;

    public static String getBaseUrl() {
        return System.getProperty("api.base_url", "https://sports.example/service/");
    }

    public static Retrofit getClient() {
        String baseUrl = getBaseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
