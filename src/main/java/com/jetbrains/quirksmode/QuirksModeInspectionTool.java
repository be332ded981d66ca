/*
 * The detector list is static and shared by all instances; the static block calls
 * QuirksModeRegistrar when the class loads. Each instance holds its own browser choices, which the
 * options panel edits and readSettings and writeSettings keep. For each file, the active browsers
 * and the CSS caches go into one shared context before the depth-first walk, and each detector
 * match gets its own context over it.
 */
package com.jetbrains.quirksmode;

import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.WriteExternalException;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.util.ProcessingContext;
import com.intellij.util.SharedProcessingContext;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;

/**
 * The inspection that the host loads: it offers every element of a file to every registered
 * detector and reports the messages for the browsers enabled in its SupportedBrowsersBean.
 */
public class QuirksModeInspectionTool extends LocalInspectionTool {
  private static final List<ProblemDetectorImpl> ourDetectors = new ArrayList<ProblemDetectorImpl>();

  static {
    QuirksModeRegistrar.register();
  }

  /**
   * Per instance, so two tools can inspect with different browser choices while sharing the
   * detectors.
   */
  private final SupportedBrowsersBean myBean = new SupportedBrowsersBean();

  public static void register(@NotNull ProblemDetectorImpl detector) {
    ourDetectors.add(detector);
  }

  public void checkFile(@NotNull PsiFile file, @NotNull final ProblemsHolder holder) {
    final BrowserSet activeBrowsers = myBean.getBrowserSet();
    final SharedProcessingContext sharedContext = new SharedProcessingContext();
    sharedContext.put(HtmlFilePattern.ACTIVE_BROWSERS_KEY, activeBrowsers);
    CssHtmlPatternUtil.buildCaches(file, sharedContext);
    new PsiRecursiveVisitor2() {
      public void visitElement(PsiElement element) {
        for (ProblemDetectorImpl detector : ourDetectors) {
          final List<Pair<BrowserSet, String>> messages = detector.getMessages(activeBrowsers);
          // Messages are filtered first, so a detector with no enabled browser is never matched. A
          // fresh ProcessingContext per match keeps one match's data from another's while the
          // shared caches are reused.
          if (!messages.isEmpty() && detector.accepts(element, new ProcessingContext(sharedContext))) {
            for (Pair<BrowserSet, String> message : messages) {
              // Example: "Float margin is doubled" for the IE set is reported as "Float margin is
              // doubled (IE), see " followed by the detector's URL.
              holder.registerProblem(element, message.second + " (" + message.first + "), see " + detector.getUrl());
            }
          }
        }
        // Children come after this element's detectors, so a parent's problems are registered
        // before its children's.
        super.visitElement(element);
      }
    }.accept(file);
  }

  public JComponent createOptionsPanel() {
    return new QuirksModeSettingsPanel(myBean);
  }

  public void readSettings(@NotNull Element node) throws InvalidDataException {
    myBean.readSettings(node);
  }

  public void writeSettings(@NotNull Element node) throws WriteExternalException {
    myBean.writeSettings(node);
  }
}
