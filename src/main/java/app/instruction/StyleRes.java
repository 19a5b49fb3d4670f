/*
 * Style resource ids as public static non-final fields, grouped by name prefix under the existing
 * headings and kept in ascending value order.
 */
package app.instruction;

public abstract class StyleRes {

    public static int AppTheme = 2132017163;

    public static int FullScreenDialogTheme = 2132017470;

    // MyApp styles
    public static int MyApp =
            2132017491;

    /**
     * MyApp and its eight underscore-suffixed variants take nine consecutive values, ending at
     * MyApp_SplashScreen.
     */
    public static int MyApp_BottomNavigationView =
            2132017492;

    public static int MyApp_BottomNavigationView_MaterialYou =
            2132017493;

    public static int MyApp_Default =
            2132017494;

    /**
     * The Amoled variants nest under Default, one of them with a further MaterialYou suffix.
     */
    public static int MyApp_Default_Amoled =
            2132017495;

    public static int MyApp_Default_Amoled_MaterialYou =
            2132017496;

    public static int MyApp_Default_MaterialYou =
            2132017497;

    public static int MyApp_IntroActivity =
            2132017498;

    public static int MyApp_SplashScreen =
            2132017499;

    // ShapeAppearance
    public static int ShapeAppearance_Frames_CardView =
            2132017563;

    /**
     * ShapeAppearance_Frames_ ids come in pairs: each size is followed at the next value by its
     * _MaterialYou variant.
     */
    public static int ShapeAppearance_Frames_CardView_MaterialYou =
            2132017564;

    public static int ShapeAppearance_Frames_LargeComponent =
            2132017565;

    public static int ShapeAppearance_Frames_LargeComponent_MaterialYou =
            2132017566;

    public static int ShapeAppearance_Frames_MediumComponent =
            2132017567;

    public static int ShapeAppearance_Frames_MediumComponent_MaterialYou =
            2132017568;

    public static int ShapeAppearance_Frames_SmallComponent =
            2132017569;

    public static int ShapeAppearance_Frames_SmallComponent_MaterialYou =
            2132017570;

    // Theme Overlays
    public static int ThemeOverlay_AppleYou_FullscreenContainer =
            2132017899;

    /**
     * The two ThemeOverlay ids are not adjacent; one value lies between them.
     */
    public static int ThemeOverlay_LiquidGlass_FullscreenContainer =
            2132017901;

    // Widgets
    public static int Widget_MyApp_SplashScreen_ButtonBar_Fullscreen =
            2132018404;
}
