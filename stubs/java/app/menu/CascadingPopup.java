package app.menu;

import android.os.Handler;
import java.util.List;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public class CascadingPopup {
    public Handler handler;
    public List<PopupInfo> popups;
}
