/*
 * Runs as an unbound Android service that takes a GPS fix every second and rebroadcasts the fixes
 * that are accurate enough. On each fix it re-reads the accuracy threshold and an override flag
 * from AccuracyGPS's static fields. When the flag asks for it, it overwrites the fix's accuracy.
 * It then writes the accuracy text into the label of the screen that AccuracyGPS.solicitudDatosGPS
 * names, and sends a "location_update" broadcast only when the accuracy is within the threshold.
 * Updates start in onCreate when a location permission is held and stop in onDestroy.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import java.text.DecimalFormat;

public class GpsService extends Service {
    private LocationListener listener;
    private LocationManager locationManager;
    /**
     * Accuracy threshold in meters, 10 until the first fix replaces it with
     * AccuracyGPS.precisionGPS.
     */
    public float precisionUsuario = 10;
    /**
     * When this is 1, each fix's reported accuracy is overwritten with the threshold.
     */
    public int   precisionAlta = 0;

    ProgressDialog pdGps;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Used only in case of bound services.
        return null;
    }
    @Override
    public void onCreate() {
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Both values are read again on every fix, so a change in AccuracyGPS takes effect
                // on the next fix.
                precisionUsuario=AccuracyGPS.precisionGPS;
                precisionAlta= AccuracyGPS.precisionExacta;
                System.out.println("Service GPS: precisionAlta "+precisionAlta);
                // Forcing the accuracy to the threshold makes the check below pass, so each fix is
                // broadcast whatever its real accuracy. The vertical setter exists only from API
                // 26, hence the version guard.
                if(precisionAlta==1){
                    location.setAccuracy(precisionUsuario);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        location.setVerticalAccuracyMeters(precisionUsuario);
                    }

                }
                // Built for every fix but sent only when it passes the accuracy check; the
                // coordinates go both as a "lat,long" string and as separate doubles.
                Intent i = new Intent("location_update");
                i.putExtra("coordinates",location.getLatitude()+ "," +location.getLongitude());
                i.putExtra("cor_latitud",location.getLatitude());
                i.putExtra("cor_longitud",location.getLongitude());
                i.putExtra("precision",location.getAccuracy());
                System.out.println("Service GPS: lat + long: "+location.getLatitude()+ "," +location.getLongitude());
                System.out.println("Service GPS: i "+location.getAccuracy());

                // "#.00" always gives two decimals but drops a leading zero: 4.5 becomes "4.50"
                // and 0.5 becomes ".50".
                DecimalFormat dfAccuracy = new DecimalFormat("#.00");

                // "Trampeos" and "Reubicacion" both write to RegistroTrampeoGps's label. A request
                // string that matches none of these leaves every label untouched, but the fix can
                // still be broadcast.
                if(AccuracyGPS.solicitudDatosGPS.equals("Caracterizacion")){
                    CaracterizacionFragment.tiempoEspera.setText("Precisión de: " + dfAccuracy.format(location.getAccuracy()) + " metros");
                }
                else if(AccuracyGPS.solicitudDatosGPS.equals("Trampas")){
                    RegistroTrampas.tiempoEspera.setText("Precisión de: " + dfAccuracy.format(location.getAccuracy()) + " metros");
                }
                else if(AccuracyGPS.solicitudDatosGPS.equals("Trampeos")){
                    RegistroTrampeoGps.tiempoEspera.setText("Precisión de: " + dfAccuracy.format(location.getAccuracy()) + " metros");
                }
                else if(AccuracyGPS.solicitudDatosGPS.equals("Reubicacion")){
                    RegistroTrampeoGps.tiempoEspera.setText("Precisión de: " + dfAccuracy.format(location.getAccuracy()) + " metros");
                }
                else if(AccuracyGPS.solicitudDatosGPS.equals("IniciarMuestreo")){
                    IniciarMuestreo.tiempoEspera.setText("Precisión de: " + dfAccuracy.format(location.getAccuracy()) + " metros");
                }else if(AccuracyGPS.solicitudDatosGPS.equals("PlantacionControlFocos")) {
                    RegistrarControlFocos.tiempoEspera.setText("Precisión de: " + dfAccuracy.format(location.getAccuracy()) + " metros");
                }
                // With threshold 10, a 12.3 m fix only shows "Precisión de: 12.30 metros" and is
                // not broadcast. A 9.8 m fix is both shown and broadcast.
                if(location.getAccuracy() <= precisionUsuario) {
                    sendBroadcast(i);
                }

            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {
                // Opens the system location settings when GPS is turned off. NEW_TASK is needed
                // because this starts an activity from a service context.
                Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        };
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

        // Proceeds if either fine or coarse permission is held. With neither, the service keeps
        // running but never receives fixes.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Uses the "gps" provider with at least 1000 ms between updates and a minimum distance of
        // 0 m, so movement is not required.
        locationManager.requestLocationUpdates("gps", 1000, 0, listener);


    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // locationManager is assigned before the permission check, so after onCreate this also
        // runs when no updates were ever requested.
        if (locationManager != null){
            locationManager.removeUpdates(listener);
        }
    }
}
