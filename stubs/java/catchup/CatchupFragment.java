package catchup;

import android.content.Context;
import android.widget.ViewFlipper;
import androidx.leanback.widget.VerticalGridView;
import cydarex.fourkplayer.models.WordModels;
import java.text.DateFormat;
import java.util.List;

/**
 * Plain stand-in for the catch-up screen that only MultiCallback's case 6 uses; no app code creates that
 * case (the app's catch-up is app.player.CatchupFragment, through actions.MultiCallback kind 24).
 */
public class CatchupFragment {
    public Binding binding;
    public WordModels languageStrings;
    public List epgListings;
    public List catchupDays;
    public List dayEvents;
    public DateFormat dateFormat;
    public DateFormat dayOfWeekFormat;
    public int selectedDayIndex;
    public int selectedEventIndex;
    public DayAdapter dayAdapter;
    public EventAdapter eventAdapter;

    public Context getAppContext() {
        return null;
    }

    public void refreshProgramInfo() {
    }

    public static class Binding {
        public ViewFlipper contentFlipper;
        public VerticalGridView dayList;
        public VerticalGridView eventList;
    }

    public static class DayAdapter {
        public List items;
        public int selectedPosition;

        public void notifyDataSetChanged() {
        }
    }

    public static class EventAdapter {
        public List items;
        public int nowPlayingPosition;

        public void notifyDataSetChanged() {
        }

        public void notifyItemChanged(int position) {
        }
    }
}
