package com.pelmebex.sanguo.view.harem.beautyShow;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

/**
 * The draw card turning over: it narrows to its middle line and opens again, twice, in 1200 ms.
 */
public class CardAnimation extends Animation {
	private static final int TURNS = 2;

	private float centerX = 0;

	public CardAnimation() {
		setDuration(1200);
	}

	/**
	 * Readies the turn for the card; call before starting the animation on it.
	 */
	public void setAnim(ImageView imageView, int girlId) {
		reset();
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		centerX = width / 2f;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// cos goes 1 -> -1 -> 1 per turn; its absolute value is the card's width factor.
		float scale = (float) Math.abs(Math.cos(Math.PI * TURNS * interpolatedTime));
		t.getMatrix().setScale(Math.max(scale, 0.01f), 1f, centerX, 0);
	}
}
