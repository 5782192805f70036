package app.player;

import app.base.CategoryType;

import android.view.View;
import android.view.ViewParent;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;

import cydarex.fourkplayer.models.CategoryModel;

import data.ContentRepository;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

import androidx.media3.common.util.ListenerSet;



public final class SideSheetStateHandler implements ListenerSet.Event {
    public final int kind;

    public final Object target;
    public final int state;

    public SideSheetStateHandler(int i, int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
        this.state = i;
    }

    @Override
    public void invoke(Object obj) {
        int i = this.kind;
        Player.Listener listener = (Player.Listener) obj;
        // Kind 1 passes a MediaItem as target; any other kind passes a SimpleBasePlayer.State.
        switch (i) {
            case 1:
                listener.onMediaItemTransition((MediaItem) this.target, this.state);
                return;
            default:
                return;
        }
    }

    /**
     * Kind 0, the hide-category dialog's listener (SettingsFragment.showOptionDialog; target the
     * SettingsFragment, state the category type: 0 live, 1 movies, 2 series). A row of the dialog
     * was clicked with its CategoryModel: the category is hidden, or shown again when it was
     * hidden. Returns the new state (true = hidden) for the row's check.
     */
    public Object onCategoryClicked(Object obj) {
        SettingsFragment fragment = (SettingsFragment) this.target;
        CategoryModel category = (CategoryModel) obj;
        ContentRepository repository = ContentRepository.getInstance(fragment.requireContext());
        CategoryType type = CategoryType.values()[this.state];
        // An M3U playlist groups by name, so its hidden set holds names (ContentRepository.query).
        String key = repository.usesCategoryNames() ? category.getName() : category.getId();
        boolean hidden = !repository.getHiddenCategories(type).contains(key);
        // The store rebuilds MyApp's list of that type, so the sections show the change.
        repository.setCategoryHidden(type, key, hidden);
        return hidden;
    }
}
