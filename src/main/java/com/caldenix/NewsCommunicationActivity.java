/*
 * Shows an expandable list with two fixed groups, News and Communication, whose four child titles
 * are built in SetStandardGroups and shown through NewsExpandListAdapter.
 */
package com.caldenix;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.caldenix.adpater.NewsExpandListAdapter;
import com.caldenix.model.NewsChildItem;
import com.caldenix.model.NewsGroupItem;

import java.util.ArrayList;

public class NewsCommunicationActivity extends Activity {
	   private ExpandableListView ExpandList;
	   private ArrayList<NewsGroupItem> ExpListItems;
	   private NewsExpandListAdapter ExpAdapter;
	   @Override
	   protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.news_communication_layout);
	      
	      ExpandList = (ExpandableListView) findViewById(R.id.exp_list);
	      ExpListItems = SetStandardGroups();
	      ExpAdapter = new NewsExpandListAdapter(NewsCommunicationActivity.this, ExpListItems);
	      ExpandList.setAdapter(ExpAdapter);
	   }

	   public ArrayList<NewsGroupItem> SetStandardGroups() {

	      String group_names[] = { "News", "Communication" };
	      String NewbItemNames[] = { "Press Releases", "Communication Industry", "Dealers Activity", "Letter to brands"};
	      // There must be at least as many images as group names, because i indexes this array
	      // once per group.
	      int[] Images = { R.drawable.ic_launcher, R.drawable.ic_launcher};
	      int i = 0;
	      int j = 0;
	      ArrayList<NewsGroupItem> list = new ArrayList<NewsGroupItem>();
	      int entry_count = 4;
	      // The child items are split across the groups; j carries over from one group to the next
	      for (String entry : group_names) {
	         NewsGroupItem gru = new NewsGroupItem();
	         gru.setName(entry);
	         gru.setImage(Images[i++]);
	         // Trace: for "News", j is 0, so entry_count becomes 3 and children 0 to 2 are added;
	         // for "Communication", j is 3, so entry_count is set to 4 and only "Letter to brands"
	         // is added.
	         if(j==0){
	        	 entry_count = entry_count-1;
	         }
	         else{
	        	 entry_count = 4;
	         }
	         ArrayList<NewsChildItem> ch_list = new ArrayList<NewsChildItem>();
	         for (; j < entry_count; j++) {
	            NewsChildItem ch = new NewsChildItem();
	            ch.setName(NewbItemNames[j]);
	            ch_list.add(ch);
	         }
	         gru.setItems(ch_list);
	         list.add(gru);
	      }
	      return list;
	   }
}
