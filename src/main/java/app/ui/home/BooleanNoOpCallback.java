/*
 * Accepts a Boolean argument, casts it, does nothing with it, and always returns null.
 */
package app.ui.home;

import app.functions.OneArgCallback;

public final class BooleanNoOpCallback implements OneArgCallback {
    @Override
    public final Object invoke(Object selected) {
        Boolean value = (Boolean) selected;
        return null;
    }
}
