/*
 * Base for screens that pair with a presenter. onCreate gets the presenter from createPresenter
 * after the base setup and binds this activity to it as the view, and onDestroy unbinds it. A
 * nested receiver maps headset plug broadcasts onto two hooks that subclasses can override.
 */
package com.zendenia.demo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import com.zendenia.presenter.BasePresenter;
import com.renretia.utils.LogUtil;

public abstract class MvpBaseActivity<V, T extends BasePresenter<V>> extends BaseActivity {
	protected T mPresenter;
	protected AudioManager audioManager;
	protected HeadSetPlugListenner headSetPlugListenner;

	/**
	 * 创建presenter
	 * 
	 * @return presenter
	 */
	protected abstract T createPresenter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPresenter = createPresenter();

		// The cast to V is unchecked, so a subclass must itself implement V for the presenter to
		// use it as its view.
		mPresenter.bindView((V) this, getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPresenter.unBindView();
	}

	protected void headPlugIn() {
		// 耳机插入状态
	}

	protected void headPlugOut() {
		// 耳机拔出状态
	}

	class HeadSetPlugListenner extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra("state")) {
				// The default of 2 stands for a missing value. Only state 0 (unplugged) and state
				// 1 (plugged in) call a hook, and any other value is ignored.
				if (intent.getIntExtra("state", 2) == 0) {
					LogUtil.printLog("HeadSetPlugListenner----------------耳机 拔出------------------");
					headPlugOut();
				} else if (intent.getIntExtra("state", 2) == 1) {
					LogUtil.printLog("HeadSetPlugListenner----------------耳机 插入------------------");
					headPlugIn();
				}
			}
		}
	}

}
