/*
 * Plays a local audio file through one shared MediaPlayer while running an animation, and stops
 * the animation when playback ends or is stopped. getInstance hands out a single lazily created
 * instance. Init records the file and animation and calls play only when nothing is playing. play
 * opens the file, starts sound and animation, and registers the listeners. Stop and the completion
 * listener both return the animation to its first frame and reset the player.
 */
package com.mirevel.mingshikuaida.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import java.io.FileInputStream;

public class MediaPlayerUtil {
	private Context context;
	private AnimationDrawable animationDrawable;
	public String FileNanme;

	private static MediaPlayerUtil instance = null;

	public MediaPlayer mediaPlayer = new MediaPlayer();

	public static MediaPlayerUtil getInstance() {
		if (instance == null) {
			instance = new MediaPlayerUtil();
		}
		return instance;
	}

	/**
	 * 未在播放时，配置播放数据源并开始播放(用于播放本地)
	 * 
	 * @param fileNanme
	 *            文件路径
	 * @param animationDrawable
	 *            播放时运行的动画
	 */
	public void Init(String fileNanme, AnimationDrawable animationDrawable) {
		// When playback is already running the call is ignored, so the current file keeps playing.
		if (mediaPlayer == null || mediaPlayer.equals("")
				|| !mediaPlayer.isPlaying()) {
			FileNanme = fileNanme;
			this.animationDrawable = animationDrawable;
			play();
		}

	}

	/**
	 * 播放
	 */
	public void play() {
		try {
			FileInputStream fis = new FileInputStream(FileNanme);
			mediaPlayer.setDataSource(fis.getFD());
			fis.close();
			mediaPlayer.prepare();
			mediaPlayer.start();
			animationDrawable.start();
			// 设置播放监听
			mediaPlayer.setOnPreparedListener(new OnPreparedListener());
			mediaPlayer.setOnCompletionListener(new CompletionListener());// 播放完成监听
			// 错误监听
			mediaPlayer.setOnErrorListener(new OnErrorListener());

		} catch (Exception e) {
			e.printStackTrace();
			// Back to idle, so the next file can be set.
			mediaPlayer.reset();
		}
	}

	/**
	 * 释放媒体
	 */
	public void releaseMediaPlayer() {
		mediaPlayer.release();
		mediaPlayer = null;
	}

	/**
	 * 如果mediaPlayer正在播放，则停止
	 */
	public void Stop() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			animationDrawable.stop();
			animationDrawable.selectDrawable(0);
			// reset returns the player to idle so a later setDataSource in play is accepted.
			mediaPlayer.reset();
		}
	}
   
	public Boolean isplaying(){
		return mediaPlayer.isPlaying();
	}
	
 

	/**
	 * 准备完成监听，不做处理
	 */
	class OnPreparedListener implements MediaPlayer.OnPreparedListener {
		@Override
		public void onPrepared(MediaPlayer mp) {
		}

	}

	// 完成
	/**
	 * 播放完成时停止动画并重置播放器
	 */
	class CompletionListener implements MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {
			if(animationDrawable!=null && animationDrawable.isRunning()){
				animationDrawable.stop();
				animationDrawable.selectDrawable(0);
			}
		
			// Same reset after natural completion, so the next Init can load a new file.
			mp.reset();
		}
	}

	// 错误信息
	/**
	 * 错误监听
	 */
	class OnErrorListener implements MediaPlayer.OnErrorListener {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// Returning false makes the player go on to call the completion listener, which stops
			// the animation and resets.
			return false;
		}
	}

}
