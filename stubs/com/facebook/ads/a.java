/*
 * Stand-in for the ad service's error: carries the message of a failed ad request.
 */
package com.facebook.ads;

public class a {
    public String m;

    public a(String message) {
        this.m = message;
    }
}
