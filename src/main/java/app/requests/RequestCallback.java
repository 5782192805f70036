package app.requests;

import cydarex.fourkplayer.models.DataRequestBody;

/** A screen that takes the panel's reply to a request it sent through network.RequestSender. */
public interface RequestCallback {
    /** The reply to the request of that code; its data is null when the panel did not answer. */
    void onReply(DataRequestBody reply, int requestCode);
}
