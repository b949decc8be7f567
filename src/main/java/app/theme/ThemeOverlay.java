/*
 * Wraps a Context in a ThemedContext using the theme resource from the style attribute, then
 * layers the view's theme attribute on top. wrapWithStyle returns the base context unchanged when
 * no theme resource is found, or when the base is already a ThemedContext with that same theme id.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.context.ThemedContext;

public abstract class ThemeOverlay {
    public static final int[] themeAttrs = {android.R.attr.theme, 2130904372};
    public static final int[] styleAttrs = {2130903780};

    public static Context wrapWithStyle(Context baseContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = baseContext.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        int themeId = a.getResourceId(0, 0);
        a.recycle();
        boolean alreadyWrapped = (baseContext instanceof ThemedContext)
                && ((ThemedContext) baseContext).themeResId == themeId;
        if (themeId == 0 || alreadyWrapped) {
            return baseContext;
        }
        ThemedContext context = new ThemedContext(baseContext, themeId);
        a = baseContext.obtainStyledAttributes(attrs, themeAttrs);
        int resourceId = a.getResourceId(0, 0);
        int resourceId2 = a.getResourceId(1, 0);
        a.recycle();
        // android:theme wins; the second themeAttrs entry is used only when android:theme is
        // absent.
        if (resourceId == 0) {
            resourceId = resourceId2;
        }
        if (resourceId != 0) {
            // Passing force true lets this style's values override those of the wrapped theme.
            context.getTheme().applyStyle(resourceId, true);
        }
        return context;
    }
}
