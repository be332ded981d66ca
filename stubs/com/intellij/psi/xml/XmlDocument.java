// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.xml;

import com.intellij.psi.util.PsiTreeUtil;

public class XmlDocument extends XmlElement {
  public XmlDocument(String text) {
    super(text);
  }

  public XmlProlog getProlog() {
    return PsiTreeUtil.getChildOfType(this, XmlProlog.class);
  }
}
