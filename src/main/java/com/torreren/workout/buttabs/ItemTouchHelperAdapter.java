/*
 * Callbacks for moving or removing a list item by its position.
 */
package com.torreren.workout.buttabs;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
