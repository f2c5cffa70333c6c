/*
 * Builds one shared renderer per decimal digit and uses them to draw whole integers. SetUpNumbers
 * must run first, because every other method reads the Number array it fills, where index i holds
 * the renderer for digit i. Position and scale are always set on all ten renderers together, so
 * drawNumber moves them before each digit it draws and returns them to the origin and unit scale
 * afterwards.
 */
package com.pribenor.squarerush.numbers;

import com.pribenor.squarerush.Renderer2D;

public class Numbers {

    /**
     * Indexed by digit value, and null until SetUpNumbers runs.
     */
    public static Renderer2D[] Number;

    public static void SetUpNumbers(float sceneRatio) {
        Renderer2D[] rendererTemp;

        //Making number 0
        num_0 number0 = new num_0();
        Renderer2D renderer = new Renderer2D(number0.getTriData());
        rendererTemp = new Renderer2D[10];
        rendererTemp[0] = renderer;

        //Making number 1
        num_1 number1 = new num_1();
        renderer = new Renderer2D(number1.getTriData());
        rendererTemp[1] = renderer;

        //Making number 2
        num_2 number2 = new num_2();
        renderer = new Renderer2D(number2.getTriData());
        rendererTemp[2] = renderer;

        //Making number 3
        num_3 number3 = new num_3();
        renderer = new Renderer2D(number3.getTriData());
        rendererTemp[3] = renderer;

        //Making number 4
        num_4 number4 = new num_4();
        renderer = new Renderer2D(number4.getTriData());
        rendererTemp[4] = renderer;

        //Making number 5
        num_5 number5 = new num_5();
        renderer = new Renderer2D(number5.getTriData());
        rendererTemp[5] = renderer;

        //Making number 6
        num_6 number6 = new num_6();
        renderer = new Renderer2D(number6.getTriData());
        rendererTemp[6] = renderer;

        //Making number 7
        num_7 number7 = new num_7();
        renderer = new Renderer2D(number7.getTriData());
        rendererTemp[7] = renderer;

        //Making number 8
        num_8 number8 = new num_8();
        renderer = new Renderer2D(number8.getTriData());
        rendererTemp[8] = renderer;

        //Making number 9
        num_9 number9 = new num_9();
        renderer = new Renderer2D(number9.getTriData());
        rendererTemp[9] = renderer;

        // The array is published only after all ten slots are filled.
        Number = rendererTemp;

        //Setting ratio and color
        for (int i=0; i < 10; i++) {
            // All ten digits share the scene ratio and a colour whose components are all 1.
            Number[i].ratio = sceneRatio;
            Number[i].color = new float[]{1, 1, 1, 1};
        }
    }


    public static void setPos(float x, float y) {
        for (int i=0; i < 10; i++) {
            Number[i].translation = new float[] {x,y,0};
        }
    }

    public static void setPos() {
        for (int i=0; i < 10; i++) {
            Number[i].translation = new float[] {0,0,0};
        }
    }

    public static void setScale(float scale) {
        for (int i=0; i < 10; i++) {
            Number[i].scaling = new float[] {scale,scale};
        }
    }
    public static void setScale() {
        for (int i=0; i < 10; i++) {
            Number[i].scaling = new float[] {1,1};
        }
    }

    /**
     * Expects a non-negative number, because each character of its decimal text is parsed as one
     * digit. Each glyph is scaled by 4 × scale, and neighbouring digits are 1.5 × scale apart.
     */
    public static void drawNumber(int number, float posX, float posY, float scale, numDrawStyle style) {
        String num = Integer.toString(number);
        setScale(scale * 4);
        // Shifts left by half the span from the first digit to the last. For 123 at scale 0.1 the
        // step is 0.15, so posX moves back 0.15 and the middle digit lands on the original posX.
        if (style == numDrawStyle.DRAW_CENTER) posX = posX - ((num.length() - 1) * scale * 1.5f / 2);
        for (int i = 0; i < num.length(); i++) {
            setPos(posX + i * (scale * 1.5f), posY);
            int drawNumber = Integer.parseInt(Character.toString(num.charAt(i)));
            Number[drawNumber].draw();
        }
        // Leaves the shared renderers at the origin and unit scale for whatever draws next.
        setPos();
        setScale();
    }

    public enum numDrawStyle {
        DRAW_NORMAL,
        DRAW_CENTER
    }

}
