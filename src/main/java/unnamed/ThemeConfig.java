package unnamed;

import androidx.core.content.ContextCompat;

/** The app's theme colours, from its resources. */
public class ThemeConfig {
    public static final ThemeConfig instance = new ThemeConfig();

    private static int color(int id) {
        return ContextCompat.getColor(TuyaApp.getContext(), id);
    }

    public int getTintColor() {
        return color(R.color.theme_config_tint);
    }

    public int getEnabledTextColor() {
        return color(R.color.theme_config_text_enabled);
    }

    public int getDisabledTextColor() {
        return color(R.color.theme_config_text_disabled);
    }

    public ToolbarStyle getToolbarStyle() {
        return new ToolbarStyle();
    }

    public static class ToolbarStyle {
        public int getBackgroundColor() {
            return color(R.color.theme_config_toolbar_bg);
        }
    }
}
