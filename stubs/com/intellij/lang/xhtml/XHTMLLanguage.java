// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.lang.xhtml;

import com.intellij.lang.Language;

public class XHTMLLanguage extends Language {
  public static final XHTMLLanguage INSTANCE = new XHTMLLanguage();

  private XHTMLLanguage() {
    super("XHTML");
  }
}
