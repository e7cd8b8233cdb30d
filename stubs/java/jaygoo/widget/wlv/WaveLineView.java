// Stand-in for WaveLineView (com.github.Jay-Goo:WaveLineView, JitPack only; a SurfaceView with its own render
// thread). A plain View: while the animation runs it draws one line whose swing follows the last volume (0-100).
package jaygoo.widget.wlv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int volume;
    private boolean running;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x2F, 0x80, 0xED));
        paint.setStrokeWidth(3);
    }

    public void setVolume(int volume) {
        this.volume = volume;
        invalidate();
    }

    public void startAnim() {
        running = true;
        invalidate();
    }

    public void stopAnim() {
        running = false;
        invalidate();
    }

    /** No render thread to pause: the view draws only when invalidated. */
    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        stopAnim();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mid = getHeight() / 2f;
        float swing = running ? mid * Math.min(volume, 100) / 100f : 0;
        float step = getWidth() / 40f;
        for (int i = 0; i < 40; i++) {
            float y1 = mid + swing * (float) Math.sin(i * 0.6);
            float y2 = mid + swing * (float) Math.sin((i + 1) * 0.6);
            canvas.drawLine(i * step, y1, (i + 1) * step, y2, paint);
        }
    }
}
