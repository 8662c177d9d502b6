/*
 * Holds the system clipboard in a static field for shared access. init must be called with a
 * window before setContents or getContents, since until then the field is null.
 */
package de.obrebex.PeakQuant.manager;

import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;

/**
 * class for managing clipboard action between components of a GUI.
 * 
 */
public class ClipboardManager {
    private static Clipboard clipboard;

    public static void setContents(Transferable contents, ClipboardOwner owner) {
        clipboard.setContents(contents, owner);
    }
    public static Transferable getContents(Object obj) {
        return clipboard.getContents(obj);
    }
    public static void init(Window w) {
        clipboard = w.getToolkit().getSystemClipboard();
    }

}
