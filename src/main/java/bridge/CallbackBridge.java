package bridge;

/**
 * Holds the Lua callback that a Facebook request result is reported to.
 */
public class CallbackBridge {

    public Object callback;

    public CallbackBridge(Object callback) {
        this.callback = callback;
    }
}
