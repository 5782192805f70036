package app.listeners;

import org.json.JSONObject;

/**
 * Gets the JSON reply of a call (actions.MultiCallback kind 13): the object, or null when the call
 * failed or the body was no JSON.
 */
public interface JsonReplyListener {
    /**
     * Implementations must accept null, which stands for any failure.
     */
    void onJsonReply(JSONObject reply);
}
