// Stand-in for the Lua side hosted by the Cocos2d-x engine: it prints and keeps every reply.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    /** Replies in order, each "handler payload". */
    public static final List<String> replies = new ArrayList<>();

    public static int callLuaFunctionWithString(int handler, String text) {
        String reply = handler + " " + text;
        System.out.println("lua <- " + reply);
        replies.add(reply);
        return 0;
    }
}
