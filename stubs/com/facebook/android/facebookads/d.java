package com.facebook.android.facebookads;

/** Stand-in for the ad SDK's interstitial listener, which no registry serves. */
public interface d {
  /** Loaded. */
  void a(c ad);

  /** Failed. */
  void a(String message);

  void a();

  void b();
}
