// Plain stand-in for AMap (map renderer): draws the lines, circles, arcs, own-position dot and
// markers that the map holds, and finds the marker under a touch. Internal to the stand-in
// (called by MapView).
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.amap.api.maps.Projection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class OverlayPainter {
    private static final float DEFAULT_MARKER_SIZE = 24f;

    private OverlayPainter() {
    }

    public static void draw(Canvas canvas, Projection projection, List<Object> overlays,
                            MyLocationStyle myStyle, LatLng myPosition, float myAccuracy) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Object o : overlays) {
            if (o instanceof Circle) drawCircle(canvas, projection, ((Circle) o).options, paint);
        }
        for (Object o : overlays) {
            if (o instanceof Arc) drawArc(canvas, projection, ((Arc) o).options, paint);
        }
        List<Polyline> lines = new ArrayList<>();
        for (Object o : overlays) {
            if (o instanceof Polyline) lines.add((Polyline) o);
        }
        Collections.sort(lines, new Comparator<Polyline>() {
            @Override
            public int compare(Polyline a, Polyline b) {
                return Float.compare(a.options.zIndex, b.options.zIndex);
            }
        });
        for (Polyline line : lines) {
            drawPolyline(canvas, projection, line, paint);
        }
        if (myPosition != null) {
            drawMyLocation(canvas, projection, myStyle, myPosition, myAccuracy, paint);
        }
        for (Marker m : markersInDrawOrder(overlays)) {
            drawMarker(canvas, projection, m, paint);
        }
    }

    /** The topmost visible, clickable marker whose icon covers (x, y), or null. */
    public static Marker markerAt(Projection projection, List<Object> overlays, float x, float y) {
        List<Marker> markers = markersInDrawOrder(overlays);
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (!m.clickable) continue;
            RectF r = iconRect(projection, m);
            if (r != null && r.contains(x, y)) return m;
        }
        return null;
    }

    /** The screen point above the marker's icon where its info window sits (bottom centre). */
    public static Point infoWindowAnchor(Projection projection, Marker marker) {
        RectF r = iconRect(projection, marker);
        if (r == null) return null;
        return new Point((int) r.centerX() + marker.infoWindowOffsetX,
                (int) r.top + marker.infoWindowOffsetY);
    }

    /** A default info window shows the title and snippet. */
    public static String infoWindowText(Marker marker) {
        if (marker.title == null && marker.snippet == null) return null;
        if (marker.snippet == null) return marker.title;
        if (marker.title == null) return marker.snippet;
        return marker.title + "\n" + marker.snippet;
    }

    private static List<Marker> markersInDrawOrder(List<Object> overlays) {
        List<Marker> markers = new ArrayList<>();
        for (Object o : overlays) {
            if (o instanceof Marker && ((Marker) o).visible) markers.add((Marker) o);
        }
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Float.compare(a.zIndex, b.zIndex);
            }
        });
        return markers;
    }

    private static PointF screenPoint(Projection projection, Marker m) {
        if (m.animatedPosition != null) {
            Point p = projection.toScreenLocation(m.animatedPosition);
            return new PointF(p.x, p.y);
        }
        if (m.pixel != null) return new PointF(m.pixel.x, m.pixel.y);
        if (m.position == null) return null;
        Point p = projection.toScreenLocation(m.position);
        return new PointF(p.x, p.y);
    }

    private static RectF iconRect(Projection projection, Marker m) {
        PointF p = screenPoint(projection, m);
        if (p == null) return null;
        Bitmap b = m.icon == null ? null : m.icon.getBitmap();
        float w = b == null ? DEFAULT_MARKER_SIZE : b.getWidth();
        float h = b == null ? DEFAULT_MARKER_SIZE : b.getHeight();
        float left = p.x - w * m.anchorU;
        float top = p.y - h * m.anchorV;
        return new RectF(left, top, left + w, top + h);
    }

    private static void drawMarker(Canvas canvas, Projection projection, Marker m, Paint paint) {
        PointF p = screenPoint(projection, m);
        if (p == null) return;
        Bitmap b = m.icon == null ? null : m.icon.getBitmap();
        canvas.save();
        canvas.rotate(-m.rotateAngle, p.x, p.y);
        if (b != null) {
            paint.setAlpha(255);
            canvas.drawBitmap(b, p.x - b.getWidth() * m.anchorU, p.y - b.getHeight() * m.anchorV, paint);
        } else {
            float r = DEFAULT_MARKER_SIZE / 2;
            float cx = p.x + r - DEFAULT_MARKER_SIZE * m.anchorU;
            float cy = p.y + r - DEFAULT_MARKER_SIZE * m.anchorV;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFE53935);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(cx, cy, r - 1, paint);
        }
        canvas.restore();
    }

    private static void drawPolyline(Canvas canvas, Projection projection, Polyline line, Paint paint) {
        if (line.points.size() < 2) return;
        PolylineOptions o = line.options;
        Path path = new Path();
        for (int i = 0; i < line.points.size(); i++) {
            Point p = projection.toScreenLocation(line.points.get(i));
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        int color = o.color;
        Bitmap texture = o.customTexture == null ? null : o.customTexture.getBitmap();
        // This stub paints a textured line in one solid colour, the texture's centre pixel made
        // opaque, while AMap draws the texture image along the line.
        if (o.useTexture && texture != null) {
            color = texture.getPixel(texture.getWidth() / 2, texture.getHeight() / 2) | 0xFF000000;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setAlpha(Math.round(Color.alpha(color) * o.transparency));
        paint.setStrokeWidth(o.width);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(o.lineCapType == PolylineOptions.LineCapType.LineCapButt ? Paint.Cap.BUTT
                : o.lineCapType == PolylineOptions.LineCapType.LineCapSquare ? Paint.Cap.SQUARE : Paint.Cap.ROUND);
        if (o.dottedLine) {
            float on = o.dottedLineType == 1 ? 0.1f : o.width * 2;
            paint.setPathEffect(new DashPathEffect(new float[]{on, o.width * 2}, 0));
            if (o.dottedLineType == 1) paint.setStrokeCap(Paint.Cap.ROUND);
        }
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
        paint.setStrokeCap(Paint.Cap.BUTT);
    }

    private static float metresToPixels(Projection projection, LatLng at, double metres) {
        Point c = projection.toScreenLocation(at);
        Point n = projection.toScreenLocation(new LatLng(at.latitude + metres / 111319.49, at.longitude));
        return Math.abs(c.y - n.y);
    }

    private static void drawCircle(Canvas canvas, Projection projection, CircleOptions o, Paint paint) {
        if (o.center == null) return;
        Point c = projection.toScreenLocation(o.center);
        float r = metresToPixels(projection, o.center, o.radius);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(o.fillColor);
        canvas.drawCircle(c.x, c.y, r, paint);
        if (o.strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(o.strokeWidth);
            paint.setColor(o.strokeColor);
            canvas.drawCircle(c.x, c.y, r, paint);
        }
    }

    private static void drawArc(Canvas canvas, Projection projection, ArcOptions o, Paint paint) {
        if (!o.visible || o.start == null || o.passed == null || o.end == null) return;
        Point a = projection.toScreenLocation(o.start);
        Point b = projection.toScreenLocation(o.passed);
        Point c = projection.toScreenLocation(o.end);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(o.strokeWidth);
        paint.setColor(o.strokeColor);
        // Circle through the three points; a straight line when they are in a row.
        double d = 2.0 * (a.x * (b.y - c.y) + b.x * (c.y - a.y) + c.x * (a.y - b.y));
        if (Math.abs(d) < 1e-6) {
            canvas.drawLine(a.x, a.y, c.x, c.y, paint);
            return;
        }
        double a2 = (double) a.x * a.x + (double) a.y * a.y;
        double b2 = (double) b.x * b.x + (double) b.y * b.y;
        double c2 = (double) c.x * c.x + (double) c.y * c.y;
        double ux = (a2 * (b.y - c.y) + b2 * (c.y - a.y) + c2 * (a.y - b.y)) / d;
        double uy = (a2 * (c.x - b.x) + b2 * (a.x - c.x) + c2 * (b.x - a.x)) / d;
        double r = Math.hypot(a.x - ux, a.y - uy);
        double angA = Math.toDegrees(Math.atan2(a.y - uy, a.x - ux));
        double angB = Math.toDegrees(Math.atan2(b.y - uy, b.x - ux));
        double angC = Math.toDegrees(Math.atan2(c.y - uy, c.x - ux));
        double sweep = norm(angC - angA);
        if (norm(angB - angA) > sweep) sweep = sweep - 360.0;
        RectF oval = new RectF((float) (ux - r), (float) (uy - r), (float) (ux + r), (float) (uy + r));
        canvas.drawArc(oval, (float) angA, (float) sweep, false, paint);
    }

    private static double norm(double deg) {
        return ((deg % 360.0) + 360.0) % 360.0;
    }

    private static void drawMyLocation(Canvas canvas, Projection projection, MyLocationStyle style,
                                       LatLng position, float accuracy, Paint paint) {
        Point p = projection.toScreenLocation(position);
        if (accuracy > 0) {
            float r = metresToPixels(projection, position, accuracy);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(style.radiusFillColor);
            canvas.drawCircle(p.x, p.y, r, paint);
            if (style.strokeWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(style.strokeWidth);
                paint.setColor(style.strokeColor);
                canvas.drawCircle(p.x, p.y, r, paint);
            }
        }
        Bitmap icon = style.myLocationIcon == null ? null : style.myLocationIcon.getBitmap();
        if (icon != null) {
            paint.setAlpha(255);
            canvas.drawBitmap(icon, p.x - icon.getWidth() * style.anchorU, p.y - icon.getHeight() * style.anchorV, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(p.x, p.y, 10f, paint);
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(p.x, p.y, 7f, paint);
        }
    }
}
