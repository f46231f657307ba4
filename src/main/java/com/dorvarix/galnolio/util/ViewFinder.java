package com.dorvarix.galnolio.util;

import android.util.SparseArray;
import android.view.View;

/**
 * A view holder for list rows: the views found in a row are kept in the row's tag, so a recycled
 * row looks each of them up only once.
 * 
 */
public final class ViewFinder {
  /**
   * Return the view with the id inside the row.
   * 
   * @param row
   *          The row view; its tag is used by this class.
   * @param id
   *          The id of the child view.
   * @return The child view or null if the row holds no view with the id.
   */
  @SuppressWarnings("unchecked")
  public static <T extends View> T findView(View row, int id) {
    SparseArray<View> holder = (SparseArray<View>) row.getTag();
    if (holder == null) {
      holder = new SparseArray<View>();
      row.setTag(holder);
    }
    View child = holder.get(id);
    if (child == null) {
      child = row.findViewById(id);
      holder.put(id, child);
    }
    return (T) child;
  }
}
