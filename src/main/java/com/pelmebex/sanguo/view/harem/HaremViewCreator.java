package com.pelmebex.sanguo.view.harem;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

/**
 * Opens the harem screens: the beauty-show draw on -4600, and the harem pages.
 */
public class HaremViewCreator implements IBindable
{
	public HaremViewCreator()
	{
	}

	@Override
	public boolean isBindValid()
	{
		return true;
	}

	@BindToMessage(-4600)
	public void showChooseGirl(Message msg)
	{
		View view = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.choose_girl_view, null);
		GameMain.getInstance().getGameStage().setChildWindow(view, true);
	}

	/**
	 * The harem pages in a PageCard on the main window, the page of this layout selected (each
	 * card's id is its layout id).
	 */
	public static void showPageCard(int layoutId)
	{
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.addCard("我的秀女", R.layout.harem_showgirl_upgrade, R.layout.harem_showgirl_upgrade);
		pagecard.selectCard(layoutId);

		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
	}
}
