/*
 * Shows the per-quadrant summary of one plant-by-plant sampling as a table. For a new sampling it
 * also saves that summary. onCreateView reads the plot key, the week-year number and the quadrant
 * count from the arguments in one of three ways, chosen by "metodo". construir_sql_resumen then
 * asks the database for the quadrant and class counts and builds one SQL query, whose cursor holds
 * a row per quadrant plus a plot-wide totals row. constriur_gui_resumen draws the Marchitez, P.
 * Cogollo and Mancha Gris blocks and a status block from fixed column ranges of that cursor, and
 * guardar_resumen_muestreo writes each cursor row as a summary record. The cursor, the counts and
 * the row being built are fields shared by these steps, so they must run in that order.
 */
package com.raltario.enfermedades_agave_crt;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ResumenMuestreo extends Fragment {

    /**
     * Result of the summary query. Columns 0 and 1 are _id and cuadrante, followed by
     * numeroClases+1 columns each for ma, pc and mg, and then sanas, huecos, enfermas and muerta.
     * With 3 classes, ma is at 2–5, pc at 6–9, mg at 10–13 and the four totals at 14–17; the
     * drawing and saving code read the cursor by these indices.
     */
    public Cursor resumenMuestreoCompleto;
    /**
     * Set from the last row of get_cuadrantes_clase, or from NUMCUADRANTES in a partial sampling.
     * It decides how many quadrant rows are drawn and the cuadrante value given to the totals row.
     */
    public int numeroCuadrantes = 0;
    /**
     * Number of damage levels per disease; each disease gets columns for levels 0 to
     * numeroClases-1 plus one more for -2.
     */
    public int numeroClases = 0;
    public String claveParcela ="100-1986-20160905";
    /**
     * Week and year joined as digits, as numero_semana builds them; used together with
     * claveParcela to select the plant records.
     */
    public int semanaYear = 362016;
    String idPlantacion = "";
    int numeroMuestreo = 0;
    int idConfiguracionM = 0;
    int idUsuario = 0;
    String metodo="", fechamuestreo="";
    /**
     * Only the EC branch sets this, so only that path stores the summary.
     */
    public boolean procesoMuestreoNuevo = false;

    /**
     * Compared with "Si". It must be non-null after onCreateView reads it, because
     * construir_sql_resumen calls equals on it.
     */
    public String MUESTREOPARCIAL = "";
    public int NUMCUADRANTES = 0;
    /**
     * Quadrant count passed as numCuadrante on the CEH and CEHL paths.
     */
    int numCuadrantesParciales = 0;

    View viewRoot;
    TableLayout tl;
    /**
     * Row being built. addHeaders, addData and the other row builders replace it before use, so it
     * carries nothing from one to the next.
     */
    TableRow tr;
    /**
     * Two-column span for the first cell of each row. addHeaders and addEstatus create it and
     * addData and totales reuse it, so a header call has to come before the data rows of a block.
     */
    TableRow.LayoutParams span_2;
    BDManejador db;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewRoot = inflater.inflate(R.layout.frag_resumen_muestreos, container, false);

        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Resumen del Muestreo");
        ((MainActivity) getActivity()).getSupportActionBar().setSubtitle("");
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorToolbar));
        ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(colorDrawable);

        // The arguments must hold "metodo": getString returns null for a missing key, and the
        // equals call below would then throw.
        final Bundle bundle = getArguments();
        metodo = bundle.getString("metodo");

        // EC carries every value ready-made and marks the sampling as new. CEH rebuilds the key
        // and week number from plantation, sampling number and date, while CEHL receives the key
        // and week as given.
        if(metodo.equals("EC")) {
            claveParcela = bundle.getString("claveParcela");
            semanaYear = bundle.getInt("semanaYear");
            idPlantacion = bundle.getString("idPlantacion");
            numeroMuestreo = bundle.getInt("numMuestreo");
            idConfiguracionM = bundle.getInt("idCMuestreo");
            idUsuario = bundle.getInt("idUsuario");
            fechamuestreo = bundle.getString("fechaMuestreo");
            procesoMuestreoNuevo = true;
            MUESTREOPARCIAL = bundle.getString("MUESTREO_PARCIAL");
            NUMCUADRANTES = bundle.getInt("NUM_CUADRANTES");
        }else if (metodo.equals("CEH")) {
            idPlantacion = bundle.getString("idPlantacion");
            numeroMuestreo = bundle.getInt("numMuestreo");
            fechamuestreo = bundle.getString("fechaMuestreo");
            MUESTREOPARCIAL = bundle.getString("MUESTREO_PARCIAL");
            numCuadrantesParciales = bundle.getInt("numCuadrante");
            NUMCUADRANTES = numCuadrantesParciales;
            // Must come after idPlantacion, numeroMuestreo and fechamuestreo are read, since both
            // the key and the week are derived from them.
            claveParcela = genera_clave(idPlantacion, numeroMuestreo, fechamuestreo);
            semanaYear = numero_semana(fechamuestreo);
        } else if (metodo.equals("CEHL")) {
            idPlantacion = bundle.getString("idPlantacion");
            numeroMuestreo = bundle.getInt("numMuestreo");
            semanaYear = bundle.getInt("numeroSemana");
            claveParcela = bundle.getString("clavePlantacion");
            fechamuestreo = bundle.getString("fechaMuestreo");
            MUESTREOPARCIAL = bundle.getString("MUESTREO_PARCIAL");
            numCuadrantesParciales = bundle.getInt("numCuadrante");
            NUMCUADRANTES = numCuadrantesParciales;

            System.out.println("Resumen Muestreo------- id plantacion : " + idPlantacion);
            System.out.println("Resumen Muestreo------- número muestreo : " + numeroMuestreo);
            System.out.println("Resumen Muestreo------- número semana : " + semanaYear);
            System.out.println("Resumen Muestreo------- clave plantacion : " + claveParcela);
            System.out.println("Resumen Muestreo------- fecha muestreo : " + fechamuestreo);
        }

        System.out.println("Resumen Muestreo NUMCUADRANTES------- NUMCUADRANTES : " + NUMCUADRANTES);
        System.out.println("Resumen Muestreo numeroCuadrantes------- numeroCuadrantes : " + numeroCuadrantes);

        // The table and the database helper must exist before the query and drawing steps below,
        // which use both.
        tl = (TableLayout) viewRoot.findViewById(R.id.tabla_resumen);
        db = new BDManejador(viewRoot.getContext());

        // Query before drawing: the GUI reads numeroCuadrantes, numeroClases and the cursor that
        // construir_sql_resumen fills.
        construir_sql_resumen();
        constriur_gui_resumen();

        // Saving comes after drawing. addData moves the cursor, but guardar_resumen_muestreo
        // rewinds it with moveToFirst.
        if(procesoMuestreoNuevo){
            guardar_resumen_muestreo(resumenMuestreoCompleto, claveParcela, idPlantacion, idConfiguracionM, idUsuario, numeroMuestreo, semanaYear, numeroCuadrantes, numeroClases);
        }

        return viewRoot;
    }

    /**
     * Parses a dd/MM/yyyy date and returns its week number joined with the year given by
     * anio_de_semana. On a parse error the stack trace is printed and the calendar keeps the time
     * it was created with, the current moment, so the current week is returned.
     */
    public int numero_semana(String fecha){

        int mSemana = 0; //Semana numerica
        int mYear = 0;
        int numsemana = 0;
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("America/Mexico_City"));

        try {
            c.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(fecha));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Week numbering follows the default locale's first-day-of-week rules, because the
        // calendar was built with only a time zone.
        mSemana = Integer.parseInt("" + c.get(Calendar.WEEK_OF_YEAR));
        mYear = new ElementosAuxiliares().anio_de_semana(c);


        // Week and year are joined as text, not added, as the sampling was stored: week 37 of
        // 2016 gives "37" + "2016" = 372016.
        numsemana = Integer.parseInt("" + mSemana + mYear);

        System.out.println("NUMERO SEMANA RESUMEN MUESTREO -------: "+numsemana);

        return numsemana;
    }

    /**
     * For example, "100", 1 and "05/09/2016" give "100/1-20160905", the key the sampling was
     * stored under.
     */
    public String genera_clave(String id, int muestreo, String fecha){
        String clave= "";
        String fec= "";

        // The date is reordered to yyyyMMdd before it is joined to the plantation and sampling
        // number.
        fec = limpiar_fecha(fecha);

        clave= id +"/"+muestreo+"-"+fec;

        return clave;
    }

    /**
     * Splits a dd/MM/yyyy date on slashes and joins the three parts in reverse order with no
     * separator, so "05/09/2016" becomes "20160905". A string with fewer than three parts throws
     * ArrayIndexOutOfBoundsException.
     */
    public String limpiar_fecha(String fecha){
        String cadena ="";
        String[] parts = fecha.split("/");
        cadena = parts[2]+parts[1]+parts[0];

        return cadena;
    }

