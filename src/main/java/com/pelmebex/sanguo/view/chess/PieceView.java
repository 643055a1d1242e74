/*
 * Shows one board piece as an ImageView whose background depends on the piece type, 0 or 1.
 * setType shows the still image and clears the crazing flag, while crazing swaps in a separate
 * image and sets the flag. playAnim runs a frame animation for the current type. After the
 * animation's full length it shows the still image of the new type and calls the end listener. The
 * controller is created once inflation has found the image view.
 */
package com.pelmebex.sanguo.view.chess;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

public class PieceView extends  GameViewBase<IPieceView> implements IPieceView {
	
	/**
	 * This is set in onFinishInflate, and every method that touches the image needs inflation to
	 * have finished first.
	 */
	ImageView _ivPiece = null;
	
	/**
	 * Only 0 and 1 select an image; any other value leaves the background as it was.
	 */
	int _type;
	int _x;
	int _y;
	
	IPieceViewAnimEnd onAnimEnd;
	
	ChessView _parentView = null;
	
	boolean isCrazing = false;
	
	public PieceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public PieceView(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		_ivPiece = (ImageView) findViewById(R.id.chess_ivPiece);
		
		setController(new PieceViewController(this));
	}
	
	public PieceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void crazing() {
		switch (_type) {
		case 0:
			_ivPiece.setBackgroundResource(R.drawable.chess_w);
			break;
		case 1:
			_ivPiece.setBackgroundResource(R.drawable.chess_b);
			break;
		}
		isCrazing = true;
	}
	
	@Override
	public void setType(final int newValue) {
		_type = newValue;
		isCrazing = false;
		switch (newValue) {
		case 0:
			_ivPiece.setBackgroundResource(R.drawable.chess_w_anim_0);
			break;
		case 1:
			_ivPiece.setBackgroundResource(R.drawable.chess_b_anim_0);
			break;
		}
	}

	@Override
	public void setPos(int x, int y) {
		_x = x;
		_y = y;
	}

	@Override
	public int getPosX() {
		return _x;
	}

	@Override
	public int getPosY() {
		return _y;
	}

	@Override
	public void setPieceOnClickListener(View.OnClickListener l) {
		_ivPiece.setOnClickListener(l);
	}

	@Override
	public void playAnim(final int _newType) {
		
		// This switches on the current _type, not on _newType, and leaves _type unchanged, so
		// later calls still see the old type until setType records the new one.
		switch (_type) {
		case 0:
			_ivPiece.setBackgroundResource(R.drawable.chess_w_anim);
			AnimationDrawable anim = (AnimationDrawable) _ivPiece.getBackground();
			if (anim.isRunning())
		        anim.stop();
		    anim.start();
		    // Frame durations are summed: 4 frames of 100 ms give a 400 ms delay.
		    int duration = 0;
		    int n = anim.getNumberOfFrames();
		    for(int i = 0; i < n; i ++)
		    {
		    	duration += anim.getDuration(i);
		    }
		    // show the new piece once the animation has run through all frames
			new Handler().postDelayed(new Runnable(){
		        public void run() {
		        	// A _newType other than 0 or 1 leaves the animation's background in place but
		        	// still reports the end.
		        	if(_newType == 0)
		        	{
		        		_ivPiece.setBackgroundResource(R.drawable.chess_w_anim_0);
		        	}
		        	else if(_newType == 1)
		        	{
		        		_ivPiece.setBackgroundResource(R.drawable.chess_b_anim_0);
		        	}
		        	if(onAnimEnd != null)
		        	{
		        		onAnimEnd.onAnimationEnd();
		        	}
		        }           
		    }, duration);
			break;
		case 1:
			// These are the same steps as for type 0, using the animation for type 1.
			_ivPiece.setBackgroundResource(R.drawable.chess_b_anim);
			anim = (AnimationDrawable) _ivPiece.getBackground();
			if (anim.isRunning())
		        anim.stop();
		    anim.start();
		    duration = 0;
		    n = anim.getNumberOfFrames();
		    for(int i = 0; i < n; i ++)
		    {
		    	duration += anim.getDuration(i);
		    }
			new Handler().postDelayed(new Runnable(){
		        public void run() {
		        	if(_newType == 0)
		        	{
		        		_ivPiece.setBackgroundResource(R.drawable.chess_w_anim_0);
		        	}
		        	else if(_newType == 1)
		        	{
		        		_ivPiece.setBackgroundResource(R.drawable.chess_b_anim_0);
		        	}
		        	if(onAnimEnd != null)
		        	{
		        		onAnimEnd.onAnimationEnd();
		        	}
		        }           
		    }, duration);
			break;
		}
	}

	@Override
	public void setOnAnimEnd(IPieceViewAnimEnd l) {
		onAnimEnd = l;
	}

	@Override
	public void setParentView(ChessView v) {
		_parentView = v;
	}

	@Override
	public ChessView getParentView() {
		return _parentView;
	}

	@Override
	public boolean isCrazing() {
		return isCrazing;
	}

}
