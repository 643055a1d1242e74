package com.pelmebex.sanguo.view.harem.showgirl;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;

/**
 * A short card of one girl: her name in her colour (raw entry id / 1000) and her level. Hidden
 * until a girl is set.
 */
public class ShowGirlView extends LinearLayout {
	private TextView infoTv = null;

	public ShowGirlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		infoTv = new TextView(context);
		addView(infoTv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setVisibility(INVISIBLE);
	}

	public void setShowGirlInfo(ShowGirl showGirl) {
		ShowGirlRaw raw = ShowGirlRawDataMgr.getInstance().getData(showGirl.getId() / 1000);
		String name = raw == null ? "" : raw.getColorName();
		infoTv.setText(Html.fromHtml(String.format("%1$s %2$s级", name, showGirl.getLevel())));
		setVisibility(VISIBLE);
	}
}
