/*
 * Builds the castle screens in answer to bound message ids: the world map, a checkpoint, the
 * store, box and history cards, the two buy panels, the win screen after a challenge and a list of
 * past battle reports. Each handler inflates or builds a view and hands it to the game stage,
 * either as the scene or as the main window. The report list is assembled in steps.
 * showHistoryReports sends the request and opens an empty panel. The 15827 response starts a
 * worker thread that fetches each report and posts it to handler, which fills the list through the
 * shared fields functionPanel, data and historyAdapter.
 */
package com.pelmebex.sanguo.view.castle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.castle.buy.BuyView;
import com.pelmebex.sanguo.view.castle.checkpoint.CheckpointView;
import com.pelmebex.sanguo.view.castle.win.WinView;
import com.pelmebex.sanguo.view.castle.world.HistoryReportAdapter;
import com.pelmebex.sanguo.view.castle.world.WorldView;
import com.pelmebex.sanguo.view.common.FunctionPanel;
import com.pelmebex.sanguo.view.common.PageCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CastleViewCreator implements IBindable
{
	private final static String TAG = CastleViewCreator.class.getSimpleName();
	
	
	@Override
	public boolean isBindValid()
	{
		return true;
	}
	
	/**
	 * Expects msg.obj to be an integer string, since parseInt throws on anything else. The world
	 * scene is shown first. A value of 1 then sends request 5828 and 0 sends request 5800. Any
	 * other value sends no request.
	 */
	@BindToMessage(-5900)
	public void onCreatRoleSuccess(Message msg)
	{
		int showFire = Integer.parseInt(msg.obj.toString());
		GameModel.getInstance().getModelDataRoot().getKingOffcialRankList();
		WorldView worldView = (WorldView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.castle_world, null);
		GameMain.getInstance().getGameStage().switchScene(worldView);
		
		if (showFire == 1)
		{
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5828), 15829);
		}
		else if (showFire == 0)
		{
			GameModel.getInstance().getModelDataRoot().getCastleCastleWorldModelData();
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5800),
					15800);

		}

	}
	

	@BindToMessage(-5901)
	public void showCheckpoint(Message msg)
	{
		GameModel.getInstance().getModelDataRoot().getKingOffcialRankList();
		
		CheckpointView checkpointView = (CheckpointView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.castle_checkpoint, null);
		// The checkpoint id from msg.obj is set on the view before the scene switch, so the view
		// has its data when shown.
		int id = Integer.parseInt(msg.obj.toString());
		
		checkpointView.setData(id);
		
		GameMain.getInstance().getGameStage().switchScene(checkpointView);

	}
	
	@BindToMessage(-5902)
	public void showStore(Message msg)
	{
		showPageCards(1);
		
	}
	
	@BindToMessage(-5903)
	public void showBox(Message msg)
	{
		showPageCards(2);
	}
	
	@BindToMessage(-5904)
	public void showHistory(Message msg)
	{
		showPageCards(3);
	}
	
	@BindToMessage(-5905)
	public void showBuy(Message msg)
	{
		BuyView buyView = (BuyView) GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.castle_buy, null);

		final FunctionPanel functionPanel = new FunctionPanel(GameMain.getInstance()
				.getActivity().getApplicationContext());
		functionPanel.addContentView(buyView);
		functionPanel.setHelpGone();
		// Closing clears the main window instead of switching scenes, so the scene underneath
		// stays as it was.
		functionPanel.setCloseBtnOnClickListener(new View.OnClickListener()
		{

			// 退出按钮
			@Override
			public void onClick(View v)
			{
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
		});
		
		
		functionPanel.setHelpBtnOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				Bundle bundle=new Bundle();
				bundle.putInt("type", 7);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900,bundle));
			}
		});
		
		
		GameMain.getInstance().getGameStage().setMainWindow(functionPanel, true);
		
	}
	
	
	
	@BindToMessage(-5907)//购买国家势力BUFF
	public void showBuyKindomBuff(Message msg)
	{
		View view = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.castle_buykindombuff, null);
		final FunctionPanel functionPanel = new FunctionPanel(GameMain.getInstance()
				.getActivity().getApplicationContext());
		functionPanel.addContentView(view);
		functionPanel.setHelpGone();
		functionPanel.setCloseBtnOnClickListener(new View.OnClickListener()
		{

			// 退出按钮
			@Override
			public void onClick(View v)
			{
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
		});
		

		
		
		functionPanel.setHelpBtnOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				Bundle bundle=new Bundle();
				bundle.putInt("type", 7);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900,bundle));
			}
		});
		
		
		
		
		GameMain.getInstance().getGameStage().setMainWindow(functionPanel, true);
	}
	
	
	/**
	 * 处理后台返回的挑战结果
	 * @param msg
	 */
	
	@BindToMessage(15826)
	public void receiver_castle_gameEnd_resp(Message msg)
	{
		if (Log.enable)
		{
			Log.e(TAG, "receiver_castle_gameEnd_resp");
		}
		JSONArray jsonArray = (JSONArray)msg.obj;
		// optInt returns 0 when index 0 is missing, so a response without that entry is also
		// handled as success. Any nonzero result shows nothing.
		int result = jsonArray.optInt(0);
		
		if (result == 0)
		{
			JSONObject jsonObject = jsonArray.optJSONObject(1);
			WinView winView = (WinView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.castle_win, null);
			winView.setData(jsonObject);
			
			GameMain.getInstance().getGameStage().setMainWindow(winView, true);
		}
		
	}
	
	
	/**
	 * Shared by showHistoryReports, which creates it, and handler case 0, which fills it. The
	 * 15827 response must therefore come after showHistoryReports has run.
	 */
	FunctionPanel functionPanel = null;
	
	/**
	 * Rows for HistoryReportAdapter, one map per report. Handler case 0 replaces this list and
	 * case 1 appends to it, both on the handler's thread.
	 */
	List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	
	@BindToMessage(-5912)
	public void showHistoryReports(Message msg)
	{	
		//请求历史战报列表
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5826), 
				15827);
		
		functionPanel = new FunctionPanel(GameMain.getInstance().getActivity().getApplicationContext());
		functionPanel.setTitle("历史战报");
		functionPanel.setHelpGone();
		functionPanel.setCloseBtnOnClickListener(new View.OnClickListener()
		{
			// 退出按钮
			@Override
			public void onClick(View v)
			{
				// Reads the field, not a local, so it clears whichever panel the field holds when
				// the button is pressed.
				functionPanel.removeAllViews();
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
		});
		
		functionPanel.setHelpBtnOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				Bundle bundle=new Bundle();
				bundle.putInt("type", 7);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900,bundle));
			}
		});
		
		GameMain.getInstance().getGameStage().setMainWindow(functionPanel, true);
	}
	
	/**
	 * 打开页面存储卡工具
	 * @param iCard	选中的卡片 从1开始  第一个为商店  第二个为宝箱 第三个为历史
	 */
	public static void showPageCards(int iCard)
	{
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.addCard("战绩商店", R.layout.castle_store, 1);
		pagecard.addCard("国家宝箱", R.layout.castle_box, 2);
		pagecard.addCard("大事纪", R.layout.castle_history, 3);
		// iCard must be one of the ids 1 to 3 given to addCard just above.
		pagecard.selectCard(iCard);

		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
	}
	
	
	// 0: reset the report list, 1: add one loaded report, 2: loading finished
	Handler handler = new Handler()
	{
		
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 0:
				// Assigning a fresh list right after clearing gives the new adapter its own list.
				// Case 1 rows added after this point show only in the new ListView.
				data.clear();
				ListView lv = new ListView(GameMain.getInstance().getActivity());
				data = new ArrayList<HashMap<String,String>>();
				historyAdapter = new HistoryReportAdapter(GameMain.getInstance().getActivity(), data);
				lv.setAdapter(historyAdapter);
				
				lv.setDividerHeight(0);  
				lv.setDivider(null);  
				lv.setFastScrollEnabled(true);
				lv.setSelector(GameMain.getInstance().getActivity().getResources().getDrawable(
						android.R.color.transparent));
				lv.setCacheColorHint(0);
				lv.setPadding(20, 0, 20, 0);
				
				
				// Drops whatever the panel showed before, such as an earlier report list, so only
				// one list is shown.
				functionPanel.removeAllViews();
				
				functionPanel.addContentView(lv);
				
				break;
			case 1:
					
				DuelData duelData = AssetsFileLoader.getInstance().getGson().fromJson((String) msg.obj, DuelData.class);
				// A report that could not be loaded (no text, or an empty one) is left out.
				if (duelData == null)
				{
					break;
				}
				
				// The result is read from the player's side. If the player's nickname is the
				// attacker's name, the player wins when duelResult() is 1. Otherwise the player
				// wins when it is anything else. For example, duelResult() 0 with the player as
				// defender gives isWin true.
				boolean isWin = false;
				if (duelData.getAttackerArmyData().getName().equals(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName()))
				{
					if (duelData.duelResult() == 1)
					{
						isWin = true;
					}
					else
					{
						isWin = false;
					}
				}
				else
				{
					if (duelData.duelResult() == 1)
					{
						isWin = false;
					}
					else
					{
						isWin = true;
					}
				}
				
				boolean isAtk = GameModel.getInstance().getModelDataRoot().
				getPlayerInfoData().getNickName().equals(duelData.getAttackerArmyData().getName());//attcker
				
				int lostDefVal = 0;
				if (isAtk)
				{
					// The lost value is taken from the player's own side of the duel.
					lostDefVal = duelData.getAtkLostDefVal();
				}
				else
				{
					lostDefVal = duelData.getDefLostDefVal();
				}
				
				byte kindomId = 0;
				// The kingdom, name and level below describe the opponent. That is the attacker
				// when the player defended, and the defender otherwise.
				if (!isAtk)
				{
					kindomId = duelData.getAtkKindomId();
				}
				else
				{
					kindomId = duelData.getDefKindomId();
				}
				
				
				String name = null;
				if (!isAtk)
				{
					name = duelData.getAttackerArmyData().getName();
				}
				else
				{
					name = duelData.getDefenderArmyData().getName();
				}
				
				short level = 0;
				if (!isAtk)
				{
					level = duelData.getAttackerArmyData().getLevel();
				}
				else
				{
					level = duelData.getDefenderArmyData().getLevel();
				}
				
				 
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("isWin", String.valueOf(isWin));
				item.put("isAttack", String.valueOf(isAtk));
				item.put("lostDefValue", String.valueOf(lostDefVal));
				item.put("battleTime", String.valueOf(duelData.getTime()));
				item.put("kindomId", String.valueOf(kindomId));
				item.put("name", name);
				item.put("level", String.valueOf(level));
				// The full report text is kept in the row beside the parsed fields.
				item.put("jsonStr", msg.obj.toString());
				item.put("text", String.valueOf(0));
				item.put("battleRankingIndex", String.valueOf(0));
				
				data.add(item);
				
				// Runs once per appended row, so the list grows as each report arrives.
				historyAdapter.notifyDataSetChanged();
				break;
			case 2:
				if (data.size() == 0)
				{
					
				}
				break;
			default:
				break;
			}
		}
	};
	
	HistoryReportAdapter historyAdapter= null;
	
	/**
	 * 获取历史战报列表
	 * @param msg
	 */
	@BindToMessage(15827)
	public void receiver_castle_report_list_resp(Message msg)
	{
		if (Log.enable)
		{
			Log.e(TAG, "receiver_castle_report_list_resp");
		}
		
		JSONArray jsonArray = (JSONArray) msg.obj;
		int result = jsonArray.optInt(0);
		
		if (result == 0)
		{
			final JSONArray list =  jsonArray.optJSONArray(1);
			
				// Downloads run on this worker thread, off the main thread. The thread only passes
				// results to handler, which does all view work.
				new Thread() {

					public void run()
					{
						super.run();
						
						// Posted before any report, so the list is reset before case 1 rows
						// arrive. One handler queue keeps the 0, 1 and 2 messages in the order
						// they were sent.
						Message msg = handler.obtainMessage();
						msg.what = 0;
						msg.sendToTarget();
						
						for (int i = 0; i < list.length(); i++)
						{
							// Blank entries are skipped and get no message. Reports that load but
							// are empty are dropped later, in handler case 1.
							if (!"".equals(list.optString(i)))
							{
								String url = ServerInfo.getBattleReportURL(list.optString(i), null);
								String jsonStr = AssetsFileLoader.getInstance().loadFileToStringFromFileServer(
										url, null);
								
								msg = handler.obtainMessage();
								msg.what = 1;
								msg.obj = jsonStr;
								msg.sendToTarget();
							}
							
						}
						
						// Always sent after the loop, even when every entry was skipped, to mark
						// the end of loading.
						msg = handler.obtainMessage();
						msg.what = 2;
						msg.sendToTarget();
						
						
						
					}
					
				}.start();
				
			
		}
	}
}
