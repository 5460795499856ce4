/* Plain stand-in for MPAndroidChart (not served by any registry here): only what whatsOn calls. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
