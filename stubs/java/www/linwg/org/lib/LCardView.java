// Small working replacement for LCardView (www.linwg.org.lib): a FrameLayout drawn as a white card
// with rounded corners and a soft shadow around it; the children sit inside the shadow margin.
package www.linwg.org.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class LCardView extends FrameLayout {
    private final Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float cornerRadius;
    private final int shadowSize;

    public LCardView(Context context) {
        this(context, null);
    }

    public LCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        cornerRadius = 8 * density;
        shadowSize = Math.round(6 * density);
        cardPaint.setColor(Color.WHITE);
        cardPaint.setShadowLayer(shadowSize / 2f, 0, shadowSize / 4f, Color.argb(40, 0, 0, 0));
        // The blurred shadow needs software drawing.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        setPadding(getPaddingLeft() + shadowSize, getPaddingTop() + shadowSize,
                getPaddingRight() + shadowSize, getPaddingBottom() + shadowSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(shadowSize, shadowSize, getWidth() - shadowSize, getHeight() - shadowSize);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, cardPaint);
        super.onDraw(canvas);
    }
}
