// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.patterns;

import com.intellij.psi.xml.XmlFile;

public class XmlFilePattern<Self extends XmlFilePattern<Self>> extends PsiElementPattern<XmlFile, Self> {
  protected XmlFilePattern() {
    super(XmlFile.class);
  }
}
