package com.jetbrains.quirksmode;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

/**
 * Visits a tree depth first, each element before its children.
 */
public class PsiRecursiveVisitor2 {
  public void accept(@NotNull PsiElement element) {
    visitElement(element);
  }

  public void visitElement(PsiElement element) {
    // Overriders must call super.visitElement to descend; omitting it prunes the subtree.
    for (PsiElement child : element.getChildren()) {
      accept(child);
    }
  }
}
