/*
 * Shows a bottom popup that records one MP3 clip from the microphone to a fixed file on external
 * storage, counts the seconds, plays the clip back and hands its path to the owning TabFragment.
 * The voice icon starts recording through initMedia, and view_recorder or the same path stops it
 * through recoderStop; after that, view_recorder replays the file with playWav. Recording and
 * playback share one Timer/TimerTask pair and the elapsedSeconds counter. The timer thread bumps
 * the counter every second and posts message 6 to myHandler, which formats the label on the UI
 * thread and calls recoderStop at 60 seconds. Sure passes FileName to the fragment, while cancel
 * and close pass an empty path instead.
 */
package com.mirevel.mingshikuaida.ui;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.czt.mp3recorder.MP3Recorder;
import com.mirevel.mingshikuaida.R;
import com.mirevel.mingshikuaida.fragment.TabFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPopupWindow extends PopupWindow implements View.OnClickListener {
	private View mainview;
	private Button cancel, sure;
	private ImageView close, voice, view_recorder;
	private TextView time;
	/**
	 * This is static, so every instance shares it: 1 means idle and 2 means an MP3Recorder is
	 * running.
	 */
	private static int RECORDER_STATE = 1;
	/**
	 * The directory is made on the first recording, and the recorder writes student.mp3 inside it,
	 * the same path initMedia stores in FileName.
	 */
	private static final File PHOTO_DIR = new File(Environment
			.getExternalStorageDirectory() + "/KuaiDa");
	private LinearLayout layout_judge;
	/**
	 * This is set when recording starts and reset to null if the recorder fails to start; while it
	 * is null, view_recorder never attempts playback.
	 */
	private String FileName = null;
	/**
	 * This counts seconds since the current recording or playback began; the timer thread writes
	 * it and myHandler reads it.
	 */
	private int elapsedSeconds;
	private Timer timer = null;
	private TimerTask task = null;
	public MediaPlayer mediaPlayer;
	private MP3Recorder mRecorder = null;

	public interface PopuWindowsFileNameListener {
		public void onPopuWindowsFileName();
	}

	/**
	 * The timer task posts message 6 here instead of touching the TextView from its own thread.
	 * For example, at 7 seconds the label reads 00:07, at 42 it reads 00:42, and at 60 it shows
	 * 00:00 and recoderStop runs.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 6:
				if (elapsedSeconds >= 10 && elapsedSeconds < 60) {
					time.setText("00:" + elapsedSeconds);
				} else if (elapsedSeconds >= 60) {
					time.setText("00:" + "00");
					recoderStop();
				} else if (elapsedSeconds < 10) {
					time.setText("00:0" + elapsedSeconds);
				}
				break;
			}
		};
	};
	private TabFragment fragment;

	/**
	 * The layout is inflated at full width and 500 px tall, and it is neither focusable nor
	 * dismissed by outside touches.
	 */
	public AudioPopupWindow(final TabFragment fragment, String itemclick) {
		super(fragment.getActivity());
		LayoutInflater layoutInflater = (LayoutInflater) fragment.getActivity()
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mainview = layoutInflater.inflate(R.layout.popupwindow, null);
		this.fragment = fragment;
		this.setWidth(WindowManager.LayoutParams.FILL_PARENT);
		this.setHeight(500);
		this.setContentView(mainview); 
		this.setFocusable(false);
		this.setOutsideTouchable(false);
		this.setAnimationStyle(R.style.AnimBottom);
		
		voice = (ImageView) mainview.findViewById(R.id.voice);
		view_recorder = (ImageView) mainview.findViewById(R.id.view_recorder);
		cancel = (Button) mainview.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		sure = (Button) mainview.findViewById(R.id.sure);
		sure.setOnClickListener(this);
		close = (ImageView) mainview.findViewById(R.id.closed);
		close.setOnClickListener(this);
		view_recorder = (ImageView) mainview.findViewById(R.id.view_recorder);
		view_recorder.setOnClickListener(this);
		voice.setOnClickListener(this);
		time = (TextView) mainview.findViewById(R.id.time);
		layout_judge = (LinearLayout) mainview.findViewById(R.id.layout_judge);
	}

	/**
	 * Dims or restores the host activity's whole window through its alpha; the dismiss listener
	 * resets it to 1.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = fragment.getActivity().getWindow()
				.getAttributes();
		lp.alpha = bgAlpha;
		fragment.getActivity().getWindow().setAttributes(lp);
	}

	/**
	 * The owner must call this for the background alpha to be restored when the popup closes.
	 */
	public void SetDismissListener() {
		 this.setOnDismissListener(new poponDismissListener());
	}

	class poponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			dismiss();
			backgroundAlpha(1f);
		}
	}

	/**
	 * Cancel and closed both stop a running recording and clear the fragment's path; cancel also
	 * swaps the icons back so the next showing starts at the voice icon. Sure passes FileName,
	 * which is still null if nothing was ever recorded.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			if (RECORDER_STATE == 2) {
				recoderStop();
			}
			dismiss();
			fragment.setViewClickState(true);
			fragment.setAudioFilePath("");
			view_recorder.setVisibility(View.GONE);
			voice.setVisibility(View.VISIBLE);
			break;
		case R.id.sure:
			fragment.setViewClickState(true);
			fragment.setAudioFilePath(FileName);
			dismiss();
			break;
		case R.id.closed:
			if (RECORDER_STATE == 2) {
				recoderStop();
			}
			fragment.setAudioFilePath("");
			fragment.setViewClickState(true);
			dismiss();
			break;
		case R.id.voice:
			initMedia();
			break;
		// While recording, this acts as a stop button; when idle, it replays the clip unless a
		// player is already playing.
		case R.id.view_recorder:
			if (RECORDER_STATE == 2) {
				recoderStop();
			} else if (RECORDER_STATE == 1) {
				if (mediaPlayer == null || mediaPlayer.equals("")
						|| !mediaPlayer.isPlaying()) {
					if (FileName != null) {
						playWav(FileName);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Stops the recorder, publishes FileName to the fragment, cancels the tick timer and shows
	 * layout_judge. It needs a non-null timer, and it is reached from the 60-second handler as
	 * well as from the buttons.
	 */
	private void recoderStop() { 
		view_recorder.setImageResource(R.drawable.finish);
		if (mRecorder != null && mRecorder.isRecording()) {
			mRecorder.stop();
		}
		fragment.setAudioFilePath(FileName);
		timer.cancel();
		timer = null;
		task = null;  
		layout_judge.setVisibility(View.VISIBLE);
		RECORDER_STATE = 1;
	}

	/**
	 * Toggles the recording: from idle it starts a new recording into PHOTO_DIR/student.mp3,
	 * overwriting any earlier clip, and while recording it stops it.
	 */
	private void initMedia() {
		FileName = Environment.getExternalStorageDirectory().getAbsolutePath();
		FileName = FileName + "/KuaiDa/student.mp3";
		
		if (RECORDER_STATE == 1) {
			elapsedSeconds = 0;
			timer = new Timer();
			task = new TimerTask() {
				@Override
				public void run() {

					elapsedSeconds = elapsedSeconds + 1;
					myHandler.sendEmptyMessage(6);
				}
			};
			PHOTO_DIR.mkdir();
			view_recorder.setImageResource(R.drawable.playimage);
			view_recorder.setVisibility(View.VISIBLE);
			voice.setVisibility(View.GONE);
			mRecorder = new MP3Recorder(new File(PHOTO_DIR, "student.mp3"));
			try {
				mRecorder.start();
			} catch (IOException e1) {
				e1.printStackTrace();
				// Nothing records, so there is no clip to offer.
				FileName = null;
				view_recorder.setVisibility(View.GONE);
				voice.setVisibility(View.VISIBLE);
				return;
			}
			// The timer is scheduled only after the recorder has started, so a failed start leaves
			// no ticking timer and RECORDER_STATE stays 1.
			timer.schedule(task, 1000, 1000);
			RECORDER_STATE = 2;
		} else if (RECORDER_STATE == 2) {
			recoderStop();
		}
	}
 
	/**
	 * Releases any earlier player before creating a new one. The stream can be closed right after
	 * setDataSource because the player has already taken the descriptor. Open or prepare failures
	 * are only logged.
	 */
	public void playWav(String FileName) {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();
			FileInputStream fis = new FileInputStream(FileName);
			mediaPlayer.setDataSource(fis.getFD());
			fis.close();
			mediaPlayer.prepare();
			mediaPlayer.start();
			view_recorder.setImageResource(R.drawable.playimage);

			// The shared timer is reused to count playback seconds on the same label; the
			// completion listener cancels it and restores the finish icon.
			timer = new Timer();
			elapsedSeconds = 0;
			task = new TimerTask() {
				@Override
				public void run() {
					elapsedSeconds = elapsedSeconds + 1;
					myHandler.sendEmptyMessage(6);
				}
			};
			timer.schedule(task, 1000, 1000);
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer arg0) {
					view_recorder.setImageResource(R.drawable.finish);
					timer.cancel();
					timer = null;
					task = null;
				}
			});
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
