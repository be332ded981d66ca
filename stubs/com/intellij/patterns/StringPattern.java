// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

import java.util.Arrays;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class StringPattern extends ObjectPattern<String, StringPattern> {
  protected StringPattern() {
    super(String.class);
  }

  public StringPattern oneOf(@NonNls final String... values) {
    return with(new PatternCondition<String>("oneOf") {
      public boolean accepts(@NotNull String s, ProcessingContext context) {
        return Arrays.asList(values).contains(s);
      }
    });
  }

  public StringPattern contains(@NonNls final String s) {
    return with(new PatternCondition<String>("contains") {
      public boolean accepts(@NotNull String t, ProcessingContext context) {
        return t.contains(s);
      }
    });
  }
}
