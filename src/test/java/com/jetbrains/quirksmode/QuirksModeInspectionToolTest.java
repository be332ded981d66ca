/*
 * Runs the inspection on in-memory files and checks the reported lines. It covers tag detectors in
 * standards mode, quirks-mode detectors only on quirks pages, and selector detectors in both CSS
 * files and style blocks. It also checks settings that switch browsers on or off and survive a
 * write and a read. Problems are flattened to "first line of element text: message" so that tests
 * can search them with contains.
 */
package com.jetbrains.quirksmode;

import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdom.Element;
import org.jdom.output.XMLOutputter;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class QuirksModeInspectionToolTest {
  static List<String> inspect(QuirksModeInspectionTool tool, String name, String text) {
    final ProblemsHolder holder = new ProblemsHolder();
    tool.checkFile(PsiFileFactory.createFileFromText(name, text), holder);
    final List<String> problems = new ArrayList<String>();
    for (Pair<PsiElement, String> problem : holder.getResults()) {
      problems.add(problem.first.getText().split("\n")[0] + ": " + problem.second);
    }
    return problems;
  }

  static List<String> inspect(String name, String text) {
    return inspect(new QuirksModeInspectionTool(), name, text);
  }

  static String joined(List<String> problems) {
    return String.join("\n", problems);
  }

  /**
   * Flags come as name and value pairs, each becoming an option element in the form writeSettings
   * produces; an odd count makes flags[i + 1] run past the end of the array.
   */
  static Element settings(String... flags) {
    final Element element = new Element("inspection_tool");
    for (int i = 0; i < flags.length; i += 2) {
      element.addContent(new Element("option").setAttribute("name", flags[i]).setAttribute("value", flags[i + 1]));
    }
    return element;
  }

  @Test
  public void tagDetectors() {
    // A strict HTML 4.01 doctype puts the page in standards mode, as QuirksModeRulesTest shows, so
    // quirks-mode detectors stay out of these results.
    final String doctype = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">";
    final String problems = joined(inspect("page.html", doctype +
      "<ul style=\"width: 10em\"><li><blockquote style=\"position: relative\">q</blockquote></li></ul>" +
      "<div style=\"display: block\"><div style=\"float: left; margin-left: 10px\">f</div></div>" +
      "<div style=\"display: block; padding-top: 5px\"><div style=\"display: block; margin-top: 3px\">n</div></div>"));
    assertTrue(problems, problems.contains("<li>: If a blockquote inside a list is positioned relatively, the list marker appears lower down, " +
                                           "or not at all (Opera), see http://www.quirksmode.org/bugreports/archives/2006/06/Blockquote_List_Bug.html"));
    // Only the start of each message is checked, so these asserts hold whatever browser set and
    // URL the detector appends.
    assertTrue(problems, problems.contains("<ul style=\"width: 10em\">: When you apply a width to an ol or ul"));
    assertTrue(problems, problems.contains("<div style=\"float: left; margin-left: 10px\">f</div>: Float margin is doubled (IE)"));
    // An inner block's non-zero margin-top inside a padded block triggers this one; the next page
    // changes only that margin to 0.
    assertTrue(problems, problems.contains("<div style=\"display: block; margin-top: 3px\">n</div>: For nested boxes"));

    final String quiet = joined(inspect("page.html", doctype +
      "<div style=\"display: block; padding-top: 5px\"><div style=\"display: block; margin-top: 0\">n</div></div>"));
    // An empty string means no detector fired at all, not just the nested-box one.
    assertEquals("", quiet);
  }

  @Test
  public void quirksModeDetectorsOnlyInQuirksMode() {
    final String body = "<p style=\"white-space: pre\">pre</p>";
    // Without a doctype the page is in quirks mode; the same body behind a strict doctype, or in
    // an .xhtml file with the default browsers, gives nothing.
    assertTrue(joined(inspect("page.html", body)).contains("White-space:pre is not working in quirks mode (IE)"));
    assertEquals(0, inspect("page.html", "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">" + body).size());
    assertEquals(0, inspect("page.xhtml", body).size());
  }

  @Test
  public void selectorDetectorsReportOneMessagePerEnabledSet() throws Exception {
    for (List<String> problems : Arrays.asList(inspect("style.css", "ul > li { color: red }"),
                                               inspect("page.html", "<style>ul > li { color: red }</style>"))) {
      // Selector detectors work on CSS embedded in HTML as well as in .css files, and under the
      // default settings each yields a single problem.
      assertEquals(1, problems.size());
      assertTrue(problems.get(0).startsWith("ul > li: The > selector is not supported ("));
    }

    final QuirksModeInspectionTool tool = new QuirksModeInspectionTool();
    // Turning IE50 on adds the IE 5.0 message next to the default one instead of replacing it.
    tool.readSettings(settings("IE50", "true"));
    final String problems = joined(inspect(tool, "style.css", "ul > li { color: red }"));
    assertTrue(problems, problems.contains("Explorer 5.0 Windows sees the part after the > as the selector (IE 5.0)"));
    assertTrue(problems, problems.contains("The > selector is not supported"));
  }

  @Test
  public void detectorOfDisabledBrowsersReportsNothing() throws Exception {
    final QuirksModeInspectionTool tool = new QuirksModeInspectionTool();
    tool.readSettings(settings("OPERA85", "false", "OPERA9", "false"));
    // The blockquote message names Opera in its own text, so the absence of "Opera" shows that the
    // whole message was dropped.
    assertFalse(joined(inspect(tool, "page.html", "<ul><li><blockquote style=\"position: relative\">q</blockquote></li></ul>")).contains("Opera"));
  }

  @Test
  public void settingsWriteAndReadKeepEveryFlag() throws Exception {
    final Element defaults = new Element("inspection_tool");
    new QuirksModeInspectionTool().writeSettings(defaults);
    // Eleven options, the number of browsers in Browser.ALL_BROWSERS.
    assertEquals(11, defaults.getChildren().size());
    for (Object option : defaults.getChildren()) {
      final Element element = (Element)option;
      // Every default is inverted, so a flag that readSettings skipped would keep its default and
      // make the final comparison fail.
      element.setAttribute("value", String.valueOf(!Boolean.parseBoolean(element.getAttributeValue("value"))));
    }
    final QuirksModeInspectionTool tool = new QuirksModeInspectionTool();
    tool.readSettings(defaults);
    final Element written = new Element("inspection_tool");
    tool.writeSettings(written);
    assertEquals(new XMLOutputter().outputString(defaults), new XMLOutputter().outputString(written));
  }
}
