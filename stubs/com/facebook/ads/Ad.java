/*
 * Stand-in for the ad service's ad: what its listeners are told about.
 */
package com.facebook.ads;

/**
 * Has no members here, while the library's Ad declares methods such as destroy and getPlacementId.
 */
public interface Ad {
}
