// Stand-in for androidx.collection.ArrayMap (a message's data map).
package collection;

public class DataMap extends SimpleMap {
}
