package com.pelmebex.sanguo.view.harem.beautyShow;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;

/**
 * The result of a ten draw, shown in the popup window; its button closes the popup.
 */
public class ChooseContinuationSucessView extends LinearLayout {
	private String[] gainGirlWay = new String[]{"10次行动力", "10次仕女图碎片"};

	private TextView infoTv = null;
	private Button okBtn = null;

	public ChooseContinuationSucessView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		infoTv = (TextView) findViewById(R.id.choose_continuation_tvInfo);
		okBtn = (Button) findViewById(R.id.choose_continuation_btnOk);
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});
	}

	/**
	 * Names the girls by their raw entry (id / 1000) in their colours, and the fragments when
	 * there are any. selectType 0 is the gold draw, 1 the supremacy draw.
	 */
	public void showInfo(int selectType, int fragments, int[] gainTenIdsArr) {
		StringBuilder names = new StringBuilder();
		for (int id : gainTenIdsArr) {
			ShowGirlRaw raw = ShowGirlRawDataMgr.getInstance().getData(id / 1000);
			if (raw != null) {
				if (names.length() != 0) {
					names.append("，");
				}
				names.append(raw.getColorName());
			}
		}
		String way = selectType == 1 ? gainGirlWay[1] : gainGirlWay[0];
		String info = String.format("恭喜成功购买%1$s并获赠秀女：<br/>%2$s", way, names.toString());
		if (fragments > 0) {
			info += String.format("<br/>另获赠<font color='#f36701'>仕女图碎片%s张</font>", fragments);
		}
		infoTv.setText(Html.fromHtml(info));
	}
}
