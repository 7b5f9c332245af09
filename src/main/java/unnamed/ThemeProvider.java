/*
 * Supplies the app's colours from resources through one shared instance. Every getter, including
 * those of the nested Theme and ToolbarStyle, looks the colour up when it is called, using
 * TuyaApp's static context, so none of them may run before TuyaApp.onCreate has set that context.
 */
package unnamed;

import androidx.core.content.ContextCompat;

/** The app's theme colours (ThemeConfig is the same). */
public final class ThemeProvider {
    public static final ThemeProvider INSTANCE = new ThemeProvider();

    public static final class Theme {
        public int getPrimaryColor() {
            return ContextCompat.getColor(TuyaApp.getContext(), R.color.homepage_theme_primary);
        }

        public int getDividerColor() {
            return ContextCompat.getColor(TuyaApp.getContext(), R.color.homepage_theme_divider);
        }
    }

    /**
     * Every getCurrentTheme call returns this one Theme object, which holds no state.
     */
    private final Theme theme = new Theme();

    public Theme getCurrentTheme() {
        return theme;
    }

    public int getBackgroundColor() {
        return ContextCompat.getColor(TuyaApp.getContext(), R.color.homepage_theme_background);
    }

    public int getAccentColor() {
        return ContextCompat.getColor(TuyaApp.getContext(), R.color.homepage_theme_accent);
    }

    public int getTintColor() {
        return ContextCompat.getColor(TuyaApp.getContext(), R.color.theme_config_tint);
    }

    public int getEnabledTextColor() {
        return ContextCompat.getColor(TuyaApp.getContext(), R.color.theme_config_text_enabled);
    }

    public int getDisabledTextColor() {
        return ContextCompat.getColor(TuyaApp.getContext(), R.color.theme_config_text_disabled);
    }

    public ToolbarStyle getToolbarStyle() {
        // Each call returns a new, stateless object.
        return new ToolbarStyle();
    }

    public static final class ToolbarStyle {
        public int getBackgroundColor() {
            return ContextCompat.getColor(TuyaApp.getContext(), R.color.theme_config_toolbar_bg);
        }
    }

    /** Device tags are round in this theme. */
    public boolean isRectangleTagEnabled() {
        // A fixed value that no setting changes.
        return false;
    }
}
