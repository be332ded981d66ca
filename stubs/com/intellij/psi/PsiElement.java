// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * A node of the tree that the parsers build: its text, its children in source order and, for
 * tokens, a node that carries the element type.
 */
public class PsiElement {
  private final String myText;
  private final ASTNode myNode;
  private PsiElement myParent;
  private final List<PsiElement> myChildren = new ArrayList<PsiElement>();

  public PsiElement(String text) {
    this(text, null);
  }

  public PsiElement(String text, @Nullable IElementType type) {
    myText = text;
    // Elements built without a type have no node here, while elements the platform parses from a
    // file all have one.
    myNode = type == null ? null : new ASTNode(type, text);
  }

  public <T extends PsiElement> T add(T child) {
    ((PsiElement)child).myParent = this;
    myChildren.add(child);
    return child;
  }

  public PsiElement getParent() {
    return myParent;
  }

  public PsiElement[] getChildren() {
    return myChildren.toArray(new PsiElement[myChildren.size()]);
  }

  public String getText() {
    return myText;
  }

  @Nullable
  public ASTNode getNode() {
    return myNode;
  }
}
