// Stand-in for the Cocos2d-x web-view helper: no web view of its own; it keeps the index of the
// shown one and prints and records the soft-input events it is told.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxWebViewHelper {
    /** Index of the shown web view, -1 when none. */
    public static int showWebIndex = -1;
    /** "open <index> <heightPx>" and "close <index>", in order. */
    public static final List<String> softInputEvents = new ArrayList<>();

    public static int getShowWebIndex() {
        return showWebIndex;
    }

    public static void onSoftInputOpen(int index, int heightPx) {
        told("open " + index + " " + heightPx);
    }

    public static void onSoftInputClose(int index) {
        told("close " + index);
    }

    private static void told(String event) {
        System.out.println("webview keyboard: " + event);
        softInputEvents.add(event);
    }
}
