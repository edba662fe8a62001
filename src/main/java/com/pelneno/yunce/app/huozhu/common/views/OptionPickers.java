/*
 * Builds a no-title Dialog whose body is an optional header above a horizontal row of
 * single-choice ListViews. The constructor adds the first column, kept in options, and subclasses
 * add more through addColumn. The body is assembled only on the first show, so makeHeaderView must
 * be ready by then and later shows reuse it. onSubmit reports the first column's checked row and
 * its text to the listener set with setSelectedOption.
 */
package com.pelneno.yunce.app.huozhu.common.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker dialog: the header that makeHeaderView gives over columns of options, one picked in each.
 */
public class OptionPickers {
    protected Activity activity;
    protected final ListView options;
    private final Dialog dialog;
    private final LinearLayout columns;
    private OnOptionSlectPickListener onOptionSlectPickListener;

    public interface OnOptionSlectPickListener {
        void onOptionPicked(int select, String option);
    }

    public OptionPickers(Activity activity, List<String> data) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        columns = new LinearLayout(activity);
        options = addColumn(data);
    }

    protected ListView addColumn(List<String> items) {
        ListView column = new ListView(activity);
        column.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Columns split the width equally by weight and are a third of the screen height tall; on
        // a display 1920 pixels high, each is 640 pixels.
        columns.addView(column, new LinearLayout.LayoutParams(0, activity.getResources().getDisplayMetrics().heightPixels / 3, 1));
        setItems(column, items, 0);
        return column;
    }

    protected void setItems(ListView column, List<String> items, int checked) {
        // The adapter gets a copy of the items, so later changes to the caller's list do not show.
        column.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, new ArrayList<String>(items)));
        // An index past the end, such as 0 for an empty list, skips both the check and the scroll.
        if (checked < items.size()) {
            column.setItemChecked(checked, true);
            column.setSelection(checked);
        }
    }

    protected View makeHeaderView() {
        return null;
    }

    public void show() {
        // The row of columns gets a parent only after the first show, so the header is made once.
        if (columns.getParent() == null) {
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            View header = makeHeaderView();
            if (header != null) {
                content.addView(header);
            }
            content.addView(columns);
            dialog.setContentView(content);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setSelectedOption(OnOptionSlectPickListener listener) {
        onOptionSlectPickListener = listener;
    }

    protected void onSubmit() {
        int select = options.getCheckedItemPosition();
        // An unchecked column reports -1, which is skipped, as is a missing listener.
        if (onOptionSlectPickListener != null && select >= 0) {
            onOptionSlectPickListener.onOptionPicked(select, (String) options.getItemAtPosition(select));
        }
    }

    protected void onCancel() {
    }
}
