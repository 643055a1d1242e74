/*
 * Lets the player choose how much castle defence to buy and whether to pay in gold or attack
 * tokens. A seek bar's progress counts steps of 10 defence each. onFinishInflate looks up the
 * child views, caps the bar from the model's current defence count, and wires listeners that keep
 * the two radio buttons exclusive and the give/get texts in step with the bar. getType and
 * getNumber pass the choice to BuyViewController, which is created at the end of inflation and
 * installs the OK and Cancel handlers through the two setter methods.
 */
package com.pelmebex.sanguo.view.castle.buy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.castle.CastleConstant;

public class BuyView extends GameViewBase<IBuyView> implements IBuyView {

	/**
	 * These stay null until onFinishInflate runs, so the IBuyView methods need inflation to have
	 * finished first.
	 */
	Button _btnOk = null;
	Button _btnCancel = null;
	RadioButton _btnAtk = null;
	RadioButton _btnGold = null;

	SeekBar _bar = null;
	TextView _tvGiveNum = null;
	TextView _tvGetNum = null;
	ImageView _ivSubtract = null;
	ImageView _ivPlus = null;
	TextView _tvGiveLabel=null;
	TextView _tvGetLabel=null;
	
	public BuyView(Context context) {
		super(context);
	}

	public BuyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public BuyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_btnOk = (Button) findViewById(R.id.castleBuy_btnOk);
		_btnCancel = (Button) findViewById(R.id.castleBuy_btnCancel);
		_btnAtk = (RadioButton) findViewById(R.id.castleBuy_btnAtk);
		// The checked states are set before any listener is attached, so these calls update no
		// text; attack tokens start as the selected payment.
		_btnAtk.setChecked(true);
		_btnGold = (RadioButton) findViewById(R.id.castleBuy_btnGold);
		_btnGold.setChecked(false);
		_bar = (SeekBar) findViewById(R.id.castleBuy_bar);
		_tvGiveNum = (TextView) findViewById(R.id.castleBuy_tvGiveNum);
		_tvGetNum = (TextView) findViewById(R.id.castleBuy_tvGetNum);
		_ivSubtract = (ImageView) findViewById(R.id.castleBuy_ivSubtract);
		_ivPlus = (ImageView) findViewById(R.id.castleBuy_ivPlus);
		_tvGetLabel=(TextView) findViewById(R.id.castleBuy_tvGetLabel);
		_tvGiveLabel=(TextView) findViewById(R.id.castleBuy_tvGiveLabel);

		
		// On screens that pass ClientConfig's size check, the thumb bitmap is rescaled to a 21 dip
		// square; the cast assumes the drawable resource is a bitmap.
		if (ClientConfig.isOver1920X1080()) {
			Drawable thumb = getResources().getDrawable(R.drawable.fm_thumb_press);
			
			int h = ClientConfig.dip2px(21);
			
			Bitmap bmpOrg = ((BitmapDrawable)thumb).getBitmap();
			
			Bitmap bmpScaled = Bitmap.createScaledBitmap(bmpOrg, h, h, true);
			Drawable newThumb = new BitmapDrawable(getResources(), bmpScaled);
				
			newThumb.setBounds(0, 0, newThumb.getIntrinsicWidth(),
					newThumb.getIntrinsicHeight());

			_bar.setThumb(newThumb);
		}
		
		// The room left for defence is rounded up to a multiple of 10 and divided by 10, so each
		// bar step is 10 defence; e.g. a cap of 1000 with 955 held gives 45, rounded up to 50, so
		// the bar's max is 5 steps.
		int maxBuy = CastleConstant.getMaxDefValue()
				- GameModel.getInstance().getModelDataRoot()
						.getCastleCampModelData().getDefCount();
		if (maxBuy % 10 != 0) {
			maxBuy = maxBuy - maxBuy % 10 + 10;
		}

		_bar.setMax(maxBuy / 10);
		_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The price follows the selected payment: 80 gold or 1 attack token per step, and
				// each step gains 10 defence; e.g. progress 3 shows 240 gold (or 3 tokens) and 30
				// defence.
				if( _btnGold.isChecked()){
					_tvGiveNum.setText(String.format("%1$s金币", progress * 80));
				}else{
					_tvGiveNum.setText(String.format("%1$s攻击令", progress));
				}
				_tvGetNum.setText(String.format("%1$s城防值", progress * 10));
			}
		});

		_btnAtk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				// Each radio sets the other to the opposite state. The mirrored call stops because
				// CompoundButton fires its listener only when the checked state actually changes.
				// Both handlers then redraw the labels from the bar's current progress.
				_btnGold.setChecked(!isChecked);
				int progress = _bar.getProgress();
				if( _btnAtk.isChecked()){

					_tvGiveLabel.setText(String.format("消耗：%1$s攻击令", 10));
					_tvGiveNum.setText(String.format("%1$s攻击令", progress));
				}else{

					_tvGiveLabel.setText(String.format("消耗：%1$s金币", 80));
					_tvGiveNum.setText(String.format("%1$s金币", progress * 80));
				}
				_tvGetLabel.setText(String.format("获得：%1$s城防值", 100));
				_tvGetNum.setText(String.format("%1$s城防值", progress * 10));
			
			}});
		
		_btnGold.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				_btnAtk.setChecked(!isChecked);
				int progress = _bar.getProgress();
				if( _btnAtk.isChecked()){

					_tvGiveLabel.setText(String.format("消耗：%1$s攻击令", 10));
					_tvGiveNum.setText(String.format("%1$s攻击令", progress));
				}else{

					_tvGiveLabel.setText(String.format("消耗：%1$s金币", 80));
					_tvGiveNum.setText(String.format("%1$s金币", progress * 80));
				}
				_tvGetLabel.setText(String.format("获得：%1$s城防值", 100));
				_tvGetNum.setText(String.format("%1$s城防值", progress * 10));
			}});
		
		_ivSubtract.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int progress = _bar.getProgress();
				// SeekBar clamps progress to 0..max, so pressing minus at 0 or plus at max leaves
				// the value unchanged.
				_bar.setProgress(progress - 1);
			}
		});

		_ivPlus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int progress = _bar.getProgress();
				_bar.setProgress(progress + 1);
			}
		});

		// The controller is created only after all child views are found, since it drives them
		// through the IBuyView methods.
		this.setController(new BuyViewController(this));
	}

	@Override
	public void setOkButtonOnClickListener(View.OnClickListener listener) {
		_btnOk.setOnClickListener(listener);
	}

	@Override
	public void setCancelButtonOnClickListener(View.OnClickListener listener) {
		_btnCancel.setOnClickListener(listener);
	}

	@Override
	public int getType() {
		// 1 means gold and 0 means attack tokens; BuyViewController checks the balance against
		// this code and sends it to the server.
		return _btnGold.isChecked() ? 1 : 0;
	}

	@Override
	public int getNumber() {
		// This is the number of 10-defence steps, not the defence amount itself.
		return _bar.getProgress();
	}
}
