package com.pelmebex.sanguo.view.harem.beautyShow;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirlModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Feeds ChooseGirlView from the show-girl model ("sg": first-draw flags, action points, the girls)
 * and from the draw replies, bound only while the view is attached:
 * 14610 [0, {"id": girl id, "t": select type, "f": fragments}] and
 * 14613 [0, {"t": select type, "ids": [ten girl ids], "f": fragments}].
 * The model push that comes with a reply is applied before the reply, so the new girl and the new
 * flags and points are read from the model.
 */
public class ChooseGirlViewController extends GameViewControllerBase<IChooseGirlView> {
	private static final String TAG = ChooseGirlViewController.class.getSimpleName();
	private BindProcessor _bindProcessor;
	private BindManager _bindManager;

	public ChooseGirlViewController(IChooseGirlView viewInterface) {
		super(viewInterface);
		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToMessage(_bindProcessor);
		updateFromModel();
		getViewInterface().showFirstTimeImgs();
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private void updateFromModel() {
		ShowGirlModelData data = GameModel.getInstance().getModelDataRoot().getShowGirlModelData();
		getViewInterface().setwhetherFirsTimeArray(data.getFirstTimes());
		getViewInterface().setActionPoints(data.getActionPoints());
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(14610)
		public void receive_choose_girl_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_choose_girl_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(1);
			if (ja.optInt(0) == 0 && jo != null) {
				int selectType = jo.optInt("t");
				getViewInterface().setGainGirlId(jo.optInt("id"));
				getViewInterface().setSelectType(selectType);
				getViewInterface().setGirlFragment(jo.optInt("f"));
				updateFromModel();
				getViewInterface().changeFirstTimeImgs();
				getViewInterface().startAnim(selectType);
			}
		}

		@BindToMessage(14613)
		public void receive_choose_ten_girls_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_choose_ten_girls_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			JSONObject jo = ja.optJSONObject(1);
			if (ja.optInt(0) == 0 && jo != null) {
				int selectType = jo.optInt("t");
				int fragments = jo.optInt("f");
				JSONArray idsJa = jo.optJSONArray("ids");
				int[] ids = new int[idsJa == null ? 0 : idsJa.length()];
				for (int i = 0; i < ids.length; i++) {
					ids[i] = idsJa.optInt(i);
				}
				getViewInterface().setSelectType(selectType);
				getViewInterface().setGirlFragment(fragments);
				getViewInterface().setTenSelectIds(ids);
				updateFromModel();
				getViewInterface().showContinuationSucessMsg(selectType, fragments);
			}
		}
	}
}
