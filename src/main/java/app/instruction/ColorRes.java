/*
 * Color resource ids as public static int fields, grouped by name prefix into parallel theme sets
 * and listed in ascending value order, which also follows name order. PageChangeListener reads
 * accent through Context.getColor when a theme attribute lookup throws.
 */
package app.instruction;

/**
 * Abstract and holding only static fields, so it works as a namespace and is never instantiated
 * directly; the fields are not final, so any code can reassign an id at run time.
 */
public abstract class ColorRes {

    /**
     * Fallback primary color in PageChangeListener.onPageSelected; it must resolve through
     * Context.getColor, since a throw there is not caught and leaves onPageSelected.
     */
    public static int accent = 2131099673;

    /**
     * The amoled set has the same thirteen suffixes as the dark set and the unprefixed set
     * (accent, background, onAccent and on to surface); adding a color to one set means adding it
     * to all three to keep them parallel.
     */
    public static int amoledThemeAccent = 2131099676;
    public static int amoledThemeBackground = 2131099677;
    public static int amoledThemeOnAccent = 2131099679;
    public static int amoledThemeOnBackground = 2131099680;
    public static int amoledThemeOnPrimary = 2131099681;
    public static int amoledThemeOnSurface = 2131099682;
    public static int amoledThemeOnSurfaceVariant = 2131099683;
    public static int amoledThemePrimary = 2131099684;
    public static int amoledThemePrimaryDark = 2131099685;
    public static int amoledThemeSnackbarBackgroundColor = 2131099686;
    public static int amoledThemeSnackbarButtonColor = 2131099687;
    public static int amoledThemeSnackbarTextColor = 2131099688;
    public static int amoledThemeSurface = 2131099689;

    public static int background = 2131099692;

    /**
     * black_overlay and colorAccent have no counterpart in the themed sets.
     */
    public static int black_overlay = 2131099698;

    public static int colorAccent = 2131099714;

    /**
     * Dark set, matching the amoled set name for name; like that set, its values skip exactly one
     * number, just after Background.
     */
    public static int darkThemeAccent = 2131099730;
    public static int darkThemeBackground = 2131099731;
    public static int darkThemeOnAccent = 2131099733;
    public static int darkThemeOnBackground = 2131099734;
    public static int darkThemeOnPrimary = 2131099735;
    public static int darkThemeOnSurface = 2131099736;
    public static int darkThemeOnSurfaceVariant = 2131099737;
    public static int darkThemePrimary = 2131099738;
    public static int darkThemePrimaryDark = 2131099739;
    public static int darkThemeSnackbarBackgroundColor = 2131099740;
    public static int darkThemeSnackbarButtonColor = 2131099741;
    public static int darkThemeSnackbarTextColor = 2131099742;
    public static int darkThemeSurface = 2131099743;

    /**
     * Four pairs: each container color and surface_variant has a default_on_ counterpart; this
     * group uses underscores where the other sets use camelCase.
     */
    public static int default_on_primary_container = 2131099744;
    public static int default_on_secondary_container = 2131099745;
    public static int default_on_surface_variant = 2131099746;
    public static int default_on_tertiary_container = 2131099747;
    public static int default_primary_container = 2131099748;
    public static int default_secondary_container = 2131099749;
    public static int default_surface_variant = 2131099750;
    public static int default_tertiary_container = 2131099751;

    /**
     * Four intro slide ids, numbered 1 to 4 on consecutive values.
     */
    public static int intro_slide_1_bg = 2131099801;
    public static int intro_slide_2_bg = 2131099802;
    public static int intro_slide_3_bg = 2131099803;
    public static int intro_slide_4_bg = 2131099804;

    public static int light_blue = 2131099805;
    public static int light_blue_600 = 2131099806;
    public static int light_blue_900 = 2131099807;
    public static int light_blue_A200 = 2131099808;
    public static int light_blue_A400 = 2131099809;

    /**
     * The m3_ unprefixed set is split between here and the later m3_on block and has eighteen
     * names: the thirteen plain ones plus bottomNavActiveIndicator and the secondary and tertiary
     * container pairs.
     */
    public static int m3_accent = 2131099810;
    /**
     * Only three m3_ amoled ids exist: accent, snackbar button color and surface.
     */
    public static int m3_amoledThemeAccent = 2131099811;

    public static int m3_amoledThemeSnackbarButtonColor = 2131099825;
    public static int m3_amoledThemeSurface = 2131099827;
    public static int m3_background = 2131099832;
    public static int m3_bottomNavActiveIndicator = 2131099833;

    /**
     * The m3_ dark set mirrors those eighteen m3_ names one for one.
     */
    public static int m3_darkThemeAccent = 2131099852;
    public static int m3_darkThemeBackground = 2131099853;
    public static int m3_darkThemeBottomNavActiveIndicator = 2131099854;
    public static int m3_darkThemeOnAccent = 2131099855;
    public static int m3_darkThemeOnBackground = 2131099856;
    public static int m3_darkThemeOnPrimary = 2131099857;
    public static int m3_darkThemeOnSecondaryContainer = 2131099858;
    public static int m3_darkThemeOnSurface = 2131099859;
    public static int m3_darkThemeOnSurfaceVariant = 2131099860;
    public static int m3_darkThemeOnTertiaryContainer = 2131099861;
    public static int m3_darkThemePrimary = 2131099862;
    public static int m3_darkThemePrimaryDark = 2131099863;
    public static int m3_darkThemeSecondaryContainer = 2131099864;
    public static int m3_darkThemeSnackbarBackgroundColor = 2131099865;
    public static int m3_darkThemeSnackbarButtonColor = 2131099866;
    public static int m3_darkThemeSnackbarTextColor = 2131099867;
    public static int m3_darkThemeSurface = 2131099868;
    public static int m3_darkThemeTertiaryContainer = 2131099869;
    public static int m3_onAccent = 2131099906;
    public static int m3_onBackground = 2131099907;
    public static int m3_onPrimary = 2131099908;
    public static int m3_onSecondaryContainer = 2131099909;
    public static int m3_onSurface = 2131099910;
    public static int m3_onSurfaceVariant = 2131099911;
    public static int m3_onTertiaryContainer = 2131099912;

    public static int m3_primary = 2131099914;
    public static int m3_primaryDark = 2131099915;
    public static int m3_secondaryContainer = 2131100097;
    public static int m3_snackbarBackgroundColor = 2131100107;
    public static int m3_snackbarButtonColor = 2131100108;
    public static int m3_snackbarTextColor = 2131100109;
    public static int m3_surface = 2131100110;
    public static int m3_tertiaryContainer = 2131100279;

    public static int onAccent = 2131100520;
    public static int onBackground = 2131100521;

    public static int onPrimary = 2131100522;
    public static int onSurface = 2131100523;
    public static int onSurfaceVariant = 2131100524;

    public static int primary = 2131100526;
    public static int primaryDark = 2131100527;

    /**
     * The snackbar trio of background, button and text color recurs in each full themed set.
     */
    public static int snackbarBackgroundColor = 2131100542;
    public static int snackbarButtonColor = 2131100543;
    public static int snackbarTextColor = 2131100544;

    public static int surface = 2131100545;
}
