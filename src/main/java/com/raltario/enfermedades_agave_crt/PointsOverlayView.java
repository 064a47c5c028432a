package com.raltario.enfermedades_agave_crt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Capa sobre la vista de la cámara del lector QR (LectorQR_MT la declara como campo y no la usa):
 * una View transparente, sin más miembros que sus constructores.
 */
public class PointsOverlayView extends View {

    public PointsOverlayView(Context context) {
        super(context);
    }

    public PointsOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
