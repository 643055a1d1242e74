/*
 * Implements a draw screen with two paid modes, gold (type 0) and supremacy (type 1), each as a
 * single draw or, once its first draw is done, an optional ten-draw. Button handlers check the
 * action point cap, the VIP level, the running animation and the harem size of 80. They then open
 * a confirm dialog whose confirm button sends the draw request to the server. Results come back
 * only through the IChooseGirlView setters. gainGirlId, selectType and girlFragment must be set
 * before startAnim, because the end of the animation reads all three to fill the girl panel and
 * the result dialog. setTenSelectIds must be called before showContinuationSucessMsg.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.GamePriceMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;
import com.pelmebex.sanguo.view.harem.showgirl.ShowGirlView;

import java.util.Arrays;

/**
 * The class is both the view and the IChooseGirlView it hands to its controller, so the controller
 * drives the screen through the interface methods below.
 */
public class ChooseGirlView extends GameViewBase<IChooseGirlView> implements IChooseGirlView {
    private ImageView goldChoosePhoto = null;
    private ImageView supremacyChoosePhoto = null;
    private Button gold_choose_btn = null;
    private Button supremacy_choose_btn = null;
    private ShowGirlView showGirlTips = null;
    private ImageView gainfourstarsImg = null;
    private ImageView gainfivestarsImg = null;

    private TextView goldChooseCostTv = null;
    private TextView supremacyChooseCostTv = null;

    /**
     * Indexed by draw type, 0 for gold and 1 for supremacy, and used only in the single-draw
     * prompt; any other type overruns this array.
     */
    private String[] chooseStr = new String[]{"1点行动力", "仕女图碎片"};
    /**
     * Extra prompt line for the single draw, indexed by draw type like chooseStr.
     */
    private String[] chooseDecStr = new String[]{"（可随机获赠1个1-4星5级秀女）", "（可随机获赠1个2-5星10级秀女）"};
    //金币选秀和至尊选秀各自是否为第一次选秀
    private boolean[] whetherFirsTimeArray = new boolean[2];

    //金币选秀的动画
    private CardAnimation goldcarAnim = null;
    //至尊选秀的动画
    private CardAnimation supremacycarAnim = null;

    //获取到的秀女ID
    private int gainGirlId = 0;

    //是否在动画中。
    private boolean isAniming = false;
    //获赠的仕女图碎片数量
    public int girlFragment = -1;

    /**
     * Built from layout XML; child views can't be looked up until onFinishInflate.
     */
    public ChooseGirlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set by setSelectType. showGainGirlMsg reads it and picks its text only for 0 or 1.
     * changeFirstTimeImgs treats 0 as gold and any other value as supremacy.
     */
    private int selectType;//选秀类型

    //单抽 继续抽 的行动力
    private int actionPoints;

    @Override
    protected void onFinishInflate() {
        // initViews must run before setAllOnClickListeners, because the listeners use the buttons
        // and layouts it looks up. The controller is attached only once the view is fully wired.
        super.onFinishInflate();
        initViews();
        setAllOnClickListeners();
        setController(new ChooseGirlViewController(this));
    }

    /**
     * Reward description labels whose text is set once in initViews; chooseGirlGet300 is given
     * empty text.
     */
    private TextView chooseGirl100 = null;
    private TextView chooseGirl300 = null;
    private TextView chooseGirlGet100 = null;
    private TextView chooseGirlGet300 = null;

    /**
     * The visibility of these layouts, not just the checked flags below, decides whether a click
     * runs a ten-draw. showFirstTimeImgs hides them while a mode's first draw is pending.
     */
    private LinearLayout tenSelectGoldCheckBoxLayout = null;
    private ImageView tenSelectGoldCheckBox = null;
    private LinearLayout tenSelectsupremacyCheckBoxLayout = null;
    private ImageView tenSelectsupremacyCheckBox = null;
    //十连抽金币是否被选中
    private boolean tenselectGoldIsChecked = false;
    //十连抽至尊是否被选中
    private boolean tenselectSupremacyIsChecked = false;

    /**
     * Shows the experience gained by recruiting the girl just drawn, filled in by showGirlTips.
     */
    private TextView getExpTV = null;

