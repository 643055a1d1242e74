/*
 * Builds a grid of warpath map buttons, four per row, covering every map up to one past the
 * completed one, and scrolls to the row holding the current map. setMapName does this work: it
 * reads map names from shared preferences, fills any missing name from WarpathNameRawMgr and saves
 * it, then lays out the rows. Tapping an unlocked map closes the main window, stores the chosen
 * index for the player in preferences and posts a message to the main thread, while the last,
 * locked map only shows a toast. onFinishInflate must have run before setMapName, because
 * setMapName needs the table.
 */
package com.pelmebex.sanguo.view.warpath.selector;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.GameStepDefine;
import com.pelmebex.sanguo.rawdata.WarpathNameRawMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class SelectorView extends GameViewBase<ISelectorView> implements
		ISelectorView {

	public SelectorView(Context context) {
		super(context);
	}

	public SelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	ImageView _ivClose = null;
	TableLayout _layMap = null;

	/**
	 * Name of the map to highlight, matched by text against each button label.
	 */
	String _mapName = null;

	View.OnClickListener _l = null;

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

		_layMap = (TableLayout) findViewById(R.id.warpathSelector_layMap);
		_ivClose = (ImageView) findViewById(R.id.warpathSelector_ivClose);

		_ivClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage()
						.setMainWindow(null, false);
			}
		});

		// Pixel types 3 and above get a fixed 800x480 area unless high-definition mode is on;
		// every other case fills the parent.
		ViewGroup.LayoutParams lp = null;
		if (ClientConfig.getPixelsType() >= 3) {
			lp = new ViewGroup.LayoutParams(800, 480);
			if (ClientConfig.isHighDefinitionMode()) {
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
			}
		} else {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}

		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setLayoutParams(lp);
	}

	@Override
	public void setMapName(String newValue) {
		_mapName = newValue;
		GameModel.getInstance().getModelDataRoot()
				.getWarpathModelData().getProgressDataList();

		int _step = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getGameStep();
		// One past the completed map, so it is both the highest index shown and the locked button;
		// for example, completed map 5 gives 6, which means seven buttons numbered 0 to 6.
		int COMPLETE_MAP_ID = GameStepDefine.getCompleteMapId(_step) + 1;

		SharedPreferences _pref = PreferenceManager.getInstance();
		// This first pass only fills the preference cache and logs each name; the layout pass
		// below reads the same keys again.
		for (int i = 0; i <= COMPLETE_MAP_ID; i++) {
			String warpathName = _pref.getString("warpathName_" + i, "");
			if (warpathName.equals("")) {
				warpathName = WarpathNameRawMgr.getInstance().getData(i);
				SharedPreferences.Editor e = _pref.edit();
				e.putString("warpathName_" + i, warpathName);
				e.commit();
			}
		
			Log.e("Selector","id = "+i +" name = "+warpathName);
		}
		
		int COMPLETE_MAP_ROW_COUNT;
		// Ceiling of the button count divided by four: 7 buttons give 7/4+1 = 2 rows, and 8
		// buttons give exactly 2.
		if ((COMPLETE_MAP_ID + 1) % 4 == 0)
			COMPLETE_MAP_ROW_COUNT = (COMPLETE_MAP_ID + 1) / 4;
		else
			COMPLETE_MAP_ROW_COUNT = (COMPLETE_MAP_ID + 1) / 4 + 1;

		// Rows are appended to _layMap without removing any existing children.
		TableRow[] rowArr = new TableRow[COMPLETE_MAP_ROW_COUNT];
		for (int i = 0; i < rowArr.length; i++) {
			rowArr[i] = new TableRow(getContext());
			TableRow.LayoutParams lpRow = new TableRow.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			_layMap.addView(rowArr[i], lpRow);
		}
		int row = 0;
		int index = 0;
		int top = 0;
		int h = 0;
		for (int i = 0; i <= COMPLETE_MAP_ID; i++) {
			String warpathName = _pref.getString("warpathName_" + i, "");
			if (warpathName.equals("")) {
				warpathName = WarpathNameRawMgr.getInstance().getData(i);
				SharedPreferences.Editor e = _pref.edit();
				e.putString("warpathName_" + i, warpathName);
				e.commit();
			}

			Button btn = new Button(getContext());
			btn.setText(warpathName);
			// The tag holds the map index, which the click handler parses back.
			btn.setTag(i);
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(final View view) {
					int j = Integer.parseInt(view.getTag().toString()); 
					// The highest index stays locked and only shows a toast asking the player to
					// clear the current faction first.
					if (j == COMPLETE_MAP_ID) {
						ToastMgr.getInstance().showToast("通关当前势力才能进入下个势力");
					} else {
						GameMain.getInstance().getGameStage()
								.setMainWindow(null, false);

						int _playerId = GameModel.getInstance().getModelDataRoot()
								.getPlayerInfoData().getPlayerId();
						SharedPreferences _pref = PreferenceManager.getInstance();
						SharedPreferences.Editor _editor = _pref.edit();
						// The key includes the player id, and the value is committed before the
						// message is posted.
						_editor.putInt("warpathMapId" + _playerId,
								Integer.parseInt(view.getTag().toString()));
						_editor.commit();

						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory
										.creatMessage(-400));							
					}
				}
			});

			// The matching map gets the highlighted style, which wins over the locked style if it
			// is also the last index. Its unconstrained measured height becomes the row height
			// used for scrolling, and top records its row.
			if (warpathName.equals(_mapName)) {
				btn.setBackgroundResource(R.drawable.btn_2);
				btn.setTextColor(Color.parseColor("#fffcd5"));
				int w = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				int h2 = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				btn.measure(w, h2);
				h = btn.getMeasuredHeight();
				top = row;
			} else if (i == COMPLETE_MAP_ID) {
				btn.setBackgroundResource(R.drawable.btn_3_disable);
				btn.setTextColor(getResources().getColor(R.drawable.color_over));
			} else {
				btn.setBackgroundResource(R.drawable.btn_3);
				btn.setTextColor(getResources().getColor(R.drawable.bt3_font_style));
			}

			TableRow.LayoutParams mapbtnLp = new TableRow.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);			
			mapbtnLp.setMargins(15, 0, 15, 0);
			// Margins are set in order, so later checks win: 15 px by default, 23 dp on large
			// screens or pixel type 3, and 5 px whenever Common.getTypes() is 1.
			if (ClientConfig.isLargerThan1280X800() || ClientConfig.getPixelsType() == 3){
				mapbtnLp.setMargins(ClientConfig.dip2px(23), 0,
						ClientConfig.dip2px(23), 0 );
			}
			if(Common.getTypes()==1){
				mapbtnLp.setMargins(5, 0, 5, 0);
			}

			rowArr[row].addView(btn, mapbtnLp);

			// After every fourth button the next one goes to a new row, so indexes 0-3 fill row 0
			// and 4-7 fill row 1.
			if ((++index) % 4 == 0) {
				row++;
			}

			if (i == COMPLETE_MAP_ID) {
				break;
			}
		}

		final ScrollView sc = (ScrollView) findViewById(R.id.warpathSelector_scMap);
		final int finalTop = top;
		final int finalH = h;
		// The scroll runs on a later UI pass, after the new rows have been added. The offset is
		// row times button height; for example, row 2 with 60 px buttons scrolls to 120 px, and it
		// is 0 when no name matched.
		sc.post(new Runnable() {
			public void run() {
				sc.scrollTo(0, finalH * finalTop);
			}
		});
	}
}