/**
 * Reads the quadrant and class counts for the current plot key and week. Each row overwrites both
 * fields, so the last row wins; with no rows the fields keep their previous values, zero on first
 * use.
 */
public void cuadrantes_clase(){

    //Obteniendo el número de cuadrantes y clases
    Cursor c = db.get_cuadrantes_clase(claveParcela, semanaYear);
    if(c.moveToFirst()){
        do {
            numeroCuadrantes = c.getInt(0);
            numeroClases= c.getInt(1);
        }while (c.moveToNext());
    }

}

/**
 * Builds and runs a two-part UNION. The first SELECT counts per quadrant; the second sums the same
 * conditions over the whole plot and puts numeroCuadrantes+1 in the quadrant column. Both parts
 * list their columns in the same order (ma, pc, mg, then the four status totals), because a UNION
 * pairs columns by position and the readers use fixed indices.
 */
public void construir_sql_resumen(){

    cuadrantes_clase();
    // In a partial sampling the passed count replaces the stored one. Fewer quadrant rows are then
    // drawn and the totals row is numbered from it: with 10 stored and NUMCUADRANTES 4, the totals
    // row gets 5.
    if (MUESTREOPARCIAL.equals("Si")) {
        numeroCuadrantes = NUMCUADRANTES;
    }
    System.out.println("MUESTREOPARCIAL: " + MUESTREOPARCIAL);
    System.out.println("NUMCUADRANTES: " + NUMCUADRANTES);
    System.out.println("Cuadrantes: " + numeroCuadrantes);
    System.out.println("Clases : " + numeroClases);

    // Una fila de conteos por cuadrante, unida a una fila final con los totales
    String selectCount = " select  planta_x_planta._id as _id , planta_x_planta.cuadrante as cuadrante, ";
    String selectSum = " select planta_x_planta._id as _id, "+(numeroCuadrantes+1)+", ";
    // A plant counts as healthy only when all three readings are 0, and as a gap only when all
    // three are -1.
    String sanasCount = " count(case when ma =0 and pc=0 and mg=0 then ma else NULL end) as sanas, ";
    String huecosCount =" count(case when ma =-1 and pc=-1 and mg=-1 then ma else NULL end) as huecos, ";
    // Diseased and dead are tested with OR, so one plant can count in both; ma 2 with pc -2 counts
    // as enfermas and as muerta.
    String enfermasCount =" count(case when ma > 0 or pc > 0 or mg > 0 then 1 else null end)  as enfermas, ";
    String muertasCount = " count(case when ma = -2 or pc = -2 or mg = -2 then 1 else null end)  as muerta ";

    // The sum forms add 1 per matching plant and have no GROUP BY, giving one plot-wide row that
    // matches the per-quadrant counts column for column.
    String sanasSuma = " sum(case when ma =0 and pc=0 and mg=0 then 1 else 0 end)  as sanas, ";
    String huecosSuma =" sum(case when ma =-1 and pc=-1 and mg=-1 then 1 else 0 end)  as huecos, ";
    String enfermasSuma =" sum(case when ma > 0 or pc > 0 or mg > 0 then 1 else 0 end)  as enfermas, ";
    String muertasSuma = " sum(case when ma = -2 or pc = -2 or mg = -2 then 1 else 0 end) as muerta ";

    // Comillas simples escapadas para el literal SQL
    String claveSql = claveParcela == null ? null : claveParcela.replace("'", "''");

    // semanaYear is an int, so it goes into the SQL without quotes.
    String fromCount= " from planta_x_planta where planta_x_planta.clave_plantacion='"+claveSql+"' and planta_x_planta.semanayear = "+semanaYear+" group by planta_x_planta.cuadrante ";
    String fromSum = " from planta_x_planta where planta_x_planta.clave_plantacion='"+claveSql+"' and planta_x_planta.semanayear = "+semanaYear+" ";

    String consultaResumen= selectCount;

    // Level columns run from 0 to numeroClases-1; with 3 classes this adds ma0, ma1 and ma2, and
    // the next call adds ma_x.
    for(int i=0; i<numeroClases; i++){
        consultaResumen += columna_count_ma(i);
    }
    consultaResumen += columna_count_ma_x();

    for(int i=0; i<numeroClases; i++){
        consultaResumen += columna_count_pc(i);
    }
    consultaResumen += columna_count_pc_x();

    for(int i=0; i<numeroClases; i++){
        consultaResumen += columna_count_mg(i);
    }
    consultaResumen += columna_count_mg_x();

            // The status columns close the per-quadrant part. muertasCount has no trailing comma
            // because it is the last column before FROM.
            consultaResumen += sanasCount +huecosCount+enfermasCount+muertasCount+fromCount+
            " union "+selectSum;

    // The loop runs from 1 to numeroClases but passes i-1, so names and positions match the
    // 0-based count columns above.
    for(int i=1; i<=numeroClases; i++){
        consultaResumen += columna_sum_ma(i-1);
    }
    consultaResumen += columna_sum_ma_x();

    for(int i=1; i<=numeroClases; i++){
        consultaResumen += columna_sum_pc(i-1);
    }
    consultaResumen += columna_sum_pc_x();

    for(int i=1; i<=numeroClases; i++){
        consultaResumen += columna_sum_mg(i-1);
    }
    consultaResumen += columna_sum_mg_x();

            consultaResumen += sanasSuma+huecosSuma+enfermasSuma+muertasSuma+fromSum;
    // Cuadrantes en orden y la fila de totales al final, como la lee la tabla. En un muestreo
    // parcial la fila de totales puede llevar el numero del ultimo cuadrante; como sus conteos
    // suman los de todos los cuadrantes, queda despues de el.
    consultaResumen += " order by cuadrante, sanas, huecos, enfermas, muerta ";

    System.out.println("SQL : "+consultaResumen);

    resumenMuestreoCompleto = db.get_resumen_muestreo(consultaResumen);

}

