// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.patterns;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public abstract class PsiElementPattern<T extends PsiElement, Self extends PsiElementPattern<T, Self>> extends ObjectPattern<T, Self> {
  protected PsiElementPattern(@NotNull Class<T> aClass) {
    super(aClass);
  }

  public Self withChild(@NotNull final ElementPattern pattern) {
    return with(new PatternCondition<T>("withChild") {
      public boolean accepts(@NotNull T t, ProcessingContext context) {
        for (PsiElement child : t.getChildren()) {
          if (pattern.accepts(child, context)) return true;
        }
        return false;
      }
    });
  }

  /**
   * Some ancestor, not the element itself, matches the pattern.
   */
  public Self inside(@NotNull final ElementPattern pattern) {
    // The walk starts at the parent, so the element itself is never tested. IntelliJ's
    // one-argument inside also tests the element itself; only its strict form starts at the
    // parent.
    return with(new PatternCondition<T>("inside") {
      public boolean accepts(@NotNull T t, ProcessingContext context) {
        for (PsiElement parent = t.getParent(); parent != null; parent = parent.getParent()) {
          if (pattern.accepts(parent, context)) return true;
        }
        return false;
      }
    });
  }

  public Self withName(@NotNull @NonNls String name) {
    return withName(StandardPatterns.string().oneOf(name));
  }

  public Self withName(@NotNull final ElementPattern<String> pattern) {
    return with(new PatternCondition<T>("withName") {
      public boolean accepts(@NotNull T t, ProcessingContext context) {
        return t instanceof PsiNamedElement && pattern.accepts(((PsiNamedElement)t).getName(), context);
      }
    });
  }

  public Self withoutText(@NotNull final ElementPattern pattern) {
    return with(new PatternCondition<T>("withoutText") {
      public boolean accepts(@NotNull T t, ProcessingContext context) {
        return !pattern.accepts(t.getText(), context);
      }
    });
  }

  public static class Capture<T extends PsiElement> extends PsiElementPattern<T, Capture<T>> {
    public Capture(@NotNull Class<T> aClass) {
      super(aClass);
    }
  }
}
