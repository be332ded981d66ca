// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.impl.source.xml;

import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlElement;

import org.jetbrains.annotations.Nullable;

/**
 * A doctype: its public id, and its system literal (the DTD URL) as a child element when it has one.
 */
public class XmlDoctypeImpl extends XmlElement {
  private final String myPublicId;

  public XmlDoctypeImpl(String text, String publicId, String systemId) {
    super(text);
    myPublicId = publicId.length() == 0 ? null : publicId;
    if (systemId.length() > 0) {
      add(new XmlElement(systemId));
    }
  }

  @Nullable
  public String getPublicId() {
    return myPublicId;
  }

  @Nullable
  public XmlElement getDtdUrlElement() {
    return PsiTreeUtil.getChildOfType(this, XmlElement.class);
  }

  /**
   * The stand-in's parser numbers no child roles, so no child is found by its role.
   */
  @Nullable
  public PsiElement findChildByRole(int role) {
    return null;
  }
}
