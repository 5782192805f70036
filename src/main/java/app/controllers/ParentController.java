package app.controllers;

import android.widget.ImageView;

/**
 * The opener of the account dialog: host.iconView is the button icon that the dialog resets when
 * it closes.
 */
public final class ParentController {
    public final Host host;

    public ParentController(ImageView iconView) {
        // Wraps the icon so the dialog reaches it as host.iconView.
        this.host = new Host(iconView);
    }

    /** The opener's view that shows the account icon. */
    public static final class Host {
        public final ImageView iconView;

        public Host(ImageView iconView) {
            this.iconView = iconView;
        }
    }
}
