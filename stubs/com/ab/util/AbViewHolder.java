// Stand-in for the AndBase library: AbViewHolder, the child views of a list row found once and kept in the row's tag; written for this project from its callers.
package com.ab.util;

import android.util.SparseArray;
import android.view.View;

public class AbViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> holder = (SparseArray<View>) view.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			view.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = view.findViewById(id);
			holder.put(id, child);
		}
		return (T) child;
	}
}
