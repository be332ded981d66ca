/*
 * Builds the fixed catalogue of problem detectors for the quirks-mode inspection and passes each
 * one to QuirksModeInspectionTool.register. Each detector pairs a string id with a PSI pattern
 * over HTML tags or CSS selectors, a reference page and the browsers it concerns. The browsers
 * come either as one browser target with a single message, or as Pair entries that each give a
 * browser set and its own message. register adds the tag detectors itself, then calls
 * addCssDetectors and addModesDetectors. All three go through add, which records ids in the shared
 * static ourDetectorIds set.
 */
package com.jetbrains.quirksmode;

import com.intellij.openapi.util.Pair;
import com.intellij.patterns.StandardPatterns;
import com.intellij.psi.css.CssClass;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssSelector;
import com.intellij.psi.xml.XmlTag;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class QuirksModeRegistrar {
  /**
   * Ids already passed to add, shared by all three registration methods; the set only grows, so
   * every id must be unique across the whole catalogue.
   */
  static Set<String> ourDetectorIds = new HashSet<String>();

  private QuirksModeRegistrar() {
  }

  /**
   * Meant to run once: a second call would pass ids already in ourDetectorIds to add, and with
   * assertions enabled the first of them would fail.
   */
  public static void register() {

    // Ids added in this method use the 1. prefix, the modes detectors 2. and the selector
    // detectors 3.; the groups are added in the order 1, 3, 2. The pattern targets an li whose
    // first subtag is a blockquote with position: relative, and the last argument is a single
    // family target rather than one version.
    add(new ProblemDetectorImpl("1.001", HtmlPatterns.htmlTag("li").withFirstSubTag(HtmlPatterns.htmlTag("blockquote").withStyle("position", "relative")),
                 "If a blockquote inside a list is positioned relatively, the list marker appears lower down, or not at all",
                 "http://www.quirksmode.org/bugreports/archives/2006/06/Blockquote_List_Bug.html", BrowserFamily.OPERA));

    // The outer withStyle belongs to the ancestor pattern, so position: fixed is checked on the
    // containing block and position: absolute on the matched block tag itself.
    add(new ProblemDetectorImpl("1.002",
                 HtmlPatterns.htmlTag().isBlock().withStyle("position", "absolute").inside(HtmlPatterns.htmlTag().isBlock().withStyle("position", "fixed")),
                 "In Opera 8.5, putting an absolutely positioned element inside a fixed positioned element results in the absolute " +
                 "positioned block disappearing completely",
                 "http://www.quirksmode.org/bugreports/archives/2006/05/FixedAbsolute_Positioning_invisible.html", Browser.OPERA_85));

    // The first withStyle names only the property with no value to compare, so any
    // background-color is accepted, while text-align must be justify.
    add(new ProblemDetectorImpl("1.003",
                 HtmlPatterns.htmlTag("span").withStyle("background-color").withStyle("text-align", "justify"),
                 "When using a background-color on a span of inline text, while in text-align: justify, Opera 8 draws the " +
                 "background color before the word wrap. This leaves background colors behind when the foreground text is " +
                 "word-wrapped to the next line.",
                 "http://www.quirksmode.org/bugreports/archives/2006/07/Inline_background_color_quirk_in_justified_text.html", Browser.OPERA_85));

    add(new ProblemDetectorImpl("1.004", HtmlPatterns.htmlTag("form").withStyle("display", "table-cell"),
                 "Hang up on form style=\"display:table-cell\"",
                 "http://www.quirksmode.org/bugreports/archives/2006/07/Hangs_up_on_form_element_with_displaytable_cell.html", BrowserFamily.SAFARI));

    // The inside chain nests outward: the matched tag has position: relative, its ancestor has
    // overflow: hidden, and that ancestor sits inside a tag with position: fixed, the same Fixed >
    // Overflow > Relative order as the message.
    add(new ProblemDetectorImpl("1.005",
                 HtmlPatterns.htmlTag().withStyle("position", "relative").inside(
                   HtmlPatterns.htmlTag().withStyle("overflow", "hidden").inside(
                     HtmlPatterns.htmlTag().withStyle("position", "fixed")
                   )
                 ),
                 "Fixed > Overflow > Relative objects get hidden when scrolling",
                 "http://www.quirksmode.org/bugreports/archives/2006/07/Fixed__Overflow__Relative_objects_get_hidden_when_.html", BrowserFamily.SAFARI));

    // withStyle gets two values here, so overflow may be either auto or visible, in addition to
    // visibility: hidden on the same tag.
    add(new ProblemDetectorImpl("1.006", 
                 HtmlPatterns.htmlTag().withStyle("visibility", "hidden").
                   withStyle("overflow", "auto", "visible"),
                 "Scrollbars are not hidden when a div is hidden and overflow is set to auto or visible",
                 "http://www.quirksmode.org/bugreports/archives/2006/06/Scrollbars_are_not_hidden_when_a_div_is_hidden_and.html", BrowserFamily.MOZILLA));


    // submit buttons that share a height declaration with other inputs
    add(new ProblemDetectorImpl("1.007",
                 HtmlPatterns.htmlTag("input").withAttributeValue("type", "submit").withCssDeclarations(
                   StandardPatterns.collection(CssDeclaration.class).atLeastOne(
                     CssPatterns.cssDeclaration().withPropertyName("height").withAppliedTags(
                       StandardPatterns.collection(XmlTag.class).atLeastOne(
                         HtmlPatterns.htmlTag("input").withoutAttributeValue("type", "submit")
                       )
                     )
                   )
                 ),
                 "Any button uses the traditional box model instead of W3C's, regardless of rendering mode",
                 "http://www.quirksmode.org/bugreports/archives/2004/10/box_model_of_fo.html", BrowserSet.MOZILLA.and(BrowserSet.IE)));

    // The or branch ties the margin side to the float side: float: left needs margin-left and
    // float: right needs margin-right, so a left float with only margin-right does not match.
    add(new ProblemDetectorImpl("1.008",
                 HtmlPatterns.htmlTag().withoutStyle("display", "inline").isFirstSubtag(HtmlPatterns.htmlTag().withStyle("display", "block")).and(
                 StandardPatterns.or(
                 HtmlPatterns.htmlTag().withStyle("float", "left").withStyle("margin-left"),
                 HtmlPatterns.htmlTag().withStyle("float", "right").withStyle("margin-right")
                 )),
                 "Float margin is doubled", "http://www.positioniseverything.net/explorer/doubled-margin.html", BrowserSet.IE));

    // The tag name is tested against ul or ol through a string oneOf pattern, and a width with any
    // value is enough.
    add(new ProblemDetectorImpl("1.009", 
                 HtmlPatterns.htmlTag().withName(StandardPatterns.or(StandardPatterns.string().oneOf("ul", "ol"))).withStyle("width"),
                 "When you apply a width to an ol or ul, Explorer Windows secretly applies more rules.",
                 "http://www.quirksmode.org/bugreports/archives/2004/11/width_on_olul.html", BrowserFamily.IE));

    // position: absolute and a left value must both be on the matched tag; the ancestor only has
    // to be position: relative. The target is a single version constant, not a family.
    add(new ProblemDetectorImpl("1.010",
                 HtmlPatterns.htmlTag().withStyle("position", "absolute").withStyle("left").
                   inside(HtmlPatterns.htmlTag().withStyle("position", "relative")),
                 "When placing an absolutely positioned element in a relatively positioned one, Explorer 5.0 Windows may calculate " +
                 "the left relative to the browser window instead of to the relatively positioned element.",
                 "http://www.quirksmode.org/bugreports/archives/2005/01/ie_50_position.html",
                 Browser.IE_50_WINDOWS));

    // withNonZeroStyle is used for margin-top and padding-top so that zero values, which add no
    // spacing, do not trigger the detector.
    add(new ProblemDetectorImpl("1.011",
                 HtmlPatterns.htmlTag().withStyle("display", "block").and(StandardPatterns.or(
                   HtmlPatterns.htmlTag().withNonZeroStyle("margin-top").isFirstSubtag(
                     HtmlPatterns.htmlTag().withStyle("display", "block").withNonZeroStyle("padding-top")
                   )
                 )),
                 "For nested boxes IE doesn't add the outer top box padding and the inner top box margin, as all other browsers do.",
                 "http://www.quirksmode.org/bugreports/archives/2005/01/IE_nested_boxes_padding_topmargin_top.html", BrowserFamily.IE));

    // Selector detectors are added next, then quirks-mode detectors, all through the same add and
    // id set.
    addCssDetectors();
    addModesDetectors();
  }

  /**
   * Registers selector detectors with the constructor form that takes the reference page followed
   * by one or more Pair entries. Each Pair holds a browser set and the message for that set, so
   * one selector pattern can report different texts to different browser groups.
   */
  private static void addCssDetectors() {
    add(new ProblemDetectorImpl("3.001", CssPatterns.cssSelector().withGreaterSuffix(), "http://www.quirksmode.org/css/contents.html",
                                          new Pair(BrowserSet.IE_50, "Explorer 5.0 Windows sees the part after the > as the selector"),
                                          new Pair(BrowserSet.IE_55_AND_60, "The > selector is not supported")));
    // Carries three browser-specific messages, the most of any detector here; the third attaches
    // one message to a combined browser set.
    add(new ProblemDetectorImpl("3.002", CssPatterns.cssSelector().withPlusSuffix(), "http://www.quirksmode.org/css/contents.html",
                                          new Pair(BrowserSet.IE_50, "Explorer 5.0 Windows sees the part after the + as the selector"),
                                          new Pair(BrowserSet.IE_55_AND_60, "The + selector is not supported"),
                                          new Pair(BrowserSet.MOZILLA.and(BrowserSet.SAFARI), "Firefox and Safari don't correctly update styles after elements have been added dynamically.")));
    add(new ProblemDetectorImpl("3.003", CssPatterns.cssSelector().withTildeSuffix(), "http://www.quirksmode.org/css/contents.html",
                                          new Pair(BrowserSet.IE_50, "Explorer 5.0 Windows sees the part after the ~ as the selector"),
                                          new Pair(BrowserSet.IE_55_AND_60.and(BrowserSet.SAFARI), "The ~ selector is not supported")));
    add(new ProblemDetectorImpl("3.004", CssPatterns.cssSelector().withAttribute(), "http://www.quirksmode.org/css/contents.html",
                                          new Pair(BrowserSet.IE_LESS_THAN_7, "The [] selector is not supported")));

    // atLeast(2) on the class collection means a selector with zero or one class never matches;
    // for example .a.b matches and .a does not.
    add(new ProblemDetectorImpl("3.005", CssPatterns.cssSelector().withClassDefinitions(StandardPatterns.collection(CssClass.class).atLeast(2)),
                                          "http://www.quirksmode.org/bugreports/archives/2004/12/IE_CSS_rendering_bug_with_multiple_classnames.html",
                                          new Pair(BrowserSet.IE_LESS_THAN_7.and(Browser.IE_MAC),
                                                   "When using multiple class names for an element, Explorer will ignore all but the last of class names")));
    
    add(new ProblemDetectorImpl("3.006", CssPatterns.cssSelector().withPseudoElement("before", "after"),
                                          "http://www.quirksmode.org/css/contents.html",
                                          new Pair(BrowserSet.IE, ":before and :after selectors are not supported")));

    add(new ProblemDetectorImpl("3.007", CssPatterns.cssSelector().withPseudoClass("focus"),
                                          "http://www.quirksmode.org/css/contents.html",
                                          new Pair(BrowserSet.IE, "Focus pseudo class is not supported")));


    // The universal-selector check and the declaration check apply to the same selector, so only a
    // * rule that declares visibility: hidden matches.
    add(new ProblemDetectorImpl("3.008", CssPatterns.cssSelector().isUniversalSelector().withCssDeclaration("visibility", "hidden"),
                                          "http://www.quirksmode.org/bugreports/archives/2004/11/when_you_define.html",
                                         new Pair(BrowserSet.IE.and(Browser.SAFARI),
                                                  "When you define visibility: hidden on * Explorer Windows and Safari don't show anything ever again.")));
  }

  /**
   * Registers detectors whose tag patterns each include inQuirksMode, so none of them match in
   * standards mode.
   */
  private static void addModesDetectors() {
    // A block tag with width or height matches when at least one of its declarations is padding or
    // border, or a margin, margin-left or margin-right whose text does not contain auto; for
    // example margin: 10px counts, while margin: 0 auto is excluded.
    add(new ProblemDetectorImpl("2.001", HtmlPatterns.htmlTag().isBlock().inQuirksMode().withAtLeastOneStyle("width", "height").withCssDeclarations(
           StandardPatterns.collection(CssDeclaration.class).atLeastOne(StandardPatterns.or(
              CssPatterns.cssDeclaration().withPropertyName("padding", "border"),
              CssPatterns.cssDeclaration().
                 withPropertyName("margin", "margin-left", "margin-right").
                 withoutText(StandardPatterns.string().contains("auto"))
            ))),
            "Traditional box model is used in quirks mode", "http://www.quirksmode.org/css/box.html", BrowserFamily.IE));

    add(new ProblemDetectorImpl("2.002", HtmlPatterns.htmlTag().withStyle("white-space", "pre").inQuirksMode(),
                                "White-space:pre is not working in quirks mode",
                                "http://www.quirksmode.org/css/whitespace.html", BrowserFamily.IE));

    // isInline limits this to inline tags, where the CSS standard ignores width, so the declared
    // width is the trigger.
    add(new ProblemDetectorImpl("2.003", HtmlPatterns.htmlTag().isInline().withStyle("width").inQuirksMode(),
                                "Explorer tries to honour a width by giving the element display: inline-block, which does allow a width declaration in quirks mode",
                                "http://www.quirksmode.org/css/quirksmode.html", BrowserFamily.IE));

    add(new ProblemDetectorImpl("2.004", HtmlPatterns.htmlTag().withStyle("width").withStyle("margin", "auto").inQuirksMode(),
                                "Margin:auto doesn't center element in quirks mode",
                                "http://www.quirksmode.org/css/quirksmode.html", BrowserFamily.IE));

    // tags styled by a ".class:hover" selector without a tag name
    add(new ProblemDetectorImpl("2.005", HtmlPatterns.htmlTag().inQuirksMode().withCssDeclarations(
      StandardPatterns.collection(CssDeclaration.class).atLeastOne(
                                   CssPatterns.cssDeclaration().inside(
                                     CssPatterns.cssRuleset().withSelectors(
                                       StandardPatterns.collection(CssSelector.class).atLeastOne(
                                         CssPatterns.cssSelector().withClassDefinition().withTagName("").withPseudoClass("hover")
                                       )
                                     )
                                )
      )
    ),
                                "The .test:hover selector (without an element selector like p.test:hover) doesn't work",
                                "http://www.quirksmode.org/css/quirksmode.html", BrowserSet.IE.and(BrowserSet.MOZILLA)));
  }

  /**
   * The assert runs before registration, so with assertions on a duplicate id throws and that
   * detector is never registered; with assertions off it is registered anyway.
   */
  private static void add(@NotNull ProblemDetectorImpl detector) {
    assert !ourDetectorIds.contains(detector.getId()) : "Duplicate id: " + detector.getId();
    QuirksModeInspectionTool.register(detector);
    // The id is recorded only after register returns, so an exception thrown there leaves the id
    // unrecorded.
    ourDetectorIds.add(detector.getId());
  }
}
