/*
 * Adapts a three-argument poster click into the adapter's ChannelSelectCallback. It prefixes the
 * row position fixed at construction, so the receiver gets the row, item position, movie flag and
 * item.
 */
package app.ui.home;

import app.functions.ThreeArgCallback;

import cydarex.fourkplayer.models.BaseModel;

public final class CategoryItemCallback implements ThreeArgCallback {
    public final CategoryAdapter adapter;
    public final int position;

    public CategoryItemCallback(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final Object invoke(Object focusedPosition, Object isMovie, Object item) {
        Integer itemPosition = (Integer) focusedPosition;
        Boolean movieFlag = (Boolean) isMovie;
        BaseModel baseModel = (BaseModel) item;
        Integer num = this.position;
        this.adapter.itemLoader.onItemEvent(num, itemPosition, movieFlag, baseModel);
        return null;
    }
}
