// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.xml;

import com.intellij.psi.impl.source.xml.XmlDoctypeImpl;
import com.intellij.psi.util.PsiTreeUtil;

public class XmlProlog extends XmlElement {
  public XmlProlog(String text) {
    super(text);
  }

  public XmlDoctypeImpl getDoctype() {
    return PsiTreeUtil.getChildOfType(this, XmlDoctypeImpl.class);
  }
}
