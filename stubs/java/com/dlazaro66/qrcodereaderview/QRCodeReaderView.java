/*
 * STAND-IN (sustituto) de la vista QRCodeReaderView de la biblioteca com.dlazaro66.qrcodereaderview,
 * que ningún registro sirve. La vista real abre la cámara y decodifica códigos QR: eso es un
 * dispositivo y aquí no existe. Esta clase es una View simple que solo guarda el listener; tiene
 * únicamente los miembros que llaman LectorQR_MT y LectorQRTemp.
 *
 * Aquí NADIE lee un código: quien lee es el que llama a onQRCodeRead(texto, puntos) del listener
 * (por ejemplo una prueba, que le entrega el texto del QR al fragment).
 */
package com.dlazaro66.qrcodereaderview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class QRCodeReaderView extends View {

    /**
     * Recibe el texto de un código leído y los puntos donde se encontró.
     */
    public interface OnQRCodeReadListener {
        void onQRCodeRead(String text, PointF[] points);
    }

    private OnQRCodeReadListener listener;

    public QRCodeReaderView(Context context) {
        super(context);
    }

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener onQRCodeReadListener) {
        this.listener = onQRCodeReadListener;
    }

    // Sin cámara ni decodificador: los ajustes y el arranque/paro de la cámara no hacen nada.

    public void setQRDecodingEnabled(boolean qrDecodingEnabled) {
    }

    public void setAutofocusInterval(long autofocusIntervalInMs) {
    }

    public void setTorchEnabled(boolean enabled) {
    }

    public void setBackCamera() {
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }
}
