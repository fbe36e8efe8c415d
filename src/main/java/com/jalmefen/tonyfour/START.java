package com.jalmefen.tonyfour;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher. Opens READMESSAGE at the saved "bookMark" ("[101]" with "daPage"), or at the
 * introduction ("[0]") while STOREIT's "no bookmark yet" value 100 stands.
 */
public class START extends Activity
{
    @Override
    public void onCreate(Bundle icicle) 
    {
           super.onCreate(icicle);
           
           int bookMark = getSharedPreferences("MyAppPrefX", MODE_PRIVATE).getInt("bookMark", 100);
           
           Intent i = new Intent(this, READMESSAGE.class);
           if (bookMark == 100)
           {
               i.putExtra("datitle", "[0]");
           }
           else
           {
               i.putExtra("datitle", "[101]");
               i.putExtra("daPage", bookMark);
           }
           startActivity(i);
           finish();
    }
}
