// Stand-in for androidx.collection.SimpleArrayMap (as used for message data).
package collection;

import java.util.HashMap;

public class SimpleMap extends HashMap<String, String> {
}
