/*
 * Builds conditions on HTML tags for the detectors: on the declarations that apply to a tag, on
 * block or inline layout, and on whether its file is in quirks mode. Style and display conditions
 * read per-tag results from the shared part of the ProcessingContext. Each builder adds one
 * condition, which must hold along with those already chained.
 */
package com.jetbrains.quirksmode;

import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.StandardPatterns;
import com.intellij.patterns.XmlTagPattern;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.ProcessingContext;

import java.util.Arrays;
import java.util.Collections;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * Pattern on HTML tags. Style conditions look at the tag's computed declarations, which
 * CssHtmlPatternUtil.buildCaches puts in the shared processing context.
 */
public class HtmlTagPattern extends XmlTagPattern<HtmlTagPattern> {
  /**
   * Each name, and the whole list, is padded with spaces, so withDisplay finds only whole
   * lower-case names: " p " is not found inside " pre ".
   */
  @NonNls private static final String BLOCK_TAGS = " address blockquote body center dd dir div dl dt fieldset form frameset h1 h2 h3 h4 h5 h6 hr html " +
                                                   "menu noframes noscript ol p pre ul ";
  @NonNls private static final String INLINE_TAGS = " a abbr acronym b basefont bdo big br button cite code dfn em font i img input kbd label q s samp " +
                                                    "select small span strike strong sub sup textarea tt u var ";

  /**
   * With no values, the tag only has to declare the property.
   */
  public HtmlTagPattern withStyle(@NotNull @NonNls String name, @NotNull @NonNls String... values) {
    // Passes when at least one declaration fits; a tag without declarations gets an empty list and
    // fails.
    return withCssDeclarations(StandardPatterns.collection(CssDeclaration.class).atLeastOne(
      values.length == 0 ? CssPatterns.cssDeclaration().withPropertyName(name) : CssPatterns.cssDeclaration(name, values)));
  }

  public HtmlTagPattern withoutStyle(@NotNull @NonNls String name, @NotNull @NonNls String... values) {
    // Negates a new pattern, not this one, so only the style test is inverted and this pattern's
    // earlier conditions still have to hold.
    return and(StandardPatterns.not(new HtmlTagPattern().withStyle(name, values)));
  }

  public HtmlTagPattern withNonZeroStyle(@NotNull @NonNls String name) {
    // Name and length are tested on the same declaration, so a zero margin-top next to some other
    // non-zero property does not match.
    return withCssDeclarations(StandardPatterns.collection(CssDeclaration.class).atLeastOne(
      CssPatterns.cssDeclaration().withPropertyName(name).withNonZeroLength(name)));
  }

  public HtmlTagPattern withAtLeastOneStyle(@NotNull @NonNls String... names) {
    return withCssDeclarations(StandardPatterns.collection(CssDeclaration.class).atLeastOne(CssPatterns.cssDeclaration().withPropertyName(names)));
  }

  /**
   * The pattern receives the tag's computed declarations as a List, so it must be a collection pattern.
   */
  public HtmlTagPattern withCssDeclarations(@NotNull final ElementPattern pattern) {
    return with(new PatternCondition<XmlTag>("withCssDeclarations") {
      public boolean accepts(@NotNull XmlTag tag, ProcessingContext context) {
        final CssDeclaration[] styles = CssHtmlPatternUtil.getStyles(tag, context.getSharedContext());
        return pattern.getCondition().accepts(styles == null ? Collections.emptyList() : Arrays.asList(styles), context);
      }
    });
  }

  public HtmlTagPattern isBlock() {
    return withDisplay("block", BLOCK_TAGS);
  }

  public HtmlTagPattern isInline() {
    return withDisplay("inline", INLINE_TAGS);
  }

  /**
   * The declared display, or else the HTML default of the tag's name.
   */
  private HtmlTagPattern withDisplay(@NotNull @NonNls final String display, @NotNull final String defaultTags) {
    return with(new PatternCondition<XmlTag>("withDisplay") {
      public boolean accepts(@NotNull XmlTag tag, ProcessingContext context) {
        final String declared = CssHtmlPatternUtil.getStyle(tag, "display", context.getSharedContext());
        // A declared display decides even when it differs from the default: a div with display:
        // inline fails isBlock, and a span with display: block passes it. Only tags with no
        // display declared fall back to the name lists.
        return declared == null ? defaultTags.contains(" " + tag.getLocalName() + " ") : display.equals(declared);
      }
    });
  }

  public HtmlTagPattern inQuirksMode() {
    final HtmlFilePattern filePattern = HtmlPatterns.htmlFile().inQuirksMode();
    return with(new PatternCondition<XmlTag>("inQuirksMode") {
      public boolean accepts(@NotNull XmlTag tag, ProcessingContext context) {
        // The context is passed on so the file pattern can read the active browsers, which the
        // tests show changing the answer for .xhtml files.
        return filePattern.accepts(PsiTreeUtil.getParentOfType(tag, XmlFile.class), context);
      }
    });
  }
}
