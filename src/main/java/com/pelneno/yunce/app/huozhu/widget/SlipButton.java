/*
 * A two-state switch view: performClick flips the state and notifies the listener, and onDraw
 * repaints the pill from that state.
 */
package com.pelneno.yunce.app.huozhu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A switch: a tap turns it on or off and tells the listener. Drawn as a track with a knob at its state's end. */
public class SlipButton extends View {

	public interface OnChangedListener {
		void OnChanged(boolean CheckState);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean checked;
	private OnChangedListener listener;

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without clickable, taps would never reach performClick.
		setClickable(true);
	}

	/**
	 * Repaints but does not notify the listener; only a tap does.
	 */
	public void setCheck(boolean check) {
		checked = check;
		invalidate();
	}

	public void SetOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		// Flipped first, so the listener receives the new state.
		setCheck(!checked);
		if (listener != null) {
			listener.OnChanged(checked);
		}
		return super.performClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		paint.setColor(checked ? 0xFF43A047 : 0xFFBDBDBD);
		canvas.drawRoundRect(0, 0, getWidth(), h, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		// Knob radius is half the height less 2 px, leaving a rim; its center sits half a height
		// from the state's end.
		canvas.drawCircle(checked ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
	}
}
