package com.jalmefen.tonyfour;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The unlock screen that READIT opens from page 12. It shows the SECCODE that READIT stored and
 * saves the pin typed here as "userPin" in the "MyAppPrefX" preferences, which READIT checks.
 */
public class OPEN extends Activity
{
    EditText edt;
    
    @Override
    public void onCreate(Bundle icicle) 
    {
           super.onCreate(icicle);
           setContentView(R.layout.open);
           
           SharedPreferences settings = getSharedPreferences("MyAppPrefX", 0);
           TextView message = (TextView) findViewById(R.id.open_message);
           message.setText("Unlock this App to continue.\nYour code: " + settings.getString("SECCODE", ""));
           
           edt = (EditText) findViewById(R.id.open_pin);
    }
    
    public void daUnlock(View button)
    {
        SharedPreferences.Editor editor = getSharedPreferences("MyAppPrefX", 0).edit();
        editor.putString("userPin", edt.getText().toString());
        editor.commit();
        
        finish();
    }
}
