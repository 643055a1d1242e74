/*
 * On message -5200 the gift-bag layout is inflated without a parent and set as the stage's popup
 * window; isBindValid returning true keeps the handler bound.
 */
package com.pelmebex.sanguo.view.userdefinedgiftbag;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

/**
 * Opens the user-defined gift bag in the popup window on -5200.
 */
public class UserDefineGiftBagViewCreator implements IBindable
{
	public UserDefineGiftBagViewCreator()
	{
	}

	@Override
	public boolean isBindValid()
	{
		return true;
	}

	@BindToMessage(-5200)
	public void showGiftBag(Message msg)
	{
		// With a null root, no parent supplies layout params to the inflated view here.
		View view = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.user_define_giftbag, null);
		GameMain.getInstance().getGameStage().setPopupWindow(view, true);
	}
}
