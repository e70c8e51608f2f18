/*
 * Feeds an expandable list one text row per group and per child, taken from a flat label array and
 * a ragged array of child labels. Groups and children are drawn from two layouts but through one
 * path, getRow, which inflates a row only when the list offers none to recycle and then sets its
 * label. Ids are plain positions. Tools reuses all of this with its own pair of layouts.
 */
package com.brimemex.pulmonary_functional_test_apocketcards_lite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/**
 * Backs the table of contents. Group g shows groupParents[g] and its children are groupChilds[g];
 * a group past the last row of groupChilds, such as the store link, has no children.
 */
public class Toc extends BaseExpandableListAdapter {
	/**
	 * Used only to look up the layout inflater when a new row has to be built.
	 */
	private Context ctx;
	private String[] groupParents;
	private String[][] groupChilds;
	private int parentLayoutId, childLayoutId;

	/**
	 * The public constructor fixes the table-of-contents layouts, while the protected one lets a
	 * subclass such as Tools choose its own.
	 */
	public Toc(Context context, String[] parents, String[][] childs) {
		this(context, parents, childs, R.layout.toc_parent_list_item, R.layout.toc_child_list_item);
	}

	protected Toc(Context context, String[] parents, String[][] childs, int parent_layout_id,
			int child_layout_id) {
		ctx=context;
		groupParents=parents;
		groupChilds=childs;
		parentLayoutId=parent_layout_id;
		childLayoutId=child_layout_id;
	}

	public int getGroupCount() {
		return groupParents.length;
	}

	public int getChildrenCount(int groupPosition) {
		// groupChilds may be shorter than groupParents. With 5 parents and 4 child rows, group 4
		// reports 0 children instead of indexing past the array.
		return groupPosition<groupChilds.length ? groupChilds[groupPosition].length : 0;
	}

	public Object getGroup(int groupPosition) {
		return groupParents[groupPosition];
	}

	public Object getChild(int groupPosition, int childPosition) {
		// Unlike getChildrenCount, this has no bounds guard, so it relies on being asked only for
		// positions that count allowed.
		return groupChilds[groupPosition][childPosition];
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		// Children of different groups share these ids. Positions stay stable only while the
		// arrays handed to the constructor are left unchanged.
		return childPosition;
	}

	public boolean hasStableIds() {
		return true;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		return getRow(parentLayoutId, groupParents[groupPosition], convertView, parent);
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		return getRow(childLayoutId, groupChilds[groupPosition][childPosition], convertView, parent);
	}

	/* inflates a row of the given layout unless one is recycled, and sets its title */
	private View getRow(int layoutId, String title, View convertView, ViewGroup parent) {
		if(convertView==null) {
			LayoutInflater layoutInflater=(LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=layoutInflater.inflate(layoutId, parent,false);
		}
		((TextView)convertView.findViewById(R.id.txtMainlabel)).setText(title);
		return convertView;
	}

	// Children must be selectable, or the list never calls its child click listener.
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
