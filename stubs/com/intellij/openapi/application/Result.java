// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.openapi.application;

public class Result {
}
