/*
 * Declares one constant, accuracy 100.0, implicitly public static final.
 */
package com.raltario.enfermedades_agave_crt;

public interface UpdateAccuracyGps {
    double accuracy=100.0;
}
