/*
 * Feeds a ListView with one row per string in the given list. Rows inflate home_list_item, and
 * their label and image views are cached in a ListRowHolder set as the view's tag, so reused rows
 * skip findViewById.
 */
package com.brimemex.pulmonary_functional_test_apocketcards_lite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Aboutus extends ArrayAdapter {
	private Context ctx;
	private ArrayList<String> aboutusList;
	static class ListRowHolder
	{
		TextView txtMainlabel;
		ImageView imgNavigator;
	}
	public Aboutus(Context context,int item_layout_id,ArrayList objects) {
		
		super(context,item_layout_id,objects);
		ctx=context;
		aboutusList=objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListRowHolder listRowHolder;
		LayoutInflater layoutInflater=(LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
		// A null convertView means there is nothing to reuse, so a row is inflated and its holder
		// built; otherwise the tagged holder is read back. Only the label is set.
		if(convertView==null) {
			convertView=layoutInflater.inflate(R.layout.home_list_item, parent,false);
			listRowHolder=new ListRowHolder();
			listRowHolder.txtMainlabel=(TextView)convertView.findViewById(R.id.txtMainlabel);
			listRowHolder.imgNavigator=(ImageView)convertView.findViewById(R.id.imgNavigator);
			convertView.setTag(listRowHolder);
		}
		else {
			listRowHolder=(ListRowHolder)convertView.getTag();
		}
		listRowHolder.txtMainlabel.setText(aboutusList.get(position));
		return convertView;
	}
	

}
