package netstate;

/** The kind of the active network; Lua sees the name. */
public enum NetworkState {
    NONE, WIFI, MOBILE, OTHER
}
