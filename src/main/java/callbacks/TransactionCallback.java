package callbacks;

import channels.FavoriteCallback;

import io.realm.Realm;

/** Runs once a write transaction committed; kind 19 hands on to the live screen's FavoriteCallback. */
public final class TransactionCallback implements Realm.Transaction.OnSuccess {
    public final int kind;
    public final Object target;

    public TransactionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess() {
        // Every kind, 19 included, takes this branch, so target must always be a FavoriteCallback.
        switch (kind) {
            default:
                ((FavoriteCallback) target).run();
                break;
        }
    }
}
