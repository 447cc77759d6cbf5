/*
 * Runs a title search. The button handler checks the keyword and stores the request built by
 * ParamUtil.GetVideoInfoByTitle on the list view's tag. It then starts AsyncVideoList with the
 * list, a status text and a progress bar. While the soft keyboard shows, the shared bottom bar
 * from MainActivity is hidden, and Back is sent to Common.quit.
 */
package com.pelsarix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsarix.web.util.AsyncVideoList;
import com.pelsarix.web.util.ParamUtil;

public class SearchActivity extends Activity implements View.OnClickListener,LinearLayoutThatDetectsSoftKeyboard.Listener {
	private EditText et_search;
	private ListView search_list;
	private ImageView bt_search;
	private TextView search_list_pro = null;
	private ProgressBar search_list_load = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_search);
		this.setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL); // typed keys start a local search

		initView();
	}

	protected void onResume() {
		super.onResume();
		// Assumes a parent activity whose window holds title_msg, and resets the title on each
		// resume.
		TextView search = (TextView) getParent().findViewById(R.id.title_msg);
		search.setTextSize(30);
		search.setText("Search");
	}

	// init
	private void initView() {
		bt_search = (ImageView) findViewById(R.id.bt_search);
		bt_search.setOnClickListener(this);
		et_search = (EditText) findViewById(R.id.et_search);
		search_list = (ListView) findViewById(R.id.search_list);
		search_list_pro = (TextView) findViewById(R.id.search_list_pro);
		search_list_load = (ProgressBar) findViewById(R.id.search_list_load);
        LinearLayoutThatDetectsSoftKeyboard mainLayout = (LinearLayoutThatDetectsSoftKeyboard)findViewById(R.id.keylster);
        mainLayout.setListener(this);
	}

	/**
	 * search
	 * 
	 * @param keyword
	 */

	private void doSearch(String keyword) {
		// The request rides on the list view's tag and is set before the list is handed to the
		// task.
		search_list.setTag(ParamUtil.GetVideoInfoByTitle(keyword));
		new AsyncVideoList().execute(this, search_list, search_list_pro,
				search_list_load);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// search title
		case R.id.bt_search:
			String keyword = et_search.getText().toString();
			// getText().toString() is not expected to be null, so an empty field is what triggers
			// the toast. Input of only spaces, such as "  ", has length 2 and is searched.
			if (keyword == null || keyword.length() == 0) {
				Toast.makeText(this, "Please enter keywords\uff01",
						Toast.LENGTH_SHORT).show();
			} else {
				doSearch(keyword);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Common.quit(this);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void onSoftKeyboardShown(boolean isShowing) {
		// Relies on MainActivity having set the static bottom field first; the bar is gone while
		// the keyboard shows and visible again once it hides.
		MainActivity.bottom.setVisibility(isShowing?View.GONE:View.VISIBLE);
	}
}
