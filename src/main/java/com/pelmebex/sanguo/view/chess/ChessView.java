/*
 * Builds a 6×6 grid of PieceView cells centered in the chess layout and shows the chess game state
 * held in the shared GameModel: top scores, plays left, score, rewards and each cell's type. Turn
 * results play as timed steps: playAnim posts one handler message per entry of del, 1200 ms apart,
 * and each message redraws the board for that step. The isPlaying flag keeps updateChessBoard from
 * overwriting the board until 1200 ms after the last step. playInitAnim fades the cells in one by
 * one, and a server-time tick listener, registered while the view is attached, drives the
 * countdown and the begin button.
 */
package com.pelmebex.sanguo.view.chess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.common.TypeConvert;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.chess.ChessTurnModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.battleNet.BattleNetConstant;
import com.pelmebex.sanguo.view.common.MsgDialog;

import org.json.JSONObject;

/**
 * Acts as its own IChessView for the controller, consumes the back key and receives server-time
 * ticks.
 */
public class ChessView extends GameViewBase<IChessView> implements IChessView,IOnKeyBackDown,TimeTickTask.TimeTickListener{
	
	/**
	 * Portrait image that plays a frame animation on certain steps and returns to the default
	 * picture afterwards.
	 */
	ImageView _ivAnim = null;
	TextView _tvTop = null;
	TextView _tvTopYear = null;
	TextView _tvPlayNum = null;
	TextView _tvTime = null;
	TextView _tvScore = null;
	TextView _tvReward = null;
	TextView tvScoreLabel = null;
	Button _btnBegin = null;
	
	/**
	 * Per-step boards for the turn animation: for step i, del[i][row][col] is the type a cell
	 * shows before it animates, or -1 for no animation, and news[i][row][col] is the type it ends
	 * with.
	 */
	int[][][] del;
	int[][][] news;
	
