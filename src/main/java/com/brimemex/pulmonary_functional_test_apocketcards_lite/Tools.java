/*
 * Reuses Toc's rows and counts with the tools layouts, and keeps a third array of child links
 * alongside the child labels.
 */
package com.brimemex.pulmonary_functional_test_apocketcards_lite;

import android.content.Context;

/**
 * Backs the tools list: group i shows bbitoolParents[i], its children are bbitoolChilds[i] and
 * their links, which Layout's child click listener reads, are bbitoolChildLinks[i].
 */
public class Tools extends Toc {
	/**
	 * Indexed like bbitoolChilds, so bbitoolChildLinks[g][c] is the link of child c of group g. It
	 * is package-visible so Layout can read it.
	 */
	final String[][] bbitoolChildLinks;

	public Tools(Context context, String[] bbitoolParents, String[][] bbitoolChilds,
			String[][] bbitoolChildLinks) {
		super(context, bbitoolParents, bbitoolChilds, R.layout.tools_parent_list_item,
				R.layout.tools_child_list_item);
		this.bbitoolChildLinks = bbitoolChildLinks;
	}
}
