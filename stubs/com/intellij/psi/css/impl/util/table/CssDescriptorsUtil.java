// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.css.impl.util.table;

import com.intellij.psi.css.CssDeclaration;

import java.util.Locale;

public class CssDescriptorsUtil {
  private CssDescriptorsUtil() {
  }

  public static String getCannonicalPropertyName(CssDeclaration declaration) {
    return declaration.getPropertyName().toLowerCase(Locale.ENGLISH);
  }
}
