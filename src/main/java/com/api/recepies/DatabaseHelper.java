/*
 * Ships a prebuilt SQLite file from the app's assets and runs queries against it. The constructor
 * copies the asset named "recepi" into the app's databases folder when no file is there yet, then
 * opens it read-write into myDataBase. getRecord, getCount and insert's column lookup all read
 * through that handle. getRecord maps rows by column position into one of four model classes
 * chosen by class name. insert and delete write through getWritableDatabase, and writing to the
 * Exception table also starts the Upload_Exception service.
 */
package com.api.recepies;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.api.recepies.ExceptionHandling.EXCEPTION_POJO;
import com.api.recepies.ExceptionHandling.Upload_Exception;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Static, and rewritten by every constructor, so all instances share the path computed last.
     */
    private static String DB_PATH = "";
    private static String DB_NAME ="recepi";
    private SQLiteDatabase myDataBase;
    public static String cat_nm="cetegory_name";
    public static String cid="id";
    private final Context myContext;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);// 1 is the database version
        // Both branches produce the app's private databases directory: the first from the
        // application's data dir, the second built from the package name.
        if(Build.VERSION.SDK_INT >= 4.2){
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        }
        else{
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
        this.myContext = context;
        // Order matters: the file must exist before openDataBase opens it by path, and a failed
        // copy surfaces as an Error rather than a checked exception.
        try {
            createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        try {
            openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }


    }

    /**
     * Existence is judged only by the file being present, so a file left by an earlier run is not
     * replaced by the asset.
     */
    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();
        if (dbExist) {
            //do nothing - database already exist
        } else {
            //By calling this method and empty database will be created into the default system path of your application
            this.getReadableDatabase();
            // The copy overwrites the empty file just created by getReadableDatabase with the
            // asset's bytes.
            try {
                copyDataBase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        boolean checkDB1 = false;
        try {
            String myPath = DB_PATH + DB_NAME;
            // Only presence is checked, not whether the file is a readable database.
            checkDB1 = new File(myPath).exists();

        } catch (SQLiteException e) {

            System.out.println("Database doesn't exist");
        }
        return checkDB1;

    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
     * This is done by transferring byte stream.
     */
    private void copyDataBase() throws IOException {

        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop. Each pass writes only the bytes
        // read: a 2348-byte asset goes out as 1024, 1024, then 300.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    public void openDataBase() throws SQLException {

        //Open the database
        String myPath = DB_PATH + DB_NAME;
        // This handle is separate from the helper's managed connection, and every query in this
        // class goes through it.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

    }

    @Override
    public synchronized void close() {

        // Closes the directly opened handle first, then lets the superclass close its own managed
        // connection.
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    /**
     * Empty, because the schema comes from the copied asset rather than from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Runs qry and builds one object per row, picking the model from tclass's fully qualified
     * name. Columns are read by index, so the query must return them in the order the branch
     * expects, e.g. Category as id, name, image. A class with no branch yields an empty list.
     */
    public <T> List<T> getRecord(String qry, Class<T> tclass)
    {
        List<T> list=new ArrayList<T>();
        Log.d("qry",qry);
        Cursor cursor = myDataBase.rawQuery(qry,null);
        Log.d("Class name", "getRecord: "+tclass.getName());
        while (cursor.moveToNext()) {
            if (tclass.getName().equalsIgnoreCase("com.api.recepies.Category")) {
                Category cat = new Category();
                cat.setId(cursor.getInt(0));
                cat.setName(cursor.getString(1));
                cat.setImage(cursor.getString(2));
                list.add(tclass.cast(cat));
            } else if (tclass.getName().equals("com.api.recepies.Recepies")) {
                Recepies recepies = new Recepies();
                recepies.setRid(cursor.getInt(0));
                recepies.setCatid(cursor.getInt(1));
                recepies.setName(cursor.getString(2));
                recepies.setImage(cursor.getString(3));
                list.add(tclass.cast(recepies));
            } else if (tclass.getName().equals("com.api.recepies.Desc")) {
                Desc desc = new Desc();
                // Desc rows fill only the ingredients, taken from the first column.
                desc.setIngredients(cursor.getString(0));
                list.add(tclass.cast(desc));
            } else if (tclass.getName().equals("com.api.recepies.ExceptionHandling.EXCEPTION_POJO")) {
                EXCEPTION_POJO exception = new EXCEPTION_POJO();
                exception.setId(cursor.getInt(0));
                exception.setApp_name(cursor.getString(1));
                exception.setDatetime(cursor.getString(2));
                exception.setMessage(cursor.getString(3));
                exception.setVersion(cursor.getString(4));
                exception.setVerCode(cursor.getString(5));
                exception.setBrand(cursor.getString(6));
                exception.setDevice(cursor.getString(7));
                exception.setModel(cursor.getString(8));
                exception.setProduct(cursor.getString(9));
                exception.setSdk(cursor.getString(10));
                exception.setRelease(cursor.getString(11));
                exception.setIncremental(cursor.getString(12));
                list.add(tclass.cast(exception));
            }
        }
        cursor.close();
        return list;

    }
    /**
     * Runs the query and returns how many rows it yields. Callers use it as an existence test,
     * e.g. zero means a rid is not in recepi_fev.
     */
    public int getCount(String qry)
    {

        Cursor cursor = myDataBase.rawQuery(qry,null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    public void createException_table() {
        // Thirteen columns, in the same order the EXCEPTION_POJO branch of getRecord reads them by
        // index 0 to 12.
        myDataBase.execSQL("CREATE TABLE IF NOT EXISTS Exception (id INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT,date_time TEXT, " +
                "message TEXT, version_name TEXT, version_code TEXT, brand TEXT, device TEXT, model TEXT, product TEXT, sdk TEXT, release TEXT, incremental TEXT)");

    }

   /**
    * Maps values onto the table's columns by position. "insert" adds a row; any other action
    * updates rows whose first column equals values.get(0). Example: for a table (rid, catid, name,
    * image) and values ["7","2","Dal","x.png"], rid gets "7", catid "2", and so on.
    */
   public void insert(List<String> values, String action, String tablename) {

       int i = 0;
       List<String> field = new ArrayList<>();
       SQLiteDatabase db = getWritableDatabase();
       ContentValues cv = new ContentValues();
       // Only the cursor's column metadata is used to learn the names and order of the table's
       // columns; it is closed right after.
       Cursor c = myDataBase.rawQuery("select * from " + tablename, null);

       int columnCount = c.getColumnCount();


       for (i = 0; i < columnCount; i++) {
           field.add(c.getColumnName(i));
       }
       c.close();

       Log.d("ContentValues", "field.size:" + field.size());
       Log.d("ContentValues", "list.size:" + values.size());

       // values are only mapped when they match the table's columns one to one
       if (field.size() == values.size()) {
           for (i = 0; i < field.size(); i++) {
               cv.put(field.get(i), values.get(i));
           }
       }


       // On a size mismatch cv stays empty, so no column values are supplied to the insert or
       // update.
       if (action.equals("insert"))
           db.insert(tablename, null, cv);
       else


           db.update(tablename, cv, field.get(0) + "='" + values.get(0) + "'", null);
       // The name check ignores case, and any write to the Exception table, insert or update,
       // starts the upload service before the writable handle closes.
       if(tablename.equalsIgnoreCase("Exception")){
           Intent it=new Intent(myContext,Upload_Exception.class);
           myContext.startService(it);
       }
       // Only the writable connection is closed here; myDataBase stays open for later queries
       // until close().
       db.close();
       Log.d("ContentValues", "insert:i ");


   }
    /**
     * recepi_fev is matched on its rid column and every other table on id; rid is the key value in
     * both cases.
     */
    public void delete(String tablename, int rid) {
        SQLiteDatabase db = getWritableDatabase();
        if (tablename.equalsIgnoreCase("recepi_fev"))

            db.delete(tablename, "rid = " + rid, null);
        else
            db.delete(tablename, "id = " + rid, null);
    }

}
