package com.dorvarix.galnolio.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import com.dorvarix.galnolio.R;

/**
 * Help page: every question of R.array.questions is a group whose one child is the answer at the
 * same index of R.array.answers. Groups can't be collapsed (HelpGroupClickListener swallows the
 * taps), so all of them are expanded.
 */
public class HelpActivity extends BaseActivity {

    String[] helpTitles;

    String[] helpContents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        helpTitles = getResources().getStringArray(R.array.questions);
        helpContents = getResources().getStringArray(R.array.answers);

        ExpandableListView listView = (ExpandableListView) findViewById(R.id.expandablelist);
        HelpExpandableAdapter adapter = new HelpExpandableAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new HelpGroupClickListener(this));
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // BaseActivity shows the Up arrow; Up goes back to the screen that opened the help.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
