/*
 * Stand-in for com.ortiz.touchview.TouchImageView, a zoomable ImageView library that no registry
 * here serves. It has only the members that app.zoom's listeners use, written from those callers:
 * the drawable is fitted into the view at zoom 1, a pinch zooms it about its focus (ZoomScaleListener),
 * a drag pans it and a fling glides it (ZoomTouchListener), always kept inside the view's bounds.
 */
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.OverScroller;

import app.zoom.ZoomScaleListener;
import app.zoom.ZoomTouchListener;
import app.zoom.TouchState;

public class TouchImageView extends ImageView {
   /** The zoom against the fitted image, kept between minZoom and maxZoom but while stretching. */
   public float currentZoom = 1f;
   public float minZoom = 1f;
   public float maxZoom = 3f;
   /** The view's width and height. */
   public int viewWidth;
   public int viewHeight;
   /** Whether pinches zoom. */
   public boolean zoomEnabled = true;
   public final ScaleGestureDetector scaleDetector;
   public final GestureDetector gestureDetector;
   public TouchState state = TouchState.NONE;
   /** The fling running now, if any. */
   public Fling fling;
   public final Matrix touchMatrix = new Matrix();
   /** The user's own touch listener, called after the zoom listener. */
   public View.OnTouchListener userTouchListener;

   public TouchImageView(Context context) {
      this(context, null);
   }

   public TouchImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setScaleType(ScaleType.MATRIX);
      scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
      gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
         @Override
         public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (fling != null) {
               fling.scroller.overScroller.forceFinished(true);
            }
            fling = new Fling((int)velocityX, (int)velocityY);
            postOnAnimation(fling);
            return true;
         }
      });
      super.setOnTouchListener(new ZoomTouchListener(this));
   }

   @Override
   public void setOnTouchListener(View.OnTouchListener listener) {
      userTouchListener = listener;
   }

   @Override
   public void setImageDrawable(Drawable drawable) {
      super.setImageDrawable(drawable);
      fit();
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      viewWidth = w;
      viewHeight = h;
      fit();
   }

   private void fit() {
      Drawable drawable = getDrawable();
      if (drawable == null || viewWidth == 0 || viewHeight == 0) {
         return;
      }
      float width = drawable.getIntrinsicWidth();
      float height = drawable.getIntrinsicHeight();
      float scale = Math.min(viewWidth / width, viewHeight / height);
      touchMatrix.setScale(scale, scale);
      touchMatrix.postTranslate((viewWidth - width * scale) / 2, (viewHeight - height * scale) / 2);
      currentZoom = 1f;
      setImageMatrix(touchMatrix);
   }

   /** Zooms by deltaScale about the focus; stretch lets the zoom go a quarter past its range. */
   public void scaleImage(double deltaScale, float focusX, float focusY, boolean stretch) {
      float lower = stretch ? minZoom * 0.75f : minZoom;
      float upper = stretch ? maxZoom * 1.25f : maxZoom;
      float start = currentZoom;
      currentZoom = (float)Math.max(lower, Math.min(upper, start * deltaScale));
      float factor = currentZoom / start;
      touchMatrix.postScale(factor, factor, focusX, focusY);
      keepInBounds();
   }

   /** Moves the image back so that it covers the view where it is larger, and stays inside it where not. */
   public void keepInBounds() {
      float[] values = new float[9];
      touchMatrix.getValues(values);
      touchMatrix.postTranslate(fix(values[Matrix.MTRANS_X], viewWidth, getImageWidth(this)), fix(values[Matrix.MTRANS_Y], viewHeight, getImageHeight(this)));
   }

   private static float fix(float trans, float viewSize, float imageSize) {
      float min = Math.min(0f, viewSize - imageSize);
      float max = Math.max(0f, viewSize - imageSize);
      return trans < min ? min - trans : trans > max ? max - trans : 0f;
   }

   public static void setState(TouchImageView view, TouchState state) {
      view.state = state;
   }

   /** The drawn width of the image. */
   public static float getImageWidth(TouchImageView view) {
      float[] values = new float[9];
      view.touchMatrix.getValues(values);
      return view.getDrawable().getIntrinsicWidth() * values[Matrix.MSCALE_X];
   }

   /** The drawn height of the image. */
   public static float getImageHeight(TouchImageView view) {
      float[] values = new float[9];
      view.touchMatrix.getValues(values);
      return view.getDrawable().getIntrinsicHeight() * values[Matrix.MSCALE_Y];
   }

   /** Glides the image after a fling until the scroller stops or a touch stops it. */
   public final class Fling implements Runnable {
      public final TouchImageView imageView = TouchImageView.this;
      public final FlingScroller scroller = new FlingScroller(getContext());
      private int lastX;
      private int lastY;

      Fling(int velocityX, int velocityY) {
         setState(imageView, TouchState.FLING);
         float[] values = new float[9];
         touchMatrix.getValues(values);
         lastX = (int)values[Matrix.MTRANS_X];
         lastY = (int)values[Matrix.MTRANS_Y];
         int spareX = (int)Math.max(0f, getImageWidth(imageView) - viewWidth);
         int spareY = (int)Math.max(0f, getImageHeight(imageView) - viewHeight);
         scroller.overScroller.fling(lastX, lastY, velocityX, velocityY,
               spareX > 0 ? -spareX : lastX, spareX > 0 ? 0 : lastX,
               spareY > 0 ? -spareY : lastY, spareY > 0 ? 0 : lastY);
      }

      @Override
      public void run() {
         OverScroller overScroller = scroller.overScroller;
         if (!overScroller.computeScrollOffset()) {
            if (state == TouchState.FLING) {
               setState(imageView, TouchState.NONE);
            }
            if (fling == this) {
               fling = null;
            }
            return;
         }
         touchMatrix.postTranslate(overScroller.getCurrX() - lastX, overScroller.getCurrY() - lastY);
         lastX = overScroller.getCurrX();
         lastY = overScroller.getCurrY();
         keepInBounds();
         setImageMatrix(touchMatrix);
         postOnAnimation(this);
      }
   }
}
