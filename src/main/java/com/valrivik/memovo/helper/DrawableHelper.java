package com.valrivik.memovo.helper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class DrawableHelper {

    public static Bitmap writeTextOnDrawable(Resources res, int drawableId , String text) {

        // Decoded resources may be immutable; the mutable ARGB_8888 copy is what lets a Canvas
        // draw on it.
        Bitmap bm = BitmapFactory.decodeResource(res, drawableId).copy(Bitmap.Config.ARGB_8888, true);
        Typeface tf = Typeface.create("Helvetica", Typeface.NORMAL);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTypeface(tf);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(convertToPixels(res, 10));

        Rect textRect = new Rect();
        // Bounds are measured only at the 10 dp size; the 7 dp fallback is not checked again.
        paint.getTextBounds(text, 0, text.length(), textRect);

        Canvas canvas = new Canvas(bm);

        //If the text is bigger than the canvas , reduce the font size
        if(textRect.width() >= (canvas.getWidth() - 4))
            paint.setTextSize(convertToPixels(res, 7));        //Scaling needs to be used for different dpi's

        //Calculate the positions
        int xPos = (canvas.getWidth() / 2) - 2;     //-2 is for regulating the x position offset

        //"- ((paint.descent() + paint.ascent()) / 2)" is the distance from the baseline to the center.
        int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2)) ;

        canvas.drawText(text, xPos, yPos, paint);

        return  bm;


    }

    /**
     * Rounds to the nearest pixel, e.g. 7 dp at density 1.5 is 10.5, plus 0.5 truncates to 11.
     */
    private static int convertToPixels(Resources res, int nDP) {

        final float conversionScale = res.getDisplayMetrics().density;
        return (int) ((nDP * conversionScale) + 0.5f);

    }

}
