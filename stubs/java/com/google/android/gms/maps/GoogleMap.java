// Stand-in for Google Maps (com.google.android.gms.maps; play-services-maps needs Play services on the phone): the map.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A map without tiles: it keeps the markers, lines, ground overlays, camera, map type, padding,
 * controls and listeners it is given, and draws them plainly (Web Mercator) on a ground whose
 * colour tells the map type. Taps reach markers, info windows, the zoom buttons and the map.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<GroundOverlay> groundOverlays = new ArrayList<>();
    private final MapSurface surface;
    private final Runnable changed;
    private final UiSettings uiSettings;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private final int[] padding = new int[4];
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private CancelableCallback runningCallback;
    private Runnable runningFinish;

    GoogleMap(Context context) {
        surface = new MapSurface(context);
        changed = surface::invalidate;
        uiSettings = new UiSettings(changed);
    }

    View getView() {
        return surface;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, changed);
        markers.add(marker);
        changed.run();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines, changed);
        polylines.add(polyline);
        changed.run();
        return polyline;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(options, groundOverlays, changed);
        groundOverlays.add(overlay);
        changed.run();
        return overlay;
    }

    /** Removes every marker, line and overlay. */
    public void clear() {
        markers.clear();
        polylines.clear();
        groundOverlays.clear();
        changed.run();
    }

    /**
     * The real GoogleMap has no public way to list its markers, lines or ground overlays; these
     * getters exist only in this stub.
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    public List<GroundOverlay> getGroundOverlays() {
        return Collections.unmodifiableList(groundOverlays);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /** Moves the camera; the callback hears onFinish after durationMs, or onCancel if another move comes first. */
    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        if (runningCallback != null) {
            handler.removeCallbacks(runningFinish);
            CancelableCallback cancelled = runningCallback;
            runningCallback = null;
            cancelled.onCancel();
        }
        // The camera jumps straight to the new position instead of passing through in-between
        // ones, so getCameraPosition() returns the destination right after the call. Zoom is held
        // between 2 and 21 whatever the map type.
        CameraPosition next = update.apply(camera);
        camera = new CameraPosition(next.target == null ? camera.target : next.target, Math.max(2f, Math.min(21f, next.zoom)), next.tilt, next.bearing);
        changed.run();
        if (callback != null) {
            runningCallback = callback;
            runningFinish = () -> {
                runningCallback = null;
                callback.onFinish();
            };
            // A duration of zero or less is accepted and finishes on the next turn of the main
            // loop, whereas the real map throws IllegalArgumentException unless the duration is
            // strictly positive.
            handler.postDelayed(runningFinish, Math.max(0, durationMs));
        }
    }

    public void setMapType(int type) {
        mapType = type;
        changed.run();
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Room (pixels) at the edges that the map's centre and controls keep clear of. */
    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        changed.run();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
        changed.run();
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** The view the map draws on. */
    private final class MapSurface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;
        private RectF infoWindowRect;
        private Marker infoWindowMarker;
        private final RectF zoomIn = new RectF();
        private final RectF zoomOut = new RectF();
        private float downX, downY, lastX, lastY;
        private boolean dragging;

        MapSurface(Context context) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
            setClickable(true);
        }

        private double worldSize() {
            return 256 * density * Math.pow(2, camera.zoom);
        }

        private double worldX(double longitude) {
            return (longitude + 180) / 360 * worldSize();
        }

        private double worldY(double latitude) {
            double lat = Math.toRadians(Math.max(-85, Math.min(85, latitude)));
            return (1 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / Math.PI) / 2 * worldSize();
        }

        private float centreX() {
            return padding[0] + (getWidth() - padding[0] - padding[2]) / 2f;
        }

        private float centreY() {
            return padding[1] + (getHeight() - padding[1] - padding[3]) / 2f;
        }

        private float screenX(LatLng point) {
            return (float) (centreX() + worldX(point.longitude) - worldX(camera.target.longitude));
        }

        private float screenY(LatLng point) {
            return (float) (centreY() + worldY(point.latitude) - worldY(camera.target.latitude));
        }

        private LatLng pointAt(float x, float y) {
            double wx = worldX(camera.target.longitude) + x - centreX();
            double wy = worldY(camera.target.latitude) + y - centreY();
            double longitude = wx / worldSize() * 360 - 180;
            double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize()))));
            return new LatLng(latitude, longitude);
        }

        /** Metres per pixel at a latitude. */
        private double metresPerPixel(double latitude) {
            return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * 6378137 / worldSize();
        }

        private RectF iconRect(Marker marker) {
            Bitmap bitmap = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            float w = bitmap == null ? 24 * density : bitmap.getWidth();
            float h = bitmap == null ? 36 * density : bitmap.getHeight();
            float left = screenX(marker.getPosition()) - w * marker.getAnchorU();
            float top = screenY(marker.getPosition()) - h * marker.getAnchorV();
            return new RectF(left, top, left + w, top + h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            switch (mapType) {
                case MAP_TYPE_SATELLITE:
                    canvas.drawColor(Color.rgb(46, 74, 52));
                    break;
                case MAP_TYPE_TERRAIN:
                    canvas.drawColor(Color.rgb(214, 226, 190));
                    break;
                case MAP_TYPE_HYBRID:
                    canvas.drawColor(Color.rgb(70, 86, 60));
                    break;
                default:
                    canvas.drawColor(Color.rgb(236, 232, 222));
            }
            for (GroundOverlay overlay : groundOverlays) {
                Bitmap image = overlay.getImage() == null ? null : overlay.getImage().getBitmap();
                if (image == null || overlay.getPosition() == null) {
                    continue;
                }
                double mpp = metresPerPixel(overlay.getPosition().latitude);
                float halfW = (float) (overlay.getWidth() / mpp / 2);
                float halfH = (float) (overlay.getHeight() / mpp / 2);
                float x = screenX(overlay.getPosition());
                float y = screenY(overlay.getPosition());
                paint.setAlpha(Math.round(255 * (1 - overlay.getTransparency())));
                canvas.drawBitmap(image, null, new RectF(x - halfW, y - halfH, x + halfW, y + halfH), paint);
                paint.setAlpha(255);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            for (Polyline polyline : polylines) {
                Path path = new Path();
                List<LatLng> points = polyline.getPoints();
                for (int i = 0; i < points.size(); i++) {
                    if (i == 0) {
                        path.moveTo(screenX(points.get(i)), screenY(points.get(i)));
                    } else {
                        path.lineTo(screenX(points.get(i)), screenY(points.get(i)));
                    }
                }
                paint.setColor(polyline.getColor());
                paint.setStrokeWidth(polyline.getWidth());
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            infoWindowRect = null;
            infoWindowMarker = null;
            for (Marker marker : markers) {
                if (marker.isVisible() && marker.getPosition() != null) {
                    drawMarker(canvas, marker);
                }
            }
            for (Marker marker : markers) {
                if (marker.isVisible() && marker.isInfoWindowShown() && marker.getPosition() != null) {
                    drawInfoWindow(canvas, marker);
                }
            }
            if (uiSettings.isZoomControlsEnabled()) {
                float size = 36 * density;
                float right = getWidth() - padding[2] - 8 * density;
                float bottom = getHeight() - padding[3] - 8 * density;
                zoomOut.set(right - size, bottom - size, right, bottom);
                zoomIn.set(right - size, bottom - 2 * size - 2 * density, right, bottom - size - 2 * density);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(22 * density);
                for (RectF button : new RectF[]{zoomIn, zoomOut}) {
                    paint.setColor(Color.WHITE);
                    canvas.drawRect(button, paint);
                    paint.setColor(Color.DKGRAY);
                    canvas.drawText(button == zoomIn ? "+" : "-", button.centerX(), button.centerY() + 8 * density, paint);
                }
                paint.setTextAlign(Paint.Align.LEFT);
            } else {
                zoomIn.setEmpty();
                zoomOut.setEmpty();
            }
        }

        private void drawMarker(Canvas canvas, Marker marker) {
            RectF rect = iconRect(marker);
            BitmapDescriptor icon = marker.getIcon();
            if (icon != null && icon.getBitmap() != null) {
                canvas.drawBitmap(icon.getBitmap(), rect.left, rect.top, paint);
                return;
            }
            float hue = icon == null ? 0f : icon.getHue();
            paint.setColor(Color.HSVToColor(new float[]{hue, 0.85f, 0.9f}));
            float r = rect.width() / 2;
            Path pin = new Path();
            pin.moveTo(rect.centerX(), rect.bottom);
            pin.lineTo(rect.left + r * 0.3f, rect.top + r * 1.4f);
            pin.lineTo(rect.right - r * 0.3f, rect.top + r * 1.4f);
            pin.close();
            canvas.drawPath(pin, paint);
            canvas.drawCircle(rect.centerX(), rect.top + r, r, paint);
            paint.setColor(Color.rgb(60, 20, 20));
            canvas.drawCircle(rect.centerX(), rect.top + r, r / 3, paint);
        }

        /** The adapter's window, or its contents in a white frame, or the title and snippet. */
        private void drawInfoWindow(Canvas canvas, Marker marker) {
            // The adapter is asked again on every redraw, whereas the real map renders the window
            // once into an image when it opens. So changes to a view the adapter returned show up
            // here without calling showInfoWindow() again.
            View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                View contents = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoContents(marker);
                if (contents == null) {
                    if (marker.getTitle() == null) {
                        return;
                    }
                    LinearLayout texts = new LinearLayout(getContext());
                    texts.setOrientation(LinearLayout.VERTICAL);
                    TextView title = new TextView(getContext());
                    title.setText(marker.getTitle());
                    title.setTextColor(Color.BLACK);
                    texts.addView(title);
                    if (marker.getSnippet() != null) {
                        TextView snippet = new TextView(getContext());
                        snippet.setText(marker.getSnippet());
                        snippet.setTextColor(Color.DKGRAY);
                        texts.addView(snippet);
                    }
                    contents = texts;
                }
                FrameLayout frame = new FrameLayout(getContext());
                int pad = Math.round(8 * density);
                frame.setPadding(pad, pad, pad, pad);
                frame.setBackgroundColor(Color.WHITE);
                if (contents.getParent() instanceof FrameLayout) {
                    ((FrameLayout) contents.getParent()).removeView(contents);
                }
                frame.addView(contents);
                window = frame;
            }
            window.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.AT_MOST));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            RectF icon = iconRect(marker);
            float left = icon.centerX() - window.getMeasuredWidth() / 2f;
            float top = icon.top - window.getMeasuredHeight();
            int saved = canvas.save();
            canvas.translate(left, top);
            window.draw(canvas);
            canvas.restoreToCount(saved);
            infoWindowRect = new RectF(left, top, left + window.getMeasuredWidth(), top + window.getMeasuredHeight());
            infoWindowMarker = marker;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // Only a one-finger drag pans and a still tap clicks; pinch, double-tap, rotate and
            // tilt gestures do nothing here, unlike on the real map.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getX();
                    downY = lastY = event.getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (dragging || Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                        dragging = true;
                        LatLng target = pointAt(centreX() - (event.getX() - lastX), centreY() - (event.getY() - lastY));
                        // A drag does not cancel a pending animateCamera callback, whereas on the
                        // real map a user gesture makes that callback hear onCancel.
                        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
                        lastX = event.getX();
                        lastY = event.getY();
                        invalidate();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        performClick();
                        onTap(event.getX(), event.getY());
                    }
                    return true;
                default:
                    return true;
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        private void onTap(float x, float y) {
            if (zoomIn.contains(x, y) || zoomOut.contains(x, y)) {
                animateCamera(CameraUpdateFactory.zoomBy(zoomIn.contains(x, y) ? 1 : -1));
                return;
            }
            if (infoWindowRect != null && infoWindowRect.contains(x, y)) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
                }
                return;
            }
            for (int i = markers.size() - 1; i >= 0; i--) {
                Marker marker = markers.get(i);
                if (marker.isVisible() && marker.getPosition() != null && iconRect(marker).contains(x, y)) {
                    // When the listener is absent or returns false, only the info window opens;
                    // the real map also moves the camera to centre the marker.
                    if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                        marker.showInfoWindow();
                    }
                    return;
                }
            }
            for (Marker marker : new ArrayList<>(markers)) {
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                }
            }
            if (mapClickListener != null) {
                mapClickListener.onMapClick(pointAt(x, y));
            }
        }
    }
}
