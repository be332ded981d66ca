// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.ui;

import java.awt.Component;

import javax.swing.JScrollPane;

public class ScrollPaneFactory {
  private ScrollPaneFactory() {
  }

  /**
   * Gives a plain JScrollPane, where IntelliJ gives its own JScrollPane subclass.
   */
  public static JScrollPane createScrollPane(Component view, int verticalPolicy, int horizontalPolicy) {
    return new JScrollPane(view, verticalPolicy, horizontalPolicy);
  }
}
