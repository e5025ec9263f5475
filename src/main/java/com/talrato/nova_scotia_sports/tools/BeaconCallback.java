package com.talrato.nova_scotia_sports.tools;

/**
 * Beacon callback type; UserProfileActivity only declares a field of it.
 */
public interface BeaconCallback {
}
