// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.ui;

import java.awt.Color;

public class SimpleTextAttributes {
  public static final SimpleTextAttributes SIMPLE_CELL_ATTRIBUTES = new SimpleTextAttributes(Color.BLACK);
  public static final SimpleTextAttributes GRAYED_ATTRIBUTES = new SimpleTextAttributes(Color.GRAY);

  private final Color myFgColor;

  /**
   * Holds only a color; IntelliJ's also takes a style such as bold or italic.
   */
  public SimpleTextAttributes(Color fgColor) {
    myFgColor = fgColor;
  }

  public Color getFgColor() {
    return myFgColor;
  }
}
