/*
 * Process-wide cache of theme providers keyed by style resource id. applyTheme builds a
 * ThemeColorProvider on first use of an id and reuses it afterwards, so themed elements using the
 * same id share one provider. A provider keeps the pixel sizes of the context it was first built
 * with until removeTheme drops it.
 */
package com.ixvevio.charting.themes;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.ixvevio.charting.R;

import java.util.HashMap;
import java.util.Map;

public class ThemeManager {
    public static final int DEFAULT_THEME = R.style.IxveVio_SciChartv4DarkStyle;

    private static final Map<Integer, IThemeProvider> themes = new HashMap<>();

    /**
     * Returns null for an id that was never added or applied, or that was removed.
     */
    public static IThemeProvider getThemeProvider(final @StyleRes int themeId) {
        return themes.get(themeId);
    }

    public static void removeTheme(final @StyleRes int themeId) {
        if (themes.containsKey(themeId)) {
            themes.remove(themeId);
        }
    }

    /**
     * Does nothing when the id is already cached, so it cannot refresh an existing provider;
     * removeTheme must be called first.
     */
    public static void addTheme(final Context context, final @StyleRes int themeId) {
        if (!themes.containsKey(themeId)) {
            themes.put(themeId, new ThemeColorProvider(context, themeId));
        }
    }

    public static void applyTheme(@NonNull final IThemeable themedElement, final @StyleRes int themeResId, @NonNull final Context context) {
        IThemeProvider themeProvider = themes.get(themeResId);
        if (themeProvider == null) {
            themeProvider = new ThemeColorProvider(context, themeResId);
            themes.put(themeResId, themeProvider);
        }
        themedElement.applyThemeProvider(themeProvider);
    }

    public static void applyDefaultTheme(@NonNull final IThemeable themedElement, @NonNull final Context context) {
        applyTheme(themedElement, DEFAULT_THEME, context);
    }
}
