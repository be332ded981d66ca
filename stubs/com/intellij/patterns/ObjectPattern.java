// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * with() copies the pattern and adds the condition to the copy; the receiver stays as it was.
 */
public abstract class ObjectPattern<T, Self extends ObjectPattern<T, Self>> implements ElementPattern<T>, Cloneable {
  private ElementPatternCondition<T> myCondition;

  protected ObjectPattern(@NotNull Class<T> aClass) {
    myCondition = new ElementPatternCondition<T>(aClass, new ArrayList<PatternCondition<? super T>>());
  }

  public ElementPatternCondition<T> getCondition() {
    return myCondition;
  }

  public boolean accepts(Object o) {
    return accepts(o, new ProcessingContext());
  }

  public boolean accepts(Object o, ProcessingContext context) {
    return myCondition.accepts(o, context);
  }

  @SuppressWarnings("unchecked")
  public Self with(@NotNull PatternCondition<? super T> condition) {
    try {
      final ObjectPattern<T, Self> copy = (ObjectPattern<T, Self>)clone();
      copy.myCondition = myCondition.append(condition);
      return (Self)copy;
    }
    catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  public Self and(@NotNull final ElementPattern pattern) {
    return with(new PatternCondition<T>("and") {
      public boolean accepts(@NotNull T t, ProcessingContext context) {
        return pattern.accepts(t, context);
      }
    });
  }

  public static class Capture<T> extends ObjectPattern<T, Capture<T>> {
    public Capture(@NotNull Class<T> aClass) {
      super(aClass);
    }
  }
}
