package com.telrirex.gorb.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telrirex.gorb.R;

/**
 * Rounds corners only for BitmapDrawable content by replacing the image with a masked copy whose
 * radius is measured in bitmap pixels.
 */
public class RoundedCornerImageView extends ImageView {
	/**
     * Corner radius (in pixels), read from the layout attribute, default is 0
     */
	private float cornerRadius;
	private float scaledRadius;

	public RoundedCornerImageView(Context context) {
		super(context);
	}

	public RoundedCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerImageView);

		cornerRadius = a.getDimension(R.styleable.RoundedCornerImageView_cornerRadius, 0.0f);

		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable != null)
		{
			// scale the corner radius from view pixels to bitmap pixels
			if (drawable instanceof BitmapDrawable) {
				Bitmap b = ((BitmapDrawable)drawable).getBitmap();
				float w = this.getWidth();
				// A zero width means layout has not happened yet, so the radius cannot be scaled
				// and this frame is drawn plainly.
				if(w != 0) {
					int bw = b.getWidth();
					// Converts view pixels to bitmap pixels: a radius of 20 on a 200 px wide view
					// with a 400 px bitmap gives 40.
					float newRadius = cornerRadius * bw / w;
					// setImageBitmap causes another draw, and the masked copy has the same size,
					// so the radius matches and the loop stops. Changing the radius alone does not
					// redraw.
					if(scaledRadius != newRadius){
						int bh = b.getHeight();
						scaledRadius = newRadius;
	
						float rx = scaledRadius;
	
						Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
						Canvas c = new Canvas(bitmap);
	
						Paint paint = new Paint();
						Rect rect = new Rect(0, 0, bw, bh);
						RectF rectF = new RectF(rect);
	
						paint.setAntiAlias(true);
	
						c.drawARGB(0, 0, 0, 0);
						paint.setColor(0xff424242);
						c.drawRoundRect(rectF, rx, rx, paint);
	
						// SRC_IN keeps the source bitmap only where the rounded rectangle was
						// drawn, so the grey color never shows.
						paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
						c.drawBitmap(b, 0, 0, paint);
	
						setImageBitmap(bitmap);
	
						// Nothing is drawn this pass, since the new bitmap is drawn on the next
						// one.
						return;
					}
				}
				
			}
		}
		
		// invoke super method if we can't do our custom corner radius clipping: the drawable is null, not a BitmapDrawable, the view has no width yet, or the radius is unchanged
		// this will be a normal ImageView without rounded corners for all the cases above
		super.onDraw(canvas);
	}

	/**
	 * Takes pixels. It does not redraw, and scaledRadius is left as it was.
	 */
	public void setCornerRadius(int cornerRadius) {
		this.cornerRadius = cornerRadius;
	}
}
