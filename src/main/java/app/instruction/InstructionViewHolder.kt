/*
 * Looks up and holds the views of one instruction page item, so the adapter can bind them without
 * searching again. context is the item view's context and is used for theme colour lookups.
 */
package app.instruction

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip

class InstructionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
	val context: Context = view.context
	/**
	 * Each lookup is assigned to a non-null type, so a layout that lacks one of these ids fails
	 * when the holder is built.
	 */
	val titleView: TextView = view.findViewById(R.id.instructionTitle)
	val descriptionView: TextView = view.findViewById(R.id.instructionDescription)
	val imageView: ImageView = view.findViewById(R.id.instructionImage)
	val illustrationCard: MaterialCardView = view.findViewById(R.id.illustrationCard)
	val chipView: Chip = view.findViewById(R.id.instructionChip)
	val actionButton: MaterialButton = view.findViewById(R.id.actionButton)
}
