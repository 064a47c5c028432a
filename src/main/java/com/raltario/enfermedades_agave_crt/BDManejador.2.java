package com.raltario.enfermedades_agave_crt;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite open helper for the app's local database. cargar_entidades_federativas can run any number
 * of times. Each lookup table is filled only while it is empty, so a second call on the same
 * database inserts nothing.
 */
public class BDManejador extends SQLiteOpenHelper{

    // Seeds the lookup tables for preferences, states and municipalities when they are still empty.
    public void cargar_entidades_federativas(SQLiteDatabase sqLiteDatabase){

        // Only the 'precision' key is probed, so it stands for both preference rows. If it exists,
        // nothing is inserted, even when 'precisionExacta' is missing. If it is missing, both rows
        // are inserted again, even when 'precisionExacta' is already there. Code that reads these
        // preferences must use exactly these key strings.
        Cursor preferencias = sqLiteDatabase.rawQuery(" select preferencias._id from preferencias where " +
                "preferencias.preferencia = 'precision' limit 1 ", null);
        // moveToFirst returns false only when the query yields no row, so "already loaded" means
        // "at least one matching row". A table left half-filled by an earlier call that threw
        // partway counts as loaded, and it is never completed by later calls.
        if(preferencias.moveToFirst())
            System.out.println("Entidades : Preferencias cargadas");
        else{
            // On Android, System.out output goes to logcat under the System.out tag. These prints
            // only trace which branch ran and have no effect on the data.
            System.out.println("Entidades :  Cargando preferencias");
            // Passing null as the first value relies on that column generating its own id; an
            // INTEGER PRIMARY KEY column takes the next rowid. These values are written only when
            // the 'precision' row is missing, so a value the user changed later is never reset by
            // this method.
            sqLiteDatabase.execSQL("INSERT INTO preferencias VALUES(null,'precision',15);");
            sqLiteDatabase.execSQL("INSERT INTO preferencias VALUES(null,'precisionExacta',0);");
        }

        // estados is probed through its ide column, and any row at all counts. limit 1 stops the
        // query after the first row, so the check costs the same however large the table is.
        Cursor est = sqLiteDatabase.rawQuery(" select estados.ide from estados limit 1 ", null);
        // Changing any seed list in this method only reaches databases where that table is still
        // empty. Each block is skipped once a single row exists, so installs that already hold
        // data keep their old rows. A state or municipality added here will not appear on them.
        if(est.moveToFirst())
            System.out.println("Entidades :  estados si tiene datos");
        else{
            System.out.println("Entidades :  Cargando Estados...");
            // State ids are written explicitly rather than generated, because municipios rows
            // refer to them by value. They are not consecutive, so code that walks estados must
            // read ide instead of assuming 1 to 6.
            sqLiteDatabase.execSQL("INSERT INTO estados VALUES(11,'Guanajuato');");
            sqLiteDatabase.execSQL("INSERT INTO estados VALUES(14,'Jalisco');");
            // Several names carry non-ASCII letters (á, é, í, ó, ú, ñ, ü). The source must be
            // compiled as UTF-8, or these literals are stored already garbled. SQLite's default
            // comparison is binary and NOCASE folds only ASCII, so 'Michoacan' typed without the
            // accent does not equal 'Michoacán'.
            sqLiteDatabase.execSQL("INSERT INTO estados VALUES(16,'Michoacán');");
            sqLiteDatabase.execSQL("INSERT INTO estados VALUES(18,'Nayarit');");
            sqLiteDatabase.execSQL("INSERT INTO estados VALUES(28,'Tamaulipas');");
            sqLiteDatabase.execSQL("INSERT INTO estados VALUES(31,'Yucatán');");
        }

        //tabla municipios
        Cursor mun = sqLiteDatabase.rawQuery(" select municipios.idm from municipios limit 1 ", null);
        // This check ignores whether estados was just filled. The first value of every row below
        // must match one of the six ide values written above (11, 14, 16, 18, 28, 31). A state
        // added above needs its own block here, or it will have no municipalities.
        if(mun.moveToFirst())
            System.out.println("Entidades :  municipios si tiene datos");
        else{
            // Each execSQL commits on its own unless the caller already holds an open transaction,
            // so this branch makes 453 separate writes (46 + 125 + 113 + 20 + 43 + 106). If a
            // statement throws, the rows before it stay. The any-row check above then skips this
            // whole block on every later call.
            System.out.println("Entidades :  Cargando Municipios...");
            // Values are positional with no column list, so each row must match the table's column
            // order and count: state id, municipality number within that state, name. Adding a
            // column to municipios makes every one of these statements fail with a column-count
            // error. Names sit inside single-quoted SQL literals, so a name containing an
            // apostrophe would have to double it (''). This first block is state 11, numbered 1 to
            // 46 with no gaps.
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,1,'Abasolo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,2,'Acámbaro');");
            // Municipality numbers are not alphabetical positions. Here 3 is San Miguel de
            // Allende, placed between Acámbaro and Apaseo el Alto. Ordering by number therefore
            // does not sort by name.
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,3,'San Miguel de Allende');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,4,'Apaseo el Alto');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,5,'Apaseo el Grande');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,6,'Atarjea');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,7,'Celaya');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,8,'Manuel Doblado');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,9,'Comonfort');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,10,'Coroneo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,11,'Cortazar');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,12,'Cuerámaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,13,'Doctor Mora');");
            // At 49 characters this is the longest name in the list. SQLite does not enforce
            // declared text lengths, so it is stored whole, but any view that shows municipality
            // names must allow for this width.
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,14,'Dolores Hidalgo Cuna de la Independencia Nacional');");
            // This municipality has the same name as state 11 itself, so a name search across both
            // estados and municipios returns two matches.
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,15,'Guanajuato');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,16,'Huanímaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,17,'Irapuato');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,18,'Jaral del Progreso');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,19,'Jerécuaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,20,'León');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,21,'Moroleón');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,22,'Ocampo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,23,'Pénjamo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,24,'Pueblo Nuevo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,25,'Purísima del Rincón');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,26,'Romita');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,27,'Salamanca');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,28,'Salvatierra');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,29,'San Diego de la Unión');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,30,'San Felipe');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,31,'San Francisco del Rincón');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,32,'San José Iturbide');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,33,'San Luis de la Paz');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,34,'Santa Catarina');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,35,'Santa Cruz de Juventino Rosas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,36,'Santiago Maravatío');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,37,'Silao de la Victoria');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,38,'Tarandacuao');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,39,'Tarimoro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,40,'Tierra Blanca');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,41,'Uriangato');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,42,'Valle de Santiago');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,43,'Victoria');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,44,'Villagrán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,45,'Xichú');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(11,46,'Yuriria');");
            //14
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,1,'Acatic');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,2,'Acatlán de Juárez');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,3,'Ahualulco de Mercado');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,4,'Amacueca');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,5,'Amatitán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,6,'Ameca');");
            // Jalisco shows the same pattern: 7 is San Juanito de Escobedo between Ameca and
            // Arandas, and 125 (San Ignacio Cerro Gordo) comes last. Sort by name wherever an
            // alphabetical list is wanted.
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,7,'San Juanito de Escobedo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,8,'Arandas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,9,'El Arenal');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,10,'Atemajac de Brizuela');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,11,'Atengo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,12,'Atenguillo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,13,'Atotonilco el Alto');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,14,'Atoyac');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,15,'Autlán de Navarro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,16,'Ayotlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,17,'Ayutla');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,18,'La Barca');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,19,'Bolaños');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,20,'Cabo Corrientes');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,21,'Casimiro Castillo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,22,'Cihuatlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,23,'Zapotlán el Grande');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,24,'Cocula');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,25,'Colotlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,26,'Concepción de Buenos Aires');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,27,'Cuautitlán de García Barragán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,28,'Cuautla');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,29,'Cuquío');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,30,'Chapala');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,31,'Chimaltitán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,32,'Chiquilistlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,33,'Degollado');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,34,'Ejutla');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,35,'Encarnación de Díaz');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,36,'Etzatlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,37,'El Grullo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,38,'Guachinango');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,39,'Guadalajara');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,40,'Hostotipaquillo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,41,'Huejúcar');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,42,'Huejuquilla el Alto');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,43,'La Huerta');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,44,'Ixtlahuacán de los Membrillos');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,45,'Ixtlahuacán del Río');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,46,'Jalostotitlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,47,'Jamay');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,48,'Jesús María');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,49,'Jilotlán de los Dolores');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,50,'Jocotepec');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,51,'Juanacatlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,52,'Juchitlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,53,'Lagos de Moreno');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,54,'El Limón');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,55,'Magdalena');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,56,'Santa María del Oro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,57,'La Manzanilla de la Paz');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,58,'Mascota');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,59,'Mazamitla');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,60,'Mexticacán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,61,'Mezquitic');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,62,'Mixtlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,63,'Ocotlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,64,'Ojuelos de Jalisco');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,65,'Pihuamo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,66,'Poncitlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,67,'Puerto Vallarta');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,68,'Villa Purificación');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,69,'Quitupan');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,70,'El Salto');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,71,'San Cristóbal de la Barranca');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,72,'San Diego de Alejandría');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,73,'San Juan de los Lagos');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,74,'San Julián');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,75,'San Marcos');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,76,'San Martín de Bolaños');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,77,'San Martín Hidalgo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,78,'San Miguel el Alto');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,79,'Gómez Farías');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,80,'San Sebastián del Oeste');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,81,'Santa María de los Ángeles');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,82,'Sayula');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,83,'Tala');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,84,'Talpa de Allende');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,85,'Tamazula de Gordiano');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,86,'Tapalpa');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,87,'Tecalitlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,88,'Tecolotlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,89,'Techaluta de Montenegro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,90,'Tenamaxtlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,91,'Teocaltiche');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,92,'Teocuitatlán de Corona');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,93,'Tepatitlán de Morelos');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,94,'Tequila');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,95,'Teuchitlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,96,'Tizapán el Alto');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,97,'Tlajomulco de Zúñiga');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,98,'San Pedro Tlaquepaque');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,99,'Tolimán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,100,'Tomatlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,101,'Tonalá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,102,'Tonaya');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,103,'Tonila');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,104,'Totatiche');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,105,'Tototlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,106,'Tuxcacuesco');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,107,'Tuxcueca');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,108,'Tuxpan');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,109,'Unión de San Antonio');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,110,'Unión de Tula');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,111,'Valle de Guadalupe');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,112,'Valle de Juárez');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,113,'San Gabriel');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,114,'Villa Corona');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,115,'Villa Guerrero');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,116,'Villa Hidalgo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,117,'Cañadas de Obregón');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,118,'Yahualica de González Gallo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,119,'Zacoalco de Torres');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,120,'Zapopan');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,121,'Zapotiltic');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,122,'Zapotitlán de Vadillo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,123,'Zapotlán del Rey');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,124,'Zapotlanejo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(14,125,'San Ignacio Cerro Gordo');");
            //16
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,1,'Acuitzio');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,2,'Aguililla');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,3,'Álvaro Obregón');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,4,'Angamacutiro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,5,'Angangueo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,6,'Apatzingán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,7,'Aporo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,8,'Aquila');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,9,'Ario');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,10,'Arteaga');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,11,'Briseñas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,12,'Buenavista');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,13,'Carácuaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,14,'Coahuayana');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,15,'Coalcomán de Vázquez Pallares');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,16,'Coeneo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,17,'Contepec');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,18,'Copándaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,19,'Cotija');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,20,'Cuitzeo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,21,'Charapan');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,22,'Charo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,23,'Chavinda');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,24,'Cherán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,25,'Chilchota');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,26,'Chinicuila');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,27,'Chucándiro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,28,'Churintzio');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,29,'Churumuco');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,30,'Ecuandureo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,31,'Epitacio Huerta');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,32,'Erongarícuaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,33,'Gabriel Zamora');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,34,'Hidalgo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,35,'La Huacana');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,36,'Huandacareo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,37,'Huaniqueo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,38,'Huetamo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,39,'Huiramba');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,40,'Indaparapeo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,41,'Irimbo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,42,'Ixtlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,43,'Jacona');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,44,'Jiménez');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,45,'Jiquilpan');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,46,'Juárez');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,47,'Jungapeo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,48,'Lagunillas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,49,'Madero');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,50,'Maravatío');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,51,'Marcos Castellanos');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,52,'Lázaro Cárdenas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,53,'Morelia');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,54,'Morelos');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,55,'Múgica');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,56,'Nahuatzen');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,57,'Nocupétaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,58,'Nuevo Parangaricutiro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,59,'Nuevo Urecho');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,60,'Numarán');");
            // Ocampo also appears as (11,22) and (28,29). Matching on the name alone finds three
            // rows, so the state id must be part of any lookup by name.
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,61,'Ocampo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,62,'Pajacuarán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,63,'Panindícuaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,64,'Parácuaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,65,'Paracho');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,66,'Pátzcuaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,67,'Penjamillo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,68,'Peribán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,69,'La Piedad');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,70,'Purépero');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,71,'Puruándiro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,72,'Queréndaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,73,'Quiroga');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,74,'Cojumatlán de Régules');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,75,'Los Reyes');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,76,'Sahuayo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,77,'San Lucas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,78,'Santa Ana Maya');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,79,'Salvador Escalante');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,80,'Senguio');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,81,'Susupuato');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,82,'Tacámbaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,83,'Tancítaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,84,'Tangamandapio');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,85,'Tangancícuaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,86,'Tanhuato');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,87,'Taretan');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,88,'Tarímbaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,89,'Tepalcatepec');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,90,'Tingambato');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,91,'Tingüindín');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,92,'Tiquicheo de Nicolás Romero');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,93,'Tlalpujahua');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,94,'Tlazazalca');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,95,'Tocumbo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,96,'Tumbiscatío');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,97,'Turicato');");
            // Tuxpan also appears as (14,108) and (18,18).
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,98,'Tuxpan');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,99,'Tuzantla');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,100,'Tzintzuntzan');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,101,'Tzitzio');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,102,'Uruapan');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,103,'Venustiano Carranza');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,104,'Villamar');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,105,'Vista Hermosa');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,106,'Yurécuaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,107,'Zacapu');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,108,'Zamora');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,109,'Zináparo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,110,'Zinapécuaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,111,'Ziracuaretiro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,112,'Zitácuaro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(16,113,'José Sixto Verduzco');");
            //18
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,1,'Acaponeta');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,2,'Ahuacatlán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,3,'Amatlán de Cañas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,4,'Compostela');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,5,'Huajicori');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,6,'Ixtlán del Río');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,7,'Jala');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,8,'Xalisco');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,9,'Del Nayar');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,10,'Rosamorada');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,11,'Ruíz');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,12,'San Blas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,13,'San Pedro Lagunillas');");
            // Santa María del Oro also appears as (14,56).
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,14,'Santa María del Oro');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,15,'Santiago Ixcuintla');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,16,'Tecuala');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,17,'Tepic');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,18,'Tuxpan');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,19,'La Yesca');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(18,20,'Bahía de Banderas');");
            //28
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,1,'Abasolo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,2,'Aldama');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,3,'Altamira');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,4,'Antiguo Morelos');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,5,'Burgos');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,6,'Bustamante');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,7,'Camargo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,8,'Casas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,9,'Ciudad Madero');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,10,'Cruillas');");
            // Gómez Farías also appears as (14,79).
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,11,'Gómez Farías');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,12,'González');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,13,'Güémez');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,14,'Guerrero');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,15,'Gustavo Díaz Ordaz');");
            // Hidalgo also appears as (16,34).
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,16,'Hidalgo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,17,'Jaumave');");
            // Jiménez also appears as (16,44).
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,18,'Jiménez');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,19,'Llera');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,20,'Mainero');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,21,'El Mante');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,22,'Matamoros');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,23,'Méndez');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,24,'Mier');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,25,'Miguel Alemán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,26,'Miquihuana');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,27,'Nuevo Laredo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,28,'Nuevo Morelos');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,29,'Ocampo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,30,'Padilla');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,31,'Palmillas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,32,'Reynosa');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,33,'Río Bravo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,34,'San Carlos');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,35,'San Fernando');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,36,'San Nicolás');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,37,'Soto la Marina');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,38,'Tampico');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,39,'Tula');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,40,'Valle Hermoso');");
            // Victoria also appears as (11,43).
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,41,'Victoria');");
            // Villagrán also appears as (11,44).
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,42,'Villagrán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(28,43,'Xicoténcatl');");
            //31
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,1,'Abalá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,2,'Acanceh');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,3,'Akil');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,4,'Baca');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,5,'Bokobá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,6,'Buctzotz');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,7,'Cacalchén');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,8,'Calotmul');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,9,'Cansahcab');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,10,'Cantamayec');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,11,'Celestún');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,12,'Cenotillo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,13,'Conkal');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,14,'Cuncunul');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,15,'Cuzamá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,16,'Chacsinkín');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,17,'Chankom');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,18,'Chapab');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,19,'Chemax');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,20,'Chicxulub Pueblo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,21,'Chichimilá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,22,'Chikindzonot');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,23,'Chocholá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,24,'Chumayel');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,25,'Dzán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,26,'Dzemul');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,27,'Dzidzantún');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,28,'Dzilam de Bravo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,29,'Dzilam González');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,30,'Dzitás');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,31,'Dzoncauich');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,32,'Espita');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,33,'Halachó');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,34,'Hocabá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,35,'Hoctún');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,36,'Homún');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,37,'Huhí');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,38,'Hunucmá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,39,'Ixil');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,40,'Izamal');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,41,'Kanasín');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,42,'Kantunil');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,43,'Kaua');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,44,'Kinchil');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,45,'Kopomá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,46,'Mama');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,47,'Maní');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,48,'Maxcanú');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,49,'Mayapán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,50,'Mérida');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,51,'Mocochá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,52,'Motul');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,53,'Muna');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,54,'Muxupip');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,55,'Opichén');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,56,'Oxkutzcab');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,57,'Panabá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,58,'Peto');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,59,'Progreso');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,60,'Quintana Roo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,61,'Río Lagartos');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,62,'Sacalum');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,63,'Samahil');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,64,'Sanahcat');");
            // San Felipe also appears as (11,30).
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,65,'San Felipe');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,66,'Santa Elena');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,67,'Seyé');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,68,'Sinanché');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,69,'Sotuta');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,70,'Sucilá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,71,'Sudzal');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,72,'Suma');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,73,'Tahdziú');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,74,'Tahmek');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,75,'Teabo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,76,'Tecoh');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,77,'Tekal de Venegas');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,78,'Tekantó');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,79,'Tekax');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,80,'Tekit');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,81,'Tekom');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,82,'Telchac Pueblo');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,83,'Telchac Puerto');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,84,'Temax');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,85,'Temozón');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,86,'Tepakán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,87,'Tetiz');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,88,'Teya');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,89,'Ticul');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,90,'Timucuy');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,91,'Tinum');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,92,'Tixcacalcupul');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,93,'Tixkokob');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,94,'Tixmehuac');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,95,'Tixpéhual');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,96,'Tizimín');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,97,'Tunkás');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,98,'Tzucacab');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,99,'Uayma');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,100,'Ucú');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,101,'Umán');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,102,'Valladolid');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,103,'Xocchel');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,104,'Yaxcabá');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,105,'Yaxkukul');");
            sqLiteDatabase.execSQL("INSERT INTO municipios VALUES(31,106,'Yobaín');");
        }

    }

}
