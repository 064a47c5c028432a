/*
 * Runs a login request off the main thread and turns the server's reply into stored user settings
 * and on-screen feedback. onPreExecute shows a blocking spinner, and doInBackground calls logIn.
 * logIn posts the packed credentials and app version over the connection from ConnectorServer,
 * then returns either the response body or a string starting with "Error". onPostExecute dismisses
 * the spinner and branches on the first comma-separated token of that result. On "Success" the
 * remaining tokens are parsed into fields and saved through BDManejador, and a welcome dialog
 * updates the passed-in login widgets once it is accepted.
 */
package com.raltario.enfermedades_agave_crt;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;

public class SendLogin extends AsyncTask<Void, Void, String>
{
    String usuario;
    String password;
    String urlAddress;


    Context c;
    ProgressDialog pd;

    BDManejador db;

    Button btnLogin;
    Button btnSalir;
    TextView respuestaLogin;

    /**
     * Filled from the Success reply in onPostExecute; nom is read again later, when the welcome
     * dialog's button is pressed.
     */
    int iduser=0;
    String nom="";
    String cargo="";
    int dependenciaId=0;
    String dependenciaName="";
    String dependenciaSiglas="";
    String email="";
    int VERSION_APP=0;

    public SendLogin(Context c, String urlAddress, String user, String pass,TextView respuesta,int versionapp,Button btnLogin,Button boton_salir) {
        this.c = c;
        this.urlAddress = urlAddress;
        this.usuario=user;
        this.password=pass;
        this.btnLogin=btnLogin;
        this.btnSalir=boton_salir;
        this.respuestaLogin=respuesta;
        this.VERSION_APP=versionapp;
        // The database helper is created here and closed only in onPostExecute, inside the branch
        // for a reply that does not start with "Error".
        this.db=new BDManejador(c);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Built on the UI thread before the background work starts and dismissed first thing in
        // onPostExecute; touching outside it does not close it, so the user waits for the result.
        pd=new ProgressDialog(c);
        pd.setMessage("Cargando...");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setProgress(0);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        return logIn();
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        pd.dismiss();

        // Every failure logIn reports (connection, packing, HTTP status or I/O) comes back as a
        // string starting with "Error", so this one prefix check covers them all.
        if(response.startsWith("Error"))
        {
            display("¡Error el servidor no responde!");
        }
        else
        {
            // logIn appends a newline after each body line, so trimming removes the trailing one
            // before splitting.
            String responseServer=response.trim();
            System.out.println("Respuesta: "+responseServer);
            // --- Partir el mensaje en pedazos :
            String[] separated = responseServer.split(",");
            // The first token is the status. An empty reply still yields one empty token, which
            // falls through to the last else branch.
            String estatus = separated[0];
            System.out.println("estatus: "+estatus);

            if(estatus.equals("Success"))
            {
                // Expected layout is Success,id,name,position,dependency id,acronym,dependency
                // name,email; index 5 is the acronym and index 6 the name. For
                // Success,7,N,C,3,S,D,E this gives iduser 7, dependenciaId 3, dependenciaSiglas S
                // and dependenciaName D.
                iduser =  Integer.parseInt(separated[1]);
                nom = separated[2].toString();
                cargo = separated[3].toString();
                dependenciaId = Integer.parseInt(separated[4]);
                dependenciaName = separated[6].toString();
                dependenciaSiglas=separated[5].toString();
                email=separated[7].toString();

                System.out.println("id usuario : "+ iduser);
                System.out.println("nombre : "+ nom);
                System.out.println("cargo : "+ cargo);
                System.out.println("dependencia Id: "+dependenciaId);
                System.out.println("dependencia Name: "+dependenciaName);
                System.out.println("dependencia Siglas: "+dependenciaSiglas);
                System.out.println("dependencia email: "+email);

                // guardar la configuración del usuario
                Boolean tmActualizar = db.insertar_configuracion_app(iduser,nom,cargo,dependenciaId,dependenciaName,dependenciaSiglas,email);
                // The configuration is written before any dialog is shown, and only a true result
                // leads to the welcome dialog.
                if (tmActualizar) {
                    // insertado   correctamente
                    mostrar_mensaje_succes("¡Bienvenido ("+nom+")!");
                } else {
                    display("error");
                }

                db.close();
             }
            else if(estatus.equals("Denied")) // El usuario/contraseña no son reconocidos por WWW-RALTARIO
            {
                db.close();
                display("¡El usuario/contraseña no es reconocida por WWW-RALTARIO!");
            }
            else if(estatus.equals("NoApp")) // El usuario no tiene permisos de acceso a la App-RALTARIO
            {
                db.close();
                display("No se tiene asignado un permisos de acceso para la App-RALTARIO");
            }
            else if(estatus.equals("NoVersionApp")) // La App-RALTARIO tiene una nueva versión
            {
                db.close();
                display("La App-RALTARIO tiene una nueva versión, favor de realizar la actualización");
            }
            else if(estatus.equals("AppActiva")) // Este usuario ya tiene una App-RALTARIO activa
            {
                db.close();
                display("Este usuario ya tiene una App-RALTARIO activa");
            }
            else
            {
                // Any other status closes the database without showing a message.
                db.close();
            }
        }
    }

