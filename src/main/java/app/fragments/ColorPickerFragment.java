/*
 * Dialog that lets the user pick one subtitle colour from a five-column grid, for either the text
 * or its background depending on isTextColorMode. The opener sets context, the mode, both current
 * colours, the size and the listener before showing it. onCreateView then highlights the current
 * colour and previews both colours at that size. Grid selections, button clicks and dialog keys
 * each go through their own listener object.
 */
package app.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.LanguageAdapter;
import data.DataLoader;
import app.helpers.SubtitleColorCallback;
import app.listeners.ItemSelectListener;
import cydarex.fourkplayer.R;
import cydarex.fourkplayer.base.view.LiveVerticalGridView;
import cydarex.fourkplayer.models.WordModels;

public class ColorPickerFragment extends DialogFragment {

    public int selectedIndex = 0;
    public int backgroundIndex = 0;
    public boolean isTextColorMode = true;

    public String textColor;
    public String backgroundColor;
    public int textSize;
    public SubtitleColorCallback listener;

    public Context context;
    public WordModels strings = new WordModels();
    public TextView subtitleLabel;
    public TextView previewText;
    public LiveVerticalGridView colorGrid;

    public Button okButton, cancelButton;

    public String[] textColors;
    public String[] backgroundColors;
    public LanguageAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_color_picker, viewGroup, false);
        // context must be set before the view is built, because the word list and the TV check
        // both read it.
        strings = DataLoader.loadWords(context);


        subtitleLabel = view.findViewById(R.id.subtitle_color_text);
        previewText = view.findViewById(R.id.preview_text);
        colorGrid = view.findViewById(R.id.color_grid);

        okButton = view.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new ColorPickerClickListener(this, 0));

        cancelButton = view.findViewById(R.id.back_btn);
        cancelButton.setOnClickListener(new ColorPickerClickListener(this, 1));

        okButton.setText(strings.getOk());
        cancelButton.setText(strings.getCancel());

        boolean isTV = DataLoader.isTv(context);
        // On TV the custom vertical grid sets its own column count, turns looping off and keeps
        // focus across layouts. On other devices a standard GridLayoutManager gives the same five
        // columns.
        if (isTV) {
            colorGrid.setNumColumns(5);
            colorGrid.setLoop(false);
            colorGrid.setPreserveFocusAfterLayout(true);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
            colorGrid.setLayoutManager(gridLayoutManager);
        }


        if (isTextColorMode) {
            subtitleLabel.setText(strings.getSubtitel_color());
        } else {
            subtitleLabel.setText(strings.getSubtitel_background());
        }

        textColors = this.getResources().getStringArray(R.array.text_colors);
        backgroundColors = this.getResources().getStringArray(R.array.background_colors);
        // The current colour is matched against the list for the active mode, ignoring case, and
        // it must not be null here. With no match the selection stays at 0; a match at the fourth
        // entry gives 3.
        if (isTextColorMode) {
            selectedIndex = 0;
            for (int i = 0; i < textColors.length; i++) {
                if (textColor.equalsIgnoreCase(textColors[i])) {
                    selectedIndex = i;
                    break;
                }
            }
        } else {
            selectedIndex = 0;
            for (int i = 0; i < backgroundColors.length; i++) {
                if (backgroundColor.equalsIgnoreCase(backgroundColors[i])) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so both
        // colours must be in a form it accepts, such as #RRGGBB.
        previewText.setBackgroundColor(Color.parseColor(backgroundColor));
        previewText.setTextColor(Color.parseColor(textColor));
        // The size is applied in points, the same unit SubtitleSettingsFragment shows with its pt
        // suffix.
        previewText.setTextSize(TypedValue.COMPLEX_UNIT_PT, textSize);

        // The adapter gets the list for the active mode and starts with the matched index marked.
        String[] colorList = isTextColorMode ? textColors : backgroundColors;
        ItemSelectListener selectListener = new ItemSelectListener(8, this);
        adapter = new LanguageAdapter(2);
        adapter.items = colorList;
        adapter.selectedIndex = selectedIndex;
        adapter.listener = selectListener;
        colorGrid.setAdapter(adapter);
        getDialog().setOnKeyListener(new FragmentKeyListener(this, 9));
        return view;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
