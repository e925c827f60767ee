package com.facebook.android.facebookads;

/** Stand-in for the ad SDK's banner listener, which no registry serves. */
public interface b {
  /** Loaded. */
  void a(a_2 ad);

  /** Failed. */
  void a(String message);

  void a();
}
