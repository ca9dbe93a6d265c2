package replies;

import org.json.JSONObject;

/**
 * Receives a JSON reply: a success, a removed/failed outcome, or a plain result.
 */
public interface ReplyListener {
    void onSuccess(JSONObject jsonObject);

    void onRemoved(JSONObject jsonObject);

    void onResult(JSONObject jsonObject);
}
