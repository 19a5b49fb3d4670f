/*
 * Pager callback that runs on each page selection. It sets the visibility of the back and next
 * buttons, moves a progress bar forward and recolors both buttons from the activity theme. The
 * page count comes from the adapter's page list. Each color lookup falls back to a fixed resource
 * if the Material attribute lookup throws.
 */
package app.instruction;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ProgressBar;

import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback;

import com.google.android.material.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.liquidglass.klwp.MainActivity;

public final class PageChangeListener extends OnPageChangeCallback {
   public final MaterialButton backButton;
   public final MainActivity activity;
   public final MaterialButton nextButton;
   public final InstructionPagesAdapter pages;
   public final ProgressBar progressBar;

   public PageChangeListener(MaterialButton backButton, MaterialButton nextButton, InstructionPagesAdapter pages, ProgressBar progressBar, MainActivity activity) {
      this.backButton = backButton;
      this.nextButton = nextButton;
      this.pages = pages;
      this.progressBar = progressBar;
      this.activity = activity;
   }

   @Override
   public final void onPageSelected(int position) {
      Context context = this.activity;
      // INVISIBLE, so the hidden button keeps its layout space.
      this.backButton.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
      // Next is hidden only on the last page; for example, with 4 pages, position 3 hides it and
      // positions 0 to 2 show it.
      int nextVisibility = position != this.pages.getPages().size() - 1 ? View.VISIBLE : View.INVISIBLE;
      this.nextButton.setVisibility(nextVisibility);
      // Integer percent of the pages reached: with 3 pages, positions 0, 1 and 2 give 33, 66 and
      // 100; the list must not be empty, since its size is the divisor.
      int progress = (position + 1) * 100 / this.pages.getPages().size();
      this.progressBar.setProgress(progress, true);
      int primaryColor;
      try {
         // The fallback runs only when this call throws, not when it returns a value.
         primaryColor = MaterialColors.getColor(context, R.attr.colorPrimary, 0);
      } catch (Exception exception) {
         primaryColor = context.getColor(ColorRes.accent);
      }

      int onPrimaryColor;
      try {
         onPrimaryColor = MaterialColors.getColor(context, R.attr.colorOnPrimary, 0);
      } catch (Exception exception) {
         onPrimaryColor = context.getColor(android.R.color.white);
      }

      this.backButton.setBackgroundTintList(ColorStateList.valueOf(primaryColor));
      this.backButton.setTextColor(onPrimaryColor);
      this.nextButton.setBackgroundTintList(ColorStateList.valueOf(primaryColor));
      this.nextButton.setTextColor(onPrimaryColor);
   }
   
}
