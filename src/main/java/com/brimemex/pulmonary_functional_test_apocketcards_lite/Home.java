/*
 * Builds the rows of a ListView from a list of strings, one row per entry, each showing its string
 * in the label of home_list_item. The image view is looked up and kept, but it is given no content
 * here.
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

public class Home extends ArrayAdapter {
	private Context ctx;
	private ArrayList<String> homeList;
	public Home(Context context, int item_layout_id, ArrayList objects) {
		super(context,item_layout_id,objects);
		ctx=context;
		homeList=objects;
	}
	
	/* to recycle row view*/
	static class ListRowHolder
	{
		TextView txtMainlabel;
		ImageView imgNavigator;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListRowHolder listRowHolder;
		LayoutInflater layoutInflater=(LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
		// Inflating with attachToRoot set to false lets the ListView add the row itself, and the
		// holder stored as the tag lets a recycled convertView skip both findViewById calls.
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
		listRowHolder.txtMainlabel.setText(homeList.get(position));
		return convertView;
	}
	

}
