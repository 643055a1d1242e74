package com.pelmebex.sanguo.view.harem.beautyShow;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

/**
 * The draw card turning over: it narrows to its middle line and opens again, twice, in 1200 ms.
 */
public class CardAnimation extends Animation {
	private static final int TURNS = 2;

	private ImageView imageView = null;
	private int girlId = 0;
	private float centerX = 0;

	public CardAnimation() {
		setDuration(1200);
		setFillAfter(false);
	}

	/**
	 * Sets the card and the girl it turns up; call before starting the animation on the card.
	 */
	public void setAnim(ImageView imageView, int girlId) {
		this.imageView = imageView;
		this.girlId = girlId;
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
