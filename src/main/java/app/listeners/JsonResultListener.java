package app.listeners;

import org.json.JSONObject;

/**
 * Gets the JSON of a remote fetch (actions.MultiCallback.fetchRemote, kind 11): the object, or
 * null when the call failed or the reply is not JSON.
 */
public interface JsonResultListener {
    /**
     * Implementations must accept null, which stands for any failure.
     */
    void onJsonResult(JSONObject result);
}
