package adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import app.search.SearchBarHandler;

/**
 * Binds a search field to its SearchBarHandler: each text change runs a search, the hint shows
 * only while the field is empty, the clear icon shows while it holds text and clears it on a tap,
 * and setting the handler's clearSearch flag empties the field.
 */
public class SearchBindingAdapters {

    @BindingAdapter("clearSearch")
    public static void setClearVisibility(TextView searchField, boolean clearSearch) {
        if (clearSearch && searchField.length() > 0) {
            searchField.setText("");
        }
    }

    /**
     * The hint is looked up beside the field and the clear icon one level higher (either may be
     * missing); a null handler detaches the field. requestFocus puts the cursor in the field.
     */
    @BindingAdapter({"searchHandler", "hintId", "clearIconId", "requestFocus"})
    public static void bind(final TextView searchField, final SearchBarHandler handler, int hintId, int clearIconId,
            boolean requestFocus) {
        Object old = searchField.getTag(dk.ok.android.findtank.business.R.id.searchTextWatcher);
        if (old instanceof TextWatcher) {
            searchField.removeTextChangedListener((TextWatcher) old);
        }
        searchField.setTag(dk.ok.android.findtank.business.R.id.searchTextWatcher, null);
        if (handler == null) {
            return;
        }
        final View hintView = findNear(searchField, hintId, 1);
        final View clearIcon = findNear(searchField, clearIconId, 2);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showFor(s, hintView, clearIcon);
                handler.doSearch(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        searchField.addTextChangedListener(watcher);
        searchField.setTag(dk.ok.android.findtank.business.R.id.searchTextWatcher, watcher);
        if (clearIcon != null) {
            clearIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchField.setText("");
                    handler.onClearClicked(view);
                }
            });
        }
        showFor(searchField.getText(), hintView, clearIcon);
        if (requestFocus) {
            searchField.requestFocus();
        }
    }

    @BindingAdapter({"searchBarHandler", "hintId", "clearIconId", "requestFocus"})
    public static void bindSearchBar(TextView searchField, SearchBarHandler handler, int hintId, int clearIconId,
            boolean requestFocus) {
        bind(searchField, handler, hintId, clearIconId, requestFocus);
    }

    private static void showFor(CharSequence text, View hintView, View clearIcon) {
        boolean empty = text == null || text.length() == 0;
        if (hintView != null) {
            hintView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        if (clearIcon != null) {
            clearIcon.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        }
    }

    // The view of that id under the field's parent (levels = 1) or grandparent (levels = 2).
    private static View findNear(View field, int id, int levels) {
        ViewParent parent = field.getParent();
        for (int i = 1; i < levels && parent != null; i++) {
            parent = parent.getParent();
        }
        return parent instanceof View ? ((View) parent).findViewById(id) : null;
    }
}
