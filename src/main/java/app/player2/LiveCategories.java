package app.player2;

import cydarex.fourkplayer.models.CategoryModel;
import cydarex.fourkplayer.models.EPGChannel;

import data.ContentRepository;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * The provider's live categories by name, for the live screen's category list: each name's
 * channels in the live sort order, and the channels the user locked.
 */
public final class LiveCategories {
    public final ContentRepository repository;
    public final List<CategoryModel> categories;

    public LiveCategories(ContentRepository repository, List<CategoryModel> categories) {
        this.repository = repository;
        this.categories = categories;
    }

    /** The provider's category names, in the list's order. */
    public List getCategoryNames() {
        List<String> names = new ArrayList<>();
        for (CategoryModel category : categories) names.add(category.getName());
        return names;
    }

    /** The channels of the category of that name; empty for an unknown name. */
    public List getChannelsFor(String name) {
        for (CategoryModel category : categories) {
            // The first category with this name wins; every category needs a non-null name here.
            if (category.getName().equals(name)) {
                // Sorted by the live_order setting, 0 when unset; the last argument false is the
                // same one channelsFor passes for a single category.
                return repository.getChannels(category, "", repository.usesCategoryNames(), repository.preferences.getInt("live_order", 0), false);
            }
        }
        return new ArrayList<>();
    }

    /** Every channel the user locked. */
    public List getLockedChannels() {
        // Across every category, by channel number ascending; as RealmResults, the list follows
        // later changes to the store.
        return repository.realm.where(EPGChannel.class).equalTo("is_locked", true).sort("num", Sort.ASCENDING).findAll();
    }
}
