/*
 * Shows the comments for the video whose id arrives in the "MediaID" extra and lets the user post
 * a new one. initData fetches the list through ResultHelper.getResult and sets a new adapter only
 * on success. It runs on create, on restart, and after every post attempt. Posting sends the edit
 * box text together with the fixed arguments "0" and "MobilephoneUsers:", and a toast reports the
 * outcome.
 */
package com.pelsarix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.pelsarix.adapter.CommentsAdapter;
import com.pelsarix.view.util.ActivityManager;
import com.pelsarix.web.util.ParamUtil;
import com.pelsarix.web.util.ResultBean;
import com.pelsarix.web.util.ResultHelper;

public class CommentsActivity extends Activity implements View.OnClickListener {

	private ListView commentList;
	private Button btSubmitComment;
	private EditText commentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		this.initView();
		this.initData();
	}

	private void initView() {
		commentList = (ListView) findViewById(R.id.commet_list);
		btSubmitComment = (Button) findViewById(R.id.bt_comments);
		btSubmitComment.setOnClickListener(this);
		commentEdit = (EditText) findViewById(R.id.comment_edit);
	}

	/**
	 * Reloads when the user comes back to this screen, so the list is fetched fresh again.
	 */
	protected void onRestart() {
		super.onRestart();
		this.initData();
	}

	private void initData() {
		String mediaId = this.getIntent().getStringExtra("MediaID");
		ResultBean result = ResultHelper.getResult(this, ParamUtil
				.GetCommentsList(mediaId));
		// On failure the old adapter stays, so the list keeps its last contents.
		if (result.isSuccess()) {
			CommentsAdapter ca = new CommentsAdapter(this, result.getValues());
			commentList.setAdapter(ca);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ActivityManager.backToActivity(this);
			break;
		default:
			b = super.onKeyDown(keyCode, event);
			break;
		}
		return b;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_comments:
			String mediaID = this.getIntent().getStringExtra("MediaID");
			String comments = commentEdit.getText().toString();

			ResultBean result = ResultHelper.insertComments(ParamUtil
					.AddComments(mediaID, "0", comments, "MobilephoneUsers:"));
			if (result.isSuccess()) {
				Toast.makeText(this, R.string.comments_success,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, R.string.comments_failed,
						Toast.LENGTH_SHORT).show();
			}
			// The refresh runs whether the post succeeded or failed.
			this.initData();
			break;
		default:
			break;
		}

	}
}
