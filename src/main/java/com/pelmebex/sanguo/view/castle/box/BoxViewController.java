/*
 * Drives the castle box screen through IBoxView. On each attach it binds the response handlers in
 * BindProcessor, requests box and camp data, and installs click handlers that check conditions
 * locally before sending a claim request. Box and camp responses with result 0 make the view run
 * updateAll, and claim responses produce a toast describing the reward. The handlers are unbound
 * on detach, so responses arriving while the view is detached do not reach these methods.
 */
package com.pelmebex.sanguo.view.castle.box;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class BoxViewController extends GameViewControllerBase<IBoxView> {

    private static final String TAG = BoxViewController.class.getSimpleName();
    /**
     * One processor instance is given to the BindManager and is bound and unbound on each attach
     * and detach.
     */
    private BindProcessor _bindProcessor = null;
    private BindManager _bindManager = null;

    public BoxViewController(IBoxView viewInterface) {
        super(viewInterface);
        _bindProcessor = new BindProcessor();
        _bindManager = new BindManager(_bindProcessor);
    }

    private class BindProcessor implements IBindable {

        @Override
        public boolean isBindValid() {
            // Always true, so the bindings stay active until unbindAll runs.
            return true;
        }

        @BindToMessage(15816)
        public void receiver_castle_boxes_update_resp(Message msg) {

            if (Log.enable)
                Log.e(TAG, "receiver_castle_boxes_update_resp");
            // msg.obj is expected to be a JSONArray whose first element is the result code. Only 0
            // redraws the view; any other value leaves it unchanged.
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);

            if (result == 0) {
                getViewInterface().updateAll();
            }
        }

        @BindToMessage(15817)
        public void receiver_castle_boxes_reward_resp(Message msg) {

            if (Log.enable)
                Log.e(TAG, "receiver_castle_boxes_reward_resp");
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);

            if (result == 0) {
                // The reward object at index 1 carries the type index ty, the amount nu and the
                // double flag db. ty picks one of the four names below, so it has to be 0 to 3;
                // for example, ty 1, nu 50 and db false gives 获得50魂石.
                int ty = ja.optJSONObject(1).optInt("ty");
                int nu = ja.optJSONObject(1).optInt("nu");
                boolean db = ja.optJSONObject(1).optBoolean("db");
                String s = "";
                if(db){
                    s = "人品大爆发，双倍暴击";
                }
                String[] types = {"银币", "魂石", "攻击令", "金币"};
                String str = String.format("%1$s获得%2$s%3$s", s, nu, types[ty]);
                
                // Box type 0 matches the defender claim sent by the click handler below. The
                // checkbox is read when this response arrives, not when the request was sent.
                int boxType = ja.optInt(2);
                if(getViewInterface().isUseGold() == 1 && boxType == 0){//如果用了金币，并且领取的是守方宝箱
                    str = str + "，100战绩值";
                }
                ToastMgr.getInstance().showToast(str);
            }
        }
        
        @BindToMessage(15802)
        public void receiver_castle_camp_update_resp(Message msg) {

            if (Log.enable)
                Log.e(TAG, "receiver_castle_camp_update_resp");
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);

            if (result == 0) {
                getViewInterface().updateAll();
            }
        }
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();

    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();

        // Handlers are bound before the two requests go out, so the box response (15816) and camp
        // response (15802) reach the methods above.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5816), 15816);
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5802), 15802);

        // The listeners are set again on every attach, and each one replaces the previous listener
        // on its button.
        getViewInterface().setDefBoxOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(getViewInterface().getDefBoxNum() == 0){
                    ToastMgr.getInstance().showToast("当前没有宝箱可领");
                    return;
                }
                
                // Gold use needs at least 30 gold before anything is sent.
                if (getViewInterface().isUseGold() == 1
                        && GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < 30) {// 金额不足
                    ToastMgr.getInstance().showToast("金币不足");
                    return;
                }
                

                // With gold use, the request waits for confirmation. isUseGold is read again when
                // confirm is pressed, so unticking the box in between sends 0.
                if (getViewInterface().isUseGold() == 1) {
                    final MsgDialog dialog = MsgDialog.getInstance();
                    dialog.setMessage("主公，确定每次领取宝箱时花费30金币额外获得战绩奖励吗？");
                    dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            dialog.close();
                            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
                                    5817, 0, getViewInterface().isUseGold()),
                                    15817);

                        }

                    });
                    dialog.setCancel("取消");
                    dialog.showAuto();
                    return;
                }

                // The 0 marks the defender box, and the next argument is the gold flag.
                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
                        5817, 0, getViewInterface().isUseGold()),
                        15817);
            }
        });

        getViewInterface().setAtkBoxOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(getViewInterface().getAtkBoxNum() == 0){
                    ToastMgr.getInstance().showToast("当前没有宝箱可领");
                    return;
                }
                
                long boxesTime = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getBoxexTime();
                long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData()
                        .getCurrentServerTime();
                // The cooldown is checked against the model's server time. The view only greys the
                // button, so this check is what stops the request.
                if (boxesTime > currentServerTime) {// 冷却中
                    ToastMgr.getInstance().showToast("领取冷却中，请稍后再试");
                    return;
                }

                GameMain.getInstance().sendMsgToServer(
                        ProtocolDefine.makeProtocolMsg(5817, 1, 0),
                        15817);
            }
        });

        getViewInterface().setWinBoxOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(getViewInterface().getWinBoxNum() == 0){
                    ToastMgr.getInstance().showToast("当前没有宝箱可领");
                    return;
                }
                
                byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
                byte kingKindomId = GameModel.getInstance().getModelDataRoot().getCastleBoxesModelData().getKindomId();
                // Unification boxes can be claimed only when the player's kingdom is the emperor's
                // kingdom.
                if (kindomId != kingKindomId) {// 皇帝不是我们这个国家
                    ToastMgr.getInstance().showToast("只有统一国家才可以领取统一宝箱");
                    return;
                }

                GameMain.getInstance()
                        .sendMsgToServer(
                                ProtocolDefine.makeProtocolMsg(5817, 2, 0),
                                15817);
            }
        });

        getViewInterface().setAtkBoxTimeOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // t is the remaining cooldown in seconds, charged at one gold per started minute:
                // 125 s costs 3 gold and 120 s costs 2.
                long t = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getBoxexTime() - GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime(); 
                final long pay = t % 60 == 0 ? t/60 : t/60 + 1;
                
                
                final MsgDialog msgDialog = MsgDialog.getInstance();
                msgDialog.setMessage(String.format("主公，您确定花费%1$s金币清除领取宝箱的冷却时间吗？", pay));
                msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        msgDialog.close();
                        // Gold is checked after the dialog closes, against the price fixed when
                        // the dialog opened.
                        if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < pay) {// 金额不足
                            ToastMgr.getInstance().showToast("金币不足");
                            return;
                        }
                        GameMain.getInstance().sendMsgToServer(
                                ProtocolDefine.makeProtocolMsg(5823),
                                15823);
                    }
                }

                );
                
                
                msgDialog.setCancel("取消");
                msgDialog.showAuto();
            }
        });
        
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();

        // Drops the bindings made on attach, so the handlers stop calling updateAll on a detached
        // view.
        _bindManager.unbindAll();
    }
}
