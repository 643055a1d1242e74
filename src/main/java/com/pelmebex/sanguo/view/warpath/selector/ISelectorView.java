package com.pelmebex.sanguo.view.warpath.selector;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * The warpath map selector.
 */
public interface ISelectorView extends IGameViewBase {

	/** Lists the maps and highlights the one with this name. */
	void setMapName(String newValue);
}
