// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi;

public interface PsiNamedElement {
  String getName();
}
