package facebook;

import app.adapter.TaggedAdapter;

import bridge.CallbackBridge;

import callback.InviteCallback;

/**
 * Shared state of the Facebook game request: the activity and Lua callback of the latest call, and
 * the dialog callback whose results (ids, cancel, error) go to that Lua callback.
 */
public class FbInviteHelper extends CallbackBridge {
    public static FbInviteHelper instance;
    public Object activity;
    public Object dialogCallback;

    public FbInviteHelper(int kind) {
        super(null);
        dialogCallback = new InviteCallback(new TaggedAdapter(kind, this));
    }
}
