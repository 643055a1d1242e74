package com.pelmebex.sanguo.view.common;

import android.widget.Toast;

import com.pelmebex.sanguo.GameMain;

/** Short messages at the bottom of the screen. */
public class ToastMgr {
	private static final ToastMgr instance = new ToastMgr();

	public static ToastMgr getInstance() {
		return instance;
	}

	public void showToast(String text) {
		Toast.makeText(GameMain.getInstance().getActivity(), text, Toast.LENGTH_SHORT).show();
	}
}
