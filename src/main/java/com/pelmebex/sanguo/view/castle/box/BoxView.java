/*
 * Shows the castle box screen: how many defender, attacker and unification boxes the player can
 * still claim, castle occupation totals, the unifying emperor, and two countdowns. updateAll
 * recomputes everything from the game model, and BoxViewController calls it when box or camp data
 * responses arrive. The controller also installs the button listeners through the IBoxView
 * setters, and it reads the cached counts and the gold checkbox. While attached, the view gets
 * time ticks. onTimeTick refreshes the daily settlement countdown, asks the server for fresh data
 * once the 22:30 GMT+8 cutoff passes, and restyles the attacker box button during its claim
 * cooldown.
 */
package com.pelmebex.sanguo.view.castle.box;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.castle.Castle;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.kindomFight.KindomFightConstant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 宝箱
 */
public class BoxView extends GameViewBase<IBoxView> implements IBoxView, TimeTickTask.TimeTickListener {
    public BoxView(Context context) {
        super(context);
    }

    public BoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Views looked up in onFinishInflate. They stay null until then, so the setters and updateAll
     * need inflation to have finished.
     */
    TextView _tvDefBoxNum = null;
    TextView _tvAtkBoxNum = null;
    TextView _tvWinBoxNum = null;
    TextView _tvNextTime = null;
    TextView _tvCurrentOccupyNum = null;
    TextView _tvLastOccupyNum = null;
    TextView _tvCurrentUnoccupyNum = null;
    TextView _tvLastUnoccupyNum = null;
    TextView _tvKingName = null;
    TextView _tvKingTime = null;
    TextView _tvKindomName = null;
    Button _btnDefBox = null;
    Button _btnAtkBox = null;
    Button _btnWinBox = null;
    TextView _tvAtkBoxTime=null;
    ImageView _ivAtkBoxTime=null;
    CheckBox _ckDef=null;
    CheckBox _ckWin=null;
    LinearLayout _layWin=null;
    TextView _tvWinBlank=null;

    /**
     * Claimable counts cached by updateAll, never negative. The controller reads them through the
     * getters to decide whether a claim request is sent.
     */
    int defNum;
    int atkNum;
    int winNum;
    // the server time of the previous tick, 0 before the first
    long lastTickTime;
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        
        // Paired with the removal in onDetachedFromWindow, so ticks only reach the view while it
        // is attached.
        GameMain.getInstance().addTimeTickListener(this);
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        GameMain.getInstance().removeTimeTickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        _btnDefBox = (Button) findViewById(R.id.castleBox_btnDefBox);
        _btnAtkBox = (Button) findViewById(R.id.castleBox_btnAtkBox);
        _btnWinBox = (Button) findViewById(R.id.castleBox_btnWinBox);
        _tvDefBoxNum = (TextView) findViewById(R.id.castleBox_tvDefBoxNum);
        _tvAtkBoxNum = (TextView) findViewById(R.id.castleBox_tvAtkBoxNum);
        _tvWinBoxNum = (TextView) findViewById(R.id.castleBox_tvWinBoxNum);
        _tvNextTime = (TextView) findViewById(R.id.castleBox_tvNextTime);
        _tvCurrentOccupyNum = (TextView) findViewById(R.id.castleBox_tvCurrentOccupyNum);
        _tvLastOccupyNum = (TextView) findViewById(R.id.castleBox_tvLastOccupyNum);
        _tvCurrentUnoccupyNum = (TextView) findViewById(R.id.castleBox_tvCurrentUnoccupyNum);
        _tvLastUnoccupyNum = (TextView) findViewById(R.id.castleBox_tvLastUnoccupyNum);
        _tvKingName = (TextView) findViewById(R.id.castleBox_tvKingName);
        _tvKingTime = (TextView) findViewById(R.id.castleBox_tvKingTime);
        _tvKindomName = (TextView) findViewById(R.id.castleBox_tvKindomName);
        _tvAtkBoxTime = (TextView) findViewById(R.id.castleBox_tvAtkBoxTime);
        _ivAtkBoxTime = (ImageView) findViewById(R.id.castleBox_ivAtkBoxTime);
        _ckDef = (CheckBox)findViewById(R.id.castleBox_ckDef);
        _ckWin = (CheckBox)findViewById(R.id.castleBox_ckWin);
        _layWin = (LinearLayout)findViewById(R.id.castleBox_layWin);
        _tvWinBlank = (TextView)findViewById(R.id.castleBox_tvWinBlank);
        
