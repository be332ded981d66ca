/*
 * Fluent pattern over CSS declarations for the IntelliJ pattern framework. Each with... method
 * returns the pattern with one more PatternCondition, and a declaration matches only when every
 * added condition accepts it. The conditions test the canonical property name (including the names
 * a shorthand expands to), the whitespace-separated tokens of the value, the whole value text
 * against another pattern, the HTML tags the declaration applies to, and whether length values are
 * non-zero. withAppliedTags depends on CssHtmlPatternUtil.buildCaches having filled the shared
 * context first.
 */
package com.jetbrains.quirksmode;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.Comparing;
import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.PsiElementPattern;
import com.intellij.patterns.StandardPatterns;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssTerm;
import com.intellij.psi.css.CssTermList;
import com.intellij.psi.css.CssTermType;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.impl.CssTermTypes;
import com.intellij.psi.css.impl.util.table.CssDescriptorsUtil;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.ProcessingContext;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class CssDeclarationPattern extends PsiElementPattern<CssDeclaration, CssDeclarationPattern> {

  public CssDeclarationPattern() {
    super(CssDeclaration.class);
  }

  /**
   * Matches when any given name equals the declaration's canonical property name. For a shorthand,
   * it also matches when the name is one of the names expandShorthandProperty lists.
   */
  public CssDeclarationPattern withPropertyName(@NotNull @NonNls final String ...propertyNames) {
    return with(new PatternCondition<CssDeclaration>("withPropertyName") {
      public boolean accepts(@NotNull CssDeclaration t, ProcessingContext context) {
        final boolean shorthand = t.isShorthandProperty();
        for (String propertyName : propertyNames) {
          if (Comparing.equal(CssDescriptorsUtil.getCannonicalPropertyName(t), propertyName)) {
            return true;
          }
        }

        if (shorthand) {
          for (String shorthandValue : t.expandShorthandProperty()) {
            for (String propertyName : propertyNames) {
              if (Comparing.equal(shorthandValue, propertyName)) {
                return true;
              }
            }
          }
        }
        return false;
      }
    });
  }

  public CssDeclarationPattern withValue(final String... acceptedValues) {
    return with(new PatternCondition<CssDeclaration>("withValue") {
      public boolean accepts(@NotNull CssDeclaration t, ProcessingContext context) {
        // With null text, only a null entry in acceptedValues can match.
        final String style = t.getValue().getText();
        if (style == null) {
          for (String value : acceptedValues) {
            if (Comparing.equal(value, style)) {
              return true;
            }
          }
          return false;
        }

        // The value is split on whitespace and each token is compared exactly. So
        // withValue("solid") matches "1px solid red", but withValue("bold") does not match
        // "bolder".
        StringTokenizer st = new StringTokenizer(style);
        while (st.hasMoreTokens()) {
          String s = st.nextToken();

          for (int i = 0; i < acceptedValues.length; i++) {
            final String value = acceptedValues[i];
            if (Comparing.equal(value, s)) {
              return true;
            }
          }
        }
        return false;

      }
    });
  }

  /**
   * Unlike the String overload, this passes the whole value text to the given pattern, not single
   * tokens.
   */
  public CssDeclarationPattern withValue(final ElementPattern pattern) {
    return with(new PatternCondition<CssDeclaration>("withValue") {
      public boolean accepts(@NotNull CssDeclaration declaration, ProcessingContext context) {
        return pattern.getCondition().accepts(declaration.getValue().getText(), context);
      }
    });
  }

  public CssDeclarationPattern withAppliedTags(@NotNull final ElementPattern pattern) {
    return with(new PatternCondition<CssDeclaration>("withAppliedTags") {
      public boolean accepts(@NotNull CssDeclaration declaration, ProcessingContext context) {
        // Applied tags come from caches filled by buildCaches; with no entry the pattern gets an empty list.
        final XmlTag[] tags = CssHtmlPatternUtil.getAppliedTags(declaration, context.getSharedContext());
        return pattern.getCondition().accepts(tags == null ? Collections.emptyList() : Arrays.asList(tags), context);
      }
    });
  }

  /**
   * Shorthand case: for each requested property the shorthand expands to, its value parts are
   * collected, and the condition fails at once if one of them has no value. Every collected part
   * must then contain a digit 1 to 9. For example, "10px" counts as non-zero and "0.0em" does not.
   */
  public CssDeclarationPattern withNonZeroLength(@NotNull final String... propertyNames) {
    return with(new PatternCondition<CssDeclaration>("withNonZeroLength") {
      public boolean accepts(@NotNull CssDeclaration t, ProcessingContext context) {
        if (t.isShorthandProperty()) {
          final String[] properties = t.expandShorthandProperty();
          final List<String> values = new ArrayList<String>();
          for (String requiredName : propertyNames) {
            for (String property : properties) {
              if (property.equals(requiredName)) {
                final String[] value = t.getShorthandValue(property);
                if (value == null) {
                  return false;
                }
                ContainerUtil.addAll(values, value);
              }
            }
          }

          return StandardPatterns.collection(String.class).all(
            StandardPatterns.string().with(
              new PatternCondition<String>("accepts") {
                public boolean accepts(@NotNull String s, ProcessingContext context) {
                  // a value counts as non-zero if it contains any non-zero digit
                  for (int i = 0; i < s.length(); i++) {
                    final char c = s.charAt(i);
                    if (c == '1' || c == '2' || c == '3' || c == '4' || c == '5' || c == '6' || c == '7' || c == '8' || c == '9'
                       ) {
                      return true;
                    }
                  }
                  return false;
                }
              }
            )
          ).accepts(values);
        }
        else {
          // Plain property case: only the first CssTerm of the value is checked, and only when it
          // is a length, negative length or number. The first CSS_NUMBER node inside its number
          // term decides the result. That node's text is compared with the literal "0", so only
          // that exact spelling counts as zero.
          final CssTermList value = t.getValue();
          final CssTerm term = PsiTreeUtil.getChildOfType(value, CssTerm.class);
          if (term != null) {
            final CssTermType termType = term.getTermType();
            if (CssTermTypes.LENGTH == termType || CssTermTypes.NUMBER == termType || CssTermTypes.NEGATIVE_LENGTH == termType) {
              for (PsiElement e : term.getChildren()) {
                final ASTNode node = e.getNode();
                if (node != null && CssElementTypes.CSS_NUMBER_TERM == node.getElementType()) {
                  for (PsiElement e2 : e.getChildren()) {
                    final ASTNode node1 = e2.getNode();
                    if (node1 != null && CssElementTypes.CSS_NUMBER == node1.getElementType()) {
                      return !"0".equals(node1.getText());
                    }
                  }
                }

              }
            }
          }
          // Any other term type, or a value without a term or number node, is treated as not
          // non-zero.
          return false;
        }
      }
    });
  }
}
