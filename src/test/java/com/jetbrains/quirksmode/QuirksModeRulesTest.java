/*
 * Checks the rules beneath the detectors without running the inspection. It covers how BrowserSet
 * combines and intersects browsers and families, and how the non-zero length test reads longhand
 * and shorthand declarations. It also checks that applied tags are empty without the CSS caches,
 * and which doctypes put a page into quirks mode.
 */
package com.jetbrains.quirksmode;

import com.intellij.patterns.StandardPatterns;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileFactory;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.ProcessingContext;
import com.intellij.util.SharedProcessingContext;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class QuirksModeRulesTest {
  @Test
  public void browserSetAndKeepsConstantsAndIntersectsByFamilyOrBrowser() {
    final BrowserSet both = BrowserSet.IE_50.and(BrowserSet.MOZILLA);
    assertEquals("IE 5.0", BrowserSet.IE_50.toString());
    assertTrue(both.contains(Browser.MOZILLA) && both.contains(Browser.IE_50_WINDOWS) && !both.contains(Browser.IE_6_WINDOWS));
    // The IE family absorbs IE 6: the combined set still prints as "IE".
    assertEquals("IE", BrowserSet.IE.and(Browser.IE_6_WINDOWS).toString());

    assertTrue(BrowserSet.IE.intersects(new BrowserSet(Browser.IE_6_WINDOWS)));
    assertTrue(new BrowserSet(Browser.IE_6_WINDOWS).intersects(BrowserSet.IE));
    assertTrue(BrowserSet.IE.intersects(new BrowserSet(BrowserFamily.IE)));
    // Sets of different IE versions do not intersect, even though they share a family.
    assertFalse(BrowserSet.IE_50.intersects(BrowserSet.IE_55_AND_60));
    assertFalse(BrowserSet.IE.intersects(BrowserSet.MOZILLA.and(Browser.SAFARI)));
  }

  /**
   * Descends through the last child until it reaches a declaration, which for "p { css }" is the
   * single declaration; a tree without one reaches an empty child array, and the index -1 throws.
   */
  private static PsiElement declaration(String css) {
    PsiElement element = PsiFileFactory.createFileFromText("style.css", "p { " + css + " }");
    while (!(element instanceof CssDeclaration)) {
      element = element.getChildren()[element.getChildren().length - 1];
    }
    return element;
  }

  private static boolean nonZero(String property, String css) {
    return CssPatterns.cssDeclaration().withNonZeroLength(property).accepts(declaration(css));
  }

  @Test
  public void nonZeroLength() {
    assertTrue(nonZero("margin-top", "margin-top: 0.5px"));
    assertTrue(nonZero("margin-top", "margin-top: -2em"));
    assertFalse(nonZero("margin-top", "margin-top: 0"));
    // auto fails just as 0 does: only a non-zero length passes.
    assertFalse(nonZero("margin-top", "margin-top: auto"));
    // In a shorthand the first value is the top: margin: 1px 0 gives margin-top 1px, while margin:
    // 0 10px and padding: 0 1px 2px 3px give a top of 0.
    assertTrue(nonZero("margin-top", "margin: 1px 0"));
    assertFalse(nonZero("margin-top", "margin: 0 10px"));
    assertFalse(nonZero("padding-top", "padding: 0 1px 2px 3px"));
  }

  @Test
  public void appliedTagsWithoutCachesAreEmpty() {
    // No buildCaches ran, so no tags are applied and atLeastOne has nothing to match.
    assertFalse(CssPatterns.cssDeclaration().withAppliedTags(StandardPatterns.collection(XmlTag.class).atLeastOne(HtmlPatterns.htmlTag()))
                  .accepts(declaration("height: 1px")));
  }

  private static boolean quirks(String name, String doctype, BrowserSet active) {
    final SharedProcessingContext context = new SharedProcessingContext();
    // Mirrors checkFile by putting the active browsers under the same key in the shared context.
    context.put(HtmlFilePattern.ACTIVE_BROWSERS_KEY, active);
    return HtmlPatterns.htmlFile().inQuirksMode().accepts(PsiFileFactory.createFileFromText(name, doctype + "<p>x</p>"), new ProcessingContext(context));
  }

  @Test
  public void doctypeDecidesQuirksMode() {
    final BrowserSet defaults = new SupportedBrowsersBean().getBrowserSet();
    // No doctype and the HTML 3.2 doctype both give quirks mode.
    assertTrue(quirks("page.html", "", defaults));
    assertTrue(quirks("page.html", "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2 Final//EN\" \"http://example.org/old.dtd\">", defaults));
    assertFalse(quirks("page.html", "<!DOCTYPE html>", defaults));
    assertFalse(quirks("page.html", "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">", defaults));
    assertFalse(quirks("page.html", "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\">", defaults));
    // HTML 4.01 Transitional is quirks without its DTD URL and standards with it, while Strict is
    // standards either way.
    assertTrue(quirks("page.html", "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">", defaults));
    assertFalse(quirks("page.html", "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">", defaults));
    assertFalse(quirks("page.html", "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">", defaults));
    // An XHTML file is in standards mode with the default browsers but in quirks mode with
    // BrowserSet.IE_55 active.
    assertFalse(quirks("page.xhtml", "", defaults));
    assertTrue(quirks("page.xhtml", "", BrowserSet.IE_55));
  }
}
