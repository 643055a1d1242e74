/*
 * Both message handlers read the map id stored for the current player. showSelector puts the map's
 * name, taken from preferences or else from the raw name table, on a selector shown as the main
 * window. showRaiders builds the raiders panel, wires its report links and close button, and binds
 * a RaidersBinder to the model keys for as long as the panel stays attached. Only then does it
 * show the panel and send request 400, so the pushes the request brings find the binder in place.
 */
package com.pelmebex.sanguo.view.warpath;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersBestDownModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersFirstDownModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersNewestDownModelData;
import com.pelmebex.sanguo.rawdata.WarpathNameRawMgr;
import com.pelmebex.sanguo.view.warpath.raiders.RaidersView;
import com.pelmebex.sanguo.view.warpath.selector.SelectorView;

/**
 * -401 opens the map selector as main window; -400 opens the raiders panel of the stored map as
 * child window and asks the server for its raiders data (request 400 [map id, army id]), which
 * arrives as the "wf", "wb" and "wn" pushes that fill the panel.
 */
public class WarpathViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

	/** The map SelectorView stored for this player; 0 before any choice. */
	private static int getStoredMapId() {
		// The key holds the player id, so each player keeps its own map: player 7 reads
		// "warpathMapId7".
		int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		return PreferenceManager.getInstance().getInt("warpathMapId" + playerId, 0);
	}

	@BindToMessage(-401)
	public void showSelector(Message msg) {
		int mapId = getStoredMapId();
		SharedPreferences pref = PreferenceManager.getInstance();
		// Names are cached per map under "warpathName_" plus the id, e.g. "warpathName_3"; when
		// none is cached the default comes back and the raw table is asked.
		String mapName = pref.getString("warpathName_" + mapId, "");
		if (mapName.equals("")) {
			mapName = WarpathNameRawMgr.getInstance().getData(mapId);
		}
		SelectorView selectorView = (SelectorView) GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.warpath_selector, null);
		GameMain.getInstance().getGameStage().setMainWindow(selectorView, true);
		selectorView.setMapName(mapName);
	}

	@BindToMessage(-400)
	public void showRaiders(Message msg) {
		final int mapId = getStoredMapId();
		final int armyId = GameModel.getInstance().getModelDataRoot().getWarpathModelData().getArmyId(mapId);

		final RaidersView raidersView = (RaidersView) GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.warpath_raiders, null);
		// The ids are set first, as IRaidersView requires them before updateNewestDown.
		raidersView.setWarpathMapIdAndArmyId(mapId, armyId);
		// The first-down and best-down sections get null until the "wf" and "wb" pushes hand in
		// data.
		raidersView.updateFirstDown(null);
		raidersView.updateBestDown(null);

		// After the string, the two ints are appended as text with no separator: map 3 and army 12
		// give ".../story_ranking/312", then "312fd" and "312bd".
		String reportBase = ServerInfo.connectedServerInfo.getBrUrl() + "story_ranking/" + mapId + armyId;
		raidersView.setFirstDownLinkOnClickListener(new ReportLink(reportBase + "fd"));
		raidersView.setBestDownLinkOnClickListener(new ReportLink(reportBase + "bd"));
		raidersView.setCloseButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});

		// Bound while the panel is open: the pushes of the request below fill it.
		RaidersBinder binder = new RaidersBinder(raidersView);
		final BindManager bindManager = new BindManager(binder);
		bindManager.bindIBindableToData(binder);
		// Closing the panel detaches it, and unbindAll then stops pushes from reaching a panel
		// that is no longer shown; nothing is needed on attach.
		raidersView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				bindManager.unbindAll();
			}
		});

		GameMain.getInstance().getGameStage().setChildWindow(raidersView, true);
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(400, mapId, armyId), 0);
	}

	/** Opens a battle report the way the recent rows do: waiting panel, -509, panel closed. */
	private static class ReportLink implements View.OnClickListener {
		private final String url;

		ReportLink(String url) {
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			// The child window closed here is the raiders panel, so a report click also unbinds
			// its RaidersBinder through the detach listener.
			GameMain.getInstance().showWaitingPanel(-506);
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-509, url));
			GameMain.getInstance().getGameStage().setChildWindow(null, false);
		}
	}

	private static class RaidersBinder implements IBindable {
		private final RaidersView raidersView;

		RaidersBinder(RaidersView raidersView) {
			this.raidersView = raidersView;
		}

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToData("wf")
		public void updateFirstDown(WarpathRaidersFirstDownModelData oldValue,
				WarpathRaidersFirstDownModelData newValue, Object[] indexes) {
			raidersView.updateFirstDown(newValue);
		}

		@BindToData("wb")
		public void updateBestDown(WarpathRaidersBestDownModelData oldValue,
				WarpathRaidersBestDownModelData newValue, Object[] indexes) {
			raidersView.updateBestDown(newValue);
		}

		@BindToData("wn")
		public void updateNewestDown(WarpathRaidersNewestDownModelData oldValue,
				WarpathRaidersNewestDownModelData newValue, Object[] indexes) {
			// A null "wn" value is dropped, while "wf" and "wb" pass null on to the view.
			if (newValue != null) {
				raidersView.updateNewestDown(newValue);
			}
		}
	}
}
