/*
 * Builds PSI patterns that match CSS selectors by their structure. Most methods require some child
 * simple selector whose suffixes (classes, pseudo-classes, pseudo-elements, attributes), tag name
 * or universal form satisfy a nested pattern. The combinator methods instead require a child token
 * of a given element type. Each method returns the pattern with one more condition, so chaining
 * them requires all to hold. Declaration checks climb to the enclosing ruleset and reuse the
 * ruleset pattern.
 */
package com.jetbrains.quirksmode;

import com.intellij.openapi.util.Comparing;
import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.patterns.PsiElementPattern;
import com.intellij.patterns.StandardPatterns;
import com.intellij.psi.css.CssAttribute;
import com.intellij.psi.css.CssClass;
import com.intellij.psi.css.CssPseudoClass;
import com.intellij.psi.css.CssPseudoElement;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.CssSelector;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class CssSelectorPattern extends PsiElementPattern<CssSelector, CssSelectorPattern> {
  public CssSelectorPattern() {
    super(CssSelector.class);
  }

  public CssSelectorPattern withClassDefinition() {
    // Matches when some child simple selector has a non-empty list of class suffixes.
    return withClassDefinitions(StandardPatterns.not(StandardPatterns.collection(CssClass.class).empty()));
  }

  /**
   * The suffix list is filtered down to CssClass instances before the given pattern is applied, so
   * the pattern sees only classes. Because of withChild, one matching simple selector is enough.
   */
  public CssSelectorPattern withClassDefinitions(@NotNull final ElementPattern pattern) {
    return withChild(
      CssPatterns.cssSimpleSelector().withSuffices(StandardPatterns.collection(CssClass.class).filter(StandardPatterns.instanceOf(CssClass.class), pattern))
    );
  }

  public CssSelectorPattern withClassDefinition(@NotNull @NonNls final String className) {
    // Requires at least one class suffix whose name equals className exactly, e.g. "warning"
    // matches .warning but not .warnings.
    return withClassDefinitions(StandardPatterns.collection(CssClass.class).atLeastOne(PlatformPatterns.psiElement(CssClass.class).withName(className)));
  }

  public CssSelectorPattern withPseudoClass(@NotNull @NonNls final String ... classNames) {
    return withChild(
      CssPatterns.cssSimpleSelector().withSuffices(
        StandardPatterns.collection(CssPseudoClass.class).atLeastOne(
          StandardPatterns.instanceOf(CssPseudoClass.class).with(
            new PatternCondition<CssPseudoClass>("withPseudoClass") {
              @Override
              public boolean accepts(@NotNull final CssPseudoClass cssPseudoClass, final ProcessingContext context) {
                // Matches if the pseudo-class name equals any of the given names; with no names
                // passed the loop never runs and the condition is false.
                for(String className:classNames) {
                  if (Comparing.equal(cssPseudoClass.getName(), className)) return true;
                }
                return false;
              }
            }
          )
        )
      )
    );
  }
  public CssSelectorPattern withPseudoElement(@NotNull @NonNls final String ... classNames) {
    return withChild(
      CssPatterns.cssSimpleSelector().withSuffices(
        StandardPatterns.collection(CssPseudoElement.class).atLeastOne(
          StandardPatterns.instanceOf(CssPseudoElement.class).with(
            new PatternCondition<CssPseudoElement>("withPseudoElement") {
              @Override
              public boolean accepts(@NotNull final CssPseudoElement cssPseudoElement, final ProcessingContext context) {
                // Works the same way as the pseudo-class check, so an empty names array never
                // matches.
                for(String className:classNames) {
                  if (Comparing.equal(cssPseudoElement.getName(), className)) return true;
                }
                return false;
              }
            }
          )
        )
      )
    );
  }

  public CssSelectorPattern withCssDeclaration(@NotNull final String name, @NotNull final String ... values) {
    return with(new PatternCondition<CssSelector>("withCssDeclaration") {
      @Override
      public boolean accepts(@NotNull final CssSelector cssSelector, final ProcessingContext context) {
        // The nearest ruleset ancestor supplies the declarations, so the test covers the whole
        // rule and not just this selector; a selector outside any ruleset fails.
        final CssRuleset ruleset = PsiTreeUtil.getParentOfType(cssSelector, CssRuleset.class);
        return ruleset != null && CssPatterns.cssRuleset().withDeclaration(name, values).accepts(ruleset);
      }
    });
  }

  public CssSelectorPattern withTagName(@NotNull @NonNls final String tagName) {
    return withChild(CssPatterns.cssSimpleSelector().withTagName(tagName));
  }

  public CssSelectorPattern withNoClassDefenition() {
    // Negates the class-definition check, so this matches only when no child simple selector has
    // any class suffix.
    return and(StandardPatterns.not(withClassDefinition()));
  }

  public CssSelectorPattern isUniversalSelector() {
    return withChild(CssPatterns.cssSimpleSelector().isUniversalSelector());
  }

  public CssSelectorPattern withGreaterSuffix() {
    // Combinator checks look for the token as a direct child of the selector, so one occurrence
    // anywhere in it matches, e.g. the > in "ul > li".
    return withChild(PlatformPatterns.psiElement(CssElementTypes.CSS_GT));
  }

  public CssSelectorPattern withPlusSuffix() {
    return withChild(PlatformPatterns.psiElement(CssElementTypes.CSS_PLUS));
  }

  public CssSelectorPattern withTildeSuffix() {
    return withChild(PlatformPatterns.psiElement(CssElementTypes.CSS_TILDA));
  }

  public CssSelectorPattern withAttribute() {
    // Matches when some child simple selector has at least one attribute suffix, whatever that
    // suffix contains.
    return withChild(CssPatterns.cssSimpleSelector().withSuffices(StandardPatterns.collection(CssAttribute.class).atLeastOne(StandardPatterns.instanceOf(CssAttribute.class))));
  }

  public CssSelectorPattern withPseudoElement() {
    return withChild(CssPatterns.cssSimpleSelector().withSuffices(StandardPatterns.collection(CssPseudoElement.class).atLeastOne(StandardPatterns.instanceOf(CssPseudoElement.class))));
  }
}
