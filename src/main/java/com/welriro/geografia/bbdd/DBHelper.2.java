package com.welriro.geografia.bbdd;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.welriro.geografia.clases.Pregunta;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

    private static SQLiteDatabase sqLiteDatabase;

    /**
     * tipoNivel is joined into the SQL as a column name, so it must name a level column of
     * T_PREGUNTAS.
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

        // Count(*) always yields one row, so this branch only guards against a cursor with no row.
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
     * Resets only rows of this level; other levels keep their shown flags.
     */
    public void ponerTodasLasPreguntasSinMostrarDeUnNivel(int nivel, String tipoNivel){
        Log.d("Preguntas a 0","preguntas a 0");
        String sql = "UPDATE " + "T_PREGUNTAS" + " SET " + "mostrado" + " = 0" +
                " WHERE " + tipoNivel +" = "+nivel;
        sqLiteDatabase.execSQL(sql);
    }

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
            // Gives an index in 0..tamano-1; for tamano 10, a draw of 0.97 gives 9.
            int numAleatorio = (int)((Math.random() * (double)tamano) + (double)0);
            // Positions rather than ids are tracked, so each of the eight ids comes from a
            // different row.
            if (listaArraysBackup.contains(numAleatorio)){
                while (listaArraysBackup.contains(numAleatorio)){
                    numAleatorio = (int)((Math.random() * (double)tamano) + (double)0);
                }
            }
            listaArraysBackup.add(numAleatorio);
            listaAleatoriosDevolver.add(listaAleatorios.get(numAleatorio));
        }
        c.close();
        return listaAleatoriosDevolver;
    }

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
            // Ids with no matching row are skipped, so the result can be shorter than the input
            // list; it keeps the input order.
            if (c.moveToFirst() && c.getCount()!=0){
                pregunta = new Pregunta(Integer.parseInt(c.getString(0)),Integer.parseInt(c.getString(1)),c.getString(2),c.getString(3),c.getString(4),c.getString(5),c.getString(6),Integer.parseInt(c.getString(7)),c.getString(8));
                listaPreguntas.add(pregunta);
            }
            c.close();
        }
        return listaPreguntas;
    }


    public int getIdAleatorio(String tipoNivel){
        int id=0;
        ArrayList<Integer> listaAleatorios = new ArrayList<Integer>();
        Cursor c;
        // Any level above zero qualifies, as with nivel 4 in the count method.
        c = sqLiteDatabase.rawQuery("SELECT id FROM T_PREGUNTAS WHERE mostrado=0 and "+tipoNivel+">0", null);
        while (c.moveToNext()) {
            listaAleatorios.add(Integer.parseInt(c.getString(0)));
        }
        int tamano = listaAleatorios.size();
        // The caller must ensure at least one unshown question exists, since an empty list makes
        // get(0) throw.
        int numAleatorio = (int)((Math.random() * (double)tamano) + (double)0);
        id = listaAleatorios.get(numAleatorio);
        c.close();
        return id;
    }

    public Pregunta recuperarPregunta(int id, String tipoNivel){
        Pregunta pregunta = null;
        Cursor c = sqLiteDatabase.rawQuery("SELECT id,"+tipoNivel+",pregunta,resp1,resp2,resp3,resp4,correcta,imagen FROM T_PREGUNTAS WHERE id="+id, null);
        // Returns null when no row has this id.
        if (c.moveToFirst() && c.getCount()!=0){
            pregunta = new Pregunta(Integer.parseInt(c.getString(0)),Integer.parseInt(c.getString(1)),c.getString(2),c.getString(3),c.getString(4),c.getString(5),c.getString(6),Integer.parseInt(c.getString(7)),c.getString(8));
        }
        c.close();
        return pregunta;
    }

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

    public void actualizarPreguntasMostradas(ArrayList<Integer> listaIds){
        // Runs one UPDATE per id; a repeated id just sets the flag again.
        for (int item:listaIds) {
            String sql = "UPDATE " + "T_PREGUNTAS" + " SET " + "mostrado" + " = 1" +
                    " where id=" + item;
            sqLiteDatabase.execSQL(sql);
        }
    }

    public void actualizarPreguntaMostrada(int id){
        String sql = "UPDATE " + "T_PREGUNTAS" + " SET " + "mostrado" + " = 1" +
                " where id=" + id;
        sqLiteDatabase.execSQL(sql);
    }

    /**
     * Clears the shown flag on every row, whatever its level.
     */
    public void arreglarErrores(){
        sqLiteDatabase.execSQL("UPDATE T_PREGUNTAS SET mostrado = 0" );
    }
}
