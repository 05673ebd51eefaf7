/*
 * Toggle switch drawn as a rounded track with a white knob; each click flips its state. setState
 * keeps isOpen and the selected state in step and redraws. It calls the listener's open or close
 * on every call, including when code sets the value it already has.
 */
package com.obbero.seshop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关:点击切换,开时isOpen与selected都为true
 */
public class SlideSwitch extends View {

    public interface SlideListener {
        void open();

        void close();
    }

    public boolean isOpen;
    private SlideListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(!isOpen);
            }
        });
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    public void setState(boolean open) {
        isOpen = open;
        setSelected(open);
        invalidate();
        if (listener != null) {
            if (open) {
                listener.open();
            } else {
                listener.close();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 50 by 28 dp, converted to pixels by the screen density; the parent's
        // spec can override it through resolveSize.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(isOpen ? Color.rgb(0x4c, 0xaf, 0x50) : Color.rgb(0xcc, 0xcc, 0xcc));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob sits at the right end when open and at the left end when closed. Its radius is
        // 3 px short of half the height, so the track shows around it.
        canvas.drawCircle(isOpen ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
    }
}
