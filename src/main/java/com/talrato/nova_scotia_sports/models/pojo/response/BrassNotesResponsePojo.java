/*
 * Declares an empty class whose instances carry no fields.
 */
package com.talrato.nova_scotia_sports.models.pojo.response;

public class BrassNotesResponsePojo {}
