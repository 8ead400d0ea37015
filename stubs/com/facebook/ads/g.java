/*
 * Stand-in for the ad service's interstitial listener: a() when the ad has loaded, a(a) when
 * loading failed, f() when the shown ad is closed; b(), c() and e() are other ad events.
 */
package com.facebook.ads;

public interface g {
    void a();

    void a(a error);

    void b();

    void c();

    void e();

    void f();
}
