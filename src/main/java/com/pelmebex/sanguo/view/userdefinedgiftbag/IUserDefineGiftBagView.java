/*
 * Defines the contract the gift bag controller uses to drive its view: it pushes model data and
 * claim status into the view, and asks the view whether another claim is allowed.
 */
package com.pelmebex.sanguo.view.userdefinedgiftbag;

import com.pelmebex.sanguo.model.usrDefineGiftBag.UserDefineGiftBagModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IUserDefineGiftBagView extends IGameViewBase
{
	public void updateViewWithModel(UserDefineGiftBagModelData modelData);

	public void updateViewWithMessage(int playId, int gotRewardNum, long lastTimeGetReward);

	public void getRewardSucess();

	public boolean canGetReward();

	public boolean hasGetAllReward();
}
