/*
 * Shows the result text of the season's end and closes it again. setData formats the kingdom, the
 * emperor's name and the game year from the reply's JSON. The close button clears the main window.
 */
package com.pelmebex.sanguo.view.castle.win;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.model.world.KindomDefine;

import org.json.JSONObject;

/**
 * 赛季结果: the unification that ended the castle war season (reply 15826).
 */
public class WinView extends LinearLayout {

	TextView _tvResult = null;
	Button _btnClose = null;

	public WinView(Context context) {
		super(context);
	}

	public WinView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WinView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		_tvResult = (TextView) findViewById(R.id.castleWin_tvResult);
		_btnClose = (Button) findViewById(R.id.castleWin_btnClose);
		_btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sets the game stage's main window to null, the same close action the chess panel
				// uses.
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
		});
	}

	/**
	 * Keys: "ki" the unifying kingdom's id, "kn" the emperor's name, "kt" the unification time in
	 * seconds.
	 */
	public void setData(JSONObject data) {
		// The opt getters never throw on a missing key: ki and kt fall back to 0 and kn to the
		// empty string. ki is narrowed to a byte, so only its low 8 bits reach KindomDefine.
		byte kindomId = (byte) data.optInt("ki");
		String kingName = data.optString("kn");
		long kingTime = data.optLong("kt");
		_tvResult.setText(String.format("天下一统！\n统一国家：%1$s\n统一皇帝：%2$s\n统一时间：%3$s年",
				KindomDefine.getName(kindomId), kingName, Common.getGameYear(kingTime)));
	}
}
