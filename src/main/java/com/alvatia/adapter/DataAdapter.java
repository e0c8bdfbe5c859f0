/*
 * Shows a list of camera reports, each with its time, address and a picture fetched from the URL
 * held in its image name. Binding a row tags the image view with that URL and shows any cached
 * bitmap at once. On a miss, a pool thread downloads and downsamples the picture, then the main
 * thread caches it. The main thread shows the picture only if the view's tag still holds the same
 * URL, which stops a recycled row from showing a picture meant for an earlier item.
 */
package com.alvatia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gpsvts.R;
import com.alvatia.imageLoader.Utils;
import com.alvatia.model.CameraReportDto;
import com.alvatia.vamos.Const;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ImageViewHolder> {

    /**
     * Static, so every adapter instance shares at most three concurrent downloads and any further
     * requests wait in the queue.
     */
    private static final ExecutorService imageExecutor = Executors.newFixedThreadPool(3);
    /**
     * Moves each finished download back to the main thread, where the cache and views are updated.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Decoded images, up to an eighth of the app's memory; the least recently shown go first. */
    private final LruCache<String, Bitmap> imageCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String url, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };
    private List<CameraReportDto> mCameraReportList;
    private Context context;

    public DataAdapter(List<CameraReportDto> cameraReportList, Context context) {
        this.mCameraReportList = cameraReportList;
        this.context = context;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_image_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        CameraReportDto dto = mCameraReportList.get(position);
        holder.txt_time.setText(Const.getAcReportTime(dto.getTimeStamp()));
        holder.txt_address.setText(dto.getAddress());
        loadImage(dto.getImageName(), holder.img_camera);
    }

    /**
     * The tag is set before anything else so that a later bind of the same view overrides this
     * request. The view is set to the cached bitmap or to null on every call, so a recycled view
     * never keeps its old picture. A null URL or a cache hit ends the call here.
     */
    private void loadImage(final String url, final ImageView imageView) {
        imageView.setTag(url);
        synchronized (imageCache) {
            Bitmap cached = url == null ? null : imageCache.get(url);
            imageView.setImageBitmap(cached);
            if (url == null || cached != null) {
                return;
            }
        }
        // Runs only on a cache miss, so url is non-null here because a null URL returned above.
        imageExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed download yields null, which is not cached, so the next bind of
                        // that item tries again.
                        synchronized (imageCache) {
                            if (bitmap != null) {
                                imageCache.put(url, bitmap);
                            }
                        }
                        // Drops the result if the view has since been bound to another URL. A null
                        // bitmap still clears a view whose tag matches.
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the picture decoded at reduced size, or null on any exception, such as a network
     * error or a timeout.
     */
    private Bitmap download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The connect wait and the read wait are each capped at 30 seconds.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            Utils.CopyStream(inputStream, outputStream);
            inputStream.close();
            connection.disconnect();
            byte[] data = outputStream.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sampleSize = 1;
            // Doubles the sample size while one more halving still leaves at least 720 pixels of
            // width. For 3000 wide, 1500 gives 2, 750 gives 4 and 375 stops, so the image decodes
            // 750 wide. Any width under 1440 keeps the size at 1.
            while (options.outWidth / (sampleSize * 2) >= 720) {
                sampleSize = sampleSize * 2;
            }
            // Uses fresh options so that inJustDecodeBounds is off and the second pass decodes
            // pixels at the chosen size. Undecodable data comes back as null.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return mCameraReportList.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView img_camera;
        TextView txt_time, txt_address;

        public ImageViewHolder(View itemView) {
            super(itemView);
            img_camera = itemView.findViewById(R.id.img_camera_image);
            txt_time = itemView.findViewById(R.id.txt_camera_image_time);
            txt_address = itemView.findViewById(R.id.txt_camera_image_address);
        }
    }
}
