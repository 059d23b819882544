/*
 * Base activity that wires a shared title bar (a back area, two action areas and an ad area) found
 * by resource id in the subclass's layout. The setters look up each view lazily and cache it in a
 * field. onPostCreate then attaches one click listener that routes clicks to overridable hooks.
 * That listener only reaches containers already cached before onPostCreate. So a subclass must
 * touch action 1, action 2 or the ad area through a visibility or drawable setter during onCreate
 * for its clicks to reach the hooks.
 */
package base.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import toolbox.plugin.baseresources.R;

public class BaseActivity extends Activity {
	private LinearLayout mTitlebarActionLl1;
	private LinearLayout mTitlebarActionLl2;
	private ImageView mTitlebarActionIv1;
	private ImageView mTitlebarActionIv2;
	private ImageView mTitlebarAdIcon;
	public LinearLayout mTitlebarAdLayout;
	/**
	 * Dispatches on the clicked view's id. The back area finishes the activity only when
	 * onTitlebarBackClick returns true.
	 */
	private View.OnClickListener onTitlebarClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.titlebar_action_ll_1){
				onTitlebarAction1Click(v);
			} else if (v.getId() == R.id.titlebar_ad){
				onTitlebarAdClick(v);
			} else if (v.getId() == R.id.titlebar_action_ll_2){
				onTitlebarAction2Click(v);
			} else if (v.getId() == R.id.titlebar_back_ll) {
				if (onTitlebarBackClick(v)) {
					finish();
				}
			}
		}
	};
	/**
	 * The default lets back close the activity. A subclass returns false to handle back itself and
	 * keep the activity open.
	 */
	public boolean onTitlebarBackClick(View v) {
		return true;
	}

	public void onTitlebarAction1Click(View v) {
	}

	public void onTitlebarAdClick(View v) {
	}
	public void onTitlebarAction2Click(View v) {
	}


	/**
	 * Caches the container on first call. findViewById searches the content view, so call this
	 * after setContentView.
	 */
	public void setAction1Visibility(int visibility) {
		if (mTitlebarActionLl1 == null) {
			mTitlebarActionLl1 = (LinearLayout) findViewById(R.id.titlebar_action_ll_1);
		}
		mTitlebarActionLl1.setVisibility(visibility);
	}
	public void setAdVisibility(int visibility) {
		if (mTitlebarAdLayout == null) {
			mTitlebarAdLayout = (LinearLayout) findViewById(R.id.titlebar_ad);
		}
		mTitlebarAdLayout.setVisibility(visibility);
	}
	public void setAction2Visibility(int visibility) {
		if (mTitlebarActionLl2 == null) {
			mTitlebarActionLl2 = (LinearLayout) findViewById(R.id.titlebar_action_ll_2);
		}
		mTitlebarActionLl2.setVisibility(visibility);
	}

	/**
	 * 默认TitleBar右边第一个图片事件
	 * 
	 * @param resId
	 */
	public void setAction1ImageResource(int resId ) {
		// Caches only the ImageView, not its container, so calling this alone does not make action
		// 1 clickable.
		if (mTitlebarActionIv1 == null) {
			mTitlebarActionIv1 = (ImageView) findViewById(R.id.titlebar_action_iv_1);
		}
		mTitlebarActionIv1.setImageResource(resId);
	}
	public void setAdImageResource(int resId ) {
		if (mTitlebarAdIcon == null) {
			mTitlebarAdIcon = (ImageView) findViewById(R.id.titlebar_ad_iv);
		}
		mTitlebarAdIcon.setImageResource(resId);
	}
	/**
	 * 默认TitleBar右边第二个图片事件
	 * 
	 * @param resId
	 */
	public void setAction2ImageResource(int resId) {
		if (mTitlebarActionIv2 == null) {
			mTitlebarActionIv2 = (ImageView) findViewById(R.id.titlebar_action_iv_2);
		}
		mTitlebarActionIv2.setImageResource(resId);
	}

	/**
	 * 默认TitleBar右边第一个图片事件
	 * 
	 * @param drawable
	 */
	public void setAction1ImageDrawable(Drawable drawable) {
		// Caching the container here is what lets onPostCreate attach the click listener to action
		// 1.
		if (mTitlebarActionLl1 == null) {
			mTitlebarActionLl1 = (LinearLayout) findViewById(R.id.titlebar_action_ll_1);
		}
		if (mTitlebarActionIv1 == null) {
			mTitlebarActionIv1 = (ImageView) findViewById(R.id.titlebar_action_iv_1);
		}
		mTitlebarActionIv1.setImageDrawable(drawable);
	}
	
	public void setAdImageDrawable(Drawable drawable) {
		if (mTitlebarAdLayout == null) {
			mTitlebarAdLayout = (LinearLayout) findViewById(R.id.titlebar_ad);
		}
		if (mTitlebarAdIcon == null) {
			mTitlebarAdIcon = (ImageView) findViewById(R.id.titlebar_ad_iv);
		}
		mTitlebarAdIcon.setImageDrawable(drawable);
	}

	/**
	 * 默认TitleBar右边第二个图片事件
	 * 
	 * @param drawable
	 */
	public void setAction2ImageDrawable(Drawable drawable) {
		if (mTitlebarActionLl2 == null) {
			mTitlebarActionLl2 = (LinearLayout) findViewById(R.id.titlebar_action_ll_2);
		}
		if (mTitlebarActionIv2 == null) {
			mTitlebarActionIv2 = (ImageView) findViewById(R.id.titlebar_action_iv_2);
		}
		mTitlebarActionIv2.setImageDrawable(drawable);

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The back area is looked up directly, so it gets the listener whenever the layout
		// contains it.
		LinearLayout titlebar_ll = (LinearLayout) findViewById(R.id.titlebar_back_ll);
		if (titlebar_ll != null) {
			titlebar_ll.setOnClickListener(onTitlebarClickListener);
		}
		// onPostCreate runs after onCreate, so these fields are non-null only if a setter cached
		// them earlier.
		if (mTitlebarActionLl1 != null) {
			mTitlebarActionLl1.setOnClickListener(onTitlebarClickListener);
		}
		if (mTitlebarAdLayout != null) {
			mTitlebarAdLayout.setOnClickListener(onTitlebarClickListener);
		}
		if (mTitlebarActionLl2 != null) {
			mTitlebarActionLl2.setOnClickListener(onTitlebarClickListener);
		}
	}

	/**
	 * Does nothing when the layout has no title_tv.
	 */
	protected void updateTitle(String title) {
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		if (title_tv != null) {
			title_tv.setText(title);
		}
	}

	/**
	 * Returns the application context rather than this activity.
	 */
	public Context getContext() {
		return this.getApplicationContext();
	}
}
