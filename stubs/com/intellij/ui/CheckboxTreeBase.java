// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * A tree of check boxes: a click on a node's box, or the space key on the selected node, calls
 * checkNode(node, !checked).
 */
public class CheckboxTreeBase extends JTree {
  private final CheckPolicy myPolicy;

  public CheckboxTreeBase(final CheckboxTree.CheckboxTreeCellRenderer renderer, CheckedTreeNode root, CheckPolicy policy) {
    super(new DefaultTreeModel(root));
    myPolicy = policy;
    setCellRenderer(renderer);
    setRootVisible(false);
    setShowsRootHandles(true);
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        final int row = getRowForLocation(e.getX(), e.getY());
        if (row >= 0 && e.getX() < getRowBounds(row).x + renderer.getCheckboxWidth()) {
          toggle(getPathForRow(row));
        }
      }
    });
    addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_SPACE) {
          toggle(getSelectionPath());
        }
      }
    });
  }

  public void addNotify() {
    super.addNotify();
    for (int row = 0; row < getRowCount(); row++) {
      expandRow(row);
    }
  }

  private void toggle(TreePath path) {
    if (path != null && path.getLastPathComponent() instanceof CheckedTreeNode) {
      final CheckedTreeNode node = (CheckedTreeNode)path.getLastPathComponent();
      checkNode(node, !node.isChecked());
    }
  }

  /**
   * Sets the node, then its subtree and its parent as the policy says, and repaints.
   */
  protected void checkNode(CheckedTreeNode node, boolean checked) {
    node.setChecked(checked);
    if (checked ? myPolicy.myCheckChildrenWithCheckedParent : myPolicy.myUncheckChildrenWithUncheckedParent) {
      for (Enumeration<?> e = node.depthFirstEnumeration(); e.hasMoreElements(); ) {
        ((CheckedTreeNode)e.nextElement()).setChecked(checked);
      }
    }
    if (node.getParent() instanceof CheckedTreeNode) {
      final CheckedTreeNode parent = (CheckedTreeNode)node.getParent();
      boolean anyChecked = false;
      for (int i = 0; i < parent.getChildCount(); i++) {
        anyChecked |= ((CheckedTreeNode)parent.getChildAt(i)).isChecked();
      }
      if (checked ? myPolicy.myCheckParentWithCheckedChild : myPolicy.myUncheckParentWithUncheckedChild && !anyChecked) {
        parent.setChecked(checked);
      }
    }
    repaint();
  }

  public static class CheckPolicy {
    final boolean myCheckChildrenWithCheckedParent;
    final boolean myUncheckChildrenWithUncheckedParent;
    final boolean myCheckParentWithCheckedChild;
    final boolean myUncheckParentWithUncheckedChild;

    public CheckPolicy(boolean checkChildrenWithCheckedParent, boolean uncheckChildrenWithUncheckedParent, boolean checkParentWithCheckedChild,
                       boolean uncheckParentWithUncheckedChild) {
      myCheckChildrenWithCheckedParent = checkChildrenWithCheckedParent;
      myUncheckChildrenWithUncheckedParent = uncheckChildrenWithUncheckedParent;
      myCheckParentWithCheckedChild = checkParentWithCheckedChild;
      myUncheckParentWithUncheckedChild = uncheckParentWithUncheckedChild;
    }
  }
}