    /**
     * Looks up every child view, sets the fixed reward text, and shows the single-draw prices from
     * GamePriceMgr. It also builds the two card animations with their end listeners and wires the
     * ten-draw checkbox toggles.
     */
    public void initViews() {
        goldChoosePhoto = (ImageView) findViewById(R.id.gold_choose_photo);
        supremacyChoosePhoto = (ImageView) findViewById(R.id.supremacy_choose_photo);
        gold_choose_btn = (Button) findViewById(R.id.gold_choose_btn);
        supremacy_choose_btn = (Button) findViewById(R.id.supremacy_choose_btn);
        showGirlTips = (ShowGirlView) findViewById(R.id.chooseView_showgirl);
        gainfourstarsImg = (ImageView) findViewById(R.id.choose_girl_gainfourstarsImg);
        gainfivestarsImg = (ImageView) findViewById(R.id.choose_girl_gainfivestarsImg);
        tenSelectGoldCheckBoxLayout = (LinearLayout) findViewById(R.id.choose_girl_tenSelectGoldCheckBoxLayout);
        tenSelectsupremacyCheckBoxLayout = (LinearLayout) findViewById(R.id.choose_girl_tenSelectsupremacyCheckBoxLayout);
        tenSelectGoldCheckBox = (ImageView) findViewById(R.id.choose_girl_tenSelectGoldCheckBox);
        tenSelectsupremacyCheckBox = (ImageView) findViewById(R.id.choose_girl_tenSelectsupremacyCheckBox);
        chooseGirl100 = (TextView) findViewById(R.id.choose_girl_tv_suiji14);
        chooseGirl300 = (TextView) findViewById(R.id.choose_girl_tv_suiji35);
        chooseGirlGet100 = (TextView) findViewById(R.id.choose_girl_tv_get14);
        chooseGirlGet300 = (TextView) findViewById(R.id.choose_girl_tv_get35);
        getExpTV = (TextView) findViewById(R.id.choosegirl_getExp);
        chooseGirl100.setText(Html.fromHtml("随机赠送<font color='#ff4a19'>1-4星</font>5级秀女"));
        chooseGirl300.setText(Html.fromHtml("随机赠送<font color='#ff4a19'>2-5星</font>10级秀女"));
        chooseGirlGet100.setText(Html.fromHtml("有机会赠送<font color='#ff4a19'>仕女图碎片</font>"));
        chooseGirlGet300.setText(Html.fromHtml(""));

        goldChooseCostTv = (TextView) findViewById(R.id.goldChooseCost);
        supremacyChooseCostTv = (TextView) findViewById(R.id.supremacyChooseCost);

        // The price is inserted with %s, so it shows as the price table returns it, followed by
        // the gold label.
        goldChooseCostTv.setText(String.format("%s金币", GamePriceMgr.getInstance().getGamePriceRaw().getHgc()));
        supremacyChooseCostTv.setText(String.format("%s金币", GamePriceMgr.getInstance().getGamePriceRaw().getHcs()));

        //初始化选秀动画
        goldcarAnim = new CardAnimation();
        supremacycarAnim = new CardAnimation();
        //设置播放完监听
        goldcarAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAniming = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Resetting lets the same CardAnimation object run again on the next draw.
                goldcarAnim.reset();
                isAniming = false;
                // Both calls below read gainGirlId, and showGainGirlMsg also reads selectType and
                // girlFragment. All three must already hold this draw's values.
                showGirlTips();//动画结束时显示秀女信息
                showGainGirlMsg();
                Log.i("CardAnimation_initialize", "动画结束");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Same handling as the gold animation; the two share one isAniming flag, so a running
        // supremacy card also blocks the gold button.
        supremacycarAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAniming = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                supremacycarAnim.reset();
                isAniming = false;
                showGirlTips();//动画结束时显示秀女信息
                showGainGirlMsg();
                Log.i("CardAnimation_initialize", "动画结束");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Each tap flips the flag and swaps the checkbox drawable to match. The flag only takes
        // effect while its layout is visible.
        tenSelectGoldCheckBox.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tenselectGoldIsChecked = !tenselectGoldIsChecked;
                if (tenselectGoldIsChecked) {
                    tenSelectGoldCheckBox.setBackgroundResource(R.drawable.workshop_checkbox_checked);
                } else {
                    tenSelectGoldCheckBox.setBackgroundResource(R.drawable.workshop_checkbox_normal);
                }
            }
        });
        tenSelectsupremacyCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tenselectSupremacyIsChecked = !tenselectSupremacyIsChecked;
                if (tenselectSupremacyIsChecked) {
                    tenSelectsupremacyCheckBox.setBackgroundResource(R.drawable.workshop_checkbox_checked);
                } else {
                    tenSelectsupremacyCheckBox.setBackgroundResource(R.drawable.workshop_checkbox_normal);
                }
            }
        });

    }

    /**
     * 动画结束 ， 获取秀女的信息提示
     */
    public void showGainGirlMsg() {
        // The raw data key is the girl id divided by 1000 with integer division, e.g. id 12345
        // gives key 12. Only the coloured name comes from that record.
        String girlName = ShowGirlRawDataMgr.getInstance().getData(gainGirlId / 1000).getColorName();
        String gainGirlMsg = "";
        // Type 0 mentions a fragment only when girlFragment is positive; it starts at -1, so -1
        // and 0 both leave that part empty. Type 1 always names the fragment as the purchase. Any
        // other type opens the dialog with empty text.
        if (selectType == 0) {
            if (girlFragment > 0) {
                gainGirlMsg = String.format("恭喜成功购买%1$s并获赠秀女%2$s%3$s", "1点行动力", girlName, "仕女图碎片1张");
            } else {
                gainGirlMsg = String.format("恭喜成功购买%1$s并获赠秀女%2$s%3$s", "1点行动力", girlName, "");
            }
        } else if (selectType == 1) {
            gainGirlMsg = String.format("恭喜成功购买%1$s并获赠秀女%2$s%3$s", "仕女图碎片1张", girlName, "");
        }
        MsgDialog.getInstance().OpenMessage(gainGirlMsg);
    }

    /**
     * Both handlers only validate and pick a prompt; neither sends anything until the player
     * confirms a dialog.
     */
    public void setAllOnClickListeners() {
        //金币选秀按钮
        gold_choose_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //行动力上限为12点
                if (actionPoints >= 12) {
                    ToastMgr.getInstance().showToast("行动力会超出上限，请先去私访");
                    return;
                }
                // The cap check comes first, so a full action point bar reports that even while an
                // animation runs.
                if (isAniming) {
                    ToastMgr.getInstance().showToast("购买中，请稍等");
                    return;
                }
                // A ten-draw needs its layout visible and checked, and at most 2 current points.
                // For example, at 2 points ten more reach exactly the cap of 12, while 3 is
                // rejected.
                if (tenSelectGoldCheckBoxLayout.getVisibility() == View.VISIBLE && tenselectGoldIsChecked) {
                    if (actionPoints > 2) {
                        ToastMgr.getInstance().showToast("行动力会超出上限，请先去私访");
                        return;
                    } else {
                        showTenSelectMsg(0);
                    }
                } else {
                    showChooseMsg(0);
                }
            }
        });
        //至尊选秀按钮
        supremacy_choose_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked here and again in showChooseMsg, so a supremacy single draw is refused
                // below VIP3 by either path.
                if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel()<3){
                    ToastMgr.getInstance().showToast("VIP3才可使用至尊选秀");
                    return;
                }
                if (isAniming) {
                    ToastMgr.getInstance().showToast("购买中，请稍等");
                    return;
                }
                // Unlike the gold button, this path checks no action points before taking the
                // ten-draw prompt.
                if (tenSelectsupremacyCheckBoxLayout.getVisibility() == View.VISIBLE && tenselectSupremacyIsChecked) {
                    showTenSelectMsg(1);
                } else {
                    showChooseMsg(1);
                }
            }
        });

    }

    /**
     * 单抽弹窗
     * @param ChooseType: 0代表金币选秀 ； 1代表至尊选秀
     */
    public void showChooseMsg(final int ChooseType) {
        //后宫秀女数量上限为80
        if (GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirlList().size() >= 80) {
            // MsgDialog is used as a shared instance, so the message and both buttons are set
            // again each time it is shown. The method returns without sending a request.
            final MsgDialog girlFullMsg = MsgDialog.getInstance();
            girlFullMsg.setMessage("后宫秀女已满，暂时无法获赠秀女，请主公先到后宫收编或遣散不需要的秀女");
            girlFullMsg.setConfirm("收编").setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    girlFullMsg.close();
                    // Clears the current child window before switching to the harem girl list
                    // page.
                    GameMain.getInstance().getGameStage().setChildWindow(null, false);
                    //跳去我的秀女界面所有秀女那一页
                    HaremViewCreator.showPageCard(R.layout.harem_showgirl_upgrade);
                }
            });
            girlFullMsg.setCancel("取消").setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    girlFullMsg.close();
                }
            });
            girlFullMsg.show();
            return;
        } else {
            // Type 0 only checks gold against the gold price. Type 1 checks gold against the
            // supremacy price and then the VIP level. Any other type skips both checks.
            if (ChooseType == 0) {
                // The gold checks use the prices from GamePriceMgr that the prompt shows.
                if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < GamePriceMgr.getInstance().getGamePriceRaw().getHgc()) {
                    ToastMgr.getInstance().showToast("金币不足，无法金币选秀");
                    return;
                }
            } else if (ChooseType == 1) {
                if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < GamePriceMgr.getInstance().getGamePriceRaw().getHcs()) {
                    ToastMgr.getInstance().showToast("金币不足，无法至尊选秀");
                    return;
                }
                if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel() < 3) {
                    ToastMgr.getInstance().showToast("VIP3才可使用至尊选秀");
                    return;
                }
            }
        }
        // The price shown follows the same per-type choice as the checks above. For example, type
        // 1 shows the supremacy price and the supremacy texts from chooseStr and chooseDecStr.
        final MsgDialog msg = MsgDialog.getInstance();
        String message = String.format("是否要花费%1$s金币购买%2$s？\n%3$s", ChooseType == 0 ? GamePriceMgr.getInstance().getGamePriceRaw().getHgc() : GamePriceMgr.getInstance().getGamePriceRaw().getHcs(), chooseStr[ChooseType], chooseDecStr[ChooseType]);
        msg.setMessage(message);
        msg.setConfirm("确定").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                msg.close();
                // The request carries the draw type and is sent only on confirm; cancel just
                // closes the dialog.
                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4610, ChooseType), 14610);
            }
        });
        msg.setCancel("取消").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                msg.close();
            }
        });
        msg.show();
    }

    /**
     * 十连抽弹窗
     * @param ChooseType: 0代表金币选秀 ； 1代表至尊选秀
     */
    public void showTenSelectMsg(final int ChooseType) {
        // The ten-draw checks that the ten new girls fit under the limit of 80.
        if (GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirlList().size() + 10 > 80) {
            // Shows the same full-harem dialog as the single draw. For example, 71 girls gives 81
            // and is blocked, while 70 gives exactly 80 and passes.
            final MsgDialog girlFullMsg = MsgDialog.getInstance();
            girlFullMsg.setMessage("后宫秀女已满，暂时无法获赠秀女，请主公先到后宫收编或遣散不需要的秀女");
            girlFullMsg.setConfirm("收编").setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    girlFullMsg.close();
                    GameMain.getInstance().getGameStage().setChildWindow(null, false);
                    //跳去我的秀女界面所有秀女那一页
                    HaremViewCreator.showPageCard(R.layout.harem_showgirl_upgrade);
                }
            });
            girlFullMsg.setCancel("取消").setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    girlFullMsg.close();
                }
            });
            girlFullMsg.show();
            return;
        }
        // Unlike showChooseMsg, no gold or VIP check runs here. The price shown is ten times the
        // single price, e.g. a price of 100 shows 1000.
        final MsgDialog msg = MsgDialog.getInstance();
        String message = String.format("是否要消耗%1$s金币购买%2$s？\n%3$s", ChooseType == 0 ? GamePriceMgr.getInstance().getGamePriceRaw().getHgc() * 10 : GamePriceMgr.getInstance().getGamePriceRaw().getHcs() * 10, gainGirlWay[ChooseType], gainGirlDecWay[ChooseType]);
        msg.setMessage(message);
        msg.setConfirm("确定").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                msg.close();
                // The ten-draw uses its own request code pair, distinct from the single draw's,
                // and also carries the draw type.
                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4613, ChooseType), 14613);
            }
        });
        msg.setCancel("取消").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                msg.close();
            }
        });
        msg.show();
    }

    /**
     * Copies the first two values into the own array instead of keeping the caller's, so the
     * caller's array needs at least two elements.
     */
    @Override
    public void setwhetherFirsTimeArray(boolean[] whetherFirsTimeArray) {
        this.whetherFirsTimeArray[0] = whetherFirsTimeArray[0];
        this.whetherFirsTimeArray[1] = whetherFirsTimeArray[1];

        if (Log.enable) {
            Log.i("chooseGirlView_setwhetherFirsTimeArray", "whetherFirsTimeArray=" + Arrays.toString(whetherFirsTimeArray));
        }

    }

    /**
     * Re-applies both modes from the stored flags. Call it after setwhetherFirsTimeArray so the
     * layout matches the latest flags.
     */
    @Override
    public void showFirstTimeImgs() {
        //第一次选秀时显示首抽标志并隐藏十连抽选项，否则隐藏首抽标志并显示十连抽选项
        if (whetherFirsTimeArray[0]) {
            gainfourstarsImg.setVisibility(View.VISIBLE);
            tenSelectGoldCheckBoxLayout.setVisibility(View.GONE);
        } else {
            gainfourstarsImg.setVisibility(View.GONE);
            tenSelectGoldCheckBoxLayout.setVisibility(View.VISIBLE);
        }
        if (whetherFirsTimeArray[1]) {
            gainfivestarsImg.setVisibility(View.VISIBLE);
            tenSelectsupremacyCheckBoxLayout.setVisibility(View.GONE);
        } else {
            gainfivestarsImg.setVisibility(View.GONE);
            tenSelectsupremacyCheckBoxLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only reacts for the mode of the last draw, and only once its flag is false. It never shows a
     * first-draw badge again, so it expects the flags to be updated before it runs.
     */
    @Override
    public void changeFirstTimeImgs() {
        if (selectType == 0) {
            if (!whetherFirsTimeArray[0]) {
                gainfourstarsImg.setVisibility(View.GONE);
                tenSelectGoldCheckBoxLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (!whetherFirsTimeArray[1]) {
                gainfivestarsImg.setVisibility(View.GONE);
                tenSelectsupremacyCheckBoxLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both the animation and the result dialog read this id, so it must be set before startAnim.
     */
    @Override
    public void setGainGirlId(int id) {
        gainGirlId = id;
    }

    /**
     * The parameter shadows the selectType field, which this method leaves unchanged. Values other
     * than 0 or 1 start nothing, so isAniming stays false.
     */
    @Override
    public void startAnim(int selectType) {
        if (selectType == 0) {
            // The card is given its target image and girl id before the animation starts on that
            // image.
            goldcarAnim.setAnim(goldChoosePhoto, gainGirlId);
            goldChoosePhoto.startAnimation(goldcarAnim);
        } else if (selectType == 1) {
            supremacycarAnim.setAnim(supremacyChoosePhoto, gainGirlId);
            supremacyChoosePhoto.startAnimation(supremacycarAnim);
        }
    }

    @Override
    public void setSelectType(int selectType) {
        this. selectType = selectType;
    }

    @Override
    public void setGirlFragment(int fragments) {
        girlFragment = fragments;
    }

    /**
     * Looks the girl up in the model by the full id, not the divided key used in showGainGirlMsg.
     * Experience is cast to int, so any fraction is dropped.
     */
    @Override
    public void showGirlTips() {
        ShowGirl showGirl =  GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(gainGirlId);
        showGirlTips.setShowGirlInfo(showGirl);
        int exp = (int) showGirl.getExperience();
        getExpTV.setText(Html.fromHtml(String.format("收编可获得<font color = '#ff4a19'>%s</font>经验", exp)));
    }

    /**
     * Starts as ten zeros. setTenSelectIds replaces the reference rather than copying, so later
     * changes to the caller's array show through.
     */
    private int[] gainTenIdsArr = new int[10];

    @Override
    public void setTenSelectIds(int[] gainTenIdsArr) {
        this.gainTenIdsArr = gainTenIdsArr;
    }

    /**
     * Inflates a new popup with no parent on each call and passes it the ids from the last
     * setTenSelectIds, so that must be called first.
     */
    @Override
    public void showContinuationSucessMsg(int selectType, int fragments) {
        ChooseContinuationSucessView view = (ChooseContinuationSucessView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.choose_continuation_sucess_view, null);
        view.showInfo(selectType, fragments, gainTenIdsArr);
        GameMain.getInstance().getGameStage().setPopupWindow(view, true);
    }

    /**
     * The only source of the point count that both gold-button checks compare against.
     */
    @Override
    public void setActionPoints(int actionPoints) {
        this.actionPoints = actionPoints;
    }

    /*====================获得秀女的方式===================*/
    private String[] gainGirlWay = new String[]{"10次行动力", "10次仕女图碎片"};
    /**
     * Both arrays are indexed by draw type in showTenSelectMsg. Although declared last, they are
     * filled in at construction, before any click can read them.
     */
    private String[] gainGirlDecWay = new String[]{"（可随机获赠10个1-4星5级秀女）", "（可随机获赠10个2-5星10级秀女）"};
}
