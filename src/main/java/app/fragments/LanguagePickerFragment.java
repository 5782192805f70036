/*
 * Dialog that lists languages to choose from, with OK and Cancel buttons. The caller must set
 * context, languages, selectedIndex and languageHost before the view is created, because
 * onCreateView and the OK handler read these fields directly. The view takes its title and button
 * texts from the loaded words, shows the list with the current choice preselected and scrolled
 * into view, and starts a thread that fills labelCache, which the OK handler reads.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LanguageAdapter;
import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.WordModels;
import cydarex.fourkplayer.models.LanguageModel;
import data.ContentRepository;
import data.DataLoader;
import app.listeners.ItemSelectListener;
import app.player.PlayerCallbackDispatcher;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LanguagePickerFragment extends DialogFragment {

    /**
     * Supplied by the caller and used for the words, the layout manager and the repository, in
     * place of the fragment's own context.
     */
    public Context context;
    /**
     * Raw list of LanguageModel, read by both the adapter and the label-fetch thread.
     */
    public List languages;
    /**
     * Index into languages. It preselects the adapter row and is read by the OK handler.
     */
    public int selectedIndex = 0;
    public PlayerCallbackDispatcher languageHost;

    public TextView titleView;

    public LanguageAdapter languageAdapter;
    public RecyclerView languageList;
    public Button okButton;
    public Button cancelButton;
    public WordModels words = new WordModels();
    /** The panel's labels of each listed language (code to JSON), fetched while the dialog shows. */
    public final Map<String, String> labelCache = new ConcurrentHashMap<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_language_picker, container, false);

        words = DataLoader.loadWords(context);

        okButton = (Button) view.findViewById(R.id.ok_button);
        cancelButton = (Button) view.findViewById(R.id.cancel_button);
        titleView = (TextView) view.findViewById(R.id.choose_language_title);
        languageList = (RecyclerView) view.findViewById(R.id.language_list);

        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());
        titleView.setText(words.getChange_language());



        // The adapter shares the languages list and the starting index, and its item events go to
        // ItemSelectListener kind 5 with this dialog.
        ItemSelectListener itemCallback = new ItemSelectListener(5, this);
        LanguageAdapter adapter = new LanguageAdapter(0);
        adapter.items = languages;
        adapter.selectedIndex = selectedIndex;
        adapter.listener = itemCallback;
        languageAdapter = adapter;

        languageList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        languageList.setAdapter(languageAdapter);
        languageList.scrollToPosition(selectedIndex);
        languageList.requestFocus();

        final ContentRepository repository = ContentRepository.getInstance(context);
        final List choices = languages;
        // Labels are fetched off the UI thread, one language at a time. A code whose fetch returns
        // null gets no entry, and the map is concurrent because this thread writes to it while the
        // OK handler may read it.
        new Thread(() -> {
            for (Object language : choices) {
                String code = ((LanguageModel) language).getCode();
                String labels = repository.fetchWords(code);
                if (labels != null) labelCache.put(code, labels);
            }
        }).start();

        okButton.setOnClickListener(new LanguageOptionClickListener(this, 0));
        cancelButton.setOnClickListener(new LanguageOptionClickListener(this, 1));

// Key events on the dialog go to FragmentKeyListener kind 5 with this fragment.
getDialog().setOnKeyListener(new FragmentKeyListener(this, 5));

        return view;
    }
}
