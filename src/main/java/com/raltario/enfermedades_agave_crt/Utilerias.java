/*
 * Builds a File for a given folder and file name in external storage and returns it, choosing the
 * location by the device's API level. On API 30 and above it uses the app-specific external
 * directory; below that it uses the shared external storage root.
 */
package com.raltario.enfermedades_agave_crt;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Utilerias {
    /**
     * The folder is created if absent in every branch, but the file itself is created empty only
     * on API levels below 30.
     */
    public File crearArchivoyDirectorio(Context contex, String folder, String fileName){
        File archivo = null;
        Log.e("Ficheros","SDK_INT: "+Build.VERSION.SDK_INT);
        // On this branch the file is not created here, so the returned File may not exist yet.
        if(Build.VERSION.SDK_INT>=30){
            File dir = new File(contex.getExternalFilesDir(null),"/"+folder+"/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            archivo = new File(dir, fileName);
            Log.e("Ficheros","dir exists: "+dir.exists());
            Log.e("Ficheros","fileSpace: "+archivo.getFreeSpace());
        } else {
            if (Build.VERSION.SDK_INT >= 26) {
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folder);
                try {
                    if (!dir.exists()) {
                        // Files.createDirectory makes only the last path segment, unlike mkdirs,
                        // and throws IOException if that fails.
                        Files.createDirectory(Paths.get(dir.getAbsolutePath()));
                    }
                    try {
                        // Creo el obj File del archivo y lo creo si no existe.
                        archivo = new File(dir, fileName);

                        if (!archivo.exists()) {
                            archivo.createNewFile();
                        }
                    } catch (Exception ex) {
                        Log.e("Ficheros", "Error: " + ex);
                    }
                    Log.e("Ficheros", "dir: " + dir.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("Ficheros", "directorio"+e.toString());
                    // Even when the directory could not be made, a File is still built, so the
                    // caller gets a path rather than null.
                    archivo = new File(dir, fileName);
                }

            } else {
                // java.nio.file is unavailable before API 26, so plain mkdir is used here and its
                // result is ignored.
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folder);
                dir.mkdir();
                try {
                    archivo = new File(dir, fileName);
                    if (!archivo.exists()) {
                        archivo.createNewFile();
                    }
                } catch (Exception ex) {
                    Log.e("Ficheros", "Error: " + ex);
                }
                Log.e("Ficheros", "dir: " + dir.getAbsolutePath());
            }
        }
        Log.e("Ficheros","AbsolutePath: "+archivo.getAbsolutePath());
        return archivo;
    }
}
