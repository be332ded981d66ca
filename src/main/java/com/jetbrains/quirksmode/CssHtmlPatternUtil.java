/*
 * Computes and caches, for each XML tag, the CSS declarations that apply to it. It also keeps the
 * reverse lists of tags each declaration applies to. Both are kept in a SharedProcessingContext
 * under two keys. buildCaches walks the tree from a root, fills each tag's entry inside a read
 * action, and then appends the tag to the list of every declaration in that entry. getStyles,
 * getStyle and getAppliedTags only read these entries and return null when nothing was cached.
 */
package com.jetbrains.quirksmode;

import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.application.Result;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssPropertyDescriptor;
import com.intellij.psi.css.impl.util.table.CssDescriptorsUtil;
import com.intellij.psi.css.resolve.CssResolveManager;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.SharedProcessingContext;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CssHtmlPatternUtil {
  public static final Key<CssDeclaration[]> COMPUTED_STYLES_KEY = new Key<CssDeclaration[]>("COMPUTED_STYLES_KEY");
  public static final Key<List<XmlTag>> APPLIED_TAGS_KEY = new Key<List<XmlTag>>("APPLIED_TAGS_KEY");

  private CssHtmlPatternUtil() {
  }

  @Nullable
  public static String getStyle(@NotNull PsiElement element, @NotNull @NonNls String propertyName, @NotNull SharedProcessingContext context) {
    final CssDeclaration[] declarations = getStyles(element, context);
    if (declarations == null) return null;
    for (CssDeclaration decl : declarations) {
      if (propertyName.equals(CssDescriptorsUtil.getCannonicalPropertyName(decl))) {
        return decl.getValue().getText();
      }
    }
    return null;
  }

  @Nullable
  public static CssDeclaration[] getStyles(@NotNull PsiElement element, @NotNull SharedProcessingContext context) {
    return context.get(COMPUTED_STYLES_KEY, element);
  }

  @Nullable
  public static XmlTag[] getAppliedTags(@NotNull CssDeclaration declaration, @NotNull SharedProcessingContext context) {
    final List<XmlTag> list = context.get(APPLIED_TAGS_KEY, declaration);
    // A new array is built from the cached list on each call.
    return list == null ? null:list.toArray(new XmlTag[list.size()]);
  }

  public static void buildCaches(@NotNull PsiElement element, @NotNull final SharedProcessingContext context) {
    new PsiRecursiveVisitor2() {
      public void visitElement(PsiElement element) {
        new ReadAction() {
          protected void run(Result result) throws Throwable {
            cacheStyles(element, context);
          }
        }.execute();

        // cacheStyles stores entries only for XmlTag elements, so non-tag elements skip this
        // block.
        final CssDeclaration[] declarations = context.get(COMPUTED_STYLES_KEY, element);
        if (declarations != null) {
          for (CssDeclaration decl : declarations) {
            List<XmlTag> appliedTags = context.get(APPLIED_TAGS_KEY, decl);
            if (appliedTags == null) {
              appliedTags = new ArrayList<XmlTag>();
              context.put(APPLIED_TAGS_KEY, decl, appliedTags);
            }
            appliedTags.add((XmlTag)element);
          }
        }


        // Each element's entry is written before super.visitElement runs. This lets a child's
        // cacheStyles find its parent's entry as the visitor descends.
        super.visitElement(element);
      }
    }.accept(element);
  }

  public static void cacheStyles(@Nullable PsiElement element, @NotNull SharedProcessingContext context) {
    final CssDeclaration[] computedStyles = context.get(COMPUTED_STYLES_KEY, element);
    // An element that is already cached keeps its entry, so repeated calls do not resolve it
    // again.
    if (computedStyles != null) return;

    if (!(element instanceof XmlTag)) return;
    final List<CssDeclaration> decls = new ArrayList<CssDeclaration>();

    final CssDeclaration[] styles = CssResolveManager.getInstance().resolve((XmlTag)element);
    // A tag that resolves no declarations of its own gets an empty array, without its parent's
    // inherited ones.
    if (styles != null && styles.length != 0) {
      ContainerUtil.addAll(decls, styles);

      // inherit the parent's computed declarations for inherited properties
      final PsiElement parent = element.getParent();
      if (parent != null) {
        final CssDeclaration[] parentDecls = context.get(COMPUTED_STYLES_KEY, parent);
        if (parentDecls != null) {
          // Only parent declarations whose descriptor is marked inherited are added. The parent's
          // entry already holds what it inherited from its own parent, so inherited values pass
          // down through several levels.
          for (CssDeclaration parentDecl : parentDecls) {
            final CssPropertyDescriptor descriptor = parentDecl.getDescriptor();
            if (descriptor != null && descriptor.getInherited()) {
              decls.add(parentDecl);
            }
          }
        }
      }
    }

    // An empty array is stored too, which marks the tag as processed for the check at the top.
    context.put(COMPUTED_STYLES_KEY, element, decls.toArray(new CssDeclaration[decls.size()]));
  }
}
