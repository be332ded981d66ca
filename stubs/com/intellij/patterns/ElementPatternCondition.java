// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * What a pattern checks: the object's class, then each condition in turn. Never changed once made.
 */
public class ElementPatternCondition<T> {
  private final Class<T> myClass;
  private final List<PatternCondition<? super T>> myConditions;

  ElementPatternCondition(Class<T> aClass, List<PatternCondition<? super T>> conditions) {
    myClass = aClass;
    myConditions = conditions;
  }

  @SuppressWarnings("unchecked")
  public boolean accepts(@Nullable Object o, ProcessingContext context) {
    if (!myClass.isInstance(o)) return false;
    for (PatternCondition<? super T> condition : myConditions) {
      if (!condition.accepts((T)o, context)) return false;
    }
    return true;
  }

  ElementPatternCondition<T> append(PatternCondition<? super T> condition) {
    final List<PatternCondition<? super T>> conditions = new ArrayList<PatternCondition<? super T>>(myConditions);
    conditions.add(condition);
    return new ElementPatternCondition<T>(myClass, conditions);
  }
}
