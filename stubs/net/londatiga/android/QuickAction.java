/*
 * Small replacement for the QuickAction library, which no registry serves: a popup list anchored
 * to a view, one row per added ActionItem. Tapping a row reports its position and action id to
 * the listener and closes the popup.
 */
package net.londatiga.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public class QuickAction {
    public static final int VERTICAL = 1;

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    private final List<ActionItem> mItems = new ArrayList<ActionItem>();
    private final PopupWindow mPopup;
    private OnActionItemClickListener mListener;

    /**
     * The orientation is ignored, and rows are always stacked in one list, whereas the library
     * lays items out horizontally or vertically by it.
     */
    public QuickAction(Context context, int orientation) {
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<ActionItem>(context, android.R.layout.simple_list_item_1, mItems));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onItemClick(QuickAction.this, position, mItems.get(position).getActionId());
                }
                dismiss();
            }
        });
        int width = (int) (200 * context.getResources().getDisplayMetrics().density);
        mPopup = new PopupWindow(list, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The flag is accepted for the library's signature; every item gets its own row.
     */
    public void addActionItem(ActionItem action, boolean flag) {
        mItems.add(action);
    }

    public void show(View anchor) {
        mPopup.showAsDropDown(anchor);
    }

    public void dismiss() {
        mPopup.dismiss();
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }
}
