/*
 * Shows an expandable list with two groups, Videos and Photos, whose child names come from one
 * fixed array and which is bound through NewsExpandListAdapter. onCreate also installs a
 * process-wide uncaught exception handler before building the list.
 */
package com.caldenix;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.caldenix.adpater.NewsExpandListAdapter;
import com.caldenix.model.NewsChildItem;
import com.caldenix.model.NewsGroupItem;

import java.util.ArrayList;

public class GallaryActivity extends Activity
{

    private ExpandableListView ExpandList;
    private ArrayList<NewsGroupItem> ExpListItems;
    private NewsExpandListAdapter ExpAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must contain the exp_list view looked up below.
        setContentView(R.layout.news_communication_layout);
        // Any uncaught exception on any thread goes on to the handler set before (the platform's,
        // which logs and reports the crash), then ends the whole process.
        final Thread.UncaughtExceptionHandler platformHandler = Thread.getDefaultUncaughtExceptionHandler();
        // This is installed on every onCreate and wraps whatever default handler is current at
        // that moment.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
        {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                if (platformHandler != null)
                    platformHandler.uncaughtException(thread, ex);
                System.exit(1);
            }
        });
        ExpandList = (ExpandableListView) findViewById(R.id.exp_list);
        ExpListItems = SetStandardGroups();
        ExpAdapter = new NewsExpandListAdapter(GallaryActivity.this, ExpListItems);
        ExpandList.setAdapter(ExpAdapter);
    }

    /**
     * Splits the eight names between the two groups by index. The names are shown only, with no
     * links or media attached here.
     */
    public ArrayList<NewsGroupItem> SetStandardGroups()
    {
        String group_names[] = { "Videos", "Photos" };
        String news_item_names[] = { "New Brand Launch Videos", "Motivational Videos", "Training Videos", "Dealer Recorded Videos", "Provide Us unlimited Videos", "Events", "Meeting", "Activities" };
        // One image per group; i steps through it as the groups are built.
        int Images[] = { R.drawable.ic_launcher, R.drawable.ic_launcher };
        ArrayList<NewsGroupItem> list = new ArrayList<NewsGroupItem>();
        ArrayList<NewsChildItem> ch_list;

        // j is not reset between groups, so the second group continues where the first one
        // stopped.
        int i = 0, size = 8, j = 0;

        for (String group_name : group_names)
        {
            NewsGroupItem gru = new NewsGroupItem();
            gru.setName(group_name);

            gru.setImage(Images[i++]);

            // With j at 0, size becomes 8 - 3 = 5, so Videos gets names 0 to 4. For Photos, j is 5
            // and size 8, so it gets names 5 to 7: Events, Meeting and Activities.
            if (j == 0)
            {
                size = size - 3;
            }
            else
            {
                size = 8;
            }

            ch_list = new ArrayList<NewsChildItem>();
            for (; j < size; j++)
            {
                NewsChildItem ch = new NewsChildItem();
                ch.setName(news_item_names[j]);
                ch_list.add(ch);

            }
            gru.setItems(ch_list);
            list.add(gru);
        }

        return list;
    }
}
