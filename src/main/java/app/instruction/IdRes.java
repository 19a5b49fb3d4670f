/*
 * View id resource ids as public static non-final fields, in ascending value order, which also
 * follows name order.
 */
package app.instruction;

public abstract class IdRes {

    public static int actionButton = 2131361841;

    /**
     * btnClose, btnNext and btnPrevious take consecutive values; button_action follows after a
     * one-value gap.
     */
    public static int btnClose = 2131361891;
    public static int btnNext = 2131361892;
    public static int btnPrevious = 2131361893;
    public static int button_action = 2131361895;

    public static int illustrationCard = 2131362036;
    /**
     * The five instruction-prefixed ids run consecutively from instructionChip to
     * instructionTitle.
     */
    public static int instructionChip = 2131362041;
    public static int instructionContainer = 2131362042;
    public static int instructionDescription = 2131362043;
    public static int instructionImage = 2131362044;
    public static int instructionTitle = 2131362045;

    public static int menu_instructions = 2131362097;

    public static int pageIndicator = 2131362167;
    public static int progressIndicator = 2131362189;
    public static int progressText = 2131362190;

    public static int text_view_instruction = 2131362308;
    public static int viewPager = 2131362342;
}
