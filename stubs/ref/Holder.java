// Stand-in for the Facebook SDK's reference holder (keeps the app-events logger).
package ref;

public class Holder {
    public Object value;
}
