/*
 * Declares an empty request type; it holds no data or behaviour.
 */
package com.talrato.nova_scotia_sports.models.pojo.request;

public class BusinessListRequest {}
