/*
 * Reads, once at construction, the position a location provider has already cached, trying GPS
 * before the network provider, and keeps it for the coordinate getters. No fresh fix is requested,
 * so the values can be old or missing. Callers check canGetLocation, and when it is false they can
 * call showSettingsAlert, whose positive button opens the system location settings.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Lee la ultima ubicacion conocida de un proveedor activo (GPS o red) y ofrece abrir los ajustes
 * de ubicacion cuando ninguno lo esta.
 */
public class DetectarGPS {
    private final Context mContext;
    private LocationManager locationManager;
    private Location location;
    /**
     * Becomes true as soon as a checked provider is enabled, even when that provider has no cached
     * position.
     */
    private boolean canGetLocation = false;

    public DetectarGPS(Context context) {
        this.mContext = context;
        getLocation();
    }

    private void getLocation() {
        try {
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            for (String proveedor : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // The network provider is asked only when GPS is off or has no cached location, so
                // GPS wins when both have one.
                if (location == null && locationManager.isProviderEnabled(proveedor)) {
                    canGetLocation = true;
                    location = locationManager.getLastKnownLocation(proveedor);
                }
            }
        } catch (SecurityException e) {
            // Without location permission the calls above throw; location stays null and the
            // getters return 0.
            e.printStackTrace();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * With no location, all three getters return 0, so latitude 0 and longitude 0 stand for "no
     * position".
     */
    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    public double getAltitude() {
        return location != null ? location.getAltitude() : 0;
    }

    /**
     * Only drops the cached position; canGetLocation keeps its value.
     */
    public void stopUsingGPS() {
        location = null;
    }

    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("GPS desactivado");
        alertDialog.setMessage("El GPS no está activo. ¿Desea ir a los ajustes para activarlo?");
        alertDialog.setPositiveButton("Ajustes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
