// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

public class ASTNode {
  private final IElementType myElementType;
  private final String myText;

  public ASTNode(IElementType elementType, String text) {
    myElementType = elementType;
    myText = text;
  }

  public IElementType getElementType() {
    return myElementType;
  }

  public String getText() {
    return myText;
  }
}
