/*
 * Callback for an item click by group and child position, and a group check change.
 */
package com.obbero.seshop.util;

public interface ListItemCheckListener {
	
	public void onClick(int groupPosition, int childPosition);
	
	public void onCheck(boolean isCheck,int groupPosition);
}
