package app.player;

import accessibility.AccessibilityCommand;

import android.view.View;
import android.view.ViewParent;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;

import com.google.android.material.sidesheet.SideSheetBehavior;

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

    public SideSheetStateHandler(int i, int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
        this.state = i;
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
                SimpleBasePlayer.A((MediaItem) this.target, this.state, listener);
                return;
            default:
                SimpleBasePlayer.V((SimpleBasePlayer.State) this.target, this.state, listener);
                return;
        }
    }
}
