// Stand-in for the AerServ ad SDK, which no registry serves: a banner drawn as a grey box saying "Ad".
package com.aerserv.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AerServBanner extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AerServBanner(Context context) {
        this(context, null);
    }

    public AerServBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    /**
     * configure ignores the config and show, pause, play and kill do nothing; the real banner
     * loads and manages ads.
     */
    public AerServBanner configure(AerServConfig config) {
        return this;
    }

    public void show() {
    }

    public void pause() {
    }

    public void play() {
    }

    public void kill() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText("Ad", getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