/**
 * count ignores NULL, so each helper counts the plants whose reading equals the level;
 * columna_count_ma(1) counts ma = 1 as column ma1. Each fragment ends in a comma because further
 * columns follow it in the query.
 */
public String columna_count_ma(int col){
    String columnaMA= "count(case when ma = "+col+" then ma else NULL end) as ma"+col+", ";
    return columnaMA;
}

    public String columna_count_ma_x(){
        // -2 is counted in its own _x column, placed after the numbered levels.
        return "count(case when ma = -2 then ma else NULL end) as ma_x, ";
    }

    public String columna_count_pc(int col){
    String columnaPC= "count(case when pc = "+col+" then pc else NULL end) as pc"+col+", ";
    return columnaPC;
}
    public String columna_count_pc_x(){
        return "count(case when pc = -2 then pc else NULL end) as pc_x, ";
    }

    public String columna_count_mg(int col){
    String columnaMG= "count(case when mg = "+col+" then mg else NULL end) as mg"+col+", ";
    return columnaMG;
}
    public String columna_count_mg_x(){
        return "count(case when mg = -2 then mg else NULL end) as mg_x, ";
    }

    /**
     * Sum counterpart of columna_count_ma for the totals row: each match adds 1 and every other
     * plant 0, so the total equals the count.
     */
    public String columna_sum_ma(int col){
        String columnaMA= "sum(case when ma = "+col+" then 1 else 0 end)  as ma"+col+",  ";
        return columnaMA;
    }

    public String columna_sum_ma_x(){
        return "sum(case when ma = -2 then 1 else 0 end)  as ma_x,  ";
    }

    public String columna_sum_pc(int col){
        String columnaPC= "sum(case when pc = "+col+" then 1 else 0 end)  as pc"+col+", ";
        return columnaPC;
    }
    public String columna_sum_pc_x(){
        return "sum(case when pc = -2 then 1 else 0 end)  as pc_x, ";
    }

    public String columna_sum_mg(int col){
        String columnaMG= "sum(case when mg = "+col+" then 1 else 0 end)  as mg"+col+",  ";
        return columnaMG;
    }
    public String columna_sum_mg_x(){
        return "sum(case when mg = -2 then 1 else 0 end)  as mg_x,  ";
    }

    /**
     * Draws four blocks. Each block has headers, one row per quadrant, a line and a totals row,
     * and reads the cursor from colInicio to tamCuadrante inclusive. With n classes the ranges are
     * 2..n+2, n+3..2n+3, 2n+4..3n+4 and 3n+5..3n+8; for n = 3 that is 2–5, 6–9, 10–13 and 14–17.
     */
    public void constriur_gui_resumen(){

        TextView indicadorResumen = (TextView) viewRoot.findViewById(R.id.indicadores);
        indicadorResumen.setText("ID Plantación: "+idPlantacion+", "+
                                    "Muestreo: "+numeroMuestreo+", "+
                                    fechamuestreo);

        //Marchitez
        addHeaders("Marchitez");
        int colInicio = 2;
        int tamCuadrante = 2+(numeroClases*1);
        addData(numeroCuadrantes, colInicio, tamCuadrante);
        separador();
        //Pudrición del cogollo
        addHeaders("P. Cogollo");
        // Each disease block is numeroClases+1 columns wide, so both the start and the end move by
        // that amount from one block to the next.
        colInicio = colInicio+(1+(numeroClases));
        tamCuadrante = 3+(numeroClases*2);
        addData(numeroCuadrantes, colInicio, tamCuadrante);
        separador();
        //Machas grises
        addHeaders("Mancha Gris");
        colInicio = colInicio+(1+(numeroClases));
        tamCuadrante = 4 + (numeroClases*3);
        addData(numeroCuadrantes, colInicio, tamCuadrante);
        separador();
        //Resumen Cuadrantes
        addEstatus("Cuadrantes");
        System.out.println("col inicio : "+colInicio);
        System.out.println("col final : "+tamCuadrante);
        // The status block starts right after the last mg column and covers the four columns from
        // sanas to muerta.
        colInicio= tamCuadrante+1;
        tamCuadrante= colInicio+3;
        addData(numeroCuadrantes, colInicio, tamCuadrante);
        linea_final();
        // btn must run before eventos_btn, which finds the button by the id btn gives it.
        addEtiquetas();
        btn();
        eventos_btn();
    }

    public void eventos_btn(){
        Button hueco = (Button) viewRoot.findViewById(R.id.campo_btn_cerrar);
        hueco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instanciar_from_resumen();
            }
        });
    }

    /**
     * The transaction is not added to the back stack, so Back does not return to this summary.
     */
    public void instanciar_from_resumen(){
        VerMuestreosHistoricos fragment = new VerMuestreosHistoricos();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Adds two header rows. The first has a blank cell and a "Nivel de daño" title spanning
     * numeroClases+2 columns. The second has the disease name over columns 0–1, the level labels
     * from column 2 onward and "X" for the -2 column. It also recreates span_2, which the data
     * rows of this block use.
     */
    public void addHeaders(String enfermedad){

        tr = new TableRow(viewRoot.getContext());
        span_2 = new
                TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        span_2.span = 2;
        TableRow.LayoutParams span_3 = new
                TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        span_3.span = numeroClases+2;
        tr.setLayoutParams(span_2);
        tr.setBackgroundColor(getResources().getColor(R.color.colorHeaderTabResumen));

        TextView c0 = new TextView(viewRoot.getContext());
        c0.setText("");
        c0.setTextColor(Color.WHITE);
        c0.setBackgroundColor(getResources().getColor(R.color.MiColor2));
        c0.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        c0.setWidth(200);
        c0.setPadding(5, 5, 5, 0);
        tr.addView(c0);

        TextView valueTV = new TextView(viewRoot.getContext());

        valueTV.setText("Nivel de daño");
        valueTV.setGravity(Gravity.CENTER_HORIZONTAL);
        valueTV.setTextColor(Color.WHITE);
        valueTV.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        valueTV.setPadding(5, 5, 5, 0);
        valueTV.setTextSize(10);
        valueTV.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        tr.addView(valueTV, span_3);
        tl.addView(tr, new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

        //titulos

        tr = new TableRow(viewRoot.getContext());
        tr.setLayoutParams( new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        TextView c1 = new TextView(viewRoot.getContext());
        c1.setText(enfermedad);
        c1.setTextColor(Color.WHITE);
        c1.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        c1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        c1.setPadding(5, 5, 5, 0);
        c1.setLayoutParams(new TableRow.LayoutParams(0));
        c1.setTextSize(11);
        tr.addView(c1, span_2);
        int x;
        TextView c2;
        // Labels start at column 2 because the name cell spans columns 0 and 1. With 3 classes the
        // labels 0, 1 and 2 take columns 2–4 and X takes 5.
        for(x=2; x<numeroClases+2; x++){
            c2 = new TextView(viewRoot.getContext());
            c2.setText(""+(x-2));
            c2.setTextColor(Color.WHITE);
            c2.setWidth(55);
            c2.setPadding(5, 5, 5, 0);
            c2.setLayoutParams(new TableRow.LayoutParams(x));
            c2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            c2.setTextSize(10);
            tr.addView(c2);
        }
        c2 = new TextView(viewRoot.getContext());
        c2.setText("X");
        c2.setTextColor(Color.WHITE);
        c2.setWidth(55);
        c2.setPadding(5, 5, 5, 0);
        c2.setLayoutParams(new TableRow.LayoutParams(numeroClases+2));
        c2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        c2.setTextSize(10);
        tr.addView(c2);

        tr.setBackgroundColor(getResources().getColor(R.color.colorHeaderTabResumen));
        tl.addView(tr, new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Same layout as addHeaders, used for the status block. Its four fixed labels S, H, E and M
     * sit in columns 2 to 5 and match sanas, huecos, enfermas and muerta.
     */
    public void addEstatus(String enfermedad){

        tr = new TableRow(viewRoot.getContext());
        span_2 = new
                TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        span_2.span = 2;
        TableRow.LayoutParams span_3 = new
                TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        span_3.span = numeroClases+1;
        tr.setLayoutParams(span_2);
        tr.setBackgroundColor(getResources().getColor(R.color.colorHeaderTabTotales));

        TextView c0 = new TextView(viewRoot.getContext());
        c0.setText("");
        c0.setTextColor(Color.WHITE);
        c0.setBackgroundColor(getResources().getColor(R.color.MiColor2));
        c0.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        c0.setWidth(200);
        c0.setPadding(5, 5, 5, 0);
        tr.addView(c0);

        TextView valueTV = new TextView(viewRoot.getContext());

        valueTV.setText("Resumen Totales Plantas");
        valueTV.setGravity(Gravity.CENTER_HORIZONTAL);
        valueTV.setTextColor(Color.WHITE);
        valueTV.setTextSize(11);
        valueTV.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        valueTV.setPadding(5, 5, 5, 0);
        valueTV.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        tr.addView(valueTV, span_3);
        tl.addView(tr, new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

        //titulos

        tr = new TableRow(viewRoot.getContext());
        tr.setLayoutParams( new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        TextView c1 = new TextView(viewRoot.getContext());
        c1.setText(enfermedad);
        c1.setTextColor(Color.WHITE);
        c1.setTextSize(10);
        c1.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        c1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        c1.setPadding(5, 5, 5, 0);
        c1.setLayoutParams(new TableRow.LayoutParams(0));
        tr.addView(c1, span_2);
        TextView c2;
        String[] Elementos = {"S", "H", "E", "M"};
        int x;
        for(x=0; x<4; x++){
            c2 = new TextView(viewRoot.getContext());
            c2.setText(""+Elementos[x]);
            c2.setTextColor(Color.WHITE);
            c2.setWidth(55);
            c2.setPadding(5, 5, 5, 0);
            c2.setLayoutParams(new TableRow.LayoutParams(x+2));
            c2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            c2.setTextSize(10);
            tr.addView(c2);
        }
        tr.setBackgroundColor(getResources().getColor(R.color.colorHeaderTabTotales));
        tl.addView(tr, new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Rewinds the cursor and draws one row per quadrant, taking the first cuadrantes rows in
     * order. On return the cursor sits on the next row, which totales reads as the plot total.
     */
    public void addData(int cuadrantes, int colInicio, int numeroColumnas){

        resumenMuestreoCompleto.moveToFirst();

        for(int i = 0; i<cuadrantes; i++){

            int x;
            TextView c2;

            tr = new TableRow(viewRoot.getContext());
            tr.setLayoutParams( new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

            TextView c11 = new TextView(viewRoot.getContext());
            c11.setText("Cuadrante " + (i+1));
            c11.setTextColor(Color.BLACK);
            c11.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            c11.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            c11.setPadding(5, 5, 5, 0);
            c11.setLayoutParams(new TableRow.LayoutParams(0));
            c11.setTextSize(10);
            tr.addView(c11, span_2);

            int col =2;
            // The bound is inclusive: colInicio 2 and numeroColumnas 5 show four values, in table
            // columns 2 to 5.
            for (x=colInicio; x<=numeroColumnas; x++) {
                c2 = new TextView(viewRoot.getContext());
                c2.setText("" + resumenMuestreoCompleto.getInt(x));
                c2.setTextColor(Color.BLACK);
                c2.setWidth(45);
                c2.setPadding(5, 5, 5, 0);
                c2.setLayoutParams(new TableRow.LayoutParams(col));
                c2.setTextSize(10);
                tr.addView(c2);
                col++;
            }
            resumenMuestreoCompleto.moveToNext();
            tl.addView(tr, new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        }
        linea();
        totales( colInicio,  numeroColumnas);
    }

    /**
     * Does not move the cursor; it reads the row addData left it on. The loop index is one less
     * and getInt adds one back, so it reads columns colInicio to numeroColumnas, the same range as
     * addData.
     */
    public void totales(int colInicio, int numeroColumnas){

        int x=0;
        int col =2;
        TextView c2;
        tr = new TableRow(viewRoot.getContext());
        tr.setLayoutParams( new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

        TextView c11 = new TextView(viewRoot.getContext());
        c11.setText("Total");
        c11.setTextColor(Color.BLACK);
        c11.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        c11.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        c11.setPadding(5, 5, 5, 0);
        c11.setLayoutParams(new TableRow.LayoutParams(0));
        c11.setTextSize(10);
        c11.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        tr.addView(c11, span_2);

        for (x=colInicio-1; x<numeroColumnas; x++) {
            c2 = new TextView(viewRoot.getContext());
            c2.setText("" + resumenMuestreoCompleto.getInt(x+1));
            c2.setTextColor(Color.BLACK);
            c2.setWidth(70);
            c2.setPadding(5, 5, 5, 0);
            c2.setLayoutParams(new TableRow.LayoutParams(col));
            c2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            c2.setTextSize(10);
            tr.addView(c2);
            col++;
        }
        tl.addView(tr, new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

    }

    /**
     * A 1-pixel rule spanning numeroClases+3 columns, drawn between the quadrant rows and the
     * total.
     */
    public void linea(){
        TableRow.LayoutParams span_4 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 2 );
        span_4.span = numeroClases+3;
        tr = new TableRow(viewRoot.getContext());
        tr.setLayoutParams( new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 1));
        View v = new View(viewRoot.getContext());
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        v.setBackgroundColor(getResources().getColor(R.color.colorLineResumen));
        tr.addView(v, span_4);
        tl.addView(tr, new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * A transparent 45-pixel row that spaces the blocks apart.
     */
    public void separador(){
        TableRow.LayoutParams span_4 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 45 );
        span_4.span = numeroClases+3;
        tr = new TableRow(viewRoot.getContext());
        View v = new View(viewRoot.getContext());
        v.setBackgroundColor(0);
        tr.addView(v, span_4);
        tl.addView(tr);
    }

    /**
     * A 5-pixel accent bar with a 30-pixel top margin, drawn after the last block.
     */
    public void linea_final(){
        TableRow.LayoutParams span_4 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 5);
        span_4.span = numeroClases+3;
        span_4.setMargins(0, 30, 0, 0);
        tr = new TableRow(viewRoot.getContext());
        View v = new View(viewRoot.getContext());
        v.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        tr.addView(v, span_4);
        tl.addView(tr);
    }

    /**
     * Legend for the status letters, added to the table as a single LinearLayout row.
     */
    public void addEtiquetas(){

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout x2 = new LinearLayout(viewRoot.getContext());
        x2.setGravity(Gravity.LEFT);
        TextView etiquetas = new TextView(viewRoot.getContext());

        etiquetas.setText("S = Sanas, H = Huecos, E = Enfermas, M = Muertas");
        etiquetas.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        etiquetas.setTextSize(9);
        p.setMargins(5,15,0,0);
        x2.addView(etiquetas);

        tl.addView(x2, new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Creates the close button in code and gives it R.id.campo_btn_cerrar. eventos_btn can then
     * find it with findViewById once it is in the table.
     */
    public void btn(){

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout x = new LinearLayout(viewRoot.getContext());
        x.setGravity(Gravity.RIGHT);
        Button guardar = new Button(viewRoot.getContext());
        guardar.setText("Cerrar Resumen");
        guardar.setId(R.id.campo_btn_cerrar);
        p.setMargins(0, 15, 10, 0);
        guardar.setLayoutParams(p);
        x.addView(guardar);
        tl.addView(x, new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

    }

    public void guardar_resumen(){
        if (resumenMuestreoCompleto.moveToFirst()){
            do {

            }while (resumenMuestreoCompleto.moveToNext());
        }
    }

    /**
     * Inserts one record per cursor row, quadrant rows and totals row alike. "cuadrantes" stores
     * column 1, so the totals row is saved with numeroCuadrantes+1. Columns are read in query
     * order: the levels and X of ma, pc and mg, then the four status values.
     */
    public void guardar_resumen_muestreo(Cursor resumenMuestreo, String claveP, String idP, int idConfg, int idUser, int nMuestreo, int nsYear, int nCuadrantes, int nClases){
        if (resumenMuestreo.moveToFirst()){
            do {
                ContentValues valores = new ContentValues();
                valores.put("clave_plantacion", claveP);
                valores.put("id_plantacion", idP);
                valores.put("id_config_muestreo", idConfg);
                valores.put("id_tecnico", idUser);
                valores.put("num_muestreo", nMuestreo);
                valores.put("numsemana", nsYear);
                valores.put("cuadrantes", resumenMuestreo.getInt(1));

                // columna starts at 2, just after _id and cuadrante, and moves past each level
                // column; tMuestra adds up every ma, pc and mg value read.
                int t = nClases;
                int tMuestra=0;
                int columna=2;

                for(int i=1; i<=t; i++){
                    valores.put("ma"+(i-1), resumenMuestreo.getInt(columna));
                    tMuestra+=resumenMuestreo.getInt(columna);
                    columna++;
                }
                valores.put("ma_x", resumenMuestreo.getInt(columna));
                tMuestra+=resumenMuestreo.getInt(columna);
                columna++;

                for(int i=1; i<=t; i++){
                    valores.put("pc"+(i-1), resumenMuestreo.getInt(columna));
                    tMuestra+=resumenMuestreo.getInt(columna);
                    columna++;
                }
                valores.put("pc_x", resumenMuestreo.getInt(columna));
                tMuestra+=resumenMuestreo.getInt(columna);
                columna++;

                for(int i=1; i<=t; i++){
                    valores.put("mg"+(i-1), resumenMuestreo.getInt(columna));
                    tMuestra+=resumenMuestreo.getInt(columna);
                    columna++;
                }
                // columna stays on mg_x here, so the status columns are read at offsets 1 to 4;
                // with 3 classes mg_x is column 13 and sanas is column 14.
                valores.put("mg_x", resumenMuestreo.getInt(columna));
                tMuestra+=resumenMuestreo.getInt(columna);

                valores.put("sanas", resumenMuestreo.getInt(columna+1));
                // Of the four status values, only sanas is added to tMuestra.
                tMuestra+=resumenMuestreo.getInt(columna+1);
                valores.put("huecos", resumenMuestreo.getInt(columna+2));
                valores.put("enfermas", resumenMuestreo.getInt(columna+3));
                valores.put("muertas", resumenMuestreo.getInt(columna+4));
                valores.put("tmuestra", tMuestra);
                valores.put("estatus", "N");

                db.guardar_datos_resumen_muestreo(valores);
            }while (resumenMuestreo.moveToNext());
        }
    }
}
