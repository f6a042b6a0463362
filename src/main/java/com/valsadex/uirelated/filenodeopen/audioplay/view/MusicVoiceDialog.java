/*
 * Shows a volume popup for the music stream. The constructor reads the stream's maximum and
 * current volume from AudioManager, and onCreate builds a titleless fullscreen window whose seek
 * bar is sized to that range. The seek bar, the add and sub buttons and the hardware volume keys
 * all change the stream volume and keep the seek bar in step. Touching the seek bar, clicking a
 * button or pressing a volume key restarts a 3-second timer, and the dialog dismisses itself when
 * that timer fires.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.view;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.valsadex.orico.R;

import java.util.Timer;
import java.util.TimerTask;

public class MusicVoiceDialog extends Dialog implements SeekBar.OnSeekBarChangeListener,View.OnClickListener{
	private AudioManager mAudioManager;
	private SeekBar mSeekBarVoice;
	private int maxVolume, currentVolume;
	private Timer mTimer;
	private int VOICE_UP = 0;
	private int VOICE_DOWN = 1;
	private Context mContext = null;
	
	
	/**
	 * initObj runs here, before onCreate, so maxVolume and currentVolume are already filled when
	 * intChildValue sizes the seek bar.
	 */
	public MusicVoiceDialog(Context context) {
		super(context,R.style.wdDialog);
		mContext = context;
		initObj();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.musicvoice_dialog);
		intChildValue();
		startTimer();
		setDialogPosition();
	}
	
	private void setDialogPosition() {
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Moves the window 100 pixels along y from the position its gravity gives it; the x offset
		// is left as it is.
		lp.y = -100;
		window.setAttributes(lp);
	}

	private void initObj() {
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	private void intChildValue() {
		mSeekBarVoice = (SeekBar) findViewById(R.id.voice_progress);
		// The seek bar range 0..maxVolume matches the stream's volume indexes one to one, so a
		// progress value can go straight to setStreamVolume.
		mSeekBarVoice.setMax(maxVolume);
		mSeekBarVoice.setProgress(currentVolume);
		mSeekBarVoice.setOnSeekBarChangeListener(this);
		findViewById(R.id.sub).setOnClickListener(this);
		findViewById(R.id.add).setOnClickListener(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// setProgress calls from operateVoice also land here with fromUser false; skipping them
		// keeps the volume from being set a second time by its own echo.
		if(fromUser) {
			currentVolume = seekBar.getProgress();
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
		}
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		startTimer();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		startTimer();
	}
	
	private void operateVoice(int type) {
		if(type == VOICE_DOWN) {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER, 0);
		} else if(type == VOICE_UP) {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, 0);
		}
		// The volume is read back because adjustStreamVolume moves one step and stops at the
		// limits; at maximum, a raise leaves it unchanged. This local hides the field, so the
		// field currentVolume is not updated on this path.
		int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if(currentVolume <= mSeekBarVoice.getMax()) {
			mSeekBarVoice.setProgress(currentVolume);
		}
		startTimer();
	}
	
	public void addVoice() {
		operateVoice(VOICE_UP);
	}
	
	public void subVoice() {
		operateVoice(VOICE_DOWN);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.sub) {
			operateVoice(VOICE_DOWN);
		} else if (id == R.id.add) {
			operateVoice(VOICE_UP);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			operateVoice(VOICE_UP);
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			operateVoice(VOICE_DOWN);
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	// Restart the auto-dismiss countdown of 3 seconds
	private void startTimer() {
		// Cancelling the previous timer first means only the countdown from the latest interaction
		// can dismiss the dialog.
		if(mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				MusicVoiceDialog.this.dismiss();
				mTimer.cancel();
				mTimer = null;
			}
		}, 3000);
	}
}
