/*
 * Holds the settings for one bottom-bar tab, which `BottomButtonGroup` reads when it selects or
 * deselects that tab. It stores drawable resource ids for the four sides of the label, in a normal
 * set and an "OnShow" set for the selected state, plus the matching backgrounds. It also stores a
 * target that is either an Activity class to start or a View to display. The constructor used
 * decides which target is set.
 */
package com.widget.bottombutton;

import android.view.View;

public class BottomButton {
	/**
	 * The group uses this as its map key and passes it to `findViewById`, so it must be the id of
	 * a `TextView` in the activity's layout.
	 */
	private Integer id; // 按钮id
	private int leftImage; // 左边图标id
	private int rightImage; // 右边图标id
	private int topImage; // 上图标id
	private int bottomImage; // 底部图标id

	/**
	 * The group applies these when the tab is selected. Any side left at 0 is passed as 0 to
	 * `setCompoundDrawablesWithIntrinsicBounds`, which shows no drawable on that side.
	 */
	private int leftImageOnShow; // 按钮获取焦点后，左边图标id
	private int rightImageOnShow; // 按钮获取焦点后，右边图标id
	private int topImageOnShow; // 按钮获取焦点后，上图标id
	private int bottomImageOnShow; // 按钮获取焦点后，底部图标id

	private Class<?> activityClass; // 按钮将要启动的Activity.class

	/**
	 * A value of 0 here makes the group use its own default background instead.
	 */
	private int background; // 按钮背景图：默认
	private int backgroundOnShow; // 按钮背景图：获取焦点之后
	private View view; // 显示字体以外的布局视图

	/**
	 * This constructor leaves `view` null. `show` checks the activity class first, so this tab
	 * starts an Activity.
	 */
	public BottomButton(Integer id, Class<?> activityClass) {
		super();
		this.id = id;
		this.activityClass = activityClass;
	}

	/**
	 * This constructor leaves `activityClass` null, so `show` falls through to putting this view
	 * into the content frame.
	 */
	public BottomButton(Integer id, View view) {
		super();
		this.id = id;
		this.view = view;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getTopImage() {
		return topImage;
	}

	public void setTopImage(int topImage) {
		this.topImage = topImage;
	}

	public int getTopImageOnShow() {
		return topImageOnShow;
	}

	public void setTopImageOnShow(int topImageOnShow) {
		this.topImageOnShow = topImageOnShow;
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

	public int getLeftImage() {
		return leftImage;
	}

	public void setLeftImage(int leftImage) {
		this.leftImage = leftImage;
	}

	public int getLeftImageOnShow() {
		return leftImageOnShow;
	}

	public void setLeftImageOnShow(int leftImageOnShow) {
		this.leftImageOnShow = leftImageOnShow;
	}

	public int getRightImage() {
		return rightImage;
	}

	public void setRightImage(int rightImage) {
		this.rightImage = rightImage;
	}

	public int getRightImageOnShow() {
		return rightImageOnShow;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public void setRightImageOnShow(int rightImageOnShow) {
		this.rightImageOnShow = rightImageOnShow;
	}

	public int getBottomImage() {
		return bottomImage;
	}

	public void setBottomImage(int bottomImage) {
		this.bottomImage = bottomImage;
	}

	public int getBottomImageOnShow() {
		return bottomImageOnShow;
	}

	public void setBottomImageOnShow(int bottomImageOnShow) {
		this.bottomImageOnShow = bottomImageOnShow;
	}

	/**
	 * There is no setter for this field, so only the first constructor can set the Activity
	 * target.
	 */
	public Class<?> getActivityClass() {
		return activityClass;
	}

}
