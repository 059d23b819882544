/*
 * Shows a settings screen with two tappable rows: one flips a boolean preference stored under
 * NOTIFICTION_TOGGLE, and the other picks a sort order from a single-choice dialog. Each row reads
 * its current value from PreferenceHelper when the screen opens and again when tapped, then writes
 * the new value back at once. The preference store, not any field, holds the true state. init must
 * run after setContentView because it looks up the views it binds.
 */
package com.lanbetra.permissioncheck_plugn_in;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.activity.BaseActivity;
import base.util.PreferenceHelper;

import com.afollestad.materialdialogs.MaterialDialog;

public class PermissionSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Preference key holding the chosen sort option as an index into mSortBy.
     */
    public static final String SP_KEY_SORT_BY = "sp_key_sort_by";
    /**
     * Default index used when no sort choice has been saved yet; it selects the first summary
     * label.
     */
    public static final int SORT_BY_NUMBER = 0;

    /**
     * Preference key for the toggle row; a missing value reads as true, so the row starts switched
     * on.
     */
    public static final String NOTIFICTION_TOGGLE = "notifi_toggle";

    /**
     * Labels for the sort options, in the order the saved index refers to, so a stored value must
     * be 0 or 1 to name one of them.
     */
    private String[] mSortBy;
    private ImageView mToggle;
    private TextView mSortByTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        updateTitle(getString(R.string.settings));
        init();
    }

    private void init() {
        mSortBy = new String[]{getString(R.string.sort_summary_1), getString(R.string.sort_summary_2)};
        LinearLayout linear = (LinearLayout) findViewById(R.id.notifi_toggle_ll);
        LinearLayout sort = (LinearLayout) findViewById(R.id.sort_ll);
        mToggle = (ImageView)findViewById(R.id.setting_toggle_iv);
        mSortByTv = (TextView)findViewById(R.id.sort_by_tv);

        boolean toggle = PreferenceHelper.getBoolean(getContext(), NOTIFICTION_TOGGLE, true);
        mToggle.setImageResource(toggle ? R.drawable.setting_toggle_on : R.drawable.setting_toggle_off);
        // Reads the saved index and shows its label, falling back to the first label when nothing
        // is stored.
        int position = PreferenceHelper.getInt(getContext(), SP_KEY_SORT_BY, SORT_BY_NUMBER);
        mSortByTv.setText(mSortBy[position]);

        linear.setOnClickListener(this);
        sort.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.sort_ll:
                // Re-reads the saved index so the dialog opens with the current choice already
                // selected.
                int position = PreferenceHelper.getInt(getContext(), SP_KEY_SORT_BY, SORT_BY_NUMBER);
                new MaterialDialog.Builder(this)
                        .title(R.string.sort_title)
                        .items(mSortBy)
                        .itemsCallbackSingleChoice(position, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // Saves the tapped index and shows its label, keeping the stored
                                // value and the row text in step.
                                PreferenceHelper.setInt(getContext(), SP_KEY_SORT_BY, which);
                                mSortByTv.setText(text);
                                return true;
                            }
                        })
                        .negativeText(getString(R.string.dialog_cancle))
                        .show();
                break;

            case R.id.notifi_toggle_ll:
                boolean toggle = PreferenceHelper.getBoolean(getContext(), NOTIFICTION_TOGGLE, true);
                // Shows the icon for the flipped state before saving it; for example, a stored
                // true shows the off icon and saves false.
                mToggle.setImageResource(toggle ? R.drawable.setting_toggle_off : R.drawable.setting_toggle_on);
                PreferenceHelper.setBoolean(getContext(), NOTIFICTION_TOGGLE, !toggle);
                break;
        }
    }
}