        // Checking this box makes isUseGold return 1. The controller then requires 30 gold, asks
        // for confirmation and sends the flag with the defender box claim.
        _ckDef.setText("30金额外获得100战绩");
        _ckDef.setTextColor(Color.parseColor("#ff7404"));
        
        // Under this client configuration both checkboxes get a 5-pixel bottom margin. The casts
        // assume their parent is a LinearLayout.
        if(ClientConfig.isBlueStack()){
        	LinearLayout.LayoutParams lpCk1 = (LinearLayout.LayoutParams)_ckDef.getLayoutParams();
        	lpCk1.setMargins(0, 0, 0, 5);
        	LinearLayout.LayoutParams lpCk2 = (LinearLayout.LayoutParams)_ckWin.getLayoutParams();
        	lpCk2.setMargins(0, 0, 0, 5);
        }
        
        // The controller is created only after every field above is found, because the listeners
        // it installs when the view attaches are set on these buttons.
        setController(new BoxViewController(this));
    }

    @Override
    public int isUseGold() {
        // Returned as an int, 1 for checked and 0 otherwise, because the value goes straight into
        // the claim request.
        return _ckDef.isChecked()?1:0;
    }
    
    @Override
    public void updateAll() {
        // The player's kingdom id indexes the per-kingdom box arrays below, so it must lie within
        // their length.
        byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
        
        // Each claimable count is the kingdom's box total minus the boxes already taken. For
        // example, 5 defender boxes with 2 taken gives 3, and 2 with 5 taken gives -3 before the
        // floor below.
        defNum = GameModel.getInstance().getModelDataRoot().getCastleBoxesModelData().getBoxesDef()[kindomId]
                - GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getBoxDefNum();
        atkNum = GameModel.getInstance().getModelDataRoot().getCastleBoxesModelData().getBoxesAtk()[kindomId]
                - GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getBoxAtkNum();
        winNum = GameModel.getInstance().getModelDataRoot().getCastleBoxesModelData().getBoxesWin()[kindomId]
                - GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getBoxWinNum();
        // Each count is floored at zero.
        if(defNum < 0){
            defNum = 0;
        }
        if(atkNum < 0){
            atkNum = 0;
        }
        if(winNum < 0){
            winNum = 0;
        }

        Castle[] castles = GameModel.getInstance().getModelDataRoot().getCastleCastleWorldModelData().getCastleList();
        String kingName = GameModel.getInstance().getModelDataRoot().getCastleBoxesModelData().getKingName();
        byte kingKindomId = GameModel.getInstance().getModelDataRoot().getCastleBoxesModelData().getKindomId();
        long kingTime = GameModel.getInstance().getModelDataRoot().getCastleBoxesModelData().getKingTime();
        int currentOccupyTotalNum = 0;
        // Counting starts at index 3, so the first three castles never add to the occupied total.
        // A castle counts when its state equals the player's kingdom id.
        for(int i = 3; i < castles.length; i++){
            if(castles[i].getCastleState() == kindomId) currentOccupyTotalNum++;
        }

        // Unoccupied is 19 minus occupied, so 7 occupied castles show 12.
        int currentUnoccupyTotalNum = 19 - currentOccupyTotalNum;
        
        // The last occupied figure is the kingdom's defender box total from the box data. The last
        // unoccupied figure is again 19 minus it.
        int lastOccupyTotalNum = GameModel.getInstance().getModelDataRoot().getCastleBoxesModelData().getBoxesDef()[kindomId];
        int lastUnoccupyTotalNum = 19 - lastOccupyTotalNum;
        
        _tvDefBoxNum.setText("x" + defNum);
        _tvAtkBoxNum.setText("x" + atkNum);
        _tvWinBoxNum.setText("x" + winNum);
        // The countdown value is left empty here, and onTimeTick fills it in on a later tick.
        _tvNextTime.setText(Html.fromHtml(String.format("<font color=\"#ff7404\">离下次奖励结算：</font><font color=\"#FF0000\">%1$s</font>","")));
        _tvCurrentOccupyNum.setText(Html.fromHtml(String.format("<font color=\"#ff7404\">当前占领关卡：</font><font color=\"#fffbcc\">%1$s</font>", currentOccupyTotalNum)));
        _tvLastOccupyNum.setText(Html.fromHtml(String.format("<font color=\"#ff7404\">上次占领关卡：</font><font color=\"#fffbcc\">%1$s</font>", lastOccupyTotalNum)));
        _tvCurrentUnoccupyNum.setText(Html.fromHtml(String.format("<font color=\"#ff7404\">当前未占领关卡：</font><font color=\"#fffbcc\">%1$s</font>", currentUnoccupyTotalNum)));
        _tvLastUnoccupyNum.setText(Html.fromHtml(String.format("<font color=\"#ff7404\">上次未占领关卡：</font><font color=\"#fffbcc\">%1$s</font>", lastUnoccupyTotalNum)));
        _tvKingName.setText(String.format("统一皇帝：%1$s", kingName));
        _tvKingTime.setText(String.format("统一时间：%1$s年", Common.getGameYear(kingTime)));
        _tvKindomName.setText(String.format("统一国家：%1$s", KindomDefine.getName(kingKindomId)));
        
        // Only the background and text colour change. The button stays clickable, and the
        // controller's listener rejects a zero count with a toast. While the cooldown runs,
        // onTimeTick can replace the attacker button's style.
        if(defNum == 0){
            _btnDefBox.setBackgroundResource(R.drawable.btn_3_disable);
            _btnDefBox.setTextColor(getResources().getColor(R.drawable.color_over));
        }else{
            _btnDefBox.setBackgroundResource(R.drawable.btn_3);
            _btnDefBox.setTextColor(getResources().getColor(R.drawable.bt3_font_style));
        }
        
        if(atkNum == 0){
            _btnAtkBox.setBackgroundResource(R.drawable.btn_3_disable);
            _btnAtkBox.setTextColor(getResources().getColor(R.drawable.color_over));
        }else{
            _btnAtkBox.setBackgroundResource(R.drawable.btn_3);
            _btnAtkBox.setTextColor(getResources().getColor(R.drawable.bt3_font_style));
        }
        
        if(winNum == 0){
            _btnWinBox.setBackgroundResource(R.drawable.btn_3_disable);
            _btnWinBox.setTextColor(getResources().getColor(R.drawable.color_over));
        }else{
            _btnWinBox.setBackgroundResource(R.drawable.btn_3);
            _btnWinBox.setTextColor(getResources().getColor(R.drawable.bt3_font_style));
        }
        
        // With no emperor name, the unification box row is swapped for the blank text.
        if(kingName == null || "".equals(kingName)){
        	_layWin.setVisibility(View.GONE);
        	_tvWinBlank.setVisibility(View.VISIBLE);
        }else{
        	_layWin.setVisibility(View.VISIBLE);
        	_tvWinBlank.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDefBoxOnClickListener(View.OnClickListener l) {
        _btnDefBox.setOnClickListener(l);
    }

    @Override
    public void setAtkBoxOnClickListener(View.OnClickListener l) {
        _btnAtkBox.setOnClickListener(l);
    }

    @Override
    public void setWinBoxOnClickListener(View.OnClickListener l) {
        _btnWinBox.setOnClickListener(l);
    }

    @Override
    public int getDefBoxNum() {
        return defNum;
    }

    @Override
    public int getAtkBoxNum() {
        return atkNum;
    }

    @Override
    public int getWinBoxNum() {
        return winNum;
    }
    
    @Override
    public void onTimeTick(long currentServerTime) {
        // Formats the server time in GMT+8 and replaces everything from the first space onward
        // with 22:30:00. It then parses the result back in the same zone, which gives today's
        // 22:30 GMT+8 cutoff; for example, a time of 9:05:12 becomes 22:30:00 on the same GMT+8
        // day.
        SimpleDateFormat sdf = Common.getSimpleDateFormat("yyyy-MM-dd H:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String str = sdf.format(Common.getDate(currentServerTime));
        String finishTime = str.replace(str.substring(str.indexOf(" ")), " 22:30:00");
        
        Date serverDate = Common.getDate(currentServerTime);
        try {
            Date finishDate = sdf.parse(finishTime);
            // Before today's cutoff, the countdown targets it. finishDate.getTime()/1000 turns
            // milliseconds into the seconds that currentServerTime and lastTickTime are compared
            // in.
            if(serverDate.before(finishDate)){
                _tvNextTime.setText(Html.fromHtml(String.format("<font color=\"#ff7404\">离下次奖励结算：</font><font color=\"#FF0000\">%1$s</font>", KindomFightConstant.getDateStr(currentServerTime, finishDate.getTime()/1000))));
            }else if(serverDate.after(finishDate) && (lastTickTime == 0 || lastTickTime >= finishDate.getTime()/1000)){
                long oneDay = 24*60*60;
                _tvNextTime.setText(Html.fromHtml(String.format("<font color=\"#ff7404\">离下次奖励结算：</font><font color=\"#FF0000\">%1$s</font>", KindomFightConstant.getDateStr(currentServerTime, finishDate.getTime()/1000+oneDay))));
            }else{
                // On the tick that reaches the cutoff, or that steps over it since the last tick (a
                // new server time), box and camp data are requested again. The view then redraws
                // from their responses.
                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5816), 15816);
                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5802), 15802);
            }
            // Saved after the branch so the next tick can tell whether the cutoff was crossed
            // between the two. A parse failure skips this and the cooldown update below.
            lastTickTime = currentServerTime;
            
            //攻方宝箱领取倒计时
            long boxesTime = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getBoxexTime();
            // While the attacker box cooldown runs, the countdown and the clear-cooldown icon are
            // shown, and the button is greyed whatever atkNum is. Afterwards the style follows
            // atkNum again.
            if(boxesTime > currentServerTime){//冷却中
                _tvAtkBoxTime.setText(Html.fromHtml(String.format("<font color=\"#ff7404\">离下次领取：</font><font color=\"#FF0000\">%1$s</font>", KindomFightConstant.getDateStr(currentServerTime, boxesTime))));
                _ivAtkBoxTime.setVisibility(View.VISIBLE);
                _btnAtkBox.setBackgroundResource(R.drawable.btn_3_disable);
                _btnAtkBox.setTextColor(getResources().getColor(R.drawable.color_over));
            }else{//冷却完了 
                if(atkNum <= 0){
                    _btnAtkBox.setBackgroundResource(R.drawable.btn_3_disable);
                    _btnAtkBox.setTextColor(getResources().getColor(R.drawable.color_over));
                }else{
                    _btnAtkBox.setBackgroundResource(R.drawable.btn_3);
                    _btnAtkBox.setTextColor(getResources().getColor(R.drawable.bt3_font_style));
                }
                _tvAtkBoxTime.setText("");
                // INVISIBLE keeps the icon's space in the layout, so the row does not shift when
                // the cooldown starts or ends.
                _ivAtkBoxTime.setVisibility(View.INVISIBLE);
            }
            
            
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAtkBoxTimeOnClickListener(View.OnClickListener l) {
        // The controller attaches the gold-for-cooldown dialog here.
        _ivAtkBoxTime.setOnClickListener(l);
    }

}
