// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.css;

import com.intellij.psi.PsiElement;
import com.intellij.psi.css.impl.util.table.CssDescriptorsUtil;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.Nullable;

/**
 * A property and its value. The shorthands margin and padding spread their one to four values over
 * the four sides; border and background hand each value to the longhand that its kind belongs to.
 */
public class CssDeclaration extends PsiElement {
  /**
   * This is a fixed list of inherited properties. Any property missing from it gets a descriptor
   * that reports false, even one that CSS makes inherited, such as overflow-wrap.
   */
  @NonNls private static final String INHERITED = " azimuth border-collapse border-spacing caption-side color cursor direction elevation " +
    "empty-cells font font-family font-size font-style font-variant font-weight letter-spacing line-height list-style " +
    "list-style-image list-style-position list-style-type orphans pitch pitch-range quotes richness speak speak-header " +
    "speak-numeral speak-punctuation speech-rate stress text-align text-indent text-transform visibility voice-family " +
    "volume white-space widows word-spacing ";
  /**
   * Only margin, padding, border and background are shorthands here, and background expands to
   * five longhands, leaving out background-size, background-origin and background-clip. CSS
   * defines other shorthands, such as font and list-style; here they report false and expand to
   * nothing.
   */
  @NonNls private static final Map<String, String[]> LONGHANDS = new HashMap<String, String[]>();
  /** The kinds of value that go to each longhand of border and background; "#" stands for a number. */
  @NonNls private static final Map<String, String> KINDS = new HashMap<String, String>();

  static {
    for (String box : new String[]{"margin", "padding"}) {
      LONGHANDS.put(box, new String[]{box + "-top", box + "-right", box + "-bottom", box + "-left"});
    }
    LONGHANDS.put("border", new String[]{"border-width", "border-style", "border-color"});
    LONGHANDS.put("background", new String[]{"background-color", "background-image", "background-repeat", "background-attachment",
      "background-position"});
    KINDS.put("border-width", " # thin medium thick ");
    KINDS.put("border-style", " none hidden dotted dashed solid double groove ridge inset outset ");
    KINDS.put("background-image", " none url ");
    KINDS.put("background-repeat", " repeat repeat-x repeat-y no-repeat ");
    KINDS.put("background-attachment", " scroll fixed ");
    KINDS.put("background-position", " # left right top bottom center ");
  }

  private final String myPropertyName;

  public CssDeclaration(String text, String propertyName) {
    super(text);
    myPropertyName = propertyName;
  }

  public String getPropertyName() {
    return myPropertyName;
  }

  public CssTermList getValue() {
    return PsiTreeUtil.getChildOfType(this, CssTermList.class);
  }

  public CssPropertyDescriptor getDescriptor() {
    return new CssPropertyDescriptor(INHERITED.contains(" " + CssDescriptorsUtil.getCannonicalPropertyName(this) + " "));
  }

  public boolean isShorthandProperty() {
    return LONGHANDS.containsKey(CssDescriptorsUtil.getCannonicalPropertyName(this));
  }

  public String[] expandShorthandProperty() {
    final String[] longhands = LONGHANDS.get(CssDescriptorsUtil.getCannonicalPropertyName(this));
    return longhands == null ? new String[0] : longhands.clone();
  }

  /**
   * The values that this shorthand gives the longhand, or null when it gives none.
   */
  @Nullable
  public String[] getShorthandValue(String longhand) {
    final List<String> longhands = Arrays.asList(expandShorthandProperty());
    final PsiElement[] terms = getValue().getChildren();
    if (!longhands.contains(longhand) || terms.length == 0) return null;
    if (longhands.size() == 4) {
      final int side = longhands.indexOf(longhand);
      final int n = terms.length;
      return new String[]{terms[side < n ? side : side == 3 && n > 1 ? 1 : 0].getText()};
    }
    final List<String> values = new ArrayList<String>();
    for (PsiElement term : terms) {
      if (longhand.equals(longhandOf((CssTerm)term, longhands))) values.add(term.getText());
    }
    return values.isEmpty() ? null : values.toArray(new String[values.size()]);
  }

  private static String longhandOf(CssTerm term, List<String> longhands) {
    final String text = term.getText().toLowerCase();
    final String kind = term.getTermType() != null || text.endsWith("%") ? "#" : text.startsWith("url(") ? "url" : text;
    String other = null;
    for (String longhand : longhands) {
      final String kinds = KINDS.get(longhand);
      if (kinds == null) other = longhand;
      else if (kinds.contains(" " + kind + " ")) return longhand;
    }
    return other;
  }
}
