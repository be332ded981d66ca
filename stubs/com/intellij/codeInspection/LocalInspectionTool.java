// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.codeInspection;

import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.WriteExternalException;
import com.intellij.psi.PsiFile;

import javax.swing.JComponent;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;

/**
 * An inspection as the host loads it: it checks a file, shows its options and keeps them in XML.
 */
public abstract class LocalInspectionTool {
  public abstract void checkFile(@NotNull PsiFile file, @NotNull ProblemsHolder holder);

  public abstract JComponent createOptionsPanel();

  public abstract void readSettings(@NotNull Element node) throws InvalidDataException;

  public abstract void writeSettings(@NotNull Element node) throws WriteExternalException;
}
