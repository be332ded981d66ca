/*
 * Pairs a detector's id and URL with the element pattern it checks and with messages, each tied to
 * the browsers it concerns. The inspection first asks getMessages for the messages that matter to
 * the active browsers, and only then runs accepts on an element, passing the file's context
 * through to the pattern.
 */
package com.jetbrains.quirksmode;

import com.intellij.openapi.util.Pair;
import com.intellij.patterns.ElementPattern;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * A known quirk: the pattern of the elements that show it, and a message per set of browsers that
 * have it.
 */
public class ProblemDetectorImpl {
  private final String myId;
  private final ElementPattern myPattern;
  private final String myUrl;
  private final Pair<BrowserSet, String>[] myMessages;

  public ProblemDetectorImpl(@NotNull @NonNls String id, @NotNull ElementPattern pattern, @NotNull String description, @NotNull @NonNls String url,
                             @NotNull BrowserFamily family) {
    this(id, pattern, description, url, new BrowserSet(family));
  }

  public ProblemDetectorImpl(@NotNull @NonNls String id, @NotNull ElementPattern pattern, @NotNull String description, @NotNull @NonNls String url,
                             @NotNull Browser browser) {
    this(id, pattern, description, url, new BrowserSet(browser));
  }

  /**
   * Passing one generic Pair to the varargs constructor creates a generic array, which the
   * compiler flags as unchecked.
   */
  @SuppressWarnings("unchecked")
  public ProblemDetectorImpl(@NotNull @NonNls String id, @NotNull ElementPattern pattern, @NotNull String description, @NotNull @NonNls String url,
                             @NotNull BrowserSet browsers) {
    this(id, pattern, url, new Pair<BrowserSet, String>(browsers, description));
  }

  /**
   * The array is kept as passed, and its order is the order in which messages are reported. With
   * no pairs, getMessages is always empty, so the inspection never matches this detector.
   */
  public ProblemDetectorImpl(@NotNull @NonNls String id, @NotNull ElementPattern pattern, @NotNull @NonNls String url,
                             @NotNull Pair<BrowserSet, String>... messages) {
    myId = id;
    myPattern = pattern;
    myUrl = url;
    myMessages = messages;
  }

  public String getId() {
    return myId;
  }

  public String getUrl() {
    return myUrl;
  }

  public boolean accepts(@NotNull Object element, @NotNull ProcessingContext context) {
    return myPattern.accepts(element, context);
  }

  /**
   * The messages whose browser set intersects the active one.
   */
  public List<Pair<BrowserSet, String>> getMessages(@NotNull BrowserSet activeBrowsers) {
    final List<Pair<BrowserSet, String>> result = new ArrayList<Pair<BrowserSet, String>>();
    for (Pair<BrowserSet, String> message : myMessages) {
      // Example: a message for IE 5.0 is dropped when the active set is IE 5.5 and 6, while a
      // message for the IE family is kept when only IE 6 is active.
      if (message.first.intersects(activeBrowsers)) {
        result.add(message);
      }
    }
    return result;
  }
}
