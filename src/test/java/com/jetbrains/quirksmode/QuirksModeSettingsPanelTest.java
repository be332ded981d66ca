/*
 * Drives the options panel's browser tree from the keyboard and reads the effect back through
 * writeSettings.
 */
package com.jetbrains.quirksmode;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;

import org.jdom.Element;
import org.jdom.output.XMLOutputter;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class QuirksModeSettingsPanelTest {
  private static String written(QuirksModeInspectionTool tool) throws Exception {
    final Element element = new Element("inspection_tool");
    tool.writeSettings(element);
    return new XMLOutputter().outputString(element.getChildren());
  }

  private static void pressSpace(JTree tree, int row) {
    tree.setSelectionRow(row);
    for (KeyListener listener : tree.getKeyListeners()) {
      // Calls each key listener directly instead of dispatching an event, so no window or focus is
      // needed.
      listener.keyPressed(new KeyEvent(tree, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' '));
    }
  }

  @Test
  public void togglingABrowserOrAFamilyChangesTheSettings() throws Exception {
    final QuirksModeInspectionTool tool = new QuirksModeInspectionTool();
    final JComponent panel = tool.createOptionsPanel();
    final JTree tree = (JTree)((JScrollPane)panel.getComponent(0)).getViewport().getView();
    // Expanding the first family makes row 1 its first browser, IE 5.0.
    tree.expandRow(0);
    pressSpace(tree, 1);
    assertTrue(written(tool), written(tool).contains("<option name=\"IE50\" value=\"true\" />"));

    // Space on the family row sets all five IE browsers to false, even though IE50 was just turned
    // on, and leaves MOZILLA true.
    pressSpace(tree, 0);
    final String settings = written(tool);
    for (String ie : new String[]{"IE50", "IE55", "IE6", "IE7", "IE_MAC"}) {
      assertTrue(settings, settings.contains("<option name=\"" + ie + "\" value=\"false\" />"));
    }
    assertTrue(settings, settings.contains("<option name=\"MOZILLA\" value=\"true\" />"));
  }
}
