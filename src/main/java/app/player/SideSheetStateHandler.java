package app.player;

import accessibility.AccessibilityCommand;

import app.base.CategoryType;

import android.view.View;
import android.view.ViewParent;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;

import com.google.android.material.sidesheet.SideSheetBehavior;

import cydarex.fourkplayer.models.CategoryModel;

import data.ContentRepository;

import dispatch.TaskRunnable;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

import mediautil.FormatMatcher;

import text.TextFormatter;

import viewcompat.ViewCompatState;

public final class SideSheetStateHandler implements FormatMatcher, AccessibilityCommand {
    public final int kind;

    public final Object target;
    public final int state;

    public SideSheetStateHandler(int state, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.state = state;
    }

    @Override
    public boolean dispatchStateChange(View view) {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
        int i = this.state;
        // The dragging and settling states are rejected outright; only settled states may be
        // requested.
        if (i == 1 || i == 2) {
            throw new IllegalArgumentException(TextFormatter.concat(new StringBuilder("STATE_"), i == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        Reference reference = sideSheetBehavior.viewRef;
        if (reference != null && reference.get() != null) {
            View sheetView = (View) sideSheetBehavior.viewRef.get();
            TaskRunnable task = new TaskRunnable(i, 1, sideSheetBehavior);
            ViewParent parent = sheetView.getParent();
            boolean z = false;
            // The state change is posted when a layout is pending and the sheet is attached, so it
            // runs after that layout; otherwise it runs at once.
            if (parent != null && parent.isLayoutRequested()) {
                WeakHashMap weakHashMap = ViewCompatState.animatorMap;
                if (sheetView.isAttachedToWindow()) {
                    z = true;
                }
            }
            if (z) {
                sheetView.post(task);
            } else {
                task.run();
            }
            return true;
        }
        // With no sheet view yet, the state is stored directly without running the task.
        sideSheetBehavior.setStateInternal(i);
        return true;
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
