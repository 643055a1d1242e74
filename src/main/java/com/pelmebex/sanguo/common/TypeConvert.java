/*
 * Returns a drawable's bitmap. Any drawable that is not a BitmapDrawable throws
 * ClassCastException.
 */
package com.pelmebex.sanguo.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class TypeConvert {
	public static Bitmap Drawable2Bitmap(Drawable drawable) {
		return ((BitmapDrawable) drawable).getBitmap();
	}
}
