/*
 * Shows an image loaded from a url as a floating window over other apps that can be dragged and
 * pinch-scaled, started by an intent carrying the url. Each start builds a new 450 by 450
 * ImageView and has Glide fill it. It then removes whatever view Config.currentImage holds and
 * adds the new one through the WindowManager, so only the latest image stays attached. A broadcast
 * with the registered action toggles that image between visible and gone, tracked by overlayState.
 * Destroying the service detaches its image and stores -1 under current_showing through SP.
 */
package com.jalrelor.util;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageOverlayService extends Service {

    /**
     * The view built by the most recent showImage call; the touch listener, scale listener,
     * receiver and onDestroy all act on it.
     */
    private ImageView image;
    /**
     * Shared by showImage and the drag handler, which rewrites x and y and pushes this same object
     * back with updateViewLayout.
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * Cumulative pinch scale, kept within 0.2 to 1.0 by onScale; showImage does not reset it when
     * a new image is shown.
     */
    private float scaleFactor = 1.0f;
    private String url;

    /**
     * True while the overlay is meant to be visible; onStartCommand sets it true and the receiver
     * flips it on each broadcast.
     */
    private boolean overlayState = false;

    private void showImage() {
            image = new ImageView(this);
            // Glide loads asynchronously, so the view is added empty and receives the
            // center-cropped picture when loading finishes.
            Glide
                    .with(this)
                    .load(url)
                    .centerCrop()
                    .into(image);
            image.setBackgroundColor(Color.TRANSPARENT);

            // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O onward; older releases
            // use TYPE_PHONE.
            int overlayType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;

            // FLAG_NOT_FOCUSABLE leaves key input to the app underneath, and TRANSLUCENT lets the
            // transparent background show through.
            layoutParams = new WindowManager.LayoutParams(
                    450,
                    450,
                    overlayType,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            );
            // With CENTER gravity, x and y are offsets from the screen center, so the window
            // starts centered at 0,0.
            layoutParams.gravity = Gravity.CENTER;

            setDragAndZoomListener();

            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

            // Detaches the image from an earlier start so repeated starts do not stack windows.
            if(Config.currentImage != null){
                windowManager.removeView(Config.currentImage);
            }

            windowManager.addView(image, layoutParams);

            // Recorded so the next showImage call can remove this view.
            Config.currentImage = image;

    }

    private void setDragAndZoomListener() {
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
        image.setOnTouchListener(new View.OnTouchListener() {
            // Window position and raw finger position captured at ACTION_DOWN; each move is
            // measured from these, not from the previous event.
            private int initialX, initialY;
            private float initialTouchX, initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Fed before the switch so the detector sees every event, including ones the
                // switch returns false for.
                scaleGestureDetector.onTouchEvent(event);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = layoutParams.x;
                        initialY = layoutParams.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Example: down at raw x 300 with window x 0, then a move to raw x 350
                        // gives deltaX 50 and window x 50.
                        int deltaX = (int) (event.getRawX() - initialTouchX);
                        int deltaY = (int) (event.getRawY() - initialTouchY);
                        layoutParams.x = initialX + deltaX;
                        layoutParams.y = initialY + deltaY;

                        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                        windowManager.updateViewLayout(image, layoutParams);
                        break;

                    default:
                        // Other actions, such as ACTION_UP, are reported as not handled.
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Scales the view itself rather than the window, so the 450 by 450 window keeps its size and
     * the image shrinks inside it.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scaleFactor *= detector.getScaleFactor();
            Log.d("TAG_OVERLAY","here");
            // From 0.8, a factor of 1.5 gives 1.2, clamped to 1.0; from 0.25, a factor of 0.5
            // gives 0.125, clamped to 0.2.
            scaleFactor = Math.max(0.2f, Math.min(scaleFactor, 1.0f));
            image.setScaleX(scaleFactor);
            image.setScaleY(scaleFactor);
            return true;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart by the system after its process was killed brings a null intent, so no url:
        // there is nothing to show, and the service ends.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Each start replaces the shown image with the new url and marks the overlay visible.
        overlayState = true;
        url = intent.getStringExtra("url");
        showImage();
        // START_STICKY asks the system to restart the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Register the BroadcastReceiver to listen for the custom broadcast
        IntentFilter filter = new IntentFilter("com.mods.OVERLAY_BUTTON_CLICKED");
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // service.
        registerReceiver(myButtonReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister the BroadcastReceiver when the service is destroyed
        unregisterReceiver(myButtonReceiver);

        SP.setInt("current_showing",-1,this);

        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (image != null) {
            windowManager.removeView(image);
            // Clears the shared reference only when it still points at this view, so a later
            // showImage does not try to remove a view already detached.
            if (Config.currentImage == image) {
                Config.currentImage = null;
            }
        }
    }

    private final BroadcastReceiver myButtonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Toggles visibility without adding the view again; the view must already exist from a
            // prior start.
            if(!overlayState){
                Log.d("TAG_LAY","show");
                overlayState = true;
                showOverlay();
            }else{
                Log.d("TAG_LAY","hide");
                overlayState = false;
                hideOverlay();
            }
        }
    };

    private void showOverlay() {
        image.setVisibility(View.VISIBLE);
    }

    private void hideOverlay() {
        // GONE hides the view while its window stays attached at the same position.
        image.setVisibility(View.GONE);
    }
}
