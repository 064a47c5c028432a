/*
 * Holds fixed status strings: "0" for success and Spanish error messages for failures in packing,
 * encoding, the URL, the connection and I/O.
 */
package com.raltario.enfermedades_agave_crt;

public class ErrorTracker {
	public static final String SUCCESS = "0";
	public static final String LOGIN_DATA_ERROR = "Error : Los datos no se empaquetaron correctamente";
	public static final String LOGIN_DATA_ENCODING_ERROR = "Error : Los datos no se codificaron correctamente";
	/**
	 * Ends in ": " so that a response code appended to it reads as part of the message.
	 */
	public static final String RESPONSE_ERROR = "Error : Codigo de Respuesta : ";
	public static final String WRONG_URL = "Error : URL no valida";
	public static final String CONNECTION_ERROR = "Error : No se puede establecer la conexión con el servidor";
	public static final String IO_ERROR = "Error : Error I/O";
}
