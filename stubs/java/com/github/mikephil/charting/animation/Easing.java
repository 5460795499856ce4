/* Plain stand-in for MPAndroidChart (not served by any registry here): only what whatsOn calls. */
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption { EaseInOutBack }
}
