// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.xml;

import com.intellij.lang.Language;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;

public class XmlFile extends PsiFile {
  public XmlFile(String text, Language language) {
    super(text, language);
  }

  public XmlDocument getDocument() {
    return PsiTreeUtil.getChildOfType(this, XmlDocument.class);
  }
}
