// Working replacement for the FlowTag widget, written from the app's callers.
package com.hl.flowtag;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
