// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CollectionPattern<T> extends ObjectPattern<Collection<T>, CollectionPattern<T>> {
  @SuppressWarnings("unchecked")
  protected CollectionPattern() {
    super((Class<Collection<T>>)(Class)Collection.class);
  }

  public CollectionPattern<T> all(@NotNull final ElementPattern<?> pattern) {
    return with(new PatternCondition<Collection<T>>("all") {
      public boolean accepts(@NotNull Collection<T> collection, ProcessingContext context) {
        for (T t : collection) {
          if (!pattern.accepts(t, context)) return false;
        }
        return true;
      }
    });
  }

  public CollectionPattern<T> atLeastOne(@NotNull final ElementPattern<?> pattern) {
    return with(new PatternCondition<Collection<T>>("atLeastOne") {
      public boolean accepts(@NotNull Collection<T> collection, ProcessingContext context) {
        for (T t : collection) {
          if (pattern.accepts(t, context)) return true;
        }
        return false;
      }
    });
  }

  public CollectionPattern<T> atLeast(final int size) {
    return with(new PatternCondition<Collection<T>>("atLeast") {
      public boolean accepts(@NotNull Collection<T> collection, ProcessingContext context) {
        return collection.size() >= size;
      }
    });
  }

  public CollectionPattern<T> empty() {
    return with(new PatternCondition<Collection<T>>("empty") {
      public boolean accepts(@NotNull Collection<T> collection, ProcessingContext context) {
        return collection.isEmpty();
      }
    });
  }

  /**
   * Hands the elements that elementPattern accepts, in their order, to continuationPattern.
   */
  public CollectionPattern<T> filter(@NotNull final ElementPattern<?> elementPattern, @NotNull final ElementPattern<?> continuationPattern) {
    return with(new PatternCondition<Collection<T>>("filter") {
      public boolean accepts(@NotNull Collection<T> collection, ProcessingContext context) {
        final List<T> filtered = new ArrayList<T>();
        for (T t : collection) {
          if (elementPattern.accepts(t, context)) filtered.add(t);
        }
        return continuationPattern.accepts(filtered, context);
      }
    });
  }
}
