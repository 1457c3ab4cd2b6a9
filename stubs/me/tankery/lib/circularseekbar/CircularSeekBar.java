// Stand-in for the CircularSeekBar library's CircularSeekBar (a view drawing its progress 0..100 as an arc).
package me.tankery.lib.circularseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircularSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    /**
     * The attrs are not read for styling here, unlike the library, which takes colours and widths
     * from them; stroke and colour stay fixed.
     */
    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12);
        paint.setColor(Color.BLUE);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        canvas.drawArc(half, half, getWidth() - half, getHeight() - half,
                -90, 360 * progress / 100, false, paint);
    }
}
