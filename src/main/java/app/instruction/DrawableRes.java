/*
 * Drawable resource ids kept as public static non-final fields, listed in ascending value order,
 * which also follows name order.
 */
package app.instruction;

public abstract class DrawableRes {

    public static int ic_arrow_back = 2131230905;
    public static int ic_arrow_forward = 2131230908;
    public static int ic_check_circle = 2131230916;
    public static int ic_close = 2131230919;
    public static int ic_download = 2131230923;
    public static int ic_download_illustration = 2131230924;
    public static int ic_folder_illustration = 2131230931;
    public static int ic_folder_open = 2131230932;

    public static int ic_info_outline = 2131230933;
    /**
     * The launcher pair take adjacent values, background then foreground.
     */
    public static int ic_launcher_background = 2131230936;
    public static int ic_launcher_foreground = 2131230937;
    public static int ic_success_illustration = 2131230954;
}
