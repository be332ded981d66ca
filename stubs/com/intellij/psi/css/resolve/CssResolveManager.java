// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.css.resolve;

import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssBlock;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssIdSelector;
import com.intellij.psi.css.CssPseudoElement;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.CssSelector;
import com.intellij.psi.css.CssSelectorSuffix;
import com.intellij.psi.css.CssSimpleSelector;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlDocument;
import com.intellij.psi.xml.XmlTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the declarations that apply to a tag: those of the page's rulesets whose selectors match it,
 * and those of its style attribute.
 */
public class CssResolveManager {
  private static final CssResolveManager ourInstance = new CssResolveManager();

  public static CssResolveManager getInstance() {
    return ourInstance;
  }

  /**
   * The winning declaration comes first: the style attribute's, then higher specificity, then later
   * in the page.
   */
  public CssDeclaration[] resolve(XmlTag tag) {
    final List<CssDeclaration> declarations = new ArrayList<CssDeclaration>();
    final Map<CssDeclaration, Integer> specificities = new HashMap<CssDeclaration, Integer>();
    final List<CssRuleset> rulesets = new ArrayList<CssRuleset>();
    collectRulesets(PsiTreeUtil.getParentOfType(tag, XmlDocument.class), rulesets);
    for (CssRuleset ruleset : rulesets) {
      int specificity = -1;
      for (CssSelector selector : ruleset.getSelectorList().getSelectors()) {
        if (matches(selector.getChildren(), selector.getChildren().length - 1, tag)) {
          specificity = Math.max(specificity, specificity(selector));
        }
      }
      if (specificity >= 0) add(ruleset.getBlock(), specificity, declarations, specificities);
    }
    add(PsiTreeUtil.getChildOfType(tag, CssBlock.class), Integer.MAX_VALUE, declarations, specificities);
    Collections.reverse(declarations);
    Collections.sort(declarations, new Comparator<CssDeclaration>() {
      public int compare(CssDeclaration d1, CssDeclaration d2) {
        return specificities.get(d2).compareTo(specificities.get(d1));
      }
    });
    return declarations.toArray(new CssDeclaration[declarations.size()]);
  }

  private static void add(CssBlock block, int specificity, List<CssDeclaration> declarations, Map<CssDeclaration, Integer> specificities) {
    if (block == null) return;
    for (CssDeclaration declaration : block.getDeclarations()) {
      declarations.add(declaration);
      specificities.put(declaration, specificity);
    }
  }

  private static void collectRulesets(PsiElement element, List<CssRuleset> rulesets) {
    if (element instanceof CssRuleset) rulesets.add((CssRuleset)element);
    if (element == null) return;
    for (PsiElement child : element.getChildren()) {
      collectRulesets(child, rulesets);
    }
  }

  /**
   * Ids count 10000, classes, attributes and pseudo-classes 100, types and pseudo-elements 1.
   */
  private static int specificity(CssSelector selector) {
    int result = 0;
    for (PsiElement part : selector.getChildren()) {
      if (!(part instanceof CssSimpleSelector)) continue;
      final String name = ((CssSimpleSelector)part).getElementName();
      if (name.length() > 0 && !"*".equals(name)) result++;
      for (CssSelectorSuffix suffix : ((CssSimpleSelector)part).getSelectorSuffixes()) {
        result += suffix instanceof CssIdSelector ? 10000 : suffix instanceof CssPseudoElement ? 1 : 100;
      }
    }
    return result;
  }

  /**
   * Does the selector, read from its part at index back to its start, match the tag?
   */
  private static boolean matches(PsiElement[] parts, int index, XmlTag tag) {
    final CssSimpleSelector simple = (CssSimpleSelector)parts[index];
    final String name = simple.getElementName();
    if (name.length() > 0 && !"*".equals(name) && !name.equalsIgnoreCase(tag.getLocalName())) return false;
    for (CssSelectorSuffix suffix : simple.getSelectorSuffixes()) {
      if (!suffix.matches(tag)) return false;
    }
    if (index == 0) return true;
    final IElementType combinator = parts[index - 1].getNode() == null ? null : parts[index - 1].getNode().getElementType();
    final int next = combinator == null ? index - 1 : index - 2;
    final List<XmlTag> candidates = new ArrayList<XmlTag>();
    if (combinator == CssElementTypes.CSS_PLUS || combinator == CssElementTypes.CSS_TILDA) {
      final XmlTag parent = PsiTreeUtil.getParentOfType(tag, XmlTag.class);
      if (parent == null) return false;
      for (XmlTag sibling : parent.getSubTags()) {
        if (sibling == tag) break;
        if (combinator == CssElementTypes.CSS_PLUS) candidates.clear();
        candidates.add(sibling);
      }
    }
    else {
      for (XmlTag parent = PsiTreeUtil.getParentOfType(tag, XmlTag.class); parent != null; parent = PsiTreeUtil.getParentOfType(parent, XmlTag.class)) {
        candidates.add(parent);
        if (combinator == CssElementTypes.CSS_GT) break;
      }
    }
    for (XmlTag candidate : candidates) {
      if (matches(parts, next, candidate)) return true;
    }
    return false;
  }
}
