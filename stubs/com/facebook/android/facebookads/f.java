package com.facebook.android.facebookads;

/** Stand-in for the ad SDK's native ad listener, which no registry serves. */
public interface f {
  /** Loaded. */
  void a(e ad);

  /** Failed. */
  void a(String message);

  void a();
}
