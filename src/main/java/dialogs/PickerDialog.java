/*
 * Lists the names of recently watched channels, movies or series, chosen by position, as plain
 * rows. OK clears that whole history through ContentRepository.clearHistory and closes the dialog.
 * dialogContext and position must be set before the view is created.
 */
package dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.EPGChannel;
import cydarex.fourkplayer.models.MovieModel;
import cydarex.fourkplayer.models.SeriesModel;
import cydarex.fourkplayer.models.WordModels;
import data.ContentRepository;
import data.DataLoader;

import java.util.ArrayList;

/**
 * Settings' "clear history" of one kind (position 0 channels, 1 movies, 2 series): lists the
 * recently watched ones; OK clears that history, Cancel closes.
 */
public class PickerDialog extends DialogFragment {
    public Context dialogContext;
    public int position;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This reuses the check-list layout that OptionDialog fills, here without the check boxes.
        View view = inflater.inflate(R.layout.dialog_check_list, container, false);
        WordModels strings = DataLoader.loadWords(dialogContext);
        ContentRepository repository = ContentRepository.getInstance(dialogContext);
        ArrayList<String> names = new ArrayList<>();
        // Any position other than 0 or 1 lists series, and the title below follows the same rule.
        switch (position) {
            case 0:
                for (EPGChannel channel : repository.getRecentChannels()) names.add(channel.getName());
                break;
            case 1:
                for (MovieModel movie : repository.getRecentMovies()) names.add(movie.getName());
                break;
            default:
                for (SeriesModel series : repository.getRecentSeries()) names.add(series.getName());
                break;
        }
        TextView title = (TextView) view.findViewById(R.id.list_title);
        title.setText(position == 0 ? strings.getClear_history_channels() : position == 1 ? strings.getClear_history_movies() : strings.getClear_history_series());
        ListView listView = (ListView) view.findViewById(R.id.check_list);
        // simple_list_item_1 rows have no checks, so the list is for display only; OK clears every
        // entry of the kind, not just selected rows.
        listView.setAdapter(new ArrayAdapter<>(dialogContext, android.R.layout.simple_list_item_1, names));
        Button ok = (Button) view.findViewById(R.id.list_ok);
        ok.setText(strings.getOk());
        ok.setOnClickListener(v -> {
            // clearHistory gets the same position code, so its meaning of 0, 1 and other values
            // must match the switch above; the dialog closes only after clearing.
            repository.clearHistory(position);
            dismiss();
        });
        Button cancel = (Button) view.findViewById(R.id.list_cancel);
        cancel.setText(strings.getCancel());
        cancel.setOnClickListener(v -> dismiss());
        // Focus starts on OK, so pressing select right away clears the history.
        ok.requestFocus();
        return view;
    }
}
