package com.welriro.geografia.bbdd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	
	
	/**
	 * Raising this number makes Android call onUpgrade on existing installs, which drops and
	 * rebuilds the questions table.
	 */
	private static final int DATABASE_VERSION = 1;
	private static DBHelper dbHelperInstance = null;
	private static SQLiteDatabase sqLiteDatabase = null;
	private static final String DATABASE_NAME = "Geografia.db";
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
	 * Only the first call creates the helper and opens the database. Later calls return the same
	 * instance and ignore the context.
	 */
	public static synchronized DBHelper getInstance(Context context) {
		if (dbHelperInstance == null) {
			dbHelperInstance = new DBHelper(context);
			// Opening here runs onCreate or onUpgrade at once, so a failure surfaces on the first
			// getInstance call.
			sqLiteDatabase = dbHelperInstance.getWritableDatabase();
		}

		return dbHelperInstance;
	}
	
	private DBHelper(Context context) {  
        super(context, DATABASE_NAME, null, DATABASE_VERSION);  
    }  

    /**
     * After this, the next getInstance call builds a new helper and reopens the database.
     */
    public void closeDataBase(){
    	if (dbHelperInstance != null) {
    		sqLiteDatabase.close();
    		dbHelperInstance = null;
    	}
    }
    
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
           // Ending without setTransactionSuccessful rolls back the table creation and any
           // inserted rows.
           _db.endTransaction();
    	   // Clearing the singleton lets the next getInstance call retry creation.
    	   dbHelperInstance = null;
           throw e;
       }
	}

	@Override
	public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) {
		// The drop discards every stored row, including the mostrado flags, before the table is
		// rebuilt and refilled.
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

}
