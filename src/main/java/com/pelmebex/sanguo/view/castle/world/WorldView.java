/*
 * Lists every castle of the castle world model as a button labelled with the castle's name and
 * owning kingdom, and wires the fixed entry buttons to main-thread messages. While attached, the
 * view is bound to the model data keyed "cw", so each change rebuilds the castle buttons.
 * Detaching unbinds everything. Tapping a castle posts -5901 with its id.
 */
package com.pelmebex.sanguo.view.castle.world;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.castle.Castle;
import com.pelmebex.sanguo.model.castle.CastleWorldModelData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.CastleBuildRawDataMgr;

/**
 * 城战世界: every castle with its owner, and the entries of the castle war.
 */
public class WorldView extends LinearLayout {

	LinearLayout _layCastles = null;

	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Field initializers run in declaration order, so _bindProcessor already exists when it is
	 * handed to the BindManager.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public WorldView(Context context) {
		super(context);
	}

	public WorldView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WorldView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		_layCastles = (LinearLayout) findViewById(R.id.castleWorld_layCastles);

		// button id, message it sends
		int[][] buttons = { { R.id.castleWorld_btnStore, -5902 }, { R.id.castleWorld_btnBox, -5903 },
				{ R.id.castleWorld_btnHistory, -5904 }, { R.id.castleWorld_btnKindomBuff, -5907 },
				{ R.id.castleWorld_btnReports, -5912 } };
		// Each listener captures its own final pair, so, for example, the history button posts
		// -5904.
		for (final int[] button : buttons) {
			findViewById(button[0]).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(button[1]));
				}
			});
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		_bindManager.bindIBindableToData(_bindProcessor);
		// Redraws right after binding, so the list matches the model even if no change arrives
		// while attached.
		updateCastles();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Unbinding on detach stops model changes from rebuilding a view that is off screen.
		_bindManager.unbindAll();
	}

	void updateCastles() {
		_layCastles.removeAllViews();
		for (final Castle castle : GameModel.getInstance().getModelDataRoot().getCastleCastleWorldModelData()
				.getCastleList()) {
			String name = CastleBuildRawDataMgr.getInstance().getData(castle.getId()).getName();
			// KindomDefine names the castle's state value; when that name is empty, the label
			// reads 未占领 instead.
			String owner = KindomDefine.getName(castle.getCastleState());
			if ("".equals(owner)) {
				owner = "未占领";
			}
			Button btn = new Button(getContext());
			btn.setText(String.format("%1$s（%2$s）", name, owner));
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5901, castle.getId()));
				}
			});
			_layCastles.addView(btn);
		}
	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			// Returns true unconditionally; the binding's lifetime is set by the attach and detach
			// calls above.
			return true;
		}

		/**
		 * Runs when the "cw" data changes; both values are ignored and the list is rebuilt from
		 * the model root.
		 */
		@BindToData("cw")
		public void updateWorld(CastleWorldModelData oldValue, CastleWorldModelData newValue, Object[] locateKeys) {
			updateCastles();
		}
	}
}
