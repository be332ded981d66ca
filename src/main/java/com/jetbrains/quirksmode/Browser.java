package com.jetbrains.quirksmode;

/**
 * A browser the detectors can name. Each constant is the single shared instance of that browser;
 * ALL_BROWSERS lists them in the order of the settings tree.
 */
public interface Browser {
  /**
   * Version is a display label that sits next to the family name, as in "IE 5.0".
   */
  Browser IE_50_WINDOWS = new BrowserImpl(BrowserFamily.IE, "5.0");
  Browser IE_55_WINDOWS = new BrowserImpl(BrowserFamily.IE, "5.5");
  Browser IE_6_WINDOWS = new BrowserImpl(BrowserFamily.IE, "6");
  Browser IE_7_WINDOWS = new BrowserImpl(BrowserFamily.IE, "7");
  /**
   * IE_MAC is in the IE family, so toggling the IE family in the settings tree toggles it too.
   */
  Browser IE_MAC = new BrowserImpl(BrowserFamily.IE, "Mac");
  Browser MOZILLA = new BrowserImpl(BrowserFamily.MOZILLA, "Firefox");
  Browser OPERA_7 = new BrowserImpl(BrowserFamily.OPERA, "7");
  Browser OPERA_8 = new BrowserImpl(BrowserFamily.OPERA, "8");
  Browser OPERA_85 = new BrowserImpl(BrowserFamily.OPERA, "8.5");
  Browser OPERA_9 = new BrowserImpl(BrowserFamily.OPERA, "9");
  Browser SAFARI = new BrowserImpl(BrowserFamily.SAFARI, "2");

  /**
   * The settings panel test relies on this order: once expanded, row 1 under the IE family is IE
   * 5.0.
   */
  Browser[] ALL_BROWSERS = {IE_50_WINDOWS, IE_55_WINDOWS, IE_6_WINDOWS, IE_7_WINDOWS, IE_MAC, MOZILLA, OPERA_7, OPERA_8, OPERA_85, OPERA_9, SAFARI};

  BrowserFamily getFamily();

  String getVersion();

  String getName();
}
