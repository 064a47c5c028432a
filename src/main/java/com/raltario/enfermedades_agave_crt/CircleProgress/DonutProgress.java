package com.raltario.enfermedades_agave_crt.CircleProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.raltario.enfermedades_agave_crt.R;

/**
 * Anillo de progreso del envío de datos (custom_progress_envios): un anillo gris completo, encima
 * un arco de color que crece con el avance desde las 12 en punto, y el porcentaje "NN%" al centro.
 */
public class DonutProgress extends View {

    private float progreso = 0;
    private Paint paintAnillo;
    private Paint paintArco;
    private Paint paintTexto;
    private RectF areaArco = new RectF();

    public DonutProgress(Context context) {
        super(context);
        inicializar();
    }

    //Constructor que usa el inflado del layout
    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        inicializar();
    }

    private void inicializar(){
        float densidad = getResources().getDisplayMetrics().density;

        paintAnillo = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintAnillo.setStyle(Paint.Style.STROKE);
        paintAnillo.setStrokeWidth(10 * densidad);
        paintAnillo.setColor(Color.parseColor("#E0E0E0"));

        paintArco = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintArco.setStyle(Paint.Style.STROKE);
        paintArco.setStrokeWidth(10 * densidad);
        paintArco.setStrokeCap(Paint.Cap.ROUND);
        paintArco.setColor(getResources().getColor(R.color.colorPrimary));

        paintTexto = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTexto.setColor(getResources().getColor(R.color.colorToolbar));
        paintTexto.setTextAlign(Paint.Align.CENTER);
        paintTexto.setFakeBoldText(true);
    }

    /**
     * Avance del envío de 0 a 100; los valores fuera de ese rango se ajustan al límite. Se llama
     * desde el hilo principal (onProgressUpdate) y vuelve a dibujar el anillo.
     */
    public void setProgress(float progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        this.progreso = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float ancho = getWidth() - getPaddingLeft() - getPaddingRight();
        float alto = getHeight() - getPaddingTop() - getPaddingBottom();
        float diametro = Math.min(ancho, alto);
        if (diametro <= 0) {
            return;
        }
        float centroX = getPaddingLeft() + ancho / 2;
        float centroY = getPaddingTop() + alto / 2;
        //El trazo se dibuja centrado en el borde, por eso se descuenta la mitad de su grosor
        float radio = (diametro - paintAnillo.getStrokeWidth()) / 2;
        areaArco.set(centroX - radio, centroY - radio, centroX + radio, centroY + radio);

        //Anillo gris completo y arco de avance desde arriba en el sentido del reloj
        canvas.drawOval(areaArco, paintAnillo);
        if (progreso > 0) {
            canvas.drawArc(areaArco, -90, 360 * progreso / 100, false, paintArco);
        }

        //Porcentaje centrado vertical y horizontalmente
        paintTexto.setTextSize(diametro / 5);
        String texto = (int) progreso + "%";
        float baseTexto = centroY - (paintTexto.descent() + paintTexto.ascent()) / 2;
        canvas.drawText(texto, centroX, baseTexto, paintTexto);
    }
}
