package common;

import android.view.View;

/**
 * What the main screen listens to on its own views: the clicks of the top bar's icons.
 */
public interface PageCallback extends View.OnClickListener {
}
