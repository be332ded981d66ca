// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.css;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.xml.XmlTag;

import java.util.Arrays;

/**
 * A class, id, attribute, pseudo-class or pseudo-element of a simple selector. The first three test
 * an attribute of the tag; the pseudo ones accept every tag.
 */
public class CssSelectorSuffix extends PsiElement implements PsiNamedElement {
  private final String myName;
  private final String myAttribute;
  private final char myOperator;
  private final String myValue;

  /**
   * @param operator one of = ~ | ^ $ *, or a space when the attribute only has to be there
   */
  protected CssSelectorSuffix(String text, String name, String attribute, char operator, String value) {
    super(text);
    myName = name;
    myAttribute = attribute;
    myOperator = operator;
    myValue = value;
  }

  public String getName() {
    return myName;
  }

  public boolean matches(XmlTag tag) {
    if (myAttribute == null) return true;
    final String actual = tag.getAttributeValue(myAttribute);
    if (actual == null) return false;
    switch (myOperator) {
      case '=': return actual.equals(myValue);
      case '~': return Arrays.asList(actual.trim().split("\\s+")).contains(myValue);
      case '|': return actual.equals(myValue) || actual.startsWith(myValue + "-");
      case '^': return actual.startsWith(myValue);
      case '$': return actual.endsWith(myValue);
      case '*': return actual.contains(myValue);
      default: return true;
    }
  }
}
