/*
 * Static factories for CSS patterns; each call returns a new pattern for the caller to refine
 * further. The two-argument cssDeclaration joins a property-name condition with a value-token
 * condition, so a declaration must pass both.
 */
package com.jetbrains.quirksmode;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class CssPatterns {
  private CssPatterns() {

  }

  @NotNull
  public static CssDeclarationPattern cssDeclaration() {
    return new CssDeclarationPattern();
  }

  @NotNull
  public static CssDeclarationPattern cssDeclaration(@NotNull @NonNls String propertyName, @NotNull @NonNls String ...values) {
    return new CssDeclarationPattern().withPropertyName(propertyName).withValue(values);
  }

  @NotNull
  public static CssSimpleSelectorPattern cssSimpleSelector() {
    return new CssSimpleSelectorPattern();
  }

  @NotNull
  public static CssSelectorPattern cssSelector() {
    return new CssSelectorPattern();
  }

  @NotNull
  public static CssRulesetPattern cssRuleset() {
    return new CssRulesetPattern();
  }
}
