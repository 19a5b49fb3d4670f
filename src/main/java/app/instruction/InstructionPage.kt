/*
 * Describes one instruction page: its texts, its image, which container colour to use, and the
 * action its button runs.
 */
package app.instruction

data class InstructionPage(
    val title: String,
    val description: String,
    val imageResId: Int,
    val chipText: String, // Text for the chip
    val actionButtonText: String,
    val usePrimaryContainer: Boolean = false,
    val useSecondaryContainer: Boolean = false,
    val useTertiaryContainer: Boolean = false,
    val action: () -> Any?
)
