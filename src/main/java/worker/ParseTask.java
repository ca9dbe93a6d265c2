package worker;

import android.util.Xml;

import com.lanveria.entity.luaManager.LuaCallManager;

import java.io.StringReader;

import netutil.NetworkUtils;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import request.PhotoRequest;

/**
 * Fetches the XML at request.url and sends it to Lua as JSON: {root: element}, an element being
 * its attributes and children by name (repeated names become arrays, its text under "content"),
 * or just its text when it has neither. A failure sends {"result":-1}.
 */
public final class ParseTask implements Runnable {
    public final PhotoRequest request;

    public ParseTask(int kind, PhotoRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        String reply;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(NetworkUtils.request("GET", request.url, null, null)));
            parser.nextTag();
            reply = new JSONObject().put(parser.getName(), element(parser)).toString();
        } catch (Exception e) {
            e.printStackTrace();
            reply = "{\"result\":-1}";
        }
        LuaCallManager.callLua(request.callbackId, reply);
    }

    /** Reads the element the parser is at, up to its end tag. */
    static Object element(XmlPullParser parser) throws Exception {
        JSONObject object = new JSONObject();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            object.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                object.accumulate(name, element(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        String content = text.toString().trim();
        if (object.length() == 0) {
            return content;
        }
        if (!content.isEmpty()) {
            object.put("content", content);
        }
        return object;
    }
}
