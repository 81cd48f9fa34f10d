/*
 * Plays remote audio in a started Android service built around one static MediaPlayer that other
 * classes can reach. Each start intent carries an audioUrl and an action extra that selects play,
 * pause or resume. Play resets the player and prepares it asynchronously, and onPrepared then
 * starts it. Two one-second timers run from creation; while audio plays, they post messages to
 * handlers that write the remaining time and seek-bar progress into MainActivity's static views.
 * onDestroy stops and releases the player and cancels both timers.
 */
package com.qualaza.radio.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.qualaza.radio.R;
import com.qualaza.radio.ui.MainActivity;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放音频的Service
 */
@SuppressLint("HandlerLeak")
public class PlayAudioService extends Service implements
		OnBufferingUpdateListener, OnCompletionListener, OnPreparedListener {
	/**
	 * Static and set to null in onDestroy, so code outside the service must check for null; play
	 * builds a fresh player when it is missing.
	 */
	public static MediaPlayer mediaPlayer = null;
	// 定时刷新剩余播放时间
	private Timer playTimer;
	// 获取播放进度
	private Timer progressTimer;

	// 正在播放的资源Url
	private String audioUrl;
	private String action;
	// 播放进度
	public static int playingProgress = 0;
	// 进度条每一格对应的播放时长
	public static int everyProgress = 0;

	// 播放进度条
	private long setProgressTime;

	@Override
	public void onCreate() {
		super.onCreate();

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);

		progressTimer = new Timer();
		// Both tasks tick every 1000 ms with no initial delay, but each posts a message only while
		// the player is playing.
		progressTimer.schedule(progressTimerTask, 0, 1000);

		playTimer = new Timer();
		playTimer.schedule(playTimeTask, 0, 1000);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// A sticky restart after the process was killed brings no intent.
		Bundle bundle = null == intent ? null : intent.getExtras();
		if (null != bundle) {
			audioUrl = bundle.getString("audioUrl");
			action = bundle.getString("action");
			if ("正在播放".equals(action)) {
				if (!"".equals(audioUrl) && null != mediaPlayer) {
					play(audioUrl);
				}
			} else if ("暂停播放".equals(action)) {
				if (null != mediaPlayer && mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				}
			} else if ("恢复播放".equals(action)) {
				if (null != mediaPlayer) {
					// 恢复播放
					mediaPlayer.start();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// 停止播放
		if (null != mediaPlayer) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			progressTimer.cancel();
			progressTimer = null;
			playTimer.cancel();
			playTimer = null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Called when the prepareAsync started in play finishes, so playback begins here rather than
	 * in play itself.
	 */
	public void onPrepared(MediaPlayer mp) {
		// 设置准备完成后播放
		mediaPlayer.start();
	}

	/**
	 * 缓冲监听
	 */
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

		// 播放音频时显示
		if (null != mediaPlayer && mediaPlayer.isPlaying()) {
			// 设置缓冲进度获取
			MainActivity.audio_bar.setSecondaryProgress(percent);
		}
	}

	/**
	 * 播放
	 */
	private void play(String url) {
		if (null == mediaPlayer) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
		}
		if (null != mediaPlayer) {
			// A failure to set the source or prepare is only printed, so no message reaches the UI
			// and onPrepared never starts the player.
			try {
				mediaPlayer.reset();// 在播放之前调用这个方法能够清除内部缓冲区，从而防止因为更新缓冲区而导致播放延迟的问题
				mediaPlayer.setDataSource(url);// 设置数据源
				mediaPlayer.prepareAsync();// 准备播放(异步)
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 计时器线程
	 */
	TimerTask playTimeTask = new TimerTask() {
		@Override
		public void run() {
			if (null != mediaPlayer) {
				if (mediaPlayer.isPlaying()) {
					// The timer thread hands the update to timeHandler, which runs on the looper
					// of the thread that built the service, so the TextView is written there.
					timeHandler.sendEmptyMessage(0);
				}
			}
		}
	};

	/**
	 * 时间计时器Handler
	 */
	Handler timeHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 初始化时间
				MainActivity.play_time.setText("-" + getAudioTime());
				break;
			}
		}
	};

	/**
	 * 获取音频剩余时长
	 */
	public String getAudioTime() {
		// 播放音频时显示
		String time = null;
		if (null != mediaPlayer) {
			// Remaining seconds: with duration 200000 ms and position 65000 ms this is 135, shown
			// as 02:15; 3725 seconds takes the hour branch and shows 01:02:05.
			int currPosition = (mediaPlayer.getDuration() - mediaPlayer
					.getCurrentPosition()) / 1000;
			// Exactly 3600 seconds stays in this branch and prints 60:00.
			if (currPosition <= 3600) {
				String minute = currPosition / 60 < 10 ? "0"
						+ currPosition / 60 : currPosition / 60
						+ "";
				String second = currPosition % 60 < 10 ? "0"
						+ currPosition % 60 : currPosition % 60
						+ "";
				time = minute + ":" + second;
			} else {
				String hour = currPosition / 3600 < 10 ? "0"
						+ currPosition / 3600 : currPosition / 3600 + "";
				String minute = currPosition % 3600 / 60 < 10 ? "0"
						+ currPosition % 3600 / 60 : currPosition % 3600 / 60
						+ "";
				String second = currPosition % 3600 % 60 < 10 ? "0"
						+ currPosition % 3600 % 60 : currPosition % 3600 % 60
						+ "";
				time = hour + ":" + minute + ":" + second;
			}
		}
		return time;
	}

	/**
	 * 播放完成的监听
	 */
	public void onCompletion(MediaPlayer mp) {
		// 音频播放结束，play按钮变成pause按钮
		if (setProgressTime >= 97) {
			// setProgressTime is the last bar position computed in handleProgress, so the button
			// changes only if progress had reached 97 before completion.
			MainActivity.play_btn.setBackgroundResource(R.drawable.pause_selector);
		}
	}

	/**
	 * 获取进度计时器
	 */
	TimerTask progressTimerTask = new TimerTask() {
		@Override
		public void run() {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					handleProgress.sendEmptyMessage(0);
				}
			}
		}
	};

	/**
	 * 进度条Handler
	 */
	Handler handleProgress = new Handler() {
		public void handleMessage(Message msg) {
			if (null != mediaPlayer) {
				int position = mediaPlayer.getCurrentPosition();
				int duration = mediaPlayer.getDuration();

				// A non-positive duration leaves the bar and both static fields unchanged.
				if (duration > 0) {
					// 计算进度（获取进度条最大刻度*当前音频播放进度/音频总时长）
					setProgressTime = MainActivity.audio_bar.getMax()
							* position / duration;
					// With max 100, position 30000 ms and duration 120000 ms, the bar is set to
					// 25.
					MainActivity.audio_bar.setProgress((int) setProgressTime);
					// At step 0 both fields get the milliseconds per bar step, 120000 / 100 = 1200
					// in that example; later steps set playingProgress to 25 * 120000 / 100 =
					// 30000.
					if (setProgressTime == 0) {
						playingProgress = mediaPlayer.getDuration()
								/ MainActivity.audio_bar.getMax();
						everyProgress = playingProgress;
					} else {
						playingProgress = (int) (setProgressTime
								* mediaPlayer.getDuration() / MainActivity.audio_bar
								.getMax());
					}
				}
			}
		}
	};
}
