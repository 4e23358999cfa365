package me.anwarshahriar.calligrapher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Calligrapher font helper, which no registry serves: setFont gives every
 * TextView of an activity, buttons included, the typeface of one font.
 */
public class Calligrapher {

    private final Context context;

    public Calligrapher(Context context) {
        this.context = context;
    }

    /**
     * font is a file in the app's assets; every caller passes true for the last argument.
     */
    public void setFont(Activity activity, String font, boolean fromAssets) {
        setFont(activity.getWindow().getDecorView(), Typeface.createFromAsset(context.getAssets(), font));
    }

    private void setFont(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setFont(group.getChildAt(i), typeface);
            }
        }
    }
}
