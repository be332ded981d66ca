// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.Nullable;
import org.jsoup.nodes.Element;

/**
 * An element of an HTML page, over the element that jsoup parsed; every tag is in the XHTML namespace.
 */
public class XmlTag extends XmlElement implements PsiNamedElement {
  private final Element myElement;

  public XmlTag(Element element) {
    super(null);
    myElement = element;
  }

  public String getText() {
    return myElement.outerHtml();
  }

  public String getName() {
    return myElement.tagName();
  }

  public String getLocalName() {
    return myElement.tagName();
  }

  /**
   * Always the XHTML namespace here, unlike IntelliJ, which resolves it from the tag's xmlns
   * declarations.
   */
  public String getNamespace() {
    return "http://www.w3.org/1999/xhtml";
  }

  @Nullable
  public String getAttributeValue(@NonNls String name) {
    return myElement.hasAttr(name) ? myElement.attr(name) : null;
  }

  public XmlTag[] getSubTags() {
    final List<XmlTag> tags = new ArrayList<XmlTag>();
    for (PsiElement child : getChildren()) {
      if (child instanceof XmlTag) tags.add((XmlTag)child);
    }
    return tags.toArray(new XmlTag[tags.size()]);
  }
}
