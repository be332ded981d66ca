// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.patterns;

import com.intellij.openapi.util.Comparing;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class XmlTagPattern<Self extends XmlTagPattern<Self>> extends PsiElementPattern<XmlTag, Self> {
  protected XmlTagPattern() {
    super(XmlTag.class);
  }

  public Self withLocalName(@NotNull @NonNls final String localName) {
    return with(new PatternCondition<XmlTag>("withLocalName") {
      public boolean accepts(@NotNull XmlTag tag, ProcessingContext context) {
        return localName.equals(tag.getLocalName());
      }
    });
  }

  public Self withNamespace(@NotNull final ElementPattern<String> pattern) {
    return with(new PatternCondition<XmlTag>("withNamespace") {
      public boolean accepts(@NotNull XmlTag tag, ProcessingContext context) {
        return pattern.accepts(tag.getNamespace(), context);
      }
    });
  }

  public Self withAttributeValue(@NotNull @NonNls final String name, @NotNull final String value) {
    return with(new PatternCondition<XmlTag>("withAttributeValue") {
      public boolean accepts(@NotNull XmlTag tag, ProcessingContext context) {
        return value.equals(tag.getAttributeValue(name));
      }
    });
  }

  /**
   * A tag without the attribute matches too.
   */
  public Self withoutAttributeValue(@NotNull @NonNls final String name, @NotNull final String value) {
    return with(new PatternCondition<XmlTag>("withoutAttributeValue") {
      public boolean accepts(@NotNull XmlTag tag, ProcessingContext context) {
        return !Comparing.equal(value, tag.getAttributeValue(name));
      }
    });
  }

  public Self withFirstSubTag(@NotNull final ElementPattern pattern) {
    return with(new PatternCondition<XmlTag>("withFirstSubTag") {
      public boolean accepts(@NotNull XmlTag tag, ProcessingContext context) {
        final XmlTag[] subTags = tag.getSubTags();
        return subTags.length > 0 && pattern.accepts(subTags[0], context);
      }
    });
  }

  /**
   * The tag is the first subtag of its parent, and the parent matches the pattern.
   */
  public Self isFirstSubtag(@NotNull final ElementPattern pattern) {
    return with(new PatternCondition<XmlTag>("isFirstSubtag") {
      public boolean accepts(@NotNull XmlTag tag, ProcessingContext context) {
        if (!(tag.getParent() instanceof XmlTag)) return false;
        final XmlTag parent = (XmlTag)tag.getParent();
        return parent.getSubTags()[0] == tag && pattern.accepts(parent, context);
      }
    });
  }
}
