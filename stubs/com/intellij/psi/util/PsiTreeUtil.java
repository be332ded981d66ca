// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

public class PsiTreeUtil {
  private PsiTreeUtil() {
  }

  /**
   * The nearest ancestor of the given class; the element itself is not looked at.
   */
  @Nullable
  public static <T extends PsiElement> T getParentOfType(@Nullable PsiElement element, Class<T> aClass) {
    for (PsiElement parent = element == null ? null : element.getParent(); parent != null; parent = parent.getParent()) {
      if (aClass.isInstance(parent)) return aClass.cast(parent);
    }
    return null;
  }

  /**
   * The first child of the given class.
   */
  @Nullable
  public static <T extends PsiElement> T getChildOfType(@Nullable PsiElement element, Class<T> aClass) {
    if (element == null) return null;
    for (PsiElement child : element.getChildren()) {
      if (aClass.isInstance(child)) return aClass.cast(child);
    }
    return null;
  }
}
