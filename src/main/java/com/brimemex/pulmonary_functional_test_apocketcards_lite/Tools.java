package com.brimemex.pulmonary_functional_test_apocketcards_lite;

import android.content.Context;

/**
 * Backs the tools list: group i shows bbitoolParents[i] and its children are bbitoolChilds[i].
 * The links stay with Layout, whose child click listener reads them.
 */
public class Tools extends Toc {
	public Tools(Context context, String[] bbitoolParents, String[][] bbitoolChilds,
			String[][] bbitoolChildLinks) {
		super(context, bbitoolParents, bbitoolChilds, R.layout.tools_parent_list_item,
				R.layout.tools_child_list_item);
	}
}
