package com.pelmebex.sanguo.view.castle.checkpoint;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * View side of a castle's checkpoint page.
 */
public interface IChcekpointView extends IGameViewBase {
	public int getBuildId();

	/**
	 * Redraws the tents of the current page from the page model.
	 */
	public void updateTents();

	/**
	 * Animates the tent on that grid; at the end clears CastleConstant.targetIsRunning and sends
	 * -502 and -5909.
	 */
	public void playAnimByGridId(int gridId);
}
