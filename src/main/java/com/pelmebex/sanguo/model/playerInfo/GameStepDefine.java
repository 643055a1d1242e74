package com.pelmebex.sanguo.model.playerInfo;

/**
 * 新手/进度步骤: the player's game step advances STEPS_PER_MAP steps for each warpath map.
 */
public class GameStepDefine {

	public static final int STEPS_PER_MAP = 100;

	/**
	 * The last warpath map the player's step has reached: steps 0..99 give map 0, 100..199 map 1.
	 * The selector lists the maps up to this one and shows the next one locked.
	 */
	public static int getCompleteMapId(int step) {
		return step / STEPS_PER_MAP;
	}
}
