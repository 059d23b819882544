/*
 * Small replacement for the material-dialogs library's MaterialDialog, which no registry serves,
 * built over android.app.AlertDialog: a title, a single-choice list, a custom view from a layout,
 * and positive and negative buttons.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

public class MaterialDialog {

    public interface ListCallbackSingleChoice {
        /**
         * Returning true closes the dialog.
         */
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    private final AlertDialog mDialog;
    private final View mCustomView;

    private MaterialDialog(final Builder builder) {
        AlertDialog.Builder alert = new AlertDialog.Builder(builder.context);
        if (builder.titleRes != 0) {
            alert.setTitle(builder.titleRes);
        }
        if (builder.items != null) {
            alert.setSingleChoiceItems(builder.items, builder.selectedIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ListView list = mDialog.getListView();
                    View itemView = list.getChildAt(which - list.getFirstVisiblePosition());
                    // The callback runs on every row tap in this stub, and a true result dismisses
                    // the dialog; the library by default calls it only when the positive button is
                    // pressed.
                    if (builder.callback.onSelection(MaterialDialog.this, itemView, which, builder.items[which])) {
                        dialog.dismiss();
                    }
                }
            });
        }
        mCustomView = builder.customViewRes == 0 ? null
                : LayoutInflater.from(builder.context).inflate(builder.customViewRes, null);
        if (mCustomView != null && builder.wrapInScrollView) {
            ScrollView scroll = new ScrollView(builder.context);
            scroll.addView(mCustomView);
            alert.setView(scroll);
        } else {
            alert.setView(mCustomView);
        }
        if (builder.positiveText != null) {
            alert.setPositiveButton(builder.positiveText, null);
        }
        if (builder.negativeText != null) {
            alert.setNegativeButton(builder.negativeText, null);
        }
        mDialog = alert.create();
    }

    public View getCustomView() {
        return mCustomView;
    }

    public void show() {
        mDialog.show();
    }

    public static class Builder {
        private final Context context;
        private int titleRes;
        private String[] items;
        private int selectedIndex = -1;
        private ListCallbackSingleChoice callback;
        private int customViewRes;
        private boolean wrapInScrollView;
        private CharSequence positiveText;
        private CharSequence negativeText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder items(String[] items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.callback = callback;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
