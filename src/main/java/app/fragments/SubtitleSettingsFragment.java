/*
 * Dialog for editing subtitle size, text colour and background colour, with one click handler
 * serving every control. onCreateView loads the saved values from ContentRepository into fields.
 * The size buttons change textSize in steps within device-specific bounds, and the colour rows
 * open a ColorPickerFragment as a child dialog seeded with the current values. Nothing is written
 * until OK, which stores all three values and closes the dialog; cancel closes it and discards the
 * edits.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.WordModels;

import com.google.android.gms.internal.play_billing.w1_2;

import data.ContentRepository;
import data.DataLoader;
import app.helpers.SubtitleColorCallback;

public class SubtitleSettingsFragment extends DialogFragment implements View.OnClickListener {

    /**
     * onCreateView replaces these defaults with the TV or phone bounds.
     */
    public int textSize, sizeStep = 5, minSize = 12, maxSize = 60;
    public String textColor, backgroundColor;

    public Context context;

    public WordModels strings = new WordModels();

    public TextView titleView, sizeValueView, colorLabel, backgroundLabel, sizeLabel;
    public ImageButton sizeDecreaseButton, sizeIncreaseButton;
    public ConstraintLayout colorRow, backgroundRow;
    public ImageView colorPreview, backgroundPreview;
    public ContentRepository prefs;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_subtitle_settings, viewGroup, false);
        // The opener must set context before the view is built, because the repository, the word
        // list and the TV check all use it.
        prefs = new ContentRepository(context, 0);
        strings = DataLoader.loadWords(context);


        boolean isTV = DataLoader.isTv(context);
// On TV the size moves in steps of 5 between 12 and 1000; on other devices it moves in steps of 2
// between 6 and 48.
if(isTV){
    sizeStep = 5;
    minSize = 12;
    maxSize = 1000;
}else{
    sizeStep = 2;
    minSize = 6;
    maxSize = 48;
}



        textSize = prefs.getSubtitleSize();
        textColor = prefs.getSubtitleColor();
        backgroundColor = prefs.getSubtitleBackground();

        titleView = view.findViewById(R.id.subtitle_color_text);
        sizeLabel = view.findViewById(R.id.textViewFontSize);
        colorLabel = view.findViewById(R.id.textViewTextColor);
        backgroundLabel = view.findViewById(R.id.textViewBgColor);
        sizeValueView = view.findViewById(R.id.text_size_value);
        colorRow = view.findViewById(R.id.text_color_layout);
        backgroundRow = view.findViewById(R.id.background_color_layout);
        sizeDecreaseButton = view.findViewById(R.id.decrease_btn);
        sizeIncreaseButton = view.findViewById(R.id.increase_btn);
        colorPreview = view.findViewById(R.id.text_color_preview);
        backgroundPreview = view.findViewById(R.id.background_color_preview);
        colorRow.setOnClickListener(this);
        backgroundRow.setOnClickListener(this);
        sizeDecreaseButton.setOnClickListener(this);
        sizeIncreaseButton.setOnClickListener(this);

        Button okButton = view.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(this);
        Button cancelButton = view.findViewById(R.id.back_btn);
        cancelButton.setOnClickListener(this);


        sizeLabel.setText(strings.getSubtitel_size());
        titleView.setText(strings.getSubtitle_settings());
        colorLabel.setText(strings.getSubtitel_color());
        backgroundLabel.setText(strings.getSubtitel_background());
        okButton.setText(strings.getOk());
        cancelButton.setText(strings.getCancel());


        sizeValueView.setText(textSize + "pt");

        // The stored colour strings must be parseable by Color.parseColor. It throws for anything
        // else, and the view would then not be built.
        colorPreview.setBackgroundColor(Color.parseColor(textColor));
        backgroundPreview.setBackgroundColor(Color.parseColor(backgroundColor));




        return view;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }


    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.text_color_layout) {
            showColorPicker(true);
        } else if (id == R.id.background_color_layout) {
            showColorPicker(false);
        } else if (id == R.id.decrease_btn) {
            // Both checks leave a full step of margin, so stepping never lands on the bound
            // itself. On a phone, 10 drops to 8, and at 8 the test 8 > 6 + 2 fails; in the same
            // way, 44 rises to 46 and stops there.
            if (textSize > minSize+sizeStep) {
                textSize -= sizeStep;
                sizeValueView.setText(textSize + "pt");
            }
        } else if (id == R.id.increase_btn) {
            if (textSize < maxSize-sizeStep) {
                textSize += sizeStep;
                sizeValueView.setText(textSize + "pt");
            }
        } else if (id == R.id.ok_btn) {
            // The size goes through the repository's own setter. The colours are written with two
            // separate editors under the keys subtitle_color and subtitle_bg_color, and each apply
            // saves asynchronously.
            prefs.saveSubtitleSize(textSize);
            SharedPreferences.Editor editor = ((SharedPreferences) prefs.preferences).edit();
            editor.putString("subtitle_color", textColor);
            editor.apply();
            SharedPreferences.Editor backgroundEditor = ((SharedPreferences) prefs.preferences).edit();
            backgroundEditor.putString("subtitle_bg_color", backgroundColor);
            backgroundEditor.apply();
            dismiss();
        } else if (id == R.id.back_btn) {
            dismiss();
        }
    }

    public final void showColorPicker(boolean isTextColor) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        String tag = "fragment_subtitle_color";

        // If a picker with this tag is still attached, w1_2.j is called with the pending
        // transaction and that fragment. The method then returns without opening a second picker.
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            w1_2.j(transaction, prev, null, false);
            return;
        }
        // The picker receives the current colours, the size and the mode flag, and
        // SubtitleColorCallback is given this fragment and the same flag.
        ColorPickerFragment fragment = new ColorPickerFragment();
        fragment.context = requireContext();
        fragment.isTextColorMode = isTextColor;
        fragment.textColor = textColor;
        fragment.backgroundColor = backgroundColor;
        fragment.textSize = textSize;

        fragment.listener = new SubtitleColorCallback(5, this, isTextColor);

        // show() runs its own transaction on the child manager, under the same tag that the check
        // above looks up.
        fragment.show(manager, tag);


    }
}
