/*
 * Stand-in for com.ortiz.touchview.TouchImageView, a zoomable ImageView library that no registry
 * here serves. It has only the members that app.zoom's listeners use, written from those callers:
 * the drawable is fitted into the view at zoom 1, a pinch zooms it about its focus (ZoomScaleListener),
 * a drag pans it and a fling glides it (ZoomTouchListener), always kept inside the view's bounds.
 */
package com.ortiz.touchview;

import a2.c_2;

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
import app.zoom.b_2;

public class TouchImageView extends ImageView {
   /** The zoom against the fitted image, kept between s (min) and v (max) but while stretching. */
   public float currentZoom = 1f;
   public float s = 1f;
   public float v = 3f;
   /** The view's width and height. */
   public int G;
   public int H;
   /** Whether pinches zoom. */
   public boolean l = true;
   public final ScaleGestureDetector O;
   public final GestureDetector P;
   public b_2 q = b_2.NONE;
   /** The fling running now, if any. */
   public Fling A;
   public final Matrix j = new Matrix();
   /** The user's own touch listener, called after the zoom listener. */
   public View.OnTouchListener R;

   public TouchImageView(Context context) {
      this(context, null);
   }

   public TouchImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setScaleType(ScaleType.MATRIX);
      O = new ScaleGestureDetector(context, new ZoomScaleListener(this));
      P = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
         @Override
         public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (A != null) {
               A.l.j.forceFinished(true);
            }
            A = new Fling((int)velocityX, (int)velocityY);
            postOnAnimation(A);
            return true;
         }
      });
      super.setOnTouchListener(new ZoomTouchListener(this));
   }

   @Override
   public void setOnTouchListener(View.OnTouchListener listener) {
      R = listener;
   }

   @Override
   public void setImageDrawable(Drawable drawable) {
      super.setImageDrawable(drawable);
      fit();
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      G = w;
      H = h;
      fit();
   }

   private void fit() {
      Drawable drawable = getDrawable();
      if (drawable == null || G == 0 || H == 0) {
         return;
      }
      float width = drawable.getIntrinsicWidth();
      float height = drawable.getIntrinsicHeight();
      float scale = Math.min(G / width, H / height);
      j.setScale(scale, scale);
      j.postTranslate((G - width * scale) / 2, (H - height * scale) / 2);
      currentZoom = 1f;
      setImageMatrix(j);
   }

   /** Zooms by deltaScale about the focus; stretch lets the zoom go a quarter past its range. */
   public void o(double deltaScale, float focusX, float focusY, boolean stretch) {
      float lower = stretch ? s * 0.75f : s;
      float upper = stretch ? v * 1.25f : v;
      float start = currentZoom;
      currentZoom = (float)Math.max(lower, Math.min(upper, start * deltaScale));
      float factor = currentZoom / start;
      j.postScale(factor, factor, focusX, focusY);
      h();
   }

   /** Moves the image back so that it covers the view where it is larger, and stays inside it where not. */
   public void h() {
      float[] values = new float[9];
      j.getValues(values);
      j.postTranslate(fix(values[Matrix.MTRANS_X], G, d(this)), fix(values[Matrix.MTRANS_Y], H, b(this)));
   }

   private static float fix(float trans, float viewSize, float imageSize) {
      float min = Math.min(0f, viewSize - imageSize);
      float max = Math.max(0f, viewSize - imageSize);
      return trans < min ? min - trans : trans > max ? max - trans : 0f;
   }

   public static void e(TouchImageView view, b_2 state) {
      view.q = state;
   }

   /** The drawn width of the image. */
   public static float d(TouchImageView view) {
      float[] values = new float[9];
      view.j.getValues(values);
      return view.getDrawable().getIntrinsicWidth() * values[Matrix.MSCALE_X];
   }

   /** The drawn height of the image. */
   public static float b(TouchImageView view) {
      float[] values = new float[9];
      view.j.getValues(values);
      return view.getDrawable().getIntrinsicHeight() * values[Matrix.MSCALE_Y];
   }

   /** Glides the image after a fling until the scroller stops or a touch stops it. */
   public final class Fling implements Runnable {
      public final TouchImageView m = TouchImageView.this;
      public final c_2 l = new c_2(getContext());
      private int lastX;
      private int lastY;

      Fling(int velocityX, int velocityY) {
         e(m, b_2.FLING);
         float[] values = new float[9];
         j.getValues(values);
         lastX = (int)values[Matrix.MTRANS_X];
         lastY = (int)values[Matrix.MTRANS_Y];
         int spareX = (int)Math.max(0f, d(m) - G);
         int spareY = (int)Math.max(0f, b(m) - H);
         l.j.fling(lastX, lastY, velocityX, velocityY,
               spareX > 0 ? -spareX : lastX, spareX > 0 ? 0 : lastX,
               spareY > 0 ? -spareY : lastY, spareY > 0 ? 0 : lastY);
      }

      @Override
      public void run() {
         OverScroller scroller = l.j;
         if (!scroller.computeScrollOffset()) {
            if (q == b_2.FLING) {
               e(m, b_2.NONE);
            }
            if (A == this) {
               A = null;
            }
            return;
         }
         j.postTranslate(scroller.getCurrX() - lastX, scroller.getCurrY() - lastY);
         lastX = scroller.getCurrX();
         lastY = scroller.getCurrY();
         h();
         setImageMatrix(j);
         postOnAnimation(this);
      }
   }
}
