/*
 * Builds PSI patterns for a single CSS simple selector, where each method adds one named condition
 * that chained calls must all satisfy. CssSelectorPattern applies these through withChild to test
 * the parts of a compound selector.
 */
package com.jetbrains.quirksmode;

import com.intellij.openapi.util.Comparing;
import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.PsiElementPattern;
import com.intellij.psi.css.CssSimpleSelector;
import com.intellij.util.ProcessingContext;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public class CssSimpleSelectorPattern extends PsiElementPattern<CssSimpleSelector, CssSimpleSelectorPattern> {
  public CssSimpleSelectorPattern() {
    super(CssSimpleSelector.class);
  }

  public CssSimpleSelectorPattern withSuffices(@NotNull final ElementPattern pattern) {
    return with(new PatternCondition<CssSimpleSelector>("withSuffices") {
      @Override
      public boolean accepts(@NotNull final CssSimpleSelector cssSimpleSelector, final ProcessingContext context) {
        // The suffix array is exposed as a list so collection patterns can filter or count it.
        return pattern.getCondition().accepts(Arrays.asList(cssSimpleSelector.getSelectorSuffixes()), context);
      }
    });
  }
  public CssSimpleSelectorPattern withTagName(@NotNull final String tagName) {
    return with(new PatternCondition<CssSimpleSelector>("withTagName") {
      @Override
      public boolean accepts(@NotNull final CssSimpleSelector cssSimpleSelector, final ProcessingContext context) {
        // Comparing.equal accepts a null element name, which then equals only a null tagName; the
        // comparison is case-sensitive.
        return Comparing.equal(cssSimpleSelector.getElementName(), tagName);
      }
    });
  }

  public CssSimpleSelectorPattern isUniversalSelector() {
    return with(new PatternCondition<CssSimpleSelector>("isUniversalSelector") {
      @Override
      public boolean accepts(@NotNull final CssSimpleSelector cssSimpleSelector, final ProcessingContext context) {
        // Relies entirely on the PSI element's own universal-selector flag.
        return cssSimpleSelector.isUniversalSelector();
      }
    });
  }


}
