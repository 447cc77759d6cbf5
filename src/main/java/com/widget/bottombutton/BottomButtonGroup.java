/*
 * Runs a bottom tab bar. Each registered `BottomButton` is bound to the `TextView` with the same
 * id, and a click on that text view reaches `show` through `onClick`. `show` switches the
 * previously selected tab back to its normal drawables and background and gives the new tab its
 * "OnShow" ones. It then starts the new tab's Activity through `ActivityManager`, or places the
 * tab's view in `frameContent`. The two maps and `lastShowedButton` are the shared state, and
 * `addButton` must be called for an id before that id is shown.
 */
package com.widget.bottombutton;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsarix.activity.MainActivity;
import com.pelsarix.view.util.ActivityManager;

import java.util.HashMap;
import java.util.Map;

public class BottomButtonGroup implements View.OnClickListener {
	/**
	 * Both maps are keyed by the same button id and are filled together in `addButton`.
	 */
	private Map<Integer, BottomButton> btGroup = new HashMap<Integer, BottomButton>();
	private Map<Integer, TextView> tvGroup = new HashMap<Integer, TextView>();

	/**
	 * Stays null until the first `show` succeeds.
	 */
	private Integer lastShowedButton; // 当前选中按钮的id
	private MainActivity activity;
	private ViewGroup frameContent;

	/**
	 * These defaults are used only when a button's own background is 0.
	 */
	private int background; // 按钮背景图：默认
	private int backgroundOnShow; // 按钮背景图：获取焦点之后

	public BottomButtonGroup(MainActivity activity, ViewGroup frameContent) {
		this.activity = activity;
		this.frameContent = frameContent;
	}

	/**
	 * 添加一个显示按钮对象
	 */
	public void addButton(BottomButton bbt) {
		btGroup.put(bbt.getId(), bbt);
		// If no view has this id, `findViewById` returns null and the next line throws. The button
		// has already been put in `btGroup` but not in `tvGroup`, so `show` would ignore it.
		TextView tv = (TextView) activity.findViewById(bbt.getId());

		tv.setOnClickListener(this);

		tvGroup.put(bbt.getId(), tv);
	}

	/**
	 * 设置指定id的按钮要显示的内容。这里同时会设置点击之前的按钮为未选中状态，指定的按钮为选中状态<br>
	 * 如果<code>id</code>的按钮之前已经显示则不改变当前页面
	 */
	public void show(int id) {
		// On the first selection there is no tab to deselect, and `frameContent` is not cleared
		// before the view is added.
		if (lastShowedButton == null) { // 第一次点击显示页面
			BottomButton nextBottomButton = btGroup.get(id);
			TextView nextTextView = tvGroup.get(id);

			// For an unknown id, `show` returns here and `lastShowedButton` stays null.
			if (nextBottomButton == null || nextTextView == null)
				return;

			nextTextView.setCompoundDrawablesWithIntrinsicBounds(
					nextBottomButton.getLeftImageOnShow(),
					nextBottomButton.getTopImageOnShow(),
					nextBottomButton.getRightImageOnShow(),
					nextBottomButton.getBottomImageOnShow());
			// For example, a button whose `backgroundOnShow` is 0 gets the group's
			// `backgroundOnShow`, while any nonzero value on the button wins.
			nextTextView
					.setBackgroundResource(nextBottomButton
							.getBackgroundOnShow() == 0 ? backgroundOnShow
							: nextBottomButton.getBackgroundOnShow());

			// An Activity class takes precedence over a view. If a button has neither, only its
			// look changes, but it still becomes the selected tab.
			if (nextBottomButton.getActivityClass() != null) {
				ActivityManager.startActivityFromBottom(activity,
						nextBottomButton);
			} else if (nextBottomButton.getView() != null) {
				frameContent.addView(nextBottomButton.getView());
			}

			lastShowedButton = nextBottomButton.getId();
		} else {
			// Returning here means clicking the tab that is already selected neither restarts its
			// Activity nor adds its view again.
			if (id == lastShowedButton)
				return;

			BottomButton lastBottomButton = btGroup.get(lastShowedButton);
			TextView lastTextView = tvGroup.get(lastShowedButton);

			BottomButton nextBottomButton = btGroup.get(id);
			TextView nextTextView = tvGroup.get(id);

			// If any lookup fails, `show` returns before changing anything, so the previous
			// selection stays in place.
			if (nextBottomButton == null || nextTextView == null
					|| lastBottomButton == null || lastTextView == null)
				return;

			lastTextView.setCompoundDrawablesWithIntrinsicBounds(
					lastBottomButton.getLeftImage(),
					lastBottomButton.getTopImage(),
					lastBottomButton.getRightImage(),
					lastBottomButton.getBottomImage());
			lastTextView.setBackgroundResource(lastBottomButton
					.getBackground() == 0 ? background : lastBottomButton
					.getBackground());

			nextTextView.setCompoundDrawablesWithIntrinsicBounds(
					nextBottomButton.getLeftImageOnShow(),
					nextBottomButton.getTopImageOnShow(),
					nextBottomButton.getRightImageOnShow(),
					nextBottomButton.getBottomImageOnShow());
			nextTextView
					.setBackgroundResource(nextBottomButton
							.getBackgroundOnShow() == 0 ? backgroundOnShow
							: nextBottomButton.getBackgroundOnShow());

			if (nextBottomButton.getActivityClass() != null) {
				ActivityManager.startActivityFromBottom(activity,
						nextBottomButton);
			} else if (nextBottomButton.getView() != null) {
				// The frame is cleared so that it holds only the new page. When the new tab starts
				// an Activity instead, the frame is left as it is.
				frameContent.removeAllViews();
				frameContent.addView(nextBottomButton.getView());
			}

			lastShowedButton = nextBottomButton.getId();
		}
	}

	public int getBackground() {
		return background;
	}

	public void setBackground(int background) {
		this.background = background;
	}

	public int getBackgroundOnShow() {
		return backgroundOnShow;
	}

	public void setBackgroundOnShow(int backgroundOnShow) {
		this.backgroundOnShow = backgroundOnShow;
	}

	@Override
	public void onClick(View v) {
		// The clicked view's id matches a button id, because `addButton` found the view by that
		// id.
		show(v.getId());
	}
}
