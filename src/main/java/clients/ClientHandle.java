package clients;

/**
 * A sign-in/social client whose results go back to Lua through a LuaPermissionCallback.
 */
public interface ClientHandle {
}
