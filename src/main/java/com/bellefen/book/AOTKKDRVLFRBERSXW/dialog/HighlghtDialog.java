/*
 * Shows the actions for one Highlight passed in the arguments under "highlight". Delete removes it
 * from DataSource by id, closes the dialog and makes the hosting BookmarksActivity rebuild its
 * highlight list, so the dialog has to be shown from that activity for the cast to succeed. Read
 * closes the dialog, records the highlight's file under "FILE_NAME" in the "prefs" preferences and
 * restarts MainActivity in a fresh task, carrying the highlight as an extra.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bellefen.book.AOTKKDRVLFRBERSXW.R;
import com.bellefen.book.AOTKKDRVLFRBERSXW.activity.BookmarksActivity;
import com.bellefen.book.AOTKKDRVLFRBERSXW.activity.MainActivity;
import com.bellefen.book.AOTKKDRVLFRBERSXW.db.DataSource;
import com.bellefen.book.AOTKKDRVLFRBERSXW.object.Highlight;

public class HighlghtDialog extends DialogFragment
{

    private Highlight highlight;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dlg_highlight, null);
        // The title bar is removed here, before the dialog window shows its content, because
        // requestFeature is refused once the content is in place.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        highlight = getArguments().getParcelable("highlight");
        view.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DataSource dataSource = DataSource.getInstance(getActivity());
                dataSource.deleteHighlight(highlight.getId());
                dismiss();
                ((BookmarksActivity) getActivity()).initHighlights();
            }
        });

        view.findViewById(R.id.btnRead).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
                SharedPreferences prefs = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
                Intent toMain = new Intent(getActivity(), MainActivity.class);
                toMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); // finishes all existing Activities
                toMain.putExtra("highlight", highlight);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so MainActivity reading "prefs" sees the new file name.
                prefs.edit().putString("FILE_NAME", highlight.getFile()).apply();
                startActivity(toMain);
            }
        });

        return view;
    }

}
