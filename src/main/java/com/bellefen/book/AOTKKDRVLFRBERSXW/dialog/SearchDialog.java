/*
 * Builds a dialog with no title bar and a text field. Search starts SearchActivity with the typed
 * text and closes the dialog, and Cancel only closes it.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.dialog;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.bellefen.book.AOTKKDRVLFRBERSXW.R;
import com.bellefen.book.AOTKKDRVLFRBERSXW.activity.SearchActivity;

/**
 * Asks for a word and starts SearchActivity with it as the "search_text" extra.
 */
public class SearchDialog extends DialogFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is inflated with no parent, so the dialog supplies its container.
        View view = inflater.inflate(R.layout.dlg_search, null);
        // Window features must be requested before the window's content is set, which is why this
        // call is made here while the view is being built.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        final EditText etSearch = view.findViewById(R.id.etSearch);
        view.findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(getActivity(), SearchActivity.class);
                // Empty input is sent as an empty string, and nothing here checks for it.
                i.putExtra("search_text", etSearch.getText().toString());
                startActivity(i);
                // The dialog is dismissed after the search starts, so it is not still open when
                // the user comes back from the results.
                dismiss();
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        return view;
    }
}
