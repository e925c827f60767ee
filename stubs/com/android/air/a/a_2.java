package com.android.air.a;

/**
 * Stand-in for the push SDK's notification settings, which no registry serves: it keeps what it is
 * given.
 */
public class a_2 {
  private boolean enabled;
  private String channelName;
  private String text;
  private String title;
  private String ticker;
  private int largeIcon;
  private int smallIcon;
  private Class<?> target;

  public void a(boolean enabled) {
    this.enabled = enabled;
  }

  public void a(String channelName) {
    this.channelName = channelName;
  }

  public void b(String text) {
    this.text = text;
  }

  public void c(String title) {
    this.title = title;
  }

  public void d(String ticker) {
    this.ticker = ticker;
  }

  public void a(int largeIcon) {
    this.largeIcon = largeIcon;
  }

  public void b(int smallIcon) {
    this.smallIcon = smallIcon;
  }

  public void a(Class<?> target) {
    this.target = target;
  }
}
