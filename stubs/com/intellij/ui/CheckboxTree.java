// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public class CheckboxTree {
  private CheckboxTree() {
  }

  /**
   * Shows a node as its check box and the text that customizeRenderer appends.
   */
  public abstract static class CheckboxTreeCellRenderer extends JPanel implements TreeCellRenderer {
    private final JCheckBox myCheckbox = new JCheckBox();
    private final TextRenderer myTextRenderer = new TextRenderer();

    public CheckboxTreeCellRenderer() {
      super(new BorderLayout());
      setOpaque(false);
      myCheckbox.setOpaque(false);
      add(myCheckbox, BorderLayout.WEST);
      add(myTextRenderer, BorderLayout.CENTER);
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
                                                  boolean hasFocus) {
      myCheckbox.setSelected(value instanceof CheckedTreeNode && ((CheckedTreeNode)value).isChecked());
      myTextRenderer.setText("");
      customizeRenderer(tree, value, selected, expanded, leaf, row, hasFocus);
      return this;
    }

    public abstract void customizeRenderer(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
                                           boolean hasFocus);

    public TextRenderer getTextRenderer() {
      return myTextRenderer;
    }

    int getCheckboxWidth() {
      return myCheckbox.getPreferredSize().width;
    }
  }

  public static class TextRenderer extends JLabel {
    public void append(String text, SimpleTextAttributes attributes) {
      setText(getText() + text);
      // Every append recolours the whole label with the last fragment's colour, unlike the IDE's
      // coloured tree renderer, which keeps a colour for each fragment.
      setForeground(attributes.getFgColor());
    }
  }
}
