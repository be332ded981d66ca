/*
 * Adds a quirks-mode condition to XML file patterns, deciding from the browsers in play and the
 * file's doctype whether the file counts as quirks mode. The browser set travels in the shared
 * processing context under ACTIVE_BROWSERS_KEY, which callers set before matching to narrow the
 * check; otherwise BrowserSet.ALL is assumed. The three public-identifier sets list doctypes that
 * are not treated as quirks mode, one of them only when a DTD URL is present.
 */
package com.jetbrains.quirksmode;

import com.intellij.lang.xhtml.XHTMLLanguage;
import com.intellij.openapi.util.Key;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.XmlFilePattern;
import com.intellij.psi.impl.source.xml.XmlDoctypeImpl;
import com.intellij.psi.xml.XmlDocument;
import com.intellij.psi.xml.XmlElement;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlProlog;
import com.intellij.util.ProcessingContext;
import com.intellij.util.SharedProcessingContext;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class HtmlFilePattern extends XmlFilePattern<HtmlFilePattern> {
  /**
   * Read from the shared context during matching; when it is absent, BrowserSet.ALL is used.
   */
  public static final Key<BrowserSet> ACTIVE_BROWSERS_KEY = new Key<BrowserSet>("QUIRKS_MODE_ACTIVE_BROWSERS");

  @NonNls private static final Set<String> STD_IDS = new HashSet<String>(Arrays.asList(
    "-//W3C//DTD HTML 4.01//EN",
    "-//W3C//DTD HTML 4.0//EN",
    "-//W3C//DTD XHTML 1.0 Strict//EN",
    "ISO/IEC 15445:2000//DTD HyperText Markup Language//EN",
    "ISO/IEC 15445:2000//DTD HTML//EN",
    "-//IETF//DTD HTML i18n//EN"
  ));

  @NonNls private static final Set<String>
      ALMOST_STD_IDS = new HashSet<String>(Arrays.asList("-//W3C//DTD XHTML 1.0 Transitional//EN",
                                                         "-//W3C//DTD XHTML 1.0 Frameset//EN"));
  @NonNls private static final Set<String>
      ALMOST_STD_WITH_SYSTEM = new HashSet<String>(Arrays.asList("-//W3C//DTD HTML 4.01 Transitional//EN",
                                                                 "-//W3C//DTD HTML 4.01 Frameset//EN"));

  public HtmlFilePattern inQuirksMode() {
    return with(new PatternCondition<XmlFile>("inQuirksMode") {
      @Override
      public boolean accepts(@NotNull final XmlFile file, final ProcessingContext context) {
        return isInQuirksMode(file, context.getSharedContext());
      }
    });
  }

  private static boolean isInQuirksMode(@NotNull final XmlFile file, @NotNull final SharedProcessingContext context) {
    BrowserSet activeSet = context.get(ACTIVE_BROWSERS_KEY);
    if (activeSet == null) activeSet = BrowserSet.ALL;
    return isInQuirksMode(file, activeSet);
  }

  private static boolean isInQuirksMode(@NotNull final XmlFile file, @NotNull final BrowserSet browsers) {
    // A set containing IE 5.5 on Windows is always reported as quirks mode, before the language or
    // doctype is examined.
    if (browsers.contains(Browser.IE_55_WINDOWS)) return true;
    // Files in the XHTML language are never reported as quirks mode, unless the IE 5.5 case above
    // applied.
    if (XHTMLLanguage.INSTANCE.equals(file.getLanguage())) return false;
    final XmlDocument document = file.getDocument();
    // A missing document, prolog or doctype each counts as quirks mode.
    if(document == null) return true;
    final XmlProlog prolog = document.getProlog();
    if(prolog == null) return true;
    final XmlDoctypeImpl doctype = (XmlDoctypeImpl)prolog.getDoctype();
    if(doctype == null) return true;
    if(null != doctype.findChildByRole(228)) return false;
    final XmlElement element = doctype.getDtdUrlElement();
    final String publicId = doctype.getPublicId();
    // A doctype with neither a public identifier nor a DTD URL element counts as standards mode.
    if (element == null && publicId == null) return false;

    // A listed public identifier means no quirks mode; the ALMOST_STD_WITH_SYSTEM ones only with a
    // DTD URL element. Any other identifier, including null, falls through to quirks mode.
    if(STD_IDS.contains(publicId)) return false;
    if(ALMOST_STD_IDS.contains(publicId)) return false;
    // Example: the HTML 4.01 Transitional public identifier without a DTD URL element stays in
    // quirks mode; with one, it does not.
    if(element != null && ALMOST_STD_WITH_SYSTEM.contains(publicId)) return false;

    return true;
  }

}
