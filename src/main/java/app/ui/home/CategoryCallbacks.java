/*
 * Forwards a Boolean from a poster row to the owning CategoryAdapter. Kind 0 passes the Boolean to
 * the adapter's selection callback. Any other kind touches only the item callback and returns
 * null.
 */
package app.ui.home;

import app.functions.OneArgCallback;

public final class CategoryCallbacks implements OneArgCallback {
    public final int kind;
    public final CategoryAdapter adapter;

    public CategoryCallbacks(CategoryAdapter categoryAdapter, int i) {
        this.kind = i;
        this.adapter = categoryAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Boolean selected = (Boolean) obj;
        CategoryAdapter categoryAdapter = this.adapter;
        switch (i) {
            case 0:
                categoryAdapter.selectionCallback.invoke(selected);
                return null;
            default:
                categoryAdapter.itemCallback.getClass();
                return null;
        }
    }
}
