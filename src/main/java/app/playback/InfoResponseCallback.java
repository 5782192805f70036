/*
 * Turns a Retrofit response into a single call on a one-argument callback, passing either the
 * parsed body or null. Mode 0 treats the body as a MovieInfoResponse and any other mode treats it
 * as an InfoSerie. Network failures, non-2xx responses and empty bodies all become null, so
 * callers must read null as "no info" because they get no error detail.
 */
package app.playback;

import cydarex.fourkplayer.models.InfoSerie;
import cydarex.fourkplayer.models.MovieInfoResponse;

import app.functions.OneArgCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class InfoResponseCallback implements Callback {
    public final int mode;
    public final OneArgCallback callback;

    public InfoResponseCallback(OneArgCallback oneArgCallback, int i) {
        this.mode = i;
        this.callback = oneArgCallback;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable throwable) {
        switch (this.mode) {
            case 0:
                this.callback.invoke(null);
                return;
            default:
                this.callback.invoke(null);
                return;
        }
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        switch (this.mode) {
            case 0:
                // The cast holds only if the Call this callback is attached to produces a
                // MovieInfoResponse body; any other body type throws ClassCastException here.
                MovieInfoResponse movieInfoResponse = response.isSuccessful() && response.body() != null ? (MovieInfoResponse) response.body() : null;
                this.callback.invoke(movieInfoResponse);
                return;
            default:
                InfoSerie infoSerie = response.isSuccessful() && response.body() != null ? (InfoSerie) response.body() : null;
                this.callback.invoke(infoSerie);
                return;
        }
    }
}
