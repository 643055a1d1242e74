package com.pelmebex.sanguo.view.harem.beautyShow;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * View side of the beauty-show draw, fed by ChooseGirlViewController. Select type 0 is the gold
 * draw, 1 the supremacy draw.
 */
public interface IChooseGirlView extends IGameViewBase {

	/**
	 * Two flags: whether the gold and the supremacy draw are still at their first time.
	 */
	public void setwhetherFirsTimeArray(boolean[] whetherFirsTimeArray);

	public void showFirstTimeImgs();

	public void changeFirstTimeImgs();

	public void setGainGirlId(int id);

	public void startAnim(int selectType);

	public void setSelectType(int selectType);

	public void setGirlFragment(int fragments);

	public void showGirlTips();

	public void setTenSelectIds(int[] gainTenIdsArr);

	public void showContinuationSucessMsg(int selectType, int fragments);

	public void setActionPoints(int actionPoints);
}
