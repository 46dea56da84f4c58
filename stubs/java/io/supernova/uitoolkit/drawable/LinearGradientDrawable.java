// Small working replacement for the Supernova UI toolkit (io.supernova.uitoolkit): a Drawable
// filling its bounds (with rounded corners) with a linear gradient. Start and end points are given
// as fractions of the bounds; stops are (position 0..1, colour) pairs.
package io.supernova.uitoolkit.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LinearGradientDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final PointF start;
    private final PointF end;
    private final float[] positions;
    private final int[] colors;
    private final float cornerRadius;

    private LinearGradientDrawable(Builder builder) {
        start = builder.start;
        end = builder.end;
        cornerRadius = builder.cornerRadius;
        List<Stop> stops = new ArrayList<>(builder.stops);
        Collections.sort(stops, new Comparator<Stop>() {
            @Override
            public int compare(Stop a, Stop b) {
                return Float.compare(a.position, b.position);
            }
        });
        positions = new float[stops.size()];
        colors = new int[stops.size()];
        for (int i = 0; i < stops.size(); i++) {
            positions[i] = stops.get(i).position;
            colors[i] = stops.get(i).color;
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        rect.set(bounds);
        if (colors.length == 0) {
            paint.setShader(null);
            return;
        }
        int[] shaderColors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
        float[] shaderPositions = colors.length == 1 ? null : positions;
        paint.setShader(new LinearGradient(
                bounds.left + start.x * bounds.width(), bounds.top + start.y * bounds.height(),
                bounds.left + end.x * bounds.width(), bounds.top + end.y * bounds.height(),
                shaderColors, shaderPositions, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        if (colors.length == 0) {
            return;
        }
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private static class Stop {
        final float position;
        final int color;

        Stop(float position, int color) {
            this.position = position;
            this.color = color;
        }
    }

    public static class Builder {
        private final Context context;
        private final PointF start;
        private final PointF end;
        private final List<Stop> stops = new ArrayList<>();
        private float cornerRadius;

        public Builder(Context context, PointF start, PointF end) {
            this.context = context;
            this.start = start;
            this.end = end;
        }

        /** Corner radius from a dimension resource. */
        public Builder cornerRadius(int dimenRes) {
            cornerRadius = context.getResources().getDimension(dimenRes);
            return this;
        }

        public Builder addStop(float position, int color) {
            stops.add(new Stop(position, color));
            return this;
        }

        public LinearGradientDrawable build() {
            return new LinearGradientDrawable(this);
        }
    }
}
