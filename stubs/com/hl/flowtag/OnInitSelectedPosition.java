// Working replacement for the FlowTag widget, written from the app's callers: an adapter that says
// which tags start selected.
package com.hl.flowtag;

public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
