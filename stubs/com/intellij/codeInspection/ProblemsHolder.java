// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.codeInspection;

import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ProblemsHolder {
  private final List<Pair<PsiElement, String>> myResults = new ArrayList<Pair<PsiElement, String>>();

  public void registerProblem(@NotNull PsiElement element, @NotNull String message) {
    myResults.add(new Pair<PsiElement, String>(element, message));
  }

  public List<Pair<PsiElement, String>> getResults() {
    return myResults;
  }
}
