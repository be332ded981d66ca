// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.psi.css.impl;

import com.intellij.psi.css.CssTermType;

public interface CssTermTypes {
  CssTermType LENGTH = new CssTermType("LENGTH");
  CssTermType NEGATIVE_LENGTH = new CssTermType("NEGATIVE_LENGTH");
  CssTermType NUMBER = new CssTermType("NUMBER");
}
