// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.lang.xhtml.XHTMLLanguage;
import com.intellij.psi.css.impl.CssPsiBuilder;
import com.intellij.psi.impl.source.xml.XmlDoctypeImpl;
import com.intellij.psi.xml.XmlDocument;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlProlog;
import com.intellij.psi.xml.XmlTag;

import org.jetbrains.annotations.NotNull;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.DocumentType;
import org.jsoup.nodes.Element;

/**
 * Parses a file into PSI by its extension: a .css file into rulesets, any other into an HTML page
 * (jsoup parses it) with the CSS of its style blocks and style attributes under their tags.
 */
public class PsiFileFactory {
  private static final Language HTML = new Language("HTML");
  private static final Language CSS = new Language("CSS");

  private PsiFileFactory() {
  }

  @NotNull
  public static PsiFile createFileFromText(@NotNull String name, @NotNull String text) {
    if (name.endsWith(".css")) {
      final PsiFile file = new PsiFile(text, CSS);
      CssPsiBuilder.addStyleSheet(file, text);
      return file;
    }
    final Document page = Jsoup.parse(text);
    final XmlFile file = new XmlFile(text, name.endsWith(".xhtml") ? XHTMLLanguage.INSTANCE : HTML);
    final XmlDocument document = file.add(new XmlDocument(text));
    final DocumentType doctype = page.documentType();
    final XmlProlog prolog = document.add(new XmlProlog(doctype == null ? "" : doctype.outerHtml()));
    if (doctype != null) {
      prolog.add(new XmlDoctypeImpl(doctype.outerHtml(), doctype.publicId(), doctype.systemId()));
    }
    // jsoup always adds html, head and body, so these tags appear even when the text lacks them,
    // unlike the platform parser.
    addTag(document, page.child(0));
    return file;
  }

  private static void addTag(PsiElement parent, Element element) {
    final XmlTag tag = parent.add(new XmlTag(element));
    if (element.hasAttr("style")) {
      CssPsiBuilder.addDeclarations(tag, element.attr("style"));
    }
    if ("style".equals(element.tagName())) {
      CssPsiBuilder.addStyleSheet(tag, element.data());
    }
    for (Element child : element.children()) {
      addTag(tag, child);
    }
  }
}
