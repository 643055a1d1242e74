// Stand-in for the battle renderer, which is not part of this program: instead of playing the
// duel it loads the report, closes the waiting panel (-506) and names who fought and the result.
package com.pelmebex.sanguo.stub;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.common.MsgDialog;

public class BattlePlayback implements IBindable {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public boolean isBindValid() {
		return true;
	}

	/** msg.obj: the report URL. */
	@BindToMessage(-509)
	public void playReport(Message msg) {
		final String url = String.valueOf(msg.obj);
		new Thread() {

			@Override
			public void run() {
				DuelData duelData = null;
				String json = AssetsFileLoader.getInstance().loadFileToStringFromFileServer(url, null);
				if (json != null) {
					try {
						duelData = AssetsFileLoader.getInstance().getGson().fromJson(json, DuelData.class);
					} catch (RuntimeException e) {
						duelData = null;
					}
				}
				final String text = describe(duelData);
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-506));
						MsgDialog.getInstance().OpenMessage(text);
					}
				});
			}
		}.start();
	}

	static String describe(DuelData duelData) {
		if (duelData == null || duelData.getAttackerArmyData() == null || duelData.getDefenderArmyData() == null) {
			return "战报读取失败";
		}
		String result;
		switch (duelData.duelResult()) {
		case 1:
			result = "进攻方胜利";
			break;
		case 0:
			result = "不分胜负";
			break;
		default:
			result = "防守方胜利";
			break;
		}
		return String.format("进攻方：%1$s\n防守方：%2$s\n结果：%3$s", duelData.getAttackerArmyData().getName(),
				duelData.getDefenderArmyData().getName(), result);
	}
}
