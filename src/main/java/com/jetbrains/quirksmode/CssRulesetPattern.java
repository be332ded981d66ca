/*
 * Builds IntelliJ PSI patterns that match CSS rulesets, where each builder method adds one named
 * condition through with(), so chained calls must all hold. Selector tests hand the ruleset's
 * selectors, as a list, to a pattern the caller supplies. Declaration tests reuse the declaration
 * pattern from CssPatterns for each declaration in the block.
 */
package com.jetbrains.quirksmode;

import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.PsiElementPattern;
import com.intellij.psi.css.CssBlock;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssRuleset;
import com.intellij.util.ProcessingContext;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public class CssRulesetPattern extends PsiElementPattern<CssRuleset, CssRulesetPattern> {
  public CssRulesetPattern() {
    super(CssRuleset.class);
  }

  public CssRulesetPattern withSelectors(@NotNull final ElementPattern pattern) {
    return with(new PatternCondition<CssRuleset>("withSelectors") {
      @Override
      public boolean accepts(@NotNull final CssRuleset cssRuleset, final ProcessingContext context) {
        // The selector array is wrapped as a list so collection patterns such as atLeastOne or
        // empty can test it, and the same processing context is passed through.
        return pattern.getCondition().accepts(Arrays.asList(cssRuleset.getSelectorList().getSelectors()), context);
      }
    });
  }

  public CssRulesetPattern withDeclaration(@NotNull final String name, @NotNull final String... values) {
    return with(new PatternCondition<CssRuleset>("withDeclaration") {
      @Override
      public boolean accepts(@NotNull final CssRuleset cssRuleset, final ProcessingContext context) {
        // A ruleset with no block yields false, and so does an empty block, because the loop never
        // runs.
        final CssBlock block = cssRuleset.getBlock();
        if (block != null) {
          for (final CssDeclaration declaration : block.getDeclarations()) {
            if (CssPatterns.cssDeclaration(name, values).accepts(declaration)) {
              return true;
            }
          }
        }
        return false;
      }
    });
  }


}
