// Stand-in for the host IDE's API, written from this plug-in's callers.
package com.intellij.util.containers;

public class HashMap<K, V> extends java.util.HashMap<K, V> {
}
