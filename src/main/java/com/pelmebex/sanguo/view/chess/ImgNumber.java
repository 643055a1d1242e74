package com.pelmebex.sanguo.view.chess;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A bitmap of a number, cut from a horizontal strip of the ten digits 0 to 9 in equal cells.
 */
public class ImgNumber {
	
	Bitmap bitmap = null;
	
	private ImgNumber(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	public static ImgNumber fromAssert(Bitmap digits, int number) {
		String str = String.valueOf(number);
		int w = digits.getWidth() / 10;
		int h = digits.getHeight();
		Bitmap img = Bitmap.createBitmap(w * str.length(), h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(img);
		for(int i=0;i<str.length();i++) {
			int d = str.charAt(i) - '0';
			Rect src = new Rect(d * w, 0, d * w + w, h);
			Rect dst = new Rect(i * w, 0, i * w + w, h);
			canvas.drawBitmap(digits, src, dst, null);
		}
		return new ImgNumber(img);
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}
}