	public ChessView(Context context) {
		super(context);
	}
	public ChessView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ChessView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}	
	
	/**
	 * Indexed [row][column] and filled only in onFinishInflate, so every method that touches the
	 * board relies on inflation having run.
	 */
	PieceView[][] chessBoard = new PieceView[6][6];
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_ivAnim = (ImageView)findViewById(R.id.chess_ivAnim);
		_tvTop = (TextView)findViewById(R.id.chess_tvTop);
		_tvTopYear = (TextView)findViewById(R.id.chess_tvTopYear);
		_tvPlayNum = (TextView)findViewById(R.id.chess_tvPlayNum);
		_tvTime = (TextView)findViewById(R.id.chess_tvTime);
		_tvScore = (TextView)findViewById(R.id.chess_tvScore);
		_tvReward = (TextView)findViewById(R.id.chess_tvReward);
		tvScoreLabel = (TextView)findViewById(R.id.chess_tvScoreLabel);
		_btnBegin = (Button)findViewById(R.id.chess_btnBegin);
		
		RelativeLayout lay = (RelativeLayout)findViewById(R.id.chess_layChess);
		LinearLayout layRows = new LinearLayout(getContext());
		layRows.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams lpRows = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpRows.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		layRows.setLayoutParams(lpRows);
		lay.addView(layRows);
		for(int i=0;i<6;i++) {
			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setPadding(0, 4, 0, 4);
			for(int j=0;j<6;j++) {
				
				// Inflated with a null parent so the layout params set below take effect; each
				// cell starts as type 0 and knows its own row and column.
				PieceView v = (PieceView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.chess_piece, null);
				v.setParentView(this);
				v.setType(0);
				v.setPos(i, j);
				LinearLayout.LayoutParams lpV = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lpV.setMargins(7, 0, 7, 0);
				
				//如果分辨率小，则缩小方块
				if(Common.getTypes()==1)
				{
					lpV = new LinearLayout.LayoutParams(32, 32);
					lpV.setMargins(2, 0, 2, 0);
				}
				// Applied after the small-screen branch, so in high-definition mode it replaces
				// those margins with 5 dip on the left, top and right and none at the bottom.
				if(ClientConfig.isHighDefinitionMode()){
					lpV.setMargins(ClientConfig.dip2px(5), ClientConfig.dip2px(5), ClientConfig.dip2px(5), 0);
				}
				v.setLayoutParams(lpV);
				row.addView(v);
				chessBoard[i][j] = v;
				// The tag is "row_column", for example "2_5".
				chessBoard[i][j].setTag(i+"_"+j);
				// Cells stay hidden until updateChessBoard or playInitAnim shows them.
				chessBoard[i][j].setVisibility(View.INVISIBLE);
			}
			layRows.addView(row);
		}
		
		// The controller is created last, once every child view has been looked up.
		setController(new ChessViewController(this));
	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with removal on detach, so ticks arrive only while the view is on screen.
		GameMain.getInstance().addTimeTickListener(this);
	}
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}
	
	@Override
	public void updateChessBoard() {
		// Board updates are skipped while isPlaying is true, so the animation steps are not
		// overwritten.
		if(!isPlaying)
		{
			// pt is the number of plays left and scs the current score.
			int pt = GameModel.getInstance().getModelDataRoot().getChessModelData().getPt();
			int scs = GameModel.getInstance().getModelDataRoot().getChessModelData().getScs();
			
			_tvTop.setText(""+GameModel.getInstance().getModelDataRoot().getChessModelData().getScm());
			_tvTopYear.setText(""+GameModel.getInstance().getModelDataRoot().getChessModelData().getSc());
			_tvPlayNum.setText(String.format("剩余棋局次数：%1$s", pt));
			_tvScore.setText(String.format("%1$s分", scs));
			
			int[][] tb = GameModel.getInstance().getModelDataRoot().getChessModelData().getTb();
			if(tb!=null)
			{
				// tb must be at most 6×6, or the indexing into chessBoard goes out of bounds.
				for(int i=0;i<tb.length;i++) {
					for(int j=0;j<tb[i].length;j++) {
						// Cells outside tb keep their previous type and visibility.
						chessBoard[i][j].setType(tb[i][j]);
						chessBoard[i][j].setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
	
	@Override
	public void playAnim() {
		ChessTurnModelData data = GameModel.getInstance().getModelDataRoot().getChessTurnModelData();
		del = data.getPlayDel();
		news = data.getPlayNew();
		
		int length = del.length;
		if(length!=0)
		{
			for(int i=0;i<del.length;i++) {
				Message msg = new Message();
				msg.arg1 = i;
				// Step i fires at i*1200 ms: step 0 at once, step 2 at 2400 ms.
				handler.sendMessageDelayed(msg,i*1200);
			}
		}
	}
	@Override
	public void playAnim(int newValue) {
		// Set before any step is scheduled; the handler clears it 1200 ms after the last step.
		isPlaying = true;
		ChessTurnModelData data = GameModel.getInstance().getModelDataRoot().getChessTurnModelData();
		del = data.getPlayDel();
		news = data.getPlayNew();
		
		int length = del.length;
		if(length!=0)
		{
			for(int i=0;i<del.length;i++) {
				Message msg = new Message();
				msg.arg1 = i;
				handler.sendMessageDelayed(msg,i*1200);
			}
		}
		
		
		Bitmap imgNum = TypeConvert.Drawable2Bitmap(getResources().getDrawable(R.drawable.chess_num));
		// The gained value is drawn as an image built from the chess_num digit drawable.
		Bitmap img = ImgNumber.fromAssert(imgNum, newValue).getBitmap();
		ImageView ivAnimNum = (ImageView)findViewById(R.id.chess_ivAnimNum);
		ivAnimNum.setImageBitmap(img);
		
		// The floating number starts after all steps: with 3 steps, at 3600 ms. It rises 50 px
		// over 300 ms, is visible only while moving, and at the end the score text is reloaded
		// from the model.
		findViewById(R.id.chess_layAnimNum).postDelayed(new Runnable() {
			@Override
			public void run() {
				TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -50);
				anim.setDuration(300);
				anim.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						findViewById(R.id.chess_layAnimNum).setVisibility(View.VISIBLE);
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						findViewById(R.id.chess_layAnimNum).setVisibility(View.GONE);
						int scs = GameModel.getInstance().getModelDataRoot().getChessModelData().getScs();
						_tvScore.setText(String.format("%1$s分", scs));
					}
				});
				findViewById(R.id.chess_layAnimNum).startAnimation(anim);
			}
		}, del.length*1200);
	}
	
	/**
	 * Adds up every frame's duration to get the play time, e.g. frames of 100, 100 and 200 ms give
	 * 400 ms, then puts the default portrait back.
	 */
	private void onAnimEnd(AnimationDrawable anim) {
		int count = anim.getNumberOfFrames();
		int duration = 0;
		for(int j=0;j<count;j++) {
			duration+=anim.getDuration(j);
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				_ivAnim.setBackgroundResource(R.drawable.beauty_show_boy_0);
			}
		}, duration);
	}
	
	
	@Override
	public void setBeginButtonOnClickListener(View.OnClickListener l) {
		_btnBegin.setOnClickListener(l);
	}

	@Override
	public void crazing(int x,int y) {
		// Every cell except (x, y) is reset to the model's tb type, so tb must be non-null and
		// cover the full 6×6 board.
		for(int i=0;i<chessBoard.length;i++) {
			for(int j=0;j<chessBoard[i].length;j++) {				
				if(x==i&&y==j)
				{
					chessBoard[i][j].crazing();
				}else{
					chessBoard[i][j].setType(GameModel.getInstance().getModelDataRoot().getChessModelData().getTb()[i][j]);
				}
			}
		}
	}
	
	@Override
	public void playInitAnim() {
		// Stays true until 100 ms after the last cell, (5, 5), has appeared.
		isPlayingInit = true;
		for(int i=0;i<chessBoard.length;i++) {
			for(int j=0;j<chessBoard[i].length;j++) {
				chessBoard[i][j].setVisibility(View.INVISIBLE);
			}
		}
		// Starting at 1 makes cell (i, j) appear at (6*i + j + 1)*100 ms: (0, 0) at 100 ms and (5,
		// 5) at 3600 ms.
		int count = 1;
		Handler initHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				PieceView v = chessBoard[msg.arg1][msg.arg2];
				v.setVisibility(View.VISIBLE);
				AlphaAnimation anim = new AlphaAnimation(0, 1);
				anim.setDuration(100);
				anim.setFillAfter(true);
				v.startAnimation(anim);
				if(msg.arg1==5&&msg.arg2==5)
				{
					postDelayed(new Runnable() {
						@Override
						public void run() {
							isPlayingInit= false;
						}
					}, 100);
				}
			}
		};
		for(int i=0;i<chessBoard.length;i++) {
			for(int j=0;j<chessBoard[i].length;j++) {
				int duration = count*100;
				count++;
				Message msg = new Message();
				msg.arg1 = i;
				msg.arg2 = j;
				initHandler.sendMessageDelayed(msg,duration);
			}
		}
	}
	/**
	 * Written by playAnim(int) and the step handler, read by updateChessBoard and isPlaying().
	 */
	boolean isPlaying = false;
	/**
	 * Runs step msg.arg1 of the turn animation on the main thread, reading the current del and
	 * news arrays.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int i = msg.arg1;
			int[][] d = del[i];
			for(int j=0;j<d.length;j++) {
				for(int k=0;k<d[j].length;k++) {
					// An animated cell first shows its old type, plays toward the new one and
					// takes the new type only when its animation ends; any other cell switches to
					// the new type at once.
					if(d[j][k]!=-1)
					{
						chessBoard[j][k].setType(d[j][k]);
						chessBoard[j][k].playAnim(news[i][j][k]);			
						final int finalI = i;
						final int finalJ = j;
						final int finalK = k;
						chessBoard[j][k].setOnAnimEnd(new IPieceViewAnimEnd() {
							@Override
							public void onAnimationEnd() {
								chessBoard[finalJ][finalK].setType(news[finalI][finalJ][finalK]);
							}
						});
					}else{
						chessBoard[j][k].setType(news[i][j][k]);
					}
				}	
			}
			// Waiting one more step interval lets the last step's cell animations finish before
			// board updates resume.
			if(i==del.length-1)
			{
				postDelayed(new Runnable() {
					@Override
					public void run() {
						isPlaying = false;
					}
				}, 1200);
				
			}
			// Only steps 1, 3, 6 and 9 change the portrait (laugh, surprised, inspire, meet); each
			// is reset by onAnimEnd after its frames.
			if(i==1)
			{
				AnimationDrawable anim = (AnimationDrawable)getContext().getResources().getDrawable(R.anim.beauty_show_laugh_anim);
				_ivAnim.setBackgroundDrawable(anim);
				anim.start();
				onAnimEnd(anim);
			}else if(i==3)
			{
				AnimationDrawable anim = (AnimationDrawable)getContext().getResources().getDrawable(R.anim.beauty_show_surprised_anim);
				_ivAnim.setBackgroundDrawable(anim);
				anim.start();
				onAnimEnd(anim);
			}else if(i==6)
			{
				AnimationDrawable anim = (AnimationDrawable)getContext().getResources().getDrawable(R.anim.beauty_show_inspire_anim);
				_ivAnim.setBackgroundDrawable(anim);
				anim.start();
				onAnimEnd(anim);
			}else if(i==9)
			{
				AnimationDrawable anim = (AnimationDrawable)getContext().getResources().getDrawable(R.anim.beauty_show_meet_anim);
				_ivAnim.setBackgroundDrawable(anim);
				anim.start();
				onAnimEnd(anim);
			}
		}
	};
	@Override
	public boolean isPlaying()
	{
		return isPlaying;
	}
	boolean isPlayingInit = false;
	@Override
	public boolean isPlayingInit()
	{
		return isPlayingInit;
	}
	
	@Override
	public void showDialog(JSONObject jo) {
		// optInt returns 0 for a missing key; "sc" holds the final total score shown in the
		// message.
		int sl = jo.optInt("sl");
		int soul = jo.optInt("soul");
		int scs = jo.optInt("sc");
		MsgDialog.getInstance().OpenMessage(String.format("棋局已结束，您的总分为%1$s分\n恭喜您获得%2$s银币、%3$s魂石", scs,sl,soul));
		// Hides the board after the end-of-game message.
		init();
	}
	@Override
	public boolean onKeyBackDown() {
		// Returning true consumes every back-key press in this view.
		return true;
	}
	private void init() {
		for(int i=0;i<chessBoard.length;i++) {
			for(int j=0;j<chessBoard[i].length;j++) {
				// GONE rather than INVISIBLE, so the cells take no space until they are shown
				// again.
				chessBoard[i][j].setVisibility(View.GONE);
			}
		}
		_ivAnim.setBackgroundResource(R.drawable.beauty_show_boy_0);
		tvScoreLabel.setText("上局得分");
	}
	// the server time of the previous tick, 0 before the first
	long lastTickTime = 0;
	@Override
	public void onTimeTick(long currentServerTime) {
		// tm is the model's end time, compared against the server time of this tick.
		long tm = GameModel.getInstance().getModelDataRoot().getChessModelData().getTm();
		int sl = GameModel.getInstance().getModelDataRoot().getChessModelData().getSl();
		int soul = GameModel.getInstance().getModelDataRoot().getChessModelData().getSoul();
		// While time remains, the countdown shows, the label reads current score and the begin
		// button is hidden.
		if((tm-currentServerTime)>0)
		{
			_tvTime.setText(String.format("倒计时：%1$s", BattleNetConstant.getDateStr(currentServerTime, tm)));
			tvScoreLabel.setText("当前得分");
			_btnBegin.setVisibility(View.INVISIBLE);
		}else if((tm-currentServerTime)<0 && (lastTickTime==0 || lastTickTime>=tm))
		{
			// Reached once tm is past and the previous tick was already at or past it, or on the
			// first tick.
			_tvTime.setText(String.format("倒计时：%1$s", "00:00"));
			tvScoreLabel.setText("上局得分");
			_btnBegin.setVisibility(View.VISIBLE);
		}else{
			// This runs on the tick that reaches tm, or that steps over it since the last tick (a
			// new server time). It sends a local message and a request to the server.
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5700));
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5303),15303);
		}
		// Stored after the branch so the next tick compares against this one. With tm = 1000 and
		// ticks at 990, 1001 and 1002: the tick at 1001 has a previous tick of 990, below 1000, so
		// it takes the sending branch; the tick at 1002 has a previous tick of 1001, which is at
		// least 1000, so it shows 00:00.
		lastTickTime = currentServerTime;
		// The reward text is refreshed on every tick, whichever branch ran.
		_tvReward.setText(String.format("%1$s银币\n%2$s魂石", sl,soul));
	}
}
