/*
 * Gives each of the four browser families its display name; the private constructor leaves these
 * four constants as the only families there can be, which is what lets callers compare them with
 * ==.
 */
package com.jetbrains.quirksmode;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * Each family is a single shared instance, so families compare by identity.
 */
public class BrowserFamily {
  public static final BrowserFamily IE = new BrowserFamily("IE");
  public static final BrowserFamily MOZILLA = new BrowserFamily("Mozilla");
  public static final BrowserFamily OPERA = new BrowserFamily("Opera");
  public static final BrowserFamily SAFARI = new BrowserFamily("Safari");

  private final String myName;

  private BrowserFamily(@NotNull @NonNls String name) {
    myName = name;
  }

  public String getName() {
    return myName;
  }
}
