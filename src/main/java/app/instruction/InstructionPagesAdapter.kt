/*
 * Binds three fixed instruction pages into a RecyclerView, one page per item. Each page's texts
 * and illustration go onto an InstructionViewHolder. The page's colour flags pick a Material
 * container colour for the illustration card and the button, plus a matching on-container colour
 * for the image tint, the button text and the icon. A button click runs the page's action. The
 * button icon is chosen from the holder's position, so the order of this list must match the icon
 * order in onBindViewHolder.
 */
package app.instruction

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R as MaterialR
import com.google.android.material.color.MaterialColors

class InstructionPagesAdapter(
  downloadAction: ActionClickHandler,
  extractAction: ActionClickHandler,
  closeAction: ActionClickHandler
) : RecyclerView.Adapter<InstructionViewHolder>() {

  /**
   * Order matters here: onBindViewHolder picks the button icon by position, with download first,
   * folder second and check third.
   */
  val pages = listOf(
    InstructionPage(
      "Download Wallpaper",
      "First, download the wallpaper package from Google Drive. The file will be saved to your Downloads folder.",
      R.drawable.ic_download_illustration,
      "Step 1 of 3",
      "Download Wallpaper",
      usePrimaryContainer = false,
      useSecondaryContainer = true,
      useTertiaryContainer = false,
      downloadAction
    ),

    InstructionPage(
      "Select & Extract",
      "Locate the downloaded ZIP file and select the Kustom directory. The app will automatically extract the wallpaper files.",
      R.drawable.ic_folder_illustration,
      "Step 2 of 3",
      "Select Downloaded File",
      usePrimaryContainer = false,
      useSecondaryContainer = false,
      useTertiaryContainer = true,
      extractAction
    ),

    InstructionPage(
      "Ready to Customize!",
      "Installation complete! Open KLWP to apply your new wallpaper and start customizing your home screen.",
      R.drawable.ic_success_illustration,
      "Complete",
      "Close Instructions",
      usePrimaryContainer = true,
      useSecondaryContainer = false,
      useTertiaryContainer = false,
      closeAction
    )
  )

  override fun getItemCount(): Int = pages.size

  override fun onBindViewHolder(holder: InstructionViewHolder, position: Int) {
    val page = pages[position]

    holder.titleView.text = page.title
    holder.descriptionView.text = page.description
    holder.imageView.setImageResource(page.imageResId)

    // Get context for theme-aware color resolution
    val context = holder.context

    // Apply themed colors to illustration background - same as actionButton colors
    val containerColor = try {
      // Flags are checked in order, so when several are true, primary wins over secondary and
      // secondary wins over tertiary; when none is true, surface variant is used.
      when {
        page.usePrimaryContainer -> MaterialColors.getColor(
          context,
          MaterialR.attr.colorPrimaryContainer,

          context.getColor(R.color.default_primary_container)
        )

        page.useSecondaryContainer -> MaterialColors.getColor(
          context,
          MaterialR.attr.colorSecondaryContainer,

          context.getColor(R.color.default_secondary_container)
        )

        page.useTertiaryContainer -> MaterialColors.getColor(
          context,
          MaterialR.attr.colorTertiaryContainer,

          context.getColor(R.color.default_tertiary_container)
        )

        else -> MaterialColors.getColor(
          context,
          MaterialR.attr.colorSurfaceVariant,

          context.getColor(R.color.default_surface_variant)
        )
      }
    } catch (e: Exception) {
      // Any exception while resolving a theme or fallback colour, such as a missing colour
      // resource, falls back to colorAccent.
      context.getColor(R.color.colorAccent)
    }

    // The card and the button share containerColor, so both show the same container colour.
    holder.illustrationCard.setCardBackgroundColor(android.content.res.ColorStateList.valueOf(containerColor))

    // Apply themed colors to image tint - same as actionButton colors
    val onContainerColor = try {
      when {
        page.usePrimaryContainer -> MaterialColors.getColor(
          context,
          MaterialR.attr.colorOnPrimaryContainer,

          context.getColor(R.color.default_on_primary_container)
        )

        page.useSecondaryContainer -> MaterialColors.getColor(
          context,
          MaterialR.attr.colorOnSecondaryContainer,

          context.getColor(R.color.default_on_secondary_container)
        )

        page.useTertiaryContainer -> MaterialColors.getColor(
          context,
          MaterialR.attr.colorOnTertiaryContainer,

          context.getColor(R.color.default_on_tertiary_container)
        )

        else -> MaterialColors.getColor(
          context,
          MaterialR.attr.colorOnSurfaceVariant,

          context.getColor(R.color.default_on_surface_variant)
        )
      }
    } catch (e: Exception) {
      // White on dark containers, black on light ones
      val luminance = (Color.red(containerColor) * 0.299 + Color.green(containerColor) * 0.587 +
          Color.blue(containerColor) * 0.114) / 255
      // Worked example: black gives luminance 0, so 1 - 0 >= 0.5 picks white; mid grey 128 gives
      // about 0.502, so 0.498 picks black.
      if (1 - luminance >= 0.5) Color.WHITE else Color.BLACK
    }

    holder.imageView.setColorFilter(onContainerColor)

    // Set chip information
    if (page.chipText.isNotEmpty()) {
      holder.chipView.visibility = View.VISIBLE
      holder.chipView.text = page.chipText
    } else {
      // GONE removes the chip from the layout. Setting VISIBLE above is still needed because a
      // recycled holder may have been hidden by another page.
      holder.chipView.visibility = View.GONE
    }

    // Set action button text and click listener
    holder.actionButton.text = page.actionButtonText
    // The listener captures this page, so a recycled holder runs the action of the page it was
    // last bound to.
    holder.actionButton.setOnClickListener { page.action() }

    // Apply dynamic color to button background
    holder.actionButton.backgroundTintList =
        android.content.res.ColorStateList.valueOf(containerColor)

    // Button text uses the same color as the image tint
    val buttonTextColor = onContainerColor

    holder.actionButton.setTextColor(buttonTextColor)

    // Set icon based on position
    when (holder.adapterPosition) {
      // adapterPosition may be NO_POSITION (-1); then no branch matches and a recycled holder
      // keeps the icon it already had.
      0 -> holder.actionButton.setIconResource(R.drawable.ic_download)
      1 -> holder.actionButton.setIconResource(R.drawable.ic_folder_open)
      2 -> holder.actionButton.setIconResource(R.drawable.ic_check_circle)
    }

    // Apply dynamic color to icon tint - same as text color
    holder.actionButton.iconTint = android.content.res.ColorStateList.valueOf(buttonTextColor)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructionViewHolder {
    // Inflates with attachToRoot false, since RecyclerView attaches item views itself.
    val view = android.view.LayoutInflater.from(parent.context)
        .inflate(R.layout.item_instruction_page, parent, false)
    return InstructionViewHolder(view)
  }

}
