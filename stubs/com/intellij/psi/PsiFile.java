// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi;

import com.intellij.lang.Language;

public class PsiFile extends PsiElement {
  private final Language myLanguage;

  public PsiFile(String text, Language language) {
    super(text);
    myLanguage = language;
  }

  public Language getLanguage() {
    return myLanguage;
  }
}
