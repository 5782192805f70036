/*
 * Builds a multiple-choice list of one CategoryType's categories, read from Realm, with rows
 * checked where the repository's hidden set holds them. Each click asks listener for the new state
 * and sets the check from its answer. dialogContext, position and listener must all be set before
 * the view is created.
 */
package dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.base.CategoryType;
import app.functions.OneArgCallback;
import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.CategoryModel;
import cydarex.fourkplayer.models.WordModels;
import data.ContentRepository;
import data.DataLoader;

import java.util.ArrayList;
import java.util.Set;

/**
 * Settings' "hide categories" of one kind (position 0 live, 1 movies, 2 series): the provider's
 * categories of that kind, checked when hidden. A click hands the category to listener
 * (SideSheetStateHandler kind 0), which flips it and returns whether it is now hidden.
 */
public class OptionDialog extends DialogFragment {
    public Context dialogContext;
    public int position;
    public app.player.SideSheetStateHandler listener;

    /**
     * The list is filled in the same loop as the adapter's names, so row index i always refers to
     * categories.get(i).
     */
    public ArrayList<CategoryModel> categories = new ArrayList<>();
    public ListView listView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_check_list, container, false);
        WordModels strings = DataLoader.loadWords(dialogContext);
        ContentRepository repository = ContentRepository.getInstance(dialogContext);
        // position indexes CategoryType's declared order, so a value outside its range throws
        // here.
        CategoryType type = CategoryType.values()[position];
        // The hidden set stores either names or ids, depending on usesCategoryNames, so the lookup
        // below must use the same key; for example, with byName false, a category is checked only
        // if its id is in the set.
        boolean byName = repository.usesCategoryNames();
        Set<String> hidden = repository.getHiddenCategories(type);
        ArrayList<String> names = new ArrayList<>();
        // Every category is fetched and then filtered by type in memory, keeping the order of the
        // Realm result.
        for (CategoryModel category : repository.realm.where(CategoryModel.class).findAll()) {
            if (category.getType() == type) {
                categories.add(category);
                names.add(category.getName());
            }
        }
        TextView title = (TextView) view.findViewById(R.id.list_title);
        title.setText(position == 0 ? strings.getHide_live_category() : position == 1 ? strings.getHide_vod_category() : strings.getHide_series_category());
        listView = (ListView) view.findViewById(R.id.check_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(dialogContext, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < categories.size(); i++) {
            CategoryModel category = categories.get(i);
            listView.setItemChecked(i, hidden.contains(byName ? category.getName() : category.getId()));
        }
        // In multiple-choice mode ListView toggles the row before calling this. The listener's
        // answer then overrides that toggle: Boolean.TRUE.equals turns both false and null into
        // unchecked.
        listView.setOnItemClickListener((AdapterView<?> parent, View row, int index, long id) ->
                listView.setItemChecked(index, Boolean.TRUE.equals(listener.onCategoryClicked(categories.get(index)))));
        Button ok = (Button) view.findViewById(R.id.list_ok);
        ok.setText(strings.getOk());
        ok.setOnClickListener(v -> dismiss());
        // Cancel is hidden because each click has already been applied through the listener, and
        // OK only closes.
        view.findViewById(R.id.list_cancel).setVisibility(View.GONE);
        listView.requestFocus();
        return view;
    }
}