    private void display(String text)
    {
        mostrar_mensaje(text);
    }


    /**
     * Runs on the background thread. I/O failures are caught and turned into an "Error" string for
     * onPostExecute.
     */
    private String logIn()
    {
        // connect returns either a connection or an object whose text starts with "Error"; the
        // cast below depends on this check running first.
        Object connection = ConnectorServer.connect(urlAddress);

        if(connection.toString().startsWith("Error"))
        {
            return connection.toString();
        }

        try {
            HttpURLConnection con = (HttpURLConnection)connection;

            OutputStream os = new BufferedOutputStream(con.getOutputStream());

            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os));

            // The credentials and VERSION_APP are packed into the request body. If packing fails,
            // that error is returned before anything is written.
            String loginData = new PackageLogin(usuario,password,VERSION_APP).packData();

            if(loginData.startsWith("Error"))
            {
                return loginData;
            }
            else
            {
                // The writer and stream are closed before getResponseCode, so the request body is
                // complete when the response is read.
                bw.write(loginData);
                bw.flush();
                bw.close();
                os.close();

                // Only HTTP 200 returns the body. Any other code, e.g. 404, becomes "Error :
                // Codigo de Respuesta : 404".
                int responseCode=con.getResponseCode();

                if(responseCode == HttpURLConnection.HTTP_OK){
                    InputStream is = new BufferedInputStream(con.getInputStream());

                    BufferedReader br = new BufferedReader(new InputStreamReader(is));

                    String line = "";
                    StringBuffer response = new StringBuffer();

                    while((line = br.readLine()) != null){
                        response.append(line+"\n");
                    }

                    br.close();
                    is.close();

                    return response.toString();
                }else{
                    return("Error : Codigo de Respuesta : "+String.valueOf(responseCode));
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            return("Error : Error I/O");
        }
    }


    /**
     * Plain information dialog whose Aceptar button only closes it.
     */
    public void mostrar_mensaje(String mensaje) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setMessage(mensaje)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * On Aceptar, the status text is shown with a welcome message telling the user to restart the
     * app, the login button is relabelled Salir and the separate exit button is hidden.
     */
    public void mostrar_mensaje_succes(String mensaje) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setMessage(mensaje)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        respuestaLogin.setVisibility(View.VISIBLE);
                        respuestaLogin.setText("Bienvenido ("+nom+") a APP-RALTARIO, cierra la App y vuelve a entrar para finalizar el proceso de registro, gracias.");
                        btnLogin.setText("Salir");
                        btnSalir.setVisibility(View.GONE);
                        dialog.cancel();

                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

}
