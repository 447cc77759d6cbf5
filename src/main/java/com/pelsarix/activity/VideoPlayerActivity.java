/*
 * Plays the video whose URL arrives in the "MediaUrl" extra, in landscape, with a VideoController
 * built from the same intent. A "Loading..." dialog stays up until the player reports either
 * prepared or error, and both callbacks dismiss it.
 */
package com.pelsarix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.pelsarix.view.util.VideoController;

public class VideoPlayerActivity extends Activity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener{
	private VideoView video;
	private ImageView loadVideoImg;
	private MediaController mediaController;
	private ProgressDialog progDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_play);
		initView();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		// The "MediaUrl" extra must be set, since its string is parsed directly into the video's
		// address.
		Uri videoUri = Uri.parse(getIntent().getStringExtra("MediaUrl"));
		video.setVideoURI(videoUri);
		mediaController = new VideoController(this, getIntent());
		video.setMediaController(mediaController);
		video.setOnPreparedListener(this);
		video.setOnErrorListener(this);
		video.requestFocus();
		video.start();
		
		// The loading image is hidden and the video is shown at once here; onPrepared repeats both
		// steps once the player is ready.
		loadVideoImg.setVisibility(View.GONE);
		video.setVisibility(View.VISIBLE);
		
		progDlg = new ProgressDialog(this);
		progDlg.setMessage("Loading...");
		progDlg.show();
	}
	
	private void initView() {
		video = (VideoView)findViewById(R.id.video_view);
		loadVideoImg = (ImageView)findViewById(R.id.loading_video);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		loadVideoImg.setVisibility(View.GONE);
		video.setVisibility(View.VISIBLE);
		progDlg.dismiss();
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		progDlg.dismiss();
		// Returning false means the error is not marked as handled, so VideoView goes on with its
		// own error handling after the dialog closes.
		return false;
	}
}
