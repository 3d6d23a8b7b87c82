package com.cn.welbelor.village.tourism.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 乡村音乐播放：在线播放乐曲列表点开的那一首（intent 的 "musicName"、"musicUrl"），可暂停、继续。
 */
public class VillageMusicPlayActivity extends BaseActivity implements View.OnClickListener {
	private MediaPlayer player;
	private Button playButton;
	private TextView stateText;
	private boolean prepared;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_village_music_play);
		((TextView) findViewById(R.id.music_play_name)).setText(getIntent().getStringExtra("musicName"));
		stateText = (TextView) findViewById(R.id.music_play_state);
		playButton = (Button) findViewById(R.id.music_play_btn);
		playButton.setOnClickListener(this);
		findViewById(R.id.music_play_back).setOnClickListener(this);
		playButton.setEnabled(false);
		stateText.setText("正在加载…");
		player = new MediaPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				mp.start();
				showState();
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				showState();
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				failed();
				return true;
			}
		});
		try {
			player.setDataSource(getIntent().getStringExtra("musicUrl"));
			player.prepareAsync();
		} catch (Exception e) {
			failed();
		}
	}

	private void failed() {
		prepared = false;
		stateText.setText("无法播放该音乐");
		playButton.setEnabled(false);
		showToast("无法加载音乐,请检查您的网络!");
	}

	private void showState() {
		playButton.setEnabled(true);
		playButton.setText(player.isPlaying() ? "暂停" : "播放");
		stateText.setText(player.isPlaying() ? "正在播放" : "已暂停");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.music_play_back) {
			finish();
		} else if (prepared) {
			if (player.isPlaying()) {
				player.pause();
			} else {
				player.start();
			}
			showState();
		}
	}

	@Override
	protected void onDestroy() {
		player.release();
		super.onDestroy();
	}
}
