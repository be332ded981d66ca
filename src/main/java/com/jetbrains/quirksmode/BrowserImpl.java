/*
 * Immutable browser identity made of a family and a version string. Equality and hashing both use
 * the family and the version, so instances built from the same pair are interchangeable as set
 * members or map keys. The display name joins the family name and version with a space, for
 * example a family name followed by " 6".
 */
package com.jetbrains.quirksmode;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class BrowserImpl implements Browser {
  private final BrowserFamily myFamily;
  private final String myVersion;

  public BrowserImpl(@NotNull BrowserFamily family, @NotNull @NonNls String version) {
    myFamily = family;
    myVersion = version;
  }

  @Override
  public BrowserFamily getFamily() {
    return myFamily;
  }

  @Override
  public String getVersion() {
    return myVersion;
  }

  @Override
  public String getName() {
    return myFamily.getName() + " " + getVersion();
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    final BrowserImpl browser = (BrowserImpl)o;

    // Families are compared by reference, not with equals.
    if (myFamily != browser.myFamily) return false;
    if (!myVersion.equals(browser.myVersion)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result;
    result = myFamily.hashCode();
    result = 31 * result + myVersion.hashCode();
    return result;
  }
}
