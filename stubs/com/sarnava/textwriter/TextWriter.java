// Stand-in for the TextWriter view library (not served here): writes its text letter by letter in
// strokes on the main looper, one letter per delay, and tells its listener once when all is written.
package com.sarnava.textwriter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class TextWriter extends View {
    public enum Configuration { INTERMEDIATE }

    public interface Listener {
        void WritingFinished();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final float density = getResources().getDisplayMetrics().density;
    private String text = "";
    private int delay, written;
    private Listener listener;

    private final Runnable writeNextLetter = new Runnable() {
        @Override
        public void run() {
            written++;
            invalidate();
            if (written < text.length())
                handler.postDelayed(this, delay);
            else if (listener != null)
                listener.WritingFinished();
        }
    };

    public TextWriter(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** Stroke width in quarters of a dp. */
    public TextWriter setWidth(float width) {
        paint.setStrokeWidth(width * density / 4);
        return this;
    }

    /** Milliseconds between two letters. */
    public TextWriter setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public TextWriter setColor(int color) {
        paint.setColor(color);
        return this;
    }

    /** The one writing style this stand-in has. */
    public TextWriter setConfig(Configuration configuration) {
        return this;
    }

    /** Text size in units of 1.5 dp. */
    public TextWriter setSizeFactor(float sizeFactor) {
        paint.setTextSize(sizeFactor * density * 1.5f);
        return this;
    }

    /** Space between letters in hundredths of the text size. */
    public TextWriter setLetterSpacing(float letterSpacing) {
        paint.setLetterSpacing(letterSpacing / 100);
        return this;
    }

    public TextWriter setText(String text) {
        this.text = text;
        return this;
    }

    public TextWriter setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void startAnimation() {
        written = 0;
        handler.removeCallbacks(writeNextLetter);
        handler.postDelayed(writeNextLetter, delay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = (getWidth() - paint.measureText(text)) / 2;
        float y = (getHeight() - paint.ascent() - paint.descent()) / 2;
        canvas.drawText(text, 0, written, x, y, paint);
    }
}
