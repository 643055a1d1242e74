/*
 * Fills a raid-record panel for one warpath army with a first-defeat entry, a best-defeat entry
 * and a list of recent defeats. onFinishInflate looks up the child views once, so every update and
 * listener setter depends on inflation having finished. Callers set the map and army ids before
 * updateNewestDown, because each recent row builds its report URL from them at that moment. The
 * first and best entries get their detail handlers from outside, while recent rows send their own
 * message when tapped.
 */
package com.pelmebex.sanguo.view.warpath.raiders;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersBestDownModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersFirstDownModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersNewestDownModelData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class RaidersView extends GameViewBase<IRaidersView> implements
		IRaidersView {
	/**
	 * Map and army ids used in the recent-report URL; both stay 0 until setWarpathMapIdAndArmyId
	 * runs.
	 */
	private int _mapId;
	private int _armyId;

	/**
	 * Container that each updateNewestDown call rebuilds from scratch.
	 */
	private LinearLayout _layRecent = null;	
	private TextView _tvFirstName = null;
	private TextView _tvFirstAbout = null;
	private TextView _tvFirstTimes = null;
	private TextView _tvFirstDetail = null;
	private TextView _tvBestName = null;
	private TextView _tvBestAbout = null;
	private TextView _tvBestTimes = null;
	private TextView _tvBestDetail = null;
	
	private	ImageView			_ivClose = null;
	private	ImageView			_ivHelp = null;
	
	public RaidersView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		setupViews();
	}

	/**
	 * Shows the first-defeat record. On null only the about line changes, to placeholder text, so
	 * the name, date and detail link keep whatever they showed before, and the detail link's
	 * visibility changes only when a non-null record arrives.
	 */
	public void updateFirstDown(WarpathRaidersFirstDownModelData newValue) {
		if (newValue != null) {
			_tvFirstName.setText(newValue.getDefeatedName());
			String kindomName = KindomDefine.getName(newValue.getDefeatedKindomId());			
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			TimeZone tz = TimeZone.getTimeZone("GMT+8");
			formatter.setTimeZone(tz);
			// The defeat time is in seconds, and the long literal makes the millisecond product
			// long, so values above about 2,147,483 seconds don't wrap as an int would. The date
			// is formatted as a calendar day in GMT+8 whatever the device zone is; for example, 0
			// gives 1970-01-01.
			String defeatedTimes = formatter.format(new Date(newValue.getDefeatedTimes() * 1000L));
			// Produces "(level级 kingdom)"; for example, level 35 in a kingdom named K gives "(35级
			// K)".
			_tvFirstAbout.setText(String.format("(%1$s级 %2$s)", newValue.getDefeatedLevel(), kindomName));
			_tvFirstTimes.setText(defeatedTimes);
			_tvFirstDetail.setVisibility(VISIBLE);
		} else {
			_tvFirstAbout.setText("虚位以待");
		}
	}

	/**
	 * Same steps as updateFirstDown, applied to the best-defeat widgets, including leaving the
	 * other fields untouched on null.
	 */
	public void updateBestDown(WarpathRaidersBestDownModelData newValue) {
		if (newValue != null) {
			_tvBestName.setText(newValue.getDefeatedName());
			String kindomName = KindomDefine.getName(newValue.getDefeatedKindomId());
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			TimeZone tz = TimeZone.getTimeZone("GMT+8");
			formatter.setTimeZone(tz);
			String defeatedTimes = formatter.format(new Date(newValue.getDefeatedTimes() * 1000L));
			_tvBestAbout.setText(String.format("(%1$s级 %2$s)", newValue.getDefeatedLevel(), kindomName));
			_tvBestTimes.setText(defeatedTimes);
			_tvBestDetail.setVisibility(VISIBLE);
		} else {
			_tvBestAbout.setText("虚位以待");
		}
	}

	/**
	 * Replaces the recent list with one inflated row per entry, in list order; newValue and its
	 * list must be non-null.
	 */
	public void updateNewestDown(WarpathRaidersNewestDownModelData newValue) {
		List<WarpathRaidersFirstDownModelData> newestList = newValue.getNewestList();
		
		// Clearing first stops repeated updates from stacking new rows under old ones.
		_layRecent.removeAllViews();
		for (int i = 0; i < newestList.size(); i++) {
			final WarpathRaidersFirstDownModelData item = newestList.get(i);
			final View v = LayoutInflater.from(getContext()).inflate(R.layout.warpath_raiders_item, null);
			TextView tvName = (TextView) v.findViewById(R.id.warpath_raiders_tvName);
			TextView tvAbout = (TextView) v.findViewById(R.id.warpath_raiders_tvAbout);
			TextView tvDetail = (TextView) v.findViewById(R.id.warpath_raiders_tvDetail);
			tvName.setText(item.getDefeatedName());
			String kindomName = KindomDefine.getName(item.getDefeatedKindomId());
			tvAbout.setText(String.format("(%1$s级 %2$s)", item.getDefeatedLevel(), kindomName));
			tvDetail.setText("[战报]");
			// Only rows after the first get top padding: 15 px when Common.getTypes() is 1,
			// otherwise 30 px.
			if (i != 0) {
				if(Common.getTypes()==1){
					v.setPadding(0, 15, 0, 0);
				}else{
					v.setPadding(0, 30, 0, 0);
				}
			}

			_layRecent.addView(v);

			// Fixed 11 px text for that screen configuration, applied after the row is added.
			if ( ClientConfig.isThaiAND800X480()) {
				tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
				tvAbout.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
				tvDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
			}
			// Report slots wrap around a ring of five from the given start index; for example,
			// start 3 with four rows gives slots 3, 4, 0, 1.
			final int index = (newValue.getNewestStartIndex() + i) % 5;
			// The ids are joined with no separator, so map 1 and army 12 give "112nd" followed by
			// the slot. The URL is fixed here, so later id changes don't affect rows already
			// built.
			final String url = ServerInfo.connectedServerInfo.getBrUrl()+"story_ranking/"+_mapId+_armyId+"nd"+index;
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Shows the waiting panel, hands the URL to the main thread, then clears the
					// child window, in that order.
					GameMain.getInstance().showWaitingPanel(-506);
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(
									-509,
									url));
					GameMain.getInstance().getGameStage().setChildWindow(null, false);									
				}
			});
		}
	}

	/**
	 * Must be called before updateNewestDown for the recent-row URLs to use these ids.
	 */
	public void setWarpathMapIdAndArmyId(int mapId, int armyId) {
		_mapId = mapId;
		_armyId = armyId;
	}

	/**
	 * The first and best detail links and the close and help icons all take handlers from the
	 * caller, and each of these setters needs setupViews to have run.
	 */
	public void setFirstDownLinkOnClickListener(OnClickListener l) {
		_tvFirstDetail.setOnClickListener(l);
	}
	
	public void setBestDownLinkOnClickListener(OnClickListener l) {
		_tvBestDetail.setOnClickListener(l);
	}

	public void setCloseButtonOnClickListener(OnClickListener l) {
		_ivClose.setOnClickListener(l);
	}
	
	public void setHelpButtonOnClickListener(OnClickListener l) {
		_ivHelp.setOnClickListener(l);
	}
	
	private void setupViews() {
		_tvFirstName = (TextView) this.findViewById(R.id.warpath_raiders_tvFirstName);
		_tvFirstAbout = (TextView) this.findViewById(R.id.warpath_raiders_tvFirstAbout);
		_tvFirstTimes = (TextView) this.findViewById(R.id.warpath_raiders_tvFirstTimes);
		_tvFirstDetail = (TextView) this.findViewById(R.id.warpath_raiders_tvFirstDetail);
		_tvBestName = (TextView) this.findViewById(R.id.warpath_raiders_tvBestName);
		_tvBestAbout = (TextView) this.findViewById(R.id.warpath_raiders_tvBestAbout);
		_tvBestTimes = (TextView) this.findViewById(R.id.warpath_raiders_tvBestTimes);
		_tvBestDetail = (TextView) this.findViewById(R.id.warpath_raiders_tvBestDetail);
		_ivClose = (ImageView) this.findViewById(R.id.warpath_raiders_ivClose);
		_ivHelp = (ImageView) this.findViewById(R.id.warpath_raiders_ivHelp);
		
		_layRecent = (LinearLayout) this.findViewById(R.id.warpath_raiders_layRecent);
		
		// The help icon appears from game step 200 up; INVISIBLE keeps its layout space, so
		// neighbouring views don't shift.
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getGameStep() >= 200
				){
			_ivHelp.setVisibility(View.VISIBLE);
		}else{
			_ivHelp.setVisibility(View.INVISIBLE);
		}
	}
}
