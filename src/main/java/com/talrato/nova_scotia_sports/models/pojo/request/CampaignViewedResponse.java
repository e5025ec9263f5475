package com.talrato.nova_scotia_sports.models.pojo.request;

/**
 * Reply of ApiInterface.setViewCampaign. ApiInterface imports it from this package.
 */
public class CampaignViewedResponse {}
