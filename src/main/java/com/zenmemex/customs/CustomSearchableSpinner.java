/*
 * Replaces the spinner's own drop-down with a dialog. On each tap, the dialog copies the adapter's
 * entries as strings into a full list and a shown list. A search field refilters the shown list on
 * every edit, keeping entries that contain the lowercased query. A tap on a shown row maps it back
 * to its index in the full list and selects that index in the spinner.
 */
package com.zenmemex.customs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

import com.zenmemex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner for long lists (industries): a tap opens a dialog with a search field over the
 * entries; typing keeps the entries that contain the typed text, ignoring case, and picking one
 * selects it in the spinner.
 */
public class CustomSearchableSpinner extends AppCompatSpinner {

    public CustomSearchableSpinner(Context context) {
        super(context);
    }

    public CustomSearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        // Without an adapter there is nothing to search, so the standard spinner behaviour is
        // kept.
        SpinnerAdapter adapter = getAdapter();
        if (adapter == null) {
            return super.performClick();
        }
        // Entries are taken as String.valueOf of each adapter item; items whose toString is not
        // their label would show that text instead.
        final List<String> entries = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            entries.add(String.valueOf(adapter.getItem(i)));
        }
        // The dialog's adapter works on this copy, which is filtered in place. The full list stays
        // untouched for the mapping back to spinner positions.
        final List<String> shown = new ArrayList<>(entries);
        final ArrayAdapter<String> listAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, shown);

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(getContext());
        search.setHint(R.string.search);
        ListView list = new ListView(getContext());
        list.setAdapter(listAdapter);
        content.addView(search);
        content.addView(list);

        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(content)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                })
                .create();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query matches every entry and restores the full list. With entries
                // "Banking", "Retail" and "Real estate", typing "re" leaves "Retail" and "Real
                // estate".
                String query = s.toString().toLowerCase();
                shown.clear();
                for (String entry : entries) {
                    if (entry.toLowerCase().contains(query)) {
                        shown.add(entry);
                    }
                }
                listAdapter.notifyDataSetChanged();
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The shown row is mapped back by value. In the example above, tapping row 1
                // ("Real estate") selects index 2. With duplicate labels, the first matching entry
                // is selected.
                setSelection(entries.indexOf(shown.get(position)));
                dialog.dismiss();
            }
        });
        dialog.show();
        // The tap counts as handled, so the spinner's own drop-down never opens.
        return true;
    }
}
