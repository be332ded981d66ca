/*
 * Describes a group of browsers as whole families and as individual browsers, and answers
 * membership and overlap questions. A browser belongs to the set when its family is listed or the
 * browser itself is listed. Each and() copies the receiver through the two-set constructor and
 * adds only to the copy, so chaining never changes the shared constants such as IE_LESS_THAN_7.
 * The private add methods are called only on such copies.
 */
package com.jetbrains.quirksmode;

import com.intellij.util.containers.ContainerUtil;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class BrowserSet {
  public final static BrowserSet IE = new BrowserSet(BrowserFamily.IE);
  public final static BrowserSet IE_50 = new BrowserSet(Browser.IE_50_WINDOWS);
  public final static BrowserSet IE_55 = new BrowserSet(Browser.IE_55_WINDOWS);
  public final static BrowserSet IE_55_AND_60 = new BrowserSet(Browser.IE_55_WINDOWS).and(Browser.IE_6_WINDOWS);
  public final static BrowserSet IE_LESS_THAN_7 = new BrowserSet(Browser.IE_50_WINDOWS).and(Browser.IE_55_WINDOWS).and(Browser.IE_6_WINDOWS);
  public final static BrowserSet MOZILLA = new BrowserSet(BrowserFamily.MOZILLA);
  public final static BrowserSet SAFARI = new BrowserSet(BrowserFamily.SAFARI);
  /**
   * Accepts every browser through contains(Browser), while its own family and browser sets stay
   * empty.
   */
  public final static BrowserSet ALL =
    new BrowserSet() {
      public boolean contains(Browser browser) {
        return true;
      }
    };

  private final Set<BrowserFamily> myBrowserFamilies = new HashSet<BrowserFamily>();
  private final Set<Browser> myBrowsers = new HashSet<Browser>();

  public BrowserSet(Browser... browsers) {
    ContainerUtil.addAll(myBrowsers, browsers);
  }

  public BrowserSet(@NotNull BrowserFamily family) {
    myBrowserFamilies.add(family);
  }

  public BrowserSet(@NotNull Set<BrowserFamily> browserFamilies, @NotNull Set<Browser> browsers) {
    myBrowserFamilies.addAll(browserFamilies);
    myBrowsers.addAll(browsers);
  }

  public BrowserSet and(@NotNull Browser browser) {
    final BrowserSet copy = copy();
    copy.add(browser);
    return copy;
  }

  public BrowserSet and(@NotNull BrowserSet browserSet) {
    final BrowserSet copy = copy();
    for (Browser browser : browserSet.myBrowsers) {
      copy.add(browser);
    }
    for (BrowserFamily family : browserSet.myBrowserFamilies) {
      copy.add(family);
    }
    return copy;
  }

  public BrowserSet and(@NotNull BrowserFamily browserFamily) {
    final BrowserSet copy = copy();
    copy.add(browserFamily);
    return copy;
  }

  private void add(@NotNull BrowserFamily browserFamily) {
    myBrowserFamilies.add(browserFamily);
  }

  /**
   * A browser whose family is already listed is not stored, because the family entry already
   * covers it. The order of calls matters: adding a browser first and then its family keeps both
   * entries.
   */
  private void add(@NotNull Browser browser) {
    if (!myBrowserFamilies.contains(browser.getFamily())) {
      myBrowsers.add(browser);
    }
  }

  private BrowserSet copy() {
    return new BrowserSet(myBrowserFamilies, myBrowsers);
  }


  public boolean contains(Browser browser) {
    if (myBrowserFamilies.contains(browser.getFamily())) {
      return true;
    }

    return myBrowsers.contains(browser);
  }

  /**
   * Families are listed before single browsers, separated by ", ". The order within each group
   * follows HashSet iteration order.
   */
  public String toString() {
    String result = "";
    for (BrowserFamily family : myBrowserFamilies) {
      if (result.length() > 0) {
        result += ", ";
      }
      result += family.getName();
    }

    for (Browser browser : myBrowsers) {
      if (result.length() > 0) {
        result += ", ";
      }
      result += browser.getName();
    }

    return result;
  }

  /**
   * Overlap is checked in both directions. Each set's browsers and families are tested against the
   * other set.
   */
  public boolean intersects(@NotNull BrowserSet browserSet) {
    for (Browser browser : myBrowsers) {
      if (browserSet.contains(browser)) {
        return true;
      }
    }

    for (BrowserFamily family : myBrowserFamilies) {
      if (browserSet.contains(family)) {
        return true;
      }
    }

    // This second direction is needed. For IE.intersects(IE_50), the first two loops find nothing,
    // because IE_50 lists no families. Here IE_50_WINDOWS is found through this set's IE family.
    for (Browser browser : browserSet.myBrowsers) {
      if (contains(browser)) {
        return true;
      }
    }

    for (BrowserFamily family : browserSet.myBrowserFamilies) {
      if (contains(family)) {
        return true;
      }
    }

    return false;
  }

  private boolean contains(@NotNull BrowserFamily browserFamily) {
    return myBrowserFamilies.contains(browserFamily);
  }
}
