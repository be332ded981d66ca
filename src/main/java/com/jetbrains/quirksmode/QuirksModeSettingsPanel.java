/*
 * Provides the settings panel for choosing which browsers the quirks-mode checks target, shown as
 * a checkbox tree in a scroll pane. QuirksTree groups Browser.ALL_BROWSERS into family nodes with
 * browser leaves. It reads each leaf's state from a SupportedBrowsersBean and writes toggles
 * straight back through TreeDescriptor. MyTreeCellRenderer draws each node's text, greyed out when
 * the node is unchecked.
 */
package com.jetbrains.quirksmode;

import com.intellij.ui.CheckboxTree;
import com.intellij.ui.CheckboxTreeBase;
import com.intellij.ui.CheckedTreeNode;
import com.intellij.ui.ScrollPaneFactory;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.util.containers.HashMap;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.tree.DefaultTreeModel;

import org.jetbrains.annotations.NotNull;

public class QuirksModeSettingsPanel extends JPanel {

  /**
   * The tree edits the given bean in place, so a toggle changes the bean at once; this panel has
   * no separate apply step.
   */
  public QuirksModeSettingsPanel(@NotNull SupportedBrowsersBean options) {
    super(new BorderLayout());
    add(ScrollPaneFactory.createScrollPane(new QuirksTree(options),
                                           ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                           ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER));
  }

  private static class MyTreeCellRenderer extends CheckboxTree.CheckboxTreeCellRenderer {
    public void customizeRenderer(final JTree tree,
                                  final Object value,
                                  final boolean selected,
                                  final boolean expanded,
                                  final boolean leaf,
                                  final int row,
                                  final boolean hasFocus) {
      // Any node that is not a CheckedTreeNode gets no text.
      if (!(value instanceof CheckedTreeNode)) {
        return;
      }


      final CheckedTreeNode node = (CheckedTreeNode)value;
      // The cast holds because every node this panel creates, the root included, carries a
      // TreeDescriptor.
      final TreeDescriptor descriptor = (TreeDescriptor)node.getUserObject();
      getTextRenderer().append(descriptor.getText(),
                               node.isChecked() ? SimpleTextAttributes.SIMPLE_CELL_ATTRIBUTES : SimpleTextAttributes.GRAYED_ATTRIBUTES);
    }
  }

  private static class QuirksTree extends CheckboxTreeBase {
    private final SupportedBrowsersBean myBean;

    public QuirksTree(@NotNull final SupportedBrowsersBean bean) {
      // The root gets a TreeDescriptor with neither browser nor family, so setChecked does nothing
      // for it.
      super(new MyTreeCellRenderer(), new CheckedTreeNode(new TreeDescriptor()), new CheckPolicy(true, true, false, false));
      myBean = bean;

      rebuildTree();
    }

    @Override
    protected void checkNode(final CheckedTreeNode node, final boolean checked) {
      super.checkNode(node, checked);
      int count = node.getChildCount();
      if (count > 0) {
        for (int i = 0; i < count; i++) {
          checkNode((CheckedTreeNode)node.getChildAt(i), checked);
        }
      } else {
        ((TreeDescriptor)node.getUserObject()).setChecked(checked);
      }
    }

    private void rebuildTree() {
      CheckedTreeNode root = (CheckedTreeNode)getModel().getRoot();

      // Clearing first lets rebuildTree run again without duplicating nodes.
      root.removeAllChildren();

      // families gets a family only when the map has no list for it yet, so it holds each family
      // once, in first-seen order.
      List<BrowserFamily> families = new ArrayList<BrowserFamily>();
      Map<BrowserFamily, List<Browser>> members = new HashMap<BrowserFamily, List<Browser>>();
      for (Browser browser : Browser.ALL_BROWSERS) {
        BrowserFamily family = browser.getFamily();
        List<Browser> list = members.get(family);
        if (list == null) {
          list = new ArrayList<Browser>();
          members.put(family, list);
          families.add(family);
        }
        list.add(browser);
      }

      // Families are sorted by name; browsers inside a family keep their order from
      // Browser.ALL_BROWSERS.
      Collections.sort(families, new Comparator<BrowserFamily>() {
        public int compare(final BrowserFamily o1, final BrowserFamily o2) {
          return o1.getName().compareTo(o2.getName());
        }
      });

      for (BrowserFamily family : families) {
        CheckedTreeNode familyNode = new CheckedTreeNode(new TreeDescriptor(family, myBean));
        root.add(familyNode);
        List<Browser> browsers = members.get(family);
        // A family shows as checked if at least one of its browsers is enabled; for example, one
        // enabled out of three gives a checked family.
        boolean familyEnabled = false;
        for (Browser browser : browsers) {
          CheckedTreeNode browserNode = new CheckedTreeNode(new TreeDescriptor(browser, myBean));
          familyNode.add(browserNode);
          boolean enabled = myBean.isEnabled(browser);
          browserNode.setChecked(enabled);
          familyEnabled |= enabled;
        }
        familyNode.setChecked(familyEnabled);
      }

      ((DefaultTreeModel)getModel()).nodeStructureChanged(root);
    }
  }

  /**
   * Payload of a tree node: a browser leaf, a family node, or the root with neither. Only browser
   * leaves are backed by the bean; for the others isChecked returns myChecked, which setChecked
   * never changes.
   */
  private static class TreeDescriptor {
    private Browser myBrowser;
    private BrowserFamily myFamily;
    private SupportedBrowsersBean myBean;
    private boolean myChecked;

    public TreeDescriptor() {
    }

    public TreeDescriptor(final @NotNull Browser browser, final @NotNull SupportedBrowsersBean bean) {
      this(bean);
      myBrowser = browser;
    }

    public TreeDescriptor(final @NotNull BrowserFamily family, final @NotNull SupportedBrowsersBean bean) {
      this(bean);
      myFamily = family;
    }

    private TreeDescriptor(final @NotNull SupportedBrowsersBean bean) {
      myBean = bean;
    }

    public String getText() {
      // The browser name is used when set, otherwise the family name, otherwise empty text for the
      // root.
      return myBrowser == null ? (myFamily == null ? "" : myFamily.getName()) : myBrowser.getName();
    }

    public void setChecked(final boolean b) {
      if (myBrowser != null) {
        myChecked = b;
        myBean.setEnabled(myBrowser, b);
      }
    }

    public boolean isChecked() {
      // Leaves read live from the bean, so they follow later changes to it.
      return myBrowser == null ? myChecked : myBean.isEnabled(myBrowser);
    }
  }
}
