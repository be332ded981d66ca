// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.css.impl;

import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssAttribute;
import com.intellij.psi.css.CssBlock;
import com.intellij.psi.css.CssClass;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssIdSelector;
import com.intellij.psi.css.CssPseudoClass;
import com.intellij.psi.css.CssPseudoElement;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.CssSelector;
import com.intellij.psi.css.CssSelectorList;
import com.intellij.psi.css.CssSimpleSelector;
import com.intellij.psi.css.CssTerm;
import com.intellij.psi.css.CssTermList;
import com.intellij.psi.css.CssTermType;

import java.io.IOException;
import java.io.StringReader;

import org.htmlunit.cssparser.dom.AbstractCSSRuleImpl;
import org.htmlunit.cssparser.dom.CSSStyleDeclarationImpl;
import org.htmlunit.cssparser.dom.CSSStyleRuleImpl;
import org.htmlunit.cssparser.dom.CSSValueImpl;
import org.htmlunit.cssparser.dom.CSSValueImpl.CSSPrimitiveValueType;
import org.htmlunit.cssparser.dom.Property;
import org.htmlunit.cssparser.parser.CSSOMParser;
import org.htmlunit.cssparser.parser.InputSource;
import org.htmlunit.cssparser.parser.condition.Condition;
import org.htmlunit.cssparser.parser.selector.ChildSelector;
import org.htmlunit.cssparser.parser.selector.DescendantSelector;
import org.htmlunit.cssparser.parser.selector.DirectAdjacentSelector;
import org.htmlunit.cssparser.parser.selector.ElementSelector;
import org.htmlunit.cssparser.parser.selector.GeneralAdjacentSelector;
import org.htmlunit.cssparser.parser.selector.PseudoElementSelector;
import org.htmlunit.cssparser.parser.selector.Selector;

/**
 * Builds the CSS PSI from what htmlunit-cssparser parses, under the element that holds the CSS.
 */
public class CssPsiBuilder {
  private CssPsiBuilder() {
  }

