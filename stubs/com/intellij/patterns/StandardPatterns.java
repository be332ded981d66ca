// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NotNull;

public class StandardPatterns {
  private StandardPatterns() {
  }

  public static StringPattern string() {
    return new StringPattern();
  }

  public static <T> CollectionPattern<T> collection(Class<T> aClass) {
    return new CollectionPattern<T>();
  }

  public static <T> ObjectPattern.Capture<T> instanceOf(Class<T> aClass) {
    return new ObjectPattern.Capture<T>(aClass);
  }

  public static <T> ElementPattern<T> not(final ElementPattern<T> pattern) {
    return StandardPatterns.<T>anything().with(new PatternCondition<T>("not") {
      public boolean accepts(@NotNull T o, ProcessingContext context) {
        return !pattern.accepts(o, context);
      }
    });
  }

  public static <T> ElementPattern<T> or(final ElementPattern<? extends T>... patterns) {
    return StandardPatterns.<T>anything().with(new PatternCondition<T>("or") {
      public boolean accepts(@NotNull T o, ProcessingContext context) {
        for (ElementPattern<? extends T> pattern : patterns) {
          if (pattern.accepts(o, context)) return true;
        }
        return false;
      }
    });
  }

  @SuppressWarnings("unchecked")
  private static <T> ObjectPattern.Capture<T> anything() {
    return new ObjectPattern.Capture<T>((Class<T>)Object.class);
  }
}
