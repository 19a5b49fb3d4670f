/*
 * Layout resource ids for two dialogs, a fragment and a pager item, as public static non-final
 * fields.
 */
package app.instruction;

public abstract class LayoutRes {

    public static int dialog_instructions = 2131558451;
    public static int dialog_progress_material = 2131558453;
    public static int fragment_instruction = 2131558455;
    public static int item_instruction_page = 2131558470;
}
