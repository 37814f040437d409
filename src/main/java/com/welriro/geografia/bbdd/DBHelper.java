/*
 * Stores a fixed, multilingual geography quiz in an on-device SQLite table and serves random
 * questions that have not yet been shown. getInstance must run first: it creates the single helper
 * and opens the shared writable database, which fires onCreate or onUpgrade to build the table and
 * load the question banks. Each question has one level column per language or region, where 0
 * means the row does not belong to that language. The game flow counts the unshown questions,
 * picks random ids, loads them as Pregunta objects, and marks them shown via the mostrado flag,
 * which the reset methods set back to 0.
 */
package com.welriro.geografia.bbdd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.welriro.geografia.clases.Pregunta;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {
	
	
	/**
	 * Raising this number makes onUpgrade drop and rebuild the table on existing installs, which
	 * also clears every mostrado flag.
	 */
	private static final int DATABASE_VERSION = 1;
	private static DBHelper dbHelperInstance = null;
	/**
	 * Shared handle used by every query method; it is set only inside getInstance, so those
	 * methods need getInstance to have run first.
	 */
	private static SQLiteDatabase sqLiteDatabase = null;
	private static final String DATABASE_NAME = "Geografia.db";
	/**
	 * SQLite stores the BOOLEAN column as an integer, so every query compares mostrado with 0 or
	 * 1. The level columns hold 1 to 3 for rows in that language and 0 otherwise.
	 */
	private static final String sqlCrearTablaPreguntas = " CREATE TABLE IF NOT EXISTS T_PREGUNTAS " +
                                                "(id INTEGER, " +
                                                "nivelespana INTEGER, " +
                                                "nivellatino INTEGER, " +
                                                "nivelargentina INTEGER, " +
                                                "nivelmexico INTEGER, " +
                                                "nivelingles\tINTEGER, " +
                                                "nivelfrances INTEGER,  " +
                                                "pregunta TEXT, " +
                                                "resp1 TEXT, " +
                                                "resp2 TEXT, " +
                                                "resp3 TEXT, " +
                                                "resp4 TEXT, " +
                                                "correcta INTEGER, " +
                                                "imagen TEXT, " +
                                                "mostrado BOOLEAN, " +
                                                " PRIMARY KEY (id))";
	
	/**
	 * Synchronized so two threads cannot both see null and build two helpers. The instance is
	 * stored before getWritableDatabase runs because that call can fire onCreate, whose failure
	 * path sets the instance back to null; the exception then leaves this method and a later call
	 * retries from scratch.
	 */
	public static synchronized DBHelper getInstance(Context context) {
		if (dbHelperInstance == null) {
			dbHelperInstance = new DBHelper(context);
			sqLiteDatabase = dbHelperInstance.getWritableDatabase();
		}

		return dbHelperInstance;
	}
	
	/**
	 * Private so the only way to get a helper is getInstance.
	 */
	private DBHelper(Context context) {  
        super(context, DATABASE_NAME, null, DATABASE_VERSION);  
    }  

    /**
     * Clearing the instance makes the next getInstance build a new helper and reopen the database.
     */
    public void closeDataBase(){
    	if (dbHelperInstance != null) {
    		sqLiteDatabase.close();
    		dbHelperInstance = null;
    	}
    }
    
	/**
	 * Runs inside the first getWritableDatabase call when the database file is new. The table and
	 * all 108 seeded rows are written in one transaction, so a failure leaves no half-filled
	 * table.
	 */
	@Override
	public void onCreate(SQLiteDatabase _db) {
		
		try{
           _db.beginTransaction();

           // CREA LA BBDD
           _db.execSQL(sqlCrearTablaPreguntas);
           // AÑADE LAS PREGUNTAS INICIALES
           insertarPreguntas(_db);

           _db.setTransactionSuccessful();
           _db.endTransaction();
       }
       catch (Exception e) {
           // Ends the transaction without marking it successful, so everything done since
           // beginTransaction is rolled back before the error is rethrown.
           _db.endTransaction();
    	   // Lets the next getInstance call create a fresh helper and try the setup again.
    	   dbHelperInstance = null;
           throw e;
       }
	}

	/**
	 * Drops the whole table and reseeds it in one transaction, so any mostrado progress stored
	 * under the old version is lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) {
		try{
	           _db.beginTransaction();
	           // DESTRUYE LA ANTIGUA BBDD
	           _db.execSQL("DROP TABLE IF EXISTS T_PREGUNTAS" );
	           // CREA LA BBDD
	           _db.execSQL(sqlCrearTablaPreguntas);
	           // AÑADE LAS PREGUNTAS INICIALES
	           insertarPreguntas(_db);
	           
	               _db.setTransactionSuccessful();
	           _db.endTransaction();
	       }
	       catch (Exception e) {
	           _db.endTransaction();
	    	   dbHelperInstance = null;
	           throw e;
	       }
	}

	/**
	 * Banco de preguntas: 12 por nivel (1 a 3) en cada idioma, en orden de nivel.
	 * Cada fila es pregunta|resp1|resp2|resp3|resp4|correcta.
	 */
	private static final String[] PREGUNTAS_ESPANOL = {
		"¿Cuál es la capital de Francia?|París|Roma|Madrid|Berlín|1",
		"¿En qué continente está Egipto?|Asia|África|Europa|Oceanía|2",
		"¿Cuál es el océano más grande?|Atlántico|Índico|Pacífico|Ártico|3",
		"¿Cuál es la capital de Italia?|Milán|Venecia|Nápoles|Roma|4",
		"¿Cuál es la capital de Alemania?|Berlín|Múnich|Hamburgo|Viena|1",
		"¿Cuál es el río más largo de América del Sur?|Paraná|Amazonas|Orinoco|Magdalena|2",
		"¿Cuál es la capital de Japón?|Osaka|Kioto|Tokio|Seúl|3",
		"¿En qué país está la Torre Eiffel?|Bélgica|Suiza|Italia|Francia|4",
		"¿Qué país tiene forma de bota?|Italia|Grecia|Portugal|Chile|1",
		"¿Qué país de América tiene más habitantes?|México|Estados Unidos|Brasil|Canadá|2",
		"¿Cuál es la montaña más alta del mundo?|K2|Aconcagua|Everest|Kilimanjaro|3",
		"¿Cuál es la capital de Portugal?|Oporto|Coímbra|Faro|Lisboa|4",
		"¿Cuál es la capital de Canadá?|Ottawa|Toronto|Montreal|Vancouver|1",
		"¿Qué río pasa por El Cairo?|Tigris|Nilo|Níger|Congo|2",
		"¿Cuál es el país más grande del mundo?|China|Canadá|Rusia|Estados Unidos|3",
		"¿Cuál es la capital de Australia?|Sídney|Melbourne|Perth|Canberra|4",
		"¿Cuál es el desierto cálido más grande del mundo?|Sahara|Gobi|Atacama|Kalahari|1",
		"¿Qué cordillera separa Chile de Argentina?|Alpes|Andes|Pirineos|Rocosas|2",
		"¿Cuál es la capital de Perú?|Cuzco|Arequipa|Lima|Quito|3",
		"¿En qué país está Marrakech?|Argelia|Túnez|Egipto|Marruecos|4",
		"¿Cuál es la capital de Turquía?|Ankara|Estambul|Esmirna|Antalya|1",
		"¿Qué estrecho separa España de África?|Bósforo|Gibraltar|Magallanes|Ormuz|2",
		"¿Cuál es la capital de Egipto?|Alejandría|Luxor|El Cairo|Giza|3",
		"¿Qué país tiene como capital Nairobi?|Uganda|Tanzania|Etiopía|Kenia|4",
		"¿Cuál es la capital de Mongolia?|Ulán Bator|Astaná|Biskek|Taskent|1",
		"¿Qué país tiene como capital Uagadugú?|Malí|Burkina Faso|Níger|Chad|2",
		"¿Cuál es el río más largo de Europa?|Danubio|Rin|Volga|Dniéper|3",
		"¿Cuál es la capital de Nueva Zelanda?|Auckland|Christchurch|Queenstown|Wellington|4",
		"¿Cuál es la capital de Kazajistán?|Astaná|Almaty|Bakú|Taskent|1",
		"¿En qué país está el Kilimanjaro?|Kenia|Tanzania|Uganda|Etiopía|2",
		"¿Cuál es la capital de Islandia?|Oslo|Helsinki|Reikiavik|Copenhague|3",
		"¿Qué mar baña la costa de Croacia?|Egeo|Negro|Báltico|Adriático|4",
		"¿Cuál es la capital de Vietnam?|Hanói|Ho Chi Minh|Hue|Da Nang|1",
		"¿Qué país tiene como capital Paramaribo?|Guyana|Surinam|Belice|Trinidad y Tobago|2",
		"¿Dónde está el punto más bajo de tierra firme?|Valle de la Muerte|Mar Caspio|Mar Muerto|Lago Assal|3",
		"¿Cuál es la capital de Filipinas?|Cebú|Davao|Quezon|Manila|4"
	};

	/**
	 * Same 36 questions in the same order as the Spanish bank, so rows that share a position have
	 * the same level and the same correct answer.
	 */
	private static final String[] PREGUNTAS_INGLES = {
		"What is the capital of France?|Paris|Rome|Madrid|Berlin|1",
		"On which continent is Egypt?|Asia|Africa|Europe|Oceania|2",
		"Which is the largest ocean?|Atlantic|Indian|Pacific|Arctic|3",
		"What is the capital of Italy?|Milan|Venice|Naples|Rome|4",
		"What is the capital of Germany?|Berlin|Munich|Hamburg|Vienna|1",
		"Which is the longest river in South America?|Paraná|Amazon|Orinoco|Magdalena|2",
		"What is the capital of Japan?|Osaka|Kyoto|Tokyo|Seoul|3",
		"In which country is the Eiffel Tower?|Belgium|Switzerland|Italy|France|4",
		"Which country is shaped like a boot?|Italy|Greece|Portugal|Chile|1",
		"Which country in the Americas has the most people?|Mexico|United States|Brazil|Canada|2",
		"Which is the highest mountain in the world?|K2|Aconcagua|Everest|Kilimanjaro|3",
		"What is the capital of Portugal?|Porto|Coimbra|Faro|Lisbon|4",
		"What is the capital of Canada?|Ottawa|Toronto|Montreal|Vancouver|1",
		"Which river flows through Cairo?|Tigris|Nile|Niger|Congo|2",
		"Which is the largest country in the world?|China|Canada|Russia|United States|3",
		"What is the capital of Australia?|Sydney|Melbourne|Perth|Canberra|4",
		"Which is the largest hot desert in the world?|Sahara|Gobi|Atacama|Kalahari|1",
		"Which mountain range separates Chile from Argentina?|Alps|Andes|Pyrenees|Rockies|2",
		"What is the capital of Peru?|Cusco|Arequipa|Lima|Quito|3",
		"In which country is Marrakesh?|Algeria|Tunisia|Egypt|Morocco|4",
		"What is the capital of Turkey?|Ankara|Istanbul|Izmir|Antalya|1",
		"Which strait separates Spain from Africa?|Bosphorus|Gibraltar|Magellan|Hormuz|2",
		"What is the capital of Egypt?|Alexandria|Luxor|Cairo|Giza|3",
		"Which country has Nairobi as its capital?|Uganda|Tanzania|Ethiopia|Kenya|4",
		"What is the capital of Mongolia?|Ulaanbaatar|Astana|Bishkek|Tashkent|1",
		"Which country has Ouagadougou as its capital?|Mali|Burkina Faso|Niger|Chad|2",
		"Which is the longest river in Europe?|Danube|Rhine|Volga|Dnieper|3",
		"What is the capital of New Zealand?|Auckland|Christchurch|Queenstown|Wellington|4",
		"What is the capital of Kazakhstan?|Astana|Almaty|Baku|Tashkent|1",
		"In which country is Kilimanjaro?|Kenya|Tanzania|Uganda|Ethiopia|2",
		"What is the capital of Iceland?|Oslo|Helsinki|Reykjavik|Copenhagen|3",
		"Which sea washes the coast of Croatia?|Aegean|Black|Baltic|Adriatic|4",
		"What is the capital of Vietnam?|Hanoi|Ho Chi Minh City|Hue|Da Nang|1",
		"Which country has Paramaribo as its capital?|Guyana|Suriname|Belize|Trinidad and Tobago|2",
		"Where is the lowest point on dry land?|Death Valley|Caspian Sea|Dead Sea|Lake Assal|3",
		"What is the capital of the Philippines?|Cebu|Davao|Quezon City|Manila|4"
	};

	/**
	 * Same 36 questions in the same order again, in French.
	 */
	private static final String[] PREGUNTAS_FRANCES = {
		"Quelle est la capitale de la France ?|Paris|Rome|Madrid|Berlin|1",
		"Sur quel continent se trouve l'Égypte ?|Asie|Afrique|Europe|Océanie|2",
		"Quel est le plus grand océan ?|Atlantique|Indien|Pacifique|Arctique|3",
		"Quelle est la capitale de l'Italie ?|Milan|Venise|Naples|Rome|4",
		"Quelle est la capitale de l'Allemagne ?|Berlin|Munich|Hambourg|Vienne|1",
		"Quel est le plus long fleuve d'Amérique du Sud ?|Paraná|Amazone|Orénoque|Magdalena|2",
		"Quelle est la capitale du Japon ?|Osaka|Kyoto|Tokyo|Séoul|3",
		"Dans quel pays se trouve la tour Eiffel ?|Belgique|Suisse|Italie|France|4",
		"Quel pays a la forme d'une botte ?|Italie|Grèce|Portugal|Chili|1",
		"Quel pays d'Amérique compte le plus d'habitants ?|Mexique|États-Unis|Brésil|Canada|2",
		"Quelle est la plus haute montagne du monde ?|K2|Aconcagua|Everest|Kilimandjaro|3",
		"Quelle est la capitale du Portugal ?|Porto|Coimbra|Faro|Lisbonne|4",
		"Quelle est la capitale du Canada ?|Ottawa|Toronto|Montréal|Vancouver|1",
		"Quel fleuve traverse Le Caire ?|Tigre|Nil|Niger|Congo|2",
		"Quel est le plus grand pays du monde ?|Chine|Canada|Russie|États-Unis|3",
		"Quelle est la capitale de l'Australie ?|Sydney|Melbourne|Perth|Canberra|4",
		"Quel est le plus grand désert chaud du monde ?|Sahara|Gobi|Atacama|Kalahari|1",
		"Quelle chaîne de montagnes sépare le Chili de l'Argentine ?|Alpes|Andes|Pyrénées|Rocheuses|2",
		"Quelle est la capitale du Pérou ?|Cuzco|Arequipa|Lima|Quito|3",
		"Dans quel pays se trouve Marrakech ?|Algérie|Tunisie|Égypte|Maroc|4",
		"Quelle est la capitale de la Turquie ?|Ankara|Istanbul|Izmir|Antalya|1",
		"Quel détroit sépare l'Espagne de l'Afrique ?|Bosphore|Gibraltar|Magellan|Ormuz|2",
		"Quelle est la capitale de l'Égypte ?|Alexandrie|Louxor|Le Caire|Gizeh|3",
		"Quel pays a pour capitale Nairobi ?|Ouganda|Tanzanie|Éthiopie|Kenya|4",
		"Quelle est la capitale de la Mongolie ?|Oulan-Bator|Astana|Bichkek|Tachkent|1",
		"Quel pays a pour capitale Ouagadougou ?|Mali|Burkina Faso|Niger|Tchad|2",
		"Quel est le plus long fleuve d'Europe ?|Danube|Rhin|Volga|Dniepr|3",
		"Quelle est la capitale de la Nouvelle-Zélande ?|Auckland|Christchurch|Queenstown|Wellington|4",
		"Quelle est la capitale du Kazakhstan ?|Astana|Almaty|Bakou|Tachkent|1",
		"Dans quel pays se trouve le Kilimandjaro ?|Kenya|Tanzanie|Ouganda|Éthiopie|2",
		"Quelle est la capitale de l'Islande ?|Oslo|Helsinki|Reykjavik|Copenhague|3",
		"Quelle mer borde la côte de la Croatie ?|Égée|Noire|Baltique|Adriatique|4",
		"Quelle est la capitale du Viêt Nam ?|Hanoï|Hô Chi Minh-Ville|Hué|Da Nang|1",
		"Quel pays a pour capitale Paramaribo ?|Guyana|Suriname|Belize|Trinité-et-Tobago|2",
		"Où se trouve le point le plus bas des terres émergées ?|Vallée de la Mort|Mer Caspienne|Mer Morte|Lac Assal|3",
		"Quelle est la capitale des Philippines ?|Cebu|Davao|Quezon City|Manille|4"
	};

	/**
	 * Las preguntas en español llevan su nivel en las cuatro columnas de los países de habla
	 * hispana; las inglesas en nivelingles y las francesas en nivelfrances. Las demás columnas
	 * quedan a 0.
	 */
	private void insertarPreguntas(SQLiteDatabase _db) {
		// Ids are numbered across the banks in this order: Spanish gets 1 to 36, English 37 to 72,
		// French 73 to 108.
		String[][] bancos = {PREGUNTAS_ESPANOL, PREGUNTAS_INGLES, PREGUNTAS_FRANCES};
		int id = 1;
		for (int idioma = 0; idioma < bancos.length; idioma++) {
			for (int i = 0; i < bancos[idioma].length; i++) {
				// split takes a regular expression and a bare pipe means alternation there, so it
				// is escaped. Each row must give exactly six fields, and the sixth must parse as
				// an integer.
				String[] p = bancos[idioma][i].split("\\|");
				// Integer division groups each run of 12 rows into one level. For example, i = 13
				// gives 13 / 12 + 1 = 2, so the Spanish row about the river through Cairo gets id
				// 14 and level 2.
				int nivel = i / 12 + 1;
				int nivelEspanol = idioma == 0 ? nivel : 0;
				// Bound parameters keep accents and apostrophes in the text, such as l'Égypte,
				// from breaking the SQL. imagen is always NULL and mostrado always starts at 0.
				// correcta is the 1-based number of the right answer among resp1 to resp4.
				_db.execSQL("INSERT INTO T_PREGUNTAS (id, nivelespana, nivellatino, nivelargentina, nivelmexico, nivelingles, nivelfrances, " +
								"pregunta, resp1, resp2, resp3, resp4, correcta, imagen, mostrado) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,NULL,0)",
						new Object[]{id++, nivelEspanol, nivelEspanol, nivelEspanol, nivelEspanol, idioma == 1 ? nivel : 0, idioma == 2 ? nivel : 0,
								p[0], p[1], p[2], p[3], p[4], Integer.parseInt(p[5])});
			}
		}
	}

    /**
     * tipoNivel is pasted into the SQL as a column name, so it must be one of the six level
     * columns. With nivel 4, any positive level matches. For example, a fresh install with nivel 4
     * and nivelingles counts 36.
     */
    public int comprobarNumeroDePreguntasDisponibles(int nivel, String tipoNivel){
        int total=0;
        Cursor c;
        if (nivel!=4){
            c = sqLiteDatabase.rawQuery("SELECT Count(*) FROM T_PREGUNTAS WHERE mostrado=0 and "+tipoNivel+"="+nivel, null);
        } else{
            // nivel 4: preguntas de cualquier nivel
            c = sqLiteDatabase.rawQuery("SELECT Count(*) FROM T_PREGUNTAS WHERE mostrado=0 and "+tipoNivel+">0", null);
        }

        // Count(*) always returns one row, so this branch normally reads the count; the zero
        // branch only covers a cursor with no rows.
        if (!c.moveToFirst() || c.getCount()==0){
            total=0;
        }else{
            total=Integer.parseInt(c.getString(0));
        }
        // cerrar cursor
        c.close();
        return total;
    }


    /**
     * Clears the flag only for rows whose column equals nivel exactly. With nivel 4 no seeded row
     * matches, because stored levels go from 1 to 3.
     */
    public void ponerTodasLasPreguntasSinMostrarDeUnNivel(int nivel, String tipoNivel){
        Log.d("Preguntas a 0","preguntas a 0");
        String sql = "UPDATE T_PREGUNTAS SET mostrado = 0 WHERE " + tipoNivel +" = "+nivel;
        sqLiteDatabase.execSQL(sql);
    }

    /**
     * Returns eight distinct ids from the unshown questions of one exact level. The caller must
     * make sure at least eight exist, for example by checking
     * comprobarNumeroDePreguntasDisponibles first, because the retry loop below cannot finish
     * picking distinct positions otherwise.
     */
    public ArrayList<Integer> getOchoIds(int nivel, String tipoNivel){
        ArrayList<Integer> listaAleatorios = new ArrayList<Integer>();
        ArrayList<Integer> listaAleatoriosDevolver = new ArrayList<Integer>();
        ArrayList<Integer> listaArraysBackup = new ArrayList<Integer>();
        Cursor c = sqLiteDatabase.rawQuery("SELECT id FROM T_PREGUNTAS WHERE mostrado=0 And "+tipoNivel+"="+nivel, null);
        while (c.moveToNext()) {
            Log.d("result", c.getString(0));
            listaAleatorios.add(Integer.parseInt(c.getString(0)));
        }
        int tamano = listaAleatorios.size();
        // ocho posiciones aleatorias sin repetir
        for (int i=0;i<8;i++){
            // Math.random is in [0, 1), so the product cast to int ranges from 0 to tamano - 1 and
            // is always a valid list index when the list is not empty.
            int numAleatorio = (int)(Math.random() * tamano);
            // listaArraysBackup holds the positions already taken. Drawing again until an unused
            // one appears keeps the eight ids distinct. For example, with tamano 10 and positions
            // 3 and 7 taken, a draw of 7 is repeated until it lands outside {3, 7}.
            if (listaArraysBackup.contains(numAleatorio)){
                while (listaArraysBackup.contains(numAleatorio)){
                    numAleatorio = (int)(Math.random() * tamano);
                }
            }
            listaArraysBackup.add(numAleatorio);
            listaAleatoriosDevolver.add(listaAleatorios.get(numAleatorio));
        }
        c.close();
        return listaAleatoriosDevolver;
    }

    /**
     * Runs one query per id and keeps the order of listaAleatorios. An id with no matching row is
     * skipped, so the result can be shorter than the input. The second field passed to Pregunta is
     * the question's level read from the tipoNivel column.
     */
    public ArrayList<Pregunta> getOchoPreguntas(ArrayList<Integer> listaAleatorios, int nivel, String tipoNivel){
        Log.d("Entra","entra en 8 preguntas");
        Log.d("nivel",""+nivel);
        Log.d("tipoNivel",tipoNivel);
        Log.d("numerodealeatorios",""+listaAleatorios.size());
        ArrayList<Pregunta> listaPreguntas = new ArrayList<Pregunta>();
        Pregunta pregunta;
        Cursor c = null;
        for (Integer item:listaAleatorios) {
            Log.d("NumeroAleatorio",""+item);
            c = sqLiteDatabase.rawQuery("SELECT id,"+tipoNivel+",pregunta,resp1,resp2,resp3,resp4,correcta,imagen FROM T_PREGUNTAS WHERE id="+item, null);
            if (c.moveToFirst() && c.getCount()!=0){
                pregunta = new Pregunta(Integer.parseInt(c.getString(0)),Integer.parseInt(c.getString(1)),c.getString(2),c.getString(3),c.getString(4),c.getString(5),c.getString(6),Integer.parseInt(c.getString(7)),c.getString(8));
                listaPreguntas.add(pregunta);
            }
            // Each cursor is closed inside the loop, before c is reused for the next id.
            c.close();
        }
        return listaPreguntas;
    }


    /**
     * Picks one unshown question of any level in the given language column. At least one such row
     * must exist, because get on an empty list throws IndexOutOfBoundsException.
     */
    public int getIdAleatorio(String tipoNivel){
        int id=0;
        ArrayList<Integer> listaAleatorios = new ArrayList<Integer>();
        Cursor c;
        c = sqLiteDatabase.rawQuery("SELECT id FROM T_PREGUNTAS WHERE mostrado=0 and "+tipoNivel+">0", null);
        while (c.moveToNext()) {
            listaAleatorios.add(Integer.parseInt(c.getString(0)));
        }
        int tamano = listaAleatorios.size();
        int numAleatorio = (int)(Math.random() * tamano);
        id = listaAleatorios.get(numAleatorio);
        c.close();
        return id;
    }

    /**
     * Returns null when no row has this id. Otherwise it reads the same column layout as
     * getOchoPreguntas.
     */
    public Pregunta recuperarPregunta(int id, String tipoNivel){
        Pregunta pregunta = null;
        Cursor c = sqLiteDatabase.rawQuery("SELECT id,"+tipoNivel+",pregunta,resp1,resp2,resp3,resp4,correcta,imagen FROM T_PREGUNTAS WHERE id="+id, null);
        if (c.moveToFirst() && c.getCount()!=0){
            pregunta = new Pregunta(Integer.parseInt(c.getString(0)),Integer.parseInt(c.getString(1)),c.getString(2),c.getString(3),c.getString(4),c.getString(5),c.getString(6),Integer.parseInt(c.getString(7)),c.getString(8));
        }
        c.close();
        return pregunta;
    }

    /**
     * Counts every question for the language, shown or not. On a freshly seeded database, any of
     * the six level columns gives 36.
     */
    public int comprobarNumeroDePreguntas(String tipoNivel){
        int total=0;
        Cursor c = sqLiteDatabase.rawQuery("SELECT Count(*) FROM T_PREGUNTAS where "+tipoNivel+">0", null);

        if (!c.moveToFirst() || c.getCount()==0){
            total=0;
        }else{
            total=Integer.parseInt(c.getString(0));
        }
        // cerrar cursor
        c.close();
        return total;
    }

    /**
     * Issues one UPDATE per id with no surrounding transaction, so an error partway through leaves
     * the earlier ids already marked.
     */
    public void actualizarPreguntasMostradas(ArrayList<Integer> listaIds){
        for (int item:listaIds) {
            String sql = "UPDATE T_PREGUNTAS SET mostrado = 1 where id=" + item;
            sqLiteDatabase.execSQL(sql);
        }
    }

    /**
     * Single-id version of actualizarPreguntasMostradas, used where one question at a time is
     * taken, as with getIdAleatorio.
     */
    public void actualizarPreguntaMostrada(int id){
        String sql = "UPDATE T_PREGUNTAS SET mostrado = 1 where id=" + id;
        sqLiteDatabase.execSQL(sql);
    }

    /**
     * Resets the shown flag on every row in every language, unlike
     * ponerTodasLasPreguntasSinMostrarDeUnNivel, which only resets one level column and value.
     */
    public void arreglarErrores(){
        sqLiteDatabase.execSQL("UPDATE T_PREGUNTAS SET mostrado = 0" );
    }
}
