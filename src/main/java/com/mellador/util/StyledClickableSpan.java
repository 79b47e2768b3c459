package com.mellador.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable span that colors, optionally underlines and can set a background on linked text.
 */
public abstract class StyledClickableSpan extends ClickableSpan {

    private final int backgroundColor;

    public final int textColor;

    private final boolean underline;

    private final boolean useCustomColor;

    private boolean hasBackground;

    public StyledClickableSpan(int backgroundColor, int textColor, boolean underline) {
        // The public constructor always uses textColor rather than the paint's link color.
        this(backgroundColor, textColor, true, underline);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(useCustomColor ? textColor : paint.linkColor);
        paint.bgColor = hasBackground ? backgroundColor : 0;

        // When false, the paint keeps whatever underline setting it already had.
        if (underline) {
            paint.setUnderlineText(true);
        }
    }

    /**
     * Creates a clickable styled span that mimics hyperlinks.
     *
     * @param backgroundColor background color of the link
     * @param textColor       text color of the link
     * @param useCustomColor  true, if textColor is used instead of the paint's link color
     * @param underline       true, if the link should be underlined, false otherwise
     */
    StyledClickableSpan(int backgroundColor, int textColor, boolean useCustomColor,
                        boolean underline) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.useCustomColor = useCustomColor;
        this.underline = underline;
    }
}
