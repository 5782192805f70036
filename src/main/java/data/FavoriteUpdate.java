package data;

import cydarex.fourkplayer.models.EPGChannel;

import io.realm.Realm;

import java.util.HashSet;
import java.util.Set;

/**
 * Write block that marks every live channel of a name: kind 1 its favourite mark (kept under
 * "favorites" as "0" + name, as the store reads it back on the next load), kind 2 its lock
 * (kept under "locked_channels").
 */
public final class FavoriteUpdate implements Realm.Transaction {
    public final int kind;
    public final String name;
    public final boolean value;

    public FavoriteUpdate(int kind, String name, boolean value) {
        this.kind = kind;
        this.name = name;
        this.value = value;
    }

    @Override
    public void execute(Realm realm) {
        // Any kind other than 1 is treated as a lock.
        String key = kind == 1 ? "favorites" : "locked_channels";
        String entry = kind == 1 ? "0" + name : name;
        ContentRepository repository = ContentRepository.instance;
        // With no repository instance, only the Realm rows change and the stored marks stay as
        // they were.
        if (repository != null) {
            // The set from getStringSet is copied because it must not be changed in place.
            Set<String> marks = new HashSet<>(repository.preferences.getStringSet(key, new HashSet<>()));
            if (value) marks.add(entry);
            else marks.remove(entry);
            repository.preferences.edit().putStringSet(key, marks).apply();
        }
        // Every channel with this name changes, not just the one that was tapped.
        for (EPGChannel channel : realm.where(EPGChannel.class).equalTo("name", name).findAll()) {
            switch (kind) {
                case 1:
                    channel.setIs_favorite(value);
                    break;
                default:
                    channel.setIs_locked(value);
                    break;
            }
        }
    }
}
