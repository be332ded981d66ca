// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.css.impl;

import com.intellij.psi.tree.IElementType;

public interface CssElementTypes {
  IElementType CSS_GT = new IElementType("CSS_GT");
  IElementType CSS_PLUS = new IElementType("CSS_PLUS");
  IElementType CSS_TILDA = new IElementType("CSS_TILDA");
  IElementType CSS_NUMBER_TERM = new IElementType("CSS_NUMBER_TERM");
  IElementType CSS_NUMBER = new IElementType("CSS_NUMBER");
}
