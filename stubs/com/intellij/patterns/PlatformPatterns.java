// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.patterns;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NotNull;

public class PlatformPatterns {
  private PlatformPatterns() {
  }

  public static <T extends PsiElement> PsiElementPattern.Capture<T> psiElement(@NotNull Class<T> aClass) {
    return new PsiElementPattern.Capture<T>(aClass);
  }

  /**
   * Elements whose node has the given type.
   */
  public static PsiElementPattern.Capture<PsiElement> psiElement(@NotNull final IElementType type) {
    return psiElement(PsiElement.class).with(new PatternCondition<PsiElement>("withElementType") {
      public boolean accepts(@NotNull PsiElement element, ProcessingContext context) {
        return element.getNode() != null && element.getNode().getElementType() == type;
      }
    });
  }
}
