package com.jetbrains.quirksmode;

import com.intellij.patterns.StandardPatterns;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * Provides utilities for declarative creation of patterns for HTML elements.<br>
 */
public class HtmlPatterns {

  /**
   * Only static factories; never instantiated.
   */
  private HtmlPatterns() {}

  /**
   * @return the {@link HtmlTagPattern} instance to configure a pattern which matches any tag in the HTML or XHTML namespace.
   * @see #htmlTag(String) 
   */
  public static HtmlTagPattern htmlTag() {
    // Both namespace URIs are accepted, so tags from HTML and XHTML documents both match.
    return new HtmlTagPattern().withNamespace(StandardPatterns.string().oneOf("http://www.w3.org/1999/html", "http://www.w3.org/1999/xhtml"));
  }

  /**
   * @param name element name
   * @return the {@link HtmlTagPattern} instance to configure a pattern which matches XHTML tags that have the provided local name and
   * namespace in {http://www.w3.org/1999/html, http://www.w3.org/1999/xhtml}.
   * @see #htmlTag() 
   */
  @NotNull
  public static HtmlTagPattern htmlTag(@NotNull @NonNls final String name) {
    return htmlTag().withLocalName(name);
  }

  /**
   * @return the {@link HtmlFilePattern} instance to configure a pattern which matches XML files.
   */
  public static HtmlFilePattern htmlFile() {
    // The returned pattern has no conditions yet. Callers add them, for example inQuirksMode().
    return new HtmlFilePattern();
  }
}
