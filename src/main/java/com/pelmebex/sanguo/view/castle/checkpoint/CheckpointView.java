/*
 * Shows one castle checkpoint as a column of tent buttons built from the castle page model.
 * updateTents rebuilds the buttons together with a map from grid id to button. A tent tap records
 * the target in CastleConstant and sends 5804. playAnimByGridId then shakes the hit tent and ends
 * the attack. The back and buy buttons only post -5900 and -5905 to the main thread.
 */
package com.pelmebex.sanguo.view.castle.checkpoint;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.castle.CastlePageModelData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.CastleBuildRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.castle.CastleConstant;

/**
 * 关卡: the tents of one page of a castle. A tap on another player's tent attacks it (5804).
 */
public class CheckpointView extends GameViewBase<IChcekpointView> implements IChcekpointView {

	TextView _tvTitle = null;
	LinearLayout _layTents = null;
	Button _btnBack = null;

	/**
	 * 0 until setData stores the build whose id goes into each attack message.
	 */
	int _buildId = 0;

	/**
	 * The tent views of the current drawing by grid id, for playAnimByGridId.
	 */
	SparseArray<View> _tentViews = new SparseArray<View>();

	public CheckpointView(Context context) {
		super(context);
	}

	public CheckpointView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckpointView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		_tvTitle = (TextView) findViewById(R.id.castleCheckpoint_tvTitle);
		_layTents = (LinearLayout) findViewById(R.id.castleCheckpoint_layTents);
		_btnBack = (Button) findViewById(R.id.castleCheckpoint_btnBack);

		// 返回城战世界
		_btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5900, "0"));
			}
		});

		// 补充城防: its reply 15822 reaches CheckpointViewController, bound while this view shows
		findViewById(R.id.castleCheckpoint_btnBuy).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5905));
			}
		});

		// Set here, once the child views are found, so the controller exists before the first
		// attach forwards events to it.
		setController(new CheckpointViewController(this));
	}

	/**
	 * Must come before the view is attached: the controller asks for the page of this build then.
	 */
	public void setData(int buildId) {
		_buildId = buildId;
		// An attack left running by an earlier checkpoint would hold back this one's tents.
		CastleConstant.targetIsRunning = false;
		_tvTitle.setText(CastleBuildRawDataMgr.getInstance().getData(buildId).getName());
	}

	@Override
	public int getBuildId() {
		return _buildId;
	}

	@Override
	public void updateTents() {
		_layTents.removeAllViews();
		// The map is cleared along with the buttons, so a grid id from an earlier drawing can no
		// longer find a detached button.
		_tentViews.clear();

		String myName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
		for (final CastlePageModelData.Tent tent : GameModel.getInstance().getModelDataRoot()
				.getCastlePageModelData().getTents()) {
			Button btn = new Button(getContext());
			// For grid 3, player A, level 20, kingdom name K and defence 500, the text is "3号营
			// A（20级 K）城防500".
			btn.setText(String.format("%1$s号营 %2$s（%3$s级 %4$s）城防%5$s", tent.getGridId(),
					tent.getPlayerName(), tent.getLevel(), KindomDefine.getName(tent.getKindomId()),
					tent.getDefValue()));
			// Ownership is decided by nickname equality; a tent with no player name stays
			// tappable.
			if (tent.getPlayerName() != null && tent.getPlayerName().equals(myName)) {
				// 自己的帐篷不能攻击
				btn.setEnabled(false);
			} else {
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						attack(tent);
					}
				});
			}
			_layTents.addView(btn);
			// Keyed by grid id, so a later hit on that grid can find this button.
			_tentViews.put(tent.getGridId(), btn);
		}
	}

	private void attack(CastlePageModelData.Tent tent) {
		CastleConstant.targetPlayerGridId = tent.getGridId();
		CastleConstant.targetPlayerName = tent.getPlayerName();
		CastleConstant.targetPlayerKindomId = tent.getKindomId();
		CastleConstant.targetIsRunning = true;

		int pageId = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getCurrentPageId();
		// Sends the build id, page id and grid id under protocol 5804; the page id is read at tap
		// time, so it matches the page shown now.
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(5804, _buildId, pageId, tent.getGridId()), 15804);
	}

	@Override
	public void playAnimByGridId(int gridId) {
		View tentView = _tentViews.get(gridId);
		if (tentView == null) {
			// When no button exists for that grid, the attack is still ended, so targetIsRunning
			// is not left true.
			onTargetAnimEnd();
			return;
		}
		// 帐篷被击中时抖动
		Animation anim = new TranslateAnimation(0, 20, 0, 0);
		anim.setInterpolator(new CycleInterpolator(3));
		anim.setDuration(600);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				onTargetAnimEnd();
			}
		});
		tentView.startAnimation(anim);
	}

	private void onTargetAnimEnd() {
		// The flag is cleared before the two messages are posted, so tent redraws held back while
		// it was true may go ahead.
		CastleConstant.targetIsRunning = false;
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-502));
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5909));
	}
}
