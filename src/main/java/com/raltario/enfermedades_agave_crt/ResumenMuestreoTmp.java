/*
 * Builds a summary table of one sampling of a plot and week. onCreateView reads the plot key, week
 * and ids from the fragment arguments. construir_sql_resumen first asks the database for the
 * number of quadrants and classes, then runs one grouped query, and constriur_gui_resumen fills
 * the TableLayout from the resulting cursor. The class count N drives both sides: it fixes how
 * many ma, pc and mg columns the query returns and which cursor indexes each disease block and the
 * healthy/empty block read. The fields numeroCuadrantes, numeroClases, resumenMuestreoCompleto, tr
 * and span_2 are shared state, so the query must be built before any row is drawn, and a header
 * row must be added before data rows because it sets span_2.
 */
package com.raltario.enfermedades_agave_crt;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/*El fragmento muestra el resumen del muestreo
* */

public class ResumenMuestreoTmp extends Fragment {

    /**
     * Database helper created in onCreateView; both the count query and the summary query go
     * through it.
     */
    BDManejador db;
    /**
     * Cursor of the summary query: one row per quadrant found, then the totals row; addData
     * rewinds it for each block and totales reads the row it is left on.
     */
    public Cursor resumenMuestreoCompleto;
    /**
     * Target table; every builder method appends rows to it in call order, so the call order in
     * constriur_gui_resumen is the visual order.
     */
    TableLayout tl;
    /**
     * Row currently being built; each builder reassigns it, so it holds no meaning between calls.
     */
    TableRow tr;
    /**
     * Two-column span for the label cell of a row; set by addHeaders and addEstatus and reused by
     * addData and totales, so it is null until a header has been added.
     */
    TableRow.LayoutParams span_2;
    View viewRoot;
    /**
     * Both counts start at 0 and are filled by cuadrantes_clase; with 0 classes the query has no
     * class columns and the disease blocks draw no value cells.
     */
    public int numeroCuadrantes = 0;
    public int numeroClases = 0;
    /**
     * Both defaults are replaced in onCreateView by the fragment arguments.
     */
    public String claveParcela = "100-103-20160905";
    public int semanaYear = 362016;
    String idPlantacion = "";
    int numeroMuestreo = 0;
    int idConfiguracionM=0;
    int idUsuario = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewRoot=inflater.inflate(R.layout.frag_resumen_muestreos, container, false);
        // The arguments must be set before the fragment is shown; Bundle.getInt yields 0 for a
        // missing key and getString yields null.
        Bundle bundle = this.getArguments();
        claveParcela = bundle.getString("claveParcela");
        semanaYear = bundle.getInt("semanaYear");
        idPlantacion = bundle.getString("idPlantacion");
        numeroMuestreo= bundle.getInt("numMuestreo");
        idConfiguracionM = bundle.getInt("idCMuestreo");
        idUsuario = bundle.getInt("idUsuario");
        tl = (TableLayout)viewRoot.findViewById(R.id.tabla_resumen);

        // The helper needs a context, so it is built from the inflated view; the query runs before
        // the table is drawn because the drawing reads numeroClases and the cursor.
        db= new BDManejador(viewRoot.getContext());
        construir_sql_resumen();
        constriur_gui_resumen();

