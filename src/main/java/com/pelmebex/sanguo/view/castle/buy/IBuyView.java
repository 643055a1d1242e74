package com.pelmebex.sanguo.view.castle.buy;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * View side of the defence purchase. getType: 1 gold, 0 attack orders; getNumber: bar steps of 10
 * defence.
 */
public interface IBuyView extends IGameViewBase {
	public void setOkButtonOnClickListener(View.OnClickListener listener);

	public void setCancelButtonOnClickListener(View.OnClickListener listener);

	public int getType();

	public int getNumber();
}
