/*
 * Stores which browsers the quirks-mode checks target, as one public boolean field per browser,
 * with the initializers as defaults. setEnabled and isEnabled map each Browser constant to its
 * field by identity comparison. getBrowserSet folds the enabled fields into a BrowserSet, and
 * readSettings and writeSettings hand the object to DefaultJDOMExternalizer to load and store
 * those fields in a JDOM element.
 */
package com.jetbrains.quirksmode;

import com.intellij.openapi.util.DefaultJDOMExternalizer;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.WriteExternalException;
import com.intellij.util.xmlb.XmlSerializationException;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;

public class SupportedBrowsersBean {
  /**
   * Six of the eleven fields default to true. The field names are what the externalizer persists,
   * so renaming one changes the stored settings.
   */
  public boolean IE50 = false;//not by default;
  public boolean IE55 = false;
  public boolean IE6 = true;
  public boolean IE7 = true;
  public boolean IE_MAC = false;
  public boolean MOZILLA = true;
  public boolean OPERA7 = false;
  public boolean OPERA8 = false;
  public boolean OPERA85 = true;
  public boolean OPERA9 = true;
  public boolean SAFARI = true;

  /**
   * Uses == and so relies on each Browser being a single constant instance; a browser that matches
   * no constant changes no field and raises no error.
   */
  public void setEnabled(@NotNull Browser browser, boolean enabled) {
    if (Browser.IE_50_WINDOWS == browser) {
      IE50 = enabled;
    }
    if (Browser.IE_55_WINDOWS == browser) {
      IE55 = enabled;
    }
    if (Browser.IE_6_WINDOWS == browser) {
      IE6 = enabled;
    }
    if (Browser.IE_7_WINDOWS == browser) {
      IE7 = enabled;
    }
    if (Browser.IE_MAC == browser) {
      IE_MAC = enabled;
    }
    if (Browser.MOZILLA == browser) {
      MOZILLA = enabled;
    }
    if (Browser.OPERA_7 == browser) {
      OPERA7 = enabled;
    }
    if (Browser.OPERA_8 == browser) {
      OPERA8 = enabled;
    }
    if (Browser.OPERA_85 == browser) {
      OPERA85 = enabled;
    }
    if (Browser.OPERA_9 == browser) {
      OPERA9 = enabled;
    }
    if (Browser.SAFARI == browser) {
      SAFARI = enabled;
    }
  }

  /**
   * Same mapping as setEnabled; an unknown browser trips the assertion when assertions are enabled
   * and otherwise reads as disabled.
   */
  public boolean isEnabled(@NotNull Browser browser) {
    if (Browser.IE_50_WINDOWS == browser) {
      return IE50;
    }
    if (Browser.IE_55_WINDOWS == browser) {
      return IE55;
    }
    if (Browser.IE_6_WINDOWS == browser) {
      return IE6;
    }
    if (Browser.IE_7_WINDOWS == browser) {
      return IE7;
    }
    if (Browser.IE_MAC == browser) {
      return IE_MAC;
    }
    if (Browser.MOZILLA == browser) {
      return MOZILLA;
    }
    if (Browser.OPERA_7 == browser) {
      return OPERA7;
    }
    if (Browser.OPERA_8 == browser) {
      return OPERA8;
    }
    if (Browser.OPERA_85 == browser) {
      return OPERA85;
    }
    if (Browser.OPERA_9 == browser) {
      return OPERA9;
    }
    if (Browser.SAFARI == browser) {
      return SAFARI;
    }
    assert false : "Unknown browser: " + browser;
    return false;
  }

  /**
   * Starts from an empty BrowserSet and reassigns the result of each and call. MOZILLA and SAFARI
   * add a whole BrowserFamily, the other fields a single Browser. For example, with only IE6 and
   * SAFARI true the set holds IE_6_WINDOWS plus the SAFARI family.
   */
  public BrowserSet getBrowserSet() {
    BrowserSet result = new BrowserSet();
    if (IE50) {
      result = result.and(Browser.IE_50_WINDOWS);
    }
    if (IE55) {
      result = result.and(Browser.IE_55_WINDOWS);
    }
    if (IE6) {
      result = result.and(Browser.IE_6_WINDOWS);
    }
    if (IE7) {
      result = result.and(Browser.IE_7_WINDOWS);
    }
    if (IE_MAC) {
      result = result.and(Browser.IE_MAC);
    }
    if (MOZILLA) {
      result = result.and(BrowserFamily.MOZILLA);
    }
    if (OPERA7) {
      result = result.and(Browser.OPERA_7);
    }
    if (OPERA8) {
      result = result.and(Browser.OPERA_8);
    }
    if (OPERA85) {
      result = result.and(Browser.OPERA_85);
    }
    if (OPERA9) {
      result = result.and(Browser.OPERA_9);
    }
    if (SAFARI) {
      result = result.and(BrowserFamily.SAFARI);
    }
    return result;
  }

  /**
   * Overwrites this object's fields from the element, replacing any choices already made,
   * including those made through the settings panel.
   */
  public void readSettings(Element element) throws XmlSerializationException, InvalidDataException {
    DefaultJDOMExternalizer.readExternal(this, element);
  }

  public void writeSettings(Element element) throws XmlSerializationException, WriteExternalException {
    DefaultJDOMExternalizer.writeExternal(this, element);
  }
}
