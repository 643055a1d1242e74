/*
 * Binds a list of string maps to castle history rows as an adapter. Each row view is inflated once
 * and then reused. Every field is set on every bind, so a reused row keeps no text from the item
 * it showed before.
 */
package com.pelmebex.sanguo.view.castle.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.model.world.KindomDefine;

import java.util.HashMap;
import java.util.List;

/**
 * 历史战报: one row per report item of CastleViewCreator (isWin, isAttack, lostDefValue,
 * battleTime in seconds, kindomId, name, level of the opponent).
 */
public class HistoryReportAdapter extends BaseAdapter {

	private Context _context;
	private List<HashMap<String, String>> _data;

	public HistoryReportAdapter(Context context, List<HashMap<String, String>> data) {
		_context = context;
		_data = data;
	}

	@Override
	public int getCount() {
		return _data.size();
	}

	@Override
	public Object getItem(int position) {
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are added or removed ahead of a
		// row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			// Inflated with the parent for its layout params but not attached; the list view adds
			// it.
			v = LayoutInflater.from(_context).inflate(R.layout.castle_history_item, parent, false);
		}
		HashMap<String, String> item = _data.get(position);

		// parseBoolean gives true only for "true" in any letter case, so a missing key reads as a
		// loss or as a defence. The long and byte parses instead throw NumberFormatException on a
		// missing or non-numeric value, and kindomId must fit in -128 to 127.
		boolean isWin = Boolean.parseBoolean(item.get("isWin"));
		boolean isAttack = Boolean.parseBoolean(item.get("isAttack"));
		long battleTime = Long.parseLong(item.get("battleTime"));
		byte kindomId = Byte.parseByte(item.get("kindomId"));

		((TextView) v.findViewById(R.id.castleHistory_tvResult)).setText(isWin ? "胜利" : "失败");
		((TextView) v.findViewById(R.id.castleHistory_tvType)).setText(isAttack ? "进攻" : "防守");
		((TextView) v.findViewById(R.id.castleHistory_tvLostDef))
				.setText(String.format("损失城防：%1$s", item.get("lostDefValue")));
		((TextView) v.findViewById(R.id.castleHistory_tvTime))
				.setText(Common.getSimpleDateFormat("yyyy-MM-dd HH:mm").format(Common.getDate(battleTime)));
		((TextView) v.findViewById(R.id.castleHistory_tvKindom)).setText(KindomDefine.getName(kindomId));
		((TextView) v.findViewById(R.id.castleHistory_tvName)).setText(item.get("name"));
		((TextView) v.findViewById(R.id.castleHistory_tvLevel)).setText(String.format("%1$s级", item.get("level")));
		return v;
	}
}