  /**
   * Adds a ruleset for each style rule of the style sheet.
   */
  public static void addStyleSheet(PsiElement parent, String text) {
    try {
      for (AbstractCSSRuleImpl rule : new CSSOMParser().parseStyleSheet(new InputSource(new StringReader(text)), null).getCssRules().getRules()) {
        if (!(rule instanceof CSSStyleRuleImpl)) continue;
        final CSSStyleRuleImpl styleRule = (CSSStyleRuleImpl)rule;
        final CssRuleset ruleset = parent.add(new CssRuleset(styleRule.getCssText()));
        final CssSelectorList list = ruleset.add(new CssSelectorList(styleRule.getSelectorText()));
        for (Selector selector : styleRule.getSelectors()) {
          addSelector(list.add(new CssSelector(selector.toString())), selector, text);
        }
        addBlock(ruleset, styleRule.getStyle());
      }
    }
    catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Adds a block with the declarations of a style attribute.
   */
  public static void addDeclarations(PsiElement parent, String text) {
    try {
      addBlock(parent, new CSSOMParser().parseStyleDeclaration(text));
    }
    catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  private static void addBlock(PsiElement parent, CSSStyleDeclarationImpl style) {
    final CssBlock block = parent.add(new CssBlock(style.getCssText()));
    for (Property property : style.getProperties()) {
      final CSSValueImpl value = property.getValue();
      final CssTermList terms = block.add(new CssDeclaration(property.toString(), property.getName())).add(new CssTermList(value.getCssText()));
      for (int i = 0; i < Math.max(1, value.getLength()); i++) {
        addTerm(terms, value.getLength() == 0 ? value : value.item(i));
      }
    }
  }

  /**
   * A number or length term holds a number node, whose child holds the digits without sign or unit.
   */
  private static void addTerm(CssTermList terms, CSSValueImpl value) {
    final String text = value.getCssText();
    final CSSPrimitiveValueType type = value.getPrimitiveType();
    final boolean length = type != null && type.ordinal() >= CSSPrimitiveValueType.CSS_EMS.ordinal() && type.ordinal() <= CSSPrimitiveValueType.CSS_Q.ordinal();
    final CssTermType termType = type == CSSPrimitiveValueType.CSS_NUMBER ? CssTermTypes.NUMBER
                                 : !length ? null : value.getDoubleValue() < 0 ? CssTermTypes.NEGATIVE_LENGTH : CssTermTypes.LENGTH;
    final CssTerm term = terms.add(new CssTerm(text, termType));
    if (termType != null) {
      term.add(new PsiElement(text, CssElementTypes.CSS_NUMBER_TERM)).add(new PsiElement(text.replaceAll("^[-+]|[a-zA-Z]+$", ""), CssElementTypes.CSS_NUMBER));
    }
  }

  /**
   * Lays the parser's nested selector out flat: simple selectors with combinator tokens between them.
   * A pseudo-element becomes a suffix of the simple selector before it.
   */
  private static void addSelector(CssSelector psi, Selector selector, String text) {
    switch (selector.getSelectorType()) {
      case DESCENDANT_SELECTOR:
        addSelector(psi, ((DescendantSelector)selector).getAncestorSelector(), text);
        break;
      case CHILD_SELECTOR:
        addSelector(psi, ((ChildSelector)selector).getAncestorSelector(), text);
        psi.add(new PsiElement(">", CssElementTypes.CSS_GT));
        break;
      case DIRECT_ADJACENT_SELECTOR:
        addSelector(psi, ((DirectAdjacentSelector)selector).getSelector(), text);
        psi.add(new PsiElement("+", CssElementTypes.CSS_PLUS));
        break;
      case GENERAL_ADJACENT_SELECTOR:
        addSelector(psi, ((GeneralAdjacentSelector)selector).getSelector(), text);
        psi.add(new PsiElement("~", CssElementTypes.CSS_TILDA));
        break;
      case ELEMENT_NODE_SELECTOR:
        addSimpleSelector(psi, (ElementSelector)selector, text);
        return;
      default:
        return;
    }
    final Selector simple = (Selector)selector.getSimpleSelector();
    if (simple instanceof PseudoElementSelector) {
      final PsiElement[] parts = psi.getChildren();
      parts[parts.length - 1].add(new CssPseudoElement(simple.toString(), ((PseudoElementSelector)simple).getLocalName()));
    }
    else {
      addSelector(psi, simple, text);
    }
  }

  /**
   * The parser gives no name both for "*" and for a selector without a type; a written "*" is where
   * the parser's locator points.
   */
  private static void addSimpleSelector(CssSelector psi, ElementSelector selector, String text) {
    final String[] lines = text.split("\n", -1);
    final int line = selector.getLocator().getLineNumber() - 1;
    final int column = selector.getLocator().getColumnNumber() - 1;
    final boolean universal = line >= 0 && line < lines.length && column >= 0 && column < lines[line].length() && lines[line].charAt(column) == '*';
    final String name = selector.getLocalName() != null ? selector.getLocalName() : universal ? "*" : "";
    final CssSimpleSelector simple = psi.add(new CssSimpleSelector(selector.toString(), name));
    if (selector.getConditions() == null) return;
    for (Condition condition : selector.getConditions()) {
      final String conditionText = condition.toString();
      final String value = condition.getValue();
      final String attribute = condition.getLocalName();
      switch (condition.getConditionType()) {
        case CLASS_CONDITION: simple.add(new CssClass(conditionText, value)); break;
        case ID_CONDITION: simple.add(new CssIdSelector(conditionText, value)); break;
        case ATTRIBUTE_CONDITION: simple.add(new CssAttribute(conditionText, attribute, value == null ? ' ' : '=', value)); break;
        case ONE_OF_ATTRIBUTE_CONDITION: simple.add(new CssAttribute(conditionText, attribute, '~', value)); break;
        case BEGIN_HYPHEN_ATTRIBUTE_CONDITION: simple.add(new CssAttribute(conditionText, attribute, '|', value)); break;
        case PREFIX_ATTRIBUTE_CONDITION: simple.add(new CssAttribute(conditionText, attribute, '^', value)); break;
        case SUFFIX_ATTRIBUTE_CONDITION: simple.add(new CssAttribute(conditionText, attribute, '$', value)); break;
        case SUBSTRING_ATTRIBUTE_CONDITION: simple.add(new CssAttribute(conditionText, attribute, '*', value)); break;
        default: simple.add(new CssPseudoClass(conditionText, value));
      }
    }
  }
}
