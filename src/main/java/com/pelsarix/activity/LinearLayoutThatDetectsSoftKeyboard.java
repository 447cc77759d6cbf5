/*
 * Reports through the one Listener given to setListener, from inside onMeasure, so a report comes
 * on every measure pass, before the children are measured; with no listener set, nothing is
 * reported.
 */
package com.pelsarix.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Tells its listener, each time it is measured, whether the soft keyboard is up: the height it is
 * offered is then clearly less than the screen's.
 */
public class LinearLayoutThatDetectsSoftKeyboard extends LinearLayout {

	public interface Listener {
		void onSoftKeyboardShown(boolean isShowing);
	}

	private Listener listener;

	public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (listener != null) {
			// The title and bottom bars take far less than a third of the screen; a keyboard more.
			int screenHeight = getResources().getDisplayMetrics().heightPixels;
			int height = MeasureSpec.getSize(heightMeasureSpec);
			// The offered height must fall short of the screen by more than a third: on a
			// 1920-pixel screen, 1200 leaves 720, more than 640, and reports true; 1860 leaves 60
			// and reports false.
			listener.onSoftKeyboardShown(screenHeight - height > screenHeight / 3);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
