// Stand-in for the host IDE: loads the plug-in's inspection as the IDE would and runs it.
package com.intellij.idea;

import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileFactory;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * inspect FILE... [--settings SETTINGS.xml]: prints one line per problem in each file.
 * settings SETTINGS.xml: shows the inspection's options in a window and writes them when it closes.
 */
public class Main {
  public static void main(String[] args) throws Exception {
    final List<String> files = new ArrayList<String>();
    File settings = null;
    for (int i = 1; i < args.length; i++) {
      if ("--settings".equals(args[i]) && i + 1 < args.length) settings = new File(args[++i]);
      else files.add(args[i]);
    }
    if (args.length == 2 && "settings".equals(args[0])) {
      showSettings(loadInspection(), new File(args[1]));
    }
    else if (args.length > 1 && "inspect".equals(args[0])) {
      inspect(loadInspection(), files, settings);
    }
    else {
      System.err.println("usage: inspect FILE... [--settings SETTINGS.xml] | settings SETTINGS.xml");
      System.exit(2);
    }
  }

  /**
   * Creates the inspection that the plug-in's descriptor registers.
   */
  private static LocalInspectionTool loadInspection() throws Exception {
    final Element extensions = new SAXBuilder().build(Main.class.getResource("/META-INF/plugin.xml")).getRootElement().getChild("extensions");
    final String className = extensions.getChild("localInspection").getAttributeValue("implementationClass");
    return (LocalInspectionTool)Class.forName(className).getDeclaredConstructor().newInstance();
  }

  /**
   * A missing or empty file leaves the inspection's defaults.
   */
  private static void readSettings(LocalInspectionTool tool, File settings) throws Exception {
    if (settings != null && settings.length() > 0) {
      tool.readSettings(new SAXBuilder().build(settings).getRootElement());
    }
  }

  private static void inspect(LocalInspectionTool tool, List<String> files, File settings) throws Exception {
    readSettings(tool, settings);
    for (String name : files) {
      final String text;
      try {
        text = new String(Files.readAllBytes(new File(name).toPath()), StandardCharsets.UTF_8);
      }
      catch (IOException e) {
        System.err.println(name + ": can't be read: " + e);
        continue;
      }
      final ProblemsHolder holder = new ProblemsHolder();
      tool.checkFile(PsiFileFactory.createFileFromText(name, text), holder);
      for (Pair<PsiElement, String> problem : holder.getResults()) {
        System.out.println(name + ": " + problem.first.getText().trim().split("\n")[0] + ": " + problem.second);
      }
    }
  }

  private static void showSettings(final LocalInspectionTool tool, final File settings) throws Exception {
    readSettings(tool, settings);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        final JFrame frame = new JFrame("Inspection settings: " + settings);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.add(tool.createOptionsPanel());
        frame.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            try {
              final Element root = new Element("inspection_tool");
              tool.writeSettings(root);
              final OutputStream out = new FileOutputStream(settings);
              new XMLOutputter(Format.getPrettyFormat()).output(new Document(root), out);
              out.close();
            }
            catch (Exception ex) {
              System.err.println(settings + ": can't be written: " + ex);
            }
          }
        });
        frame.setSize(300, 400);
        frame.setVisible(true);
      }
    });
  }
}