        return viewRoot;
    }


    public void cuadrantes_clase(){

        // Each row overwrites the two counts, so the last row wins; on an empty cursor the
        // previous values, 0 at first, stay.
        Cursor c=db.get_cuadrantes_clase(claveParcela, semanaYear);

        if (c.moveToFirst()) {
            do {
                numeroCuadrantes = c.getInt(0);
                numeroClases = c.getInt(1);

            } while (c.moveToNext());
        }
        System.out.println("Cuadrantes: " + numeroCuadrantes);
        System.out.println("Clases : "+numeroClases);
    }


    /**
     * Builds one query: a row per quadrant, then a UNION with one totals row, ordered by quadrant so
     * the totals row comes last. Both halves must list columns in the same order: _id, cuadrante,
     * ma1..maN, pc1..pcN, mg1..mgN, sanas, huecos.
     * With N = 3 the indexes are ma 2-4, pc 5-7, mg 8-10, sanas 11 and huecos 12.
     */
    public void construir_sql_resumen() {
        // Runs first because numeroClases sets how many columns each half lists and
        // numeroCuadrantes sets the totals row's quadrant number.
        cuadrantes_clase();

        String selectCount = " select  planta_x_planta._id as _id , planta_x_planta.cuadrante as cuadrante, ";
        // The totals half puts the literal numeroCuadrantes + 1 in the quadrant column, e.g. 6
        // with 5 quadrants, so the final order by places it after quadrants 1 to 5.
        String selectSum = " select planta_x_planta._id as _id, " + (numeroCuadrantes + 1) + ", ";

        // count ignores NULL, so each case counts only the matching rows; a plant is healthy when
        // all three scores are 0 and an empty spot when all three are -1. The huecos column has no
        // trailing comma because the from clause follows it.
        String sanasCount= " count(case when ma =0 and pc=0 and mg=0 then ma else NULL end) as sanas, ";
        String huecosCount =" count(case when ma =-1 and pc=-1 and mg=-1 then ma else NULL end) as huecos ";

        // The totals half counts the same conditions as sums of 1 or 0 over all the plot's rows,
        // with no group by, giving one row.
        String sanasSuma= " sum(case when ma =0 and pc=0 and mg=0 then 1 else 0 end)  as sanas, ";
        String huecosSuma = " sum(case when ma =-1 and pc=-1 and mg=-1 then 1 else 0 end)  as huecos ";

        // Se escapan las comillas simples de la clave para el literal SQL
        String claveSql = claveParcela == null ? null : claveParcela.replace("'", "''");

        // Grouping by quadrant gives one row only for each quadrant that has plants in this plot
        // and week.
        String fromCount = " from planta_x_planta where planta_x_planta.clave_plantacion='"+claveSql+"' and planta_x_planta.semanayear = "+ semanaYear +" group by planta_x_planta.cuadrante ";
        String fromSum = " from planta_x_planta where planta_x_planta.clave_plantacion='"+claveSql+"' and planta_x_planta.semanayear = "+ semanaYear +" ";

        String consultaResumen = selectCount;


        // Every column fragment ends in a comma, so the three loops and the sanas and huecos
        // columns join into one select list; with N = 2 the list is ma1, ma2, pc1, pc2, mg1, mg2.
        for (int i = 1 ; i<=numeroClases ; i++ ){
            consultaResumen += columna_count_ma(i);
        }

        for (int i = 1 ; i<=numeroClases ; i++ ){
            consultaResumen += columna_count_pc(i);
        }

        for (int i = 1 ; i<=numeroClases ; i++ ){
            consultaResumen += columna_count_mg(i);
        }

        consultaResumen +=sanasCount;
        consultaResumen +=huecosCount;
        consultaResumen += fromCount;

        // Both halves have the same column count and order, which union requires; their rows
        // differ in the quadrant column, so none are merged.
        consultaResumen += " union ";

        consultaResumen += selectSum;

        for (int i = 1 ; i<=numeroClases ; i++ ){
            consultaResumen += columna_sum_ma(i);
        }
        for (int i = 1 ; i<=numeroClases ; i++ ){
            consultaResumen += columna_sum_pc(i);
        }
        for (int i = 1 ; i<=numeroClases ; i++ ){
            consultaResumen += columna_sum_mg(i);
        }

        consultaResumen +=sanasSuma;
        consultaResumen +=huecosSuma;
        consultaResumen+=fromSum;
        // The order by applies to the whole union and sorts by the quadrant column.
        consultaResumen += " order by cuadrante ";

        System.out.println("SQL : " + consultaResumen);

        resumenMuestreoCompleto = db.get_resumen_muestreo(consultaResumen);
    }

    /**
     * Counts rows whose ma score equals col; e.g. col 2 over scores 0, 2, 2, -1 gives ma2 = 2.
     */
    public String columna_count_ma(int col){
        String columnaMA = "count(case when ma = "+col+" then ma else NULL end) as ma"+col+", ";
        return  columnaMA;
    }

    public String columna_count_pc(int col){
        String columnaPC = "count(case when pc = "+col+" then pc else NULL end) as pc"+col+", ";
        return  columnaPC;
    }

    public String columna_count_mg(int col){
        String columnaMG = "count(case when mg = "+col+" then mg else NULL end) as mg"+col+", ";
        return  columnaMG;
    }

    /**
     * Same count as columna_count_ma, written as a sum for the ungrouped totals half; the alias
     * matches so both halves line up.
     */
    public String columna_sum_ma(int col){
        String columnaMA = "sum(case when ma = "+col+" then 1 else 0 end)  as ma"+col+",  ";
        return  columnaMA;
    }


    public String columna_sum_pc(int col){
        String columnaPC = "sum(case when pc = "+col+" then 1 else 0 end)  as pc"+col+", ";
        return  columnaPC;
    }

    public String columna_sum_mg(int col){
        String columnaMG = "sum(case when mg = "+col+" then 1 else 0 end)  as mg"+col+",  ";
        return  columnaMG;
    }

    public void constriur_gui_resumen(){
        // Each disease block draws a header, one row per quadrant, a line and a totals row, then a
        // spacer.
        addHeaders("Marchitez");
        // The third argument to addData is the last cursor index, inclusive: with N = 3, Marchitez
        // reads indexes 2 to 4.
        int colInicio = 2;
        int tamCuadrante = colInicio+(numeroClases*1)-1;
        addData(numeroCuadrantes,colInicio,tamCuadrante);
        separador();

        addHeaders("P. Cogollo");
        // Each block starts N columns after the previous one: with N = 3, P. Cogollo reads 5 to 7
        // (2N+1 = 7) and Mancha Gris reads 8 to 10.
        colInicio = colInicio+numeroClases;
        tamCuadrante = (numeroClases*2)+1;
        addData(numeroCuadrantes,colInicio,tamCuadrante);
        separador();

        addHeaders("Mancha Gris");
        colInicio = colInicio+numeroClases;
        tamCuadrante = (numeroClases*3)+1;
        addData(numeroCuadrantes,colInicio,tamCuadrante);
        separador();

        // The status block has two value columns, S and H, so it reads exactly the sanas and
        // huecos columns.
        addEstatus("Planas");
        System.out.println("col inicio : "+colInicio);
        // The sanas and huecos indexes follow the three class blocks: 3*3+2 = 11 and 3*3+3 = 12
        // for 3 classes.
        colInicio = (numeroClases*3)+2;
        tamCuadrante = (numeroClases*3)+3;
        addData(numeroCuadrantes,colInicio,tamCuadrante);

        linea_final();
        btn();


    }


    //Crea los encabezados de las categorias
    public void addHeaders(String enfermedad) {

        // Builds two header rows: the first has a blank cell and the damage-level title spanning
        // N+1 columns; the second has the disease name over two columns, followed by class numbers
        // 1 to N.
        tr = new TableRow(viewRoot.getContext());
        span_2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        span_2.span = 2;

        TableRow.LayoutParams span_3 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        span_3.span = numeroClases +1;

        tr.setLayoutParams(span_2);
        tr.setBackgroundColor(getResources().getColor(R.color.MiColor));


        TextView c = new TextView(viewRoot.getContext());
        c.setText("");
        c.setTextColor(0xFFFFFFFF);
        c.setBackgroundColor(getResources().getColor(R.color.MiColor2));
        c.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        c.setWidth(300);
        c.setPadding(5, 5, 5, 0);
        tr.addView(c);

        TextView t = new TextView(viewRoot.getContext());
        t.setText("Nivel de daño");
        t.setGravity(Gravity.CENTER_HORIZONTAL);
        t.setTextColor(0xFFFFFFFF);
        t.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

        t.setPadding(5, 5, 5, 0);
        t.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        tr.addView(t,span_3);

        tl.addView(tr, new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT));

        tr = new TableRow(viewRoot.getContext());
        tr.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT));

        TextView t1 = new TextView(viewRoot.getContext());
        t1.setText(enfermedad);
        t1.setTextColor(0xFFFFFFFF);
        t1.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        t1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

        t1.setPadding(5, 5, 5, 0);
        t1.setLayoutParams(new TableRow.LayoutParams(0));
        tr.addView(t1, span_2);

        //crear texto de las clases
        for (int x = 2; x < numeroClases + 2; x++) {

            TextView valueTV = new TextView(viewRoot.getContext());
            valueTV.setText("" + (x-1));
            valueTV.setTextColor(0xFFFFFFFF);
            valueTV.setWidth(70);
            valueTV.setPadding(5, 5, 5, 0);
            valueTV.setLayoutParams(new TableRow.LayoutParams(x));
            valueTV.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tr.addView(valueTV);

        }

        tr.setBackgroundColor(getResources().getColor(R.color.MiColor));

        tl.addView(tr, new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
    }

    public void addEstatus(String enfermedad) {

        // Same two-row layout as addHeaders, but the top title is empty and the second row shows S
        // for healthy and H for empty, at columns 2 and 3.
        tr = new TableRow(viewRoot.getContext());
        span_2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        span_2.span = 2;

        TableRow.LayoutParams span_3 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        span_3.span = numeroClases +1;

        tr.setLayoutParams(span_2);
        tr.setBackgroundColor(getResources().getColor(R.color.MiColor));


        TextView c = new TextView(viewRoot.getContext());
        c.setText("");
        c.setTextColor(0xFFFFFFFF);
        c.setBackgroundColor(getResources().getColor(R.color.MiColor2));
        c.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        c.setWidth(300);
        c.setPadding(5, 5, 5, 0);
        tr.addView(c);

        TextView t = new TextView(viewRoot.getContext());
        t.setText("");
        t.setGravity(Gravity.CENTER_HORIZONTAL);
        t.setTextColor(0xFFFFFFFF);
        t.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

        t.setPadding(5, 5, 5, 0);
        t.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        tr.addView(t,span_3);

        tl.addView(tr, new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT));

        tr = new TableRow(viewRoot.getContext());
        tr.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT));

        TextView t1 = new TextView(viewRoot.getContext());
        t1.setText(enfermedad);
        t1.setTextColor(0xFFFFFFFF);
        t1.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        t1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

        t1.setPadding(5, 5, 5, 0);
        t1.setLayoutParams(new TableRow.LayoutParams(0));
        tr.addView(t1, span_2);

        String Elementos[] = {"S", "H"};//planta sana o planta hueco

        //crear texto de las clases
        for (int x = 0; x < 2; x++) {

            TextView valueTV = new TextView(viewRoot.getContext());
            valueTV.setText("" + Elementos[x]);
            valueTV.setTextColor(0xFFFFFFFF);
            valueTV.setWidth(70);
            valueTV.setPadding(5, 5, 5, 0);
            valueTV.setLayoutParams(new TableRow.LayoutParams(x + 2));
            valueTV.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tr.addView(valueTV);

        }

        tr.setBackgroundColor(getResources().getColor(R.color.MiColor));
        tl.addView(tr, new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Rewinds the cursor and draws one row per expected quadrant, reading cursor indexes colInicio
     * to numeroColumnas into table columns 2 onward and stepping one cursor row per table row.
     */
    public void addData(int cuadrantes, int colInicio, int numeroColumnas) {


        resumenMuestreoCompleto.moveToFirst();
        // The loop runs numeroCuadrantes times, not over the cursor, so it relies on the query
        // returning one row per quadrant before the totals row.
        for (int i = 0; i < cuadrantes; i++) {
            tr = new TableRow(viewRoot.getContext());
            tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

            TextView t0 = new TextView(viewRoot.getContext());
            t0.setText("Cuadrante " + (i + 1));
            t0.setTextColor(Color.BLACK);
            t0.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            t0.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

            t0.setPadding(5, 5, 5, 0);
            t0.setLayoutParams(new TableRow.LayoutParams(0));
            tr.addView(t0, span_2);

            int col = 2;
            for (int x = colInicio; x <= numeroColumnas; x++) {
                TextView valueTV = new TextView(viewRoot.getContext());
                valueTV.setText("" + resumenMuestreoCompleto.getInt(x));
                valueTV.setTextColor(Color.BLACK);
                valueTV.setWidth(70);
                valueTV.setPadding(5, 5, 5, 0);
                valueTV.setLayoutParams(new TableRow.LayoutParams(col));
                tr.addView(valueTV);
                col++;
            }
            // After the last quadrant the cursor rests on the next row, the totals row, which
            // totales reads.
            resumenMuestreoCompleto.moveToNext();

            tl.addView(tr, new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));
        }

        linea();
        // Must follow the loop, because totales reads whatever row the cursor is on.
        totales(colInicio,numeroColumnas);
    }


    /**
     * Draws the Total row from the cursor's current row without moving it.
     */
    public void totales(int colInicio, int numeroColumnas){

        int col = 2;
        tr = new TableRow(viewRoot.getContext());
        tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

        TextView t0 = new TextView(viewRoot.getContext());
        t0.setText("Total");
        t0.setTextColor(Color.BLACK);
        t0.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        t0.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        t0.setPadding(5, 5, 5, 0);
        t0.setLayoutParams(new TableRow.LayoutParams(0));
        tr.addView(t0, span_2);

        // x runs from colInicio-1 and reads x+1, so it reads the same indexes as addData: with
        // colInicio 2 and an end of 4, indexes 2, 3 and 4.
        for (int x = colInicio-1; x <numeroColumnas; x++) {
            TextView valueTV = new TextView(viewRoot.getContext());
            valueTV.setText("" + resumenMuestreoCompleto.getInt(x+1));
            valueTV.setTextColor(Color.BLACK);
            valueTV.setWidth(70);
            valueTV.setPadding(5, 5, 5, 0);
            valueTV.setLayoutParams(new TableRow.LayoutParams(col));
            tr.addView(valueTV);
            col++;
        }

        tl.addView(tr, new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A 1-pixel blue rule spanning the label's two columns plus N value columns.
     */
    public void linea() {

        TableRow.LayoutParams span_4 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 2);

        span_4.span = numeroClases + 2;


        tr = new TableRow(viewRoot.getContext());
        tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 1));

        View v = new View(viewRoot.getContext());
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));//el 1 es el tamaño de la linea
        v.setBackgroundColor(Color.BLUE);
        tr.addView(v, span_4);
        tl.addView(tr, new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 1));

    }

    /**
     * A 70-pixel-high empty row between blocks, in the second theme color, across N+2 columns.
     */
    public void separador() {

        TableRow.LayoutParams span_4 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 70);

        span_4.span = numeroClases + 2;
        tr = new TableRow(viewRoot.getContext());

        View v = new View(viewRoot.getContext());


        v.setBackgroundColor(getResources().getColor(R.color.MiColor2));
        tr.addView(v, span_4);
        tl.addView(tr);
    }

    /**
     * A 5-pixel accent rule with a 30-pixel top margin that closes the table.
     */
    public void linea_final(){
        TableRow.LayoutParams span_4 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 5);

        span_4.span = numeroClases + 2;
        span_4.setMargins(0,30,0,0);
        tr = new TableRow(viewRoot.getContext());

        View v = new View(viewRoot.getContext());


        v.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        tr.addView(v, span_4);
        tl.addView(tr);
    }

    /**
     * Appends a right-aligned row with the Cancelar and Cerrar Resumen buttons, in that order from
     * left to right.
     */
    public void btn() {
        LinearLayout.LayoutParams parametros= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout x= new LinearLayout(viewRoot.getContext());
        x.setGravity(Gravity.RIGHT);

        Button guardar = new Button(viewRoot.getContext());
        guardar.setText("Cerrar Resumen");
        guardar.setId(101);
        guardar.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

        Button cancelar = new Button(viewRoot.getContext());
        cancelar.setText("Cancelar");
        cancelar.setId(101);
        cancelar.setWidth(300);
        cancelar.setHeight(15);
        x.addView(cancelar);
        x.addView(guardar);
        tl.addView(x, new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
    }

    public void guardar_resumen(){
            if (resumenMuestreoCompleto.moveToFirst()) {
                do {

                } while (resumenMuestreoCompleto.moveToNext());
            }

    }

}
