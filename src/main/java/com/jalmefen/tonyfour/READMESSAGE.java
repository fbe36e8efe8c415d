/*
 * Shows a sixty-page book, one page at a time, from raw text resources and keeps the reader's
 * place in shared preferences. onCreate finds the views and calls openFromTitle, which turns the
 * bracketed section code in the "datitle" extra into a start page. READIT loads that page, and
 * daLeft and daRight step the shared imageNumber down or up and call READIT again. Each READIT
 * ends with STOREIT, which saves imageNumber as the bookmark; page 12 renders only when a stored
 * pin matches, and otherwise the OPEN screen starts. A static GET helper and an AsyncTask fetch a
 * URL off the UI thread and report its error## or success## reply.
 */
package com.jalmefen.tonyfour;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class READMESSAGE extends Activity
{     
    WebView browser;
    
    /**
     * textViewToChange receives the page body and da_title_of the chapter and page heading. Both
     * are looked up in onCreate before any page is drawn.
     */
    TextView textViewToChange, da_title_of;
    Bitmap b;
    String MYURL = "www.bookhost.example/GCARD/android";
    String DURL = "";
    String title = "";
    String name_stuff = "";
    String sectionCode = "";
    /**
     * Holds the text of the last page READIT loaded. The branch for pages past 60 reuses this text
     * instead of reading a file.
     */
    String dafile = ""; 
    
    ScrollView scroller;
    Intent intent;
    
    String alertBody = "";
    String alertTitle = "";
    
    /**
     * imageNumber is the current page and the one state every navigation method shares. It starts
     * at 1. READIT pulls values below 1 or above 60 back into range, and STOREIT saves it as the
     * bookmark.
     */
    int imageNumber = 1;
    
    String cNum = "";
    String daC = "";
    /**
     * The concatenation runs once, when the activity object is built and daC and cNum are still
     * empty, so later changes to those two fields do not alter this string.
     */
    String daChapters = "<html><body><br><br><font color=red>"+daC+"</font><br><br>"+cNum+"</body></html>";
    String specialchars = " [ ^ \u00a7 \u00a3 \u20ac \u00a5 \u00a4 \u00bf \u00a1 ~ ] or Backslash";
    EditText edt = null;
    String xyz = "";
    int postedOr = 1;
    
    /**
     * Shared by VIEWMESSAGE, LOADCOM and HttpAsyncTask.onPostExecute. Whichever of the first two
     * ran last supplies the dialog that the task dismisses.
     */
    ProgressDialog dialog;
    
    @Override
    protected void onPause() 
    {
           super.onPause();     
    }
    @Override
    protected void onStop() 
    {
           super.onStop();
    }
    @Override
    protected void onDestroy() 
    {
           super.onDestroy();
    }
    
    
    /**
     * Lays out the reader without a title bar. requestWindowFeature has to come before
     * setContentView, because Android rejects window features once content has been set.
     */
    @Override
    public void onCreate(Bundle icicle) 
    {
           super.onCreate(icicle);
           requestWindowFeature(Window.FEATURE_NO_TITLE);
           setContentView(R.layout.readmessage);
           
           textViewToChange = findViewById(R.id.readmessage_webkit);
           da_title_of = findViewById(R.id.da_title_of);
           
           scroller = findViewById(R.id.SCROLLER_ID);
           
           // openFromTitle runs last because READIT writes into the views found above.
           openFromTitle();
           
    }
    
    
    /**
     * Shows an indeterminate, cancelable progress dialog and keeps it in the dialog field, so
     * HttpAsyncTask can dismiss it when its reply arrives.
     */
    public void VIEWMESSAGE()
    {
      dialog = new ProgressDialog(this);
      dialog.setMessage("Loading Page!\nPlease Wait...");
      dialog.setIndeterminate(true);
      dialog.setCancelable(true);
      dialog.show();
    }
    
    
    /**
     * Reads the "datitle" extra, derives imageNumber from its section code, renders that page and
     * scrolls to the top. Example: the title "[4] Functions" becomes "[4]_Functions", its section
     * code is "4", imageNumber becomes 39 and READIT opens Chapter 4.
     */
    public void openFromTitle()
    {
    	Bundle bundle = getIntent().getExtras();
 	    // Spaces become underscores before parsing. This does not move the brackets, so the
 	    // section code is unaffected.
 	    title = bundle.getString("datitle").replace(' ', '_');
 	    
 	    
 	    try
		 {
 	    	
	      // sectionCode is the text between the first '[' and the first ']' of the title, so
	      // "[3] Chapter" gives "3". With no brackets, indexOf returns -1 and substring(0, -1)
	      // throws. The toast then shows, sectionCode stays "" and the reader opens on page 1.
	      int openBracket = title.trim().indexOf("[");
      	  int closeBracket = title.trim().indexOf("]");
      	  
      	  // Only a missing ']' or a ']' before the first '[' makes this throw. A title with a ']'
      	  // but no '[' gets begin index 0, so "3]_Intro" still yields section code "3".
      	  sectionCode = title.trim().substring((openBracket+1), closeBracket);
	       
		 }
		 catch(Exception e)
		 {
		      // Example of a failing title: "a]b[c" has '[' at 3 and ']' at 1, so substring(4, 1)
		      // throws and this toast appears.
		      Toast.makeText(getBaseContext(), "Message format error. Please contact system Administrator.",
				      Toast.LENGTH_SHORT).show();
		 }
 	     
 	    
 	    // Each section code maps to the first page of a section: 0 to page 1, 1 to 2, 2 to 12, 3 to 32,
 	    // 4 to 39, 5 to 42, 6 to 46, 7 to 50 and 8 to 55. Any other code leaves imageNumber at 1.
 	    if(sectionCode.equals("0"))
 	    {
 	      imageNumber = 1;	
 	    }
 	    else if(sectionCode.equals("1"))
 	    {
 	      imageNumber = 2;	
 	    }
 	    else if(sectionCode.equals("2"))
 	    {
 	      imageNumber = 12;	
 	    }
 	    else if(sectionCode.equals("3"))
 	    {
 	      imageNumber = 32;	
 	    }
 	    else if(sectionCode.equals("4"))
 	    {
 	      imageNumber = 39;	
 	    }
 	    else if(sectionCode.equals("5"))
 	    {
 	      imageNumber = 42;	
 	    }
 	    else if(sectionCode.equals("6"))
 	    {
 	      imageNumber = 46;	
 	    }
 	    else if(sectionCode.equals("7"))
 	    {
 	      imageNumber = 50;	
 	    }
 	    else if(sectionCode.equals("8"))
 	    {
 	      imageNumber = 55;	
 	    }
 	    else if(sectionCode.equals("101"))
 	    {
 	      // Section 101 carries an explicit page in the "daPage" int extra, the form MOVEIT sends.
 	      // If that extra is absent, getInt returns 0, and READIT's first branch turns 0 into page
 	      // 1 with the first-page toast and a vibration.
 	      imageNumber = bundle.getInt("daPage");
 	    }
 	   
        // READIT also runs STOREIT, so opening a title overwrites the saved bookmark with the page
        // chosen here at once.
        READIT();
        
        scroller.smoothScrollTo(0, 0);
             
    }
    
    
    /**
     * Builds a one-button alert from the alertTitle and alertBody fields, so callers must set both
     * fields before calling it. The OK listener adds nothing; the dialog closes on the click, as
     * it does for any AlertDialog button.
     */
    public void ALERTIT()
    {
    	 AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    	  alertDialog.setTitle(alertTitle);
    	  alertDialog.setMessage(alertBody);
    	          
    	  alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
    	  {
    	          
    	       public void onClick(DialogInterface dialog, int which) 
    	       {
    	     
    	       }
    	   });
    	  
    	  alertDialog.setIcon(R.drawable.ic_launcher);
    	  alertDialog.show();
    }
    
    
    /**
     * Draws the page numbered imageNumber. Pages 1, 2, 32, 39, 42, 46, 50 and 55, and page 12 when
     * unlocked, open a chapter or part: each first shows an alert naming it and then renders its
     * file through Html.fromHtml. Every other page in range passes the file's raw text to setText.
     * STOREIT runs after the branch for every value.
     */
    public void READIT()  
    {
                   
              // Below the first page: imageNumber goes back to 1, page 1 is redrawn and the phone
              // vibrates for 500 ms. Stepping left from page 1 gives 0 and lands here. The heading
              // then reads "Chapter 1, Page 1", unlike the "Introduction" heading of the normal
              // page 1 branch.
              if(imageNumber < 1)
              {
                 imageNumber = 1;
                 
                 Toast.makeText(getBaseContext(), "Oops! Cannot go beyond the FIRST Page.",
              	        Toast.LENGTH_SHORT).show();
                 
                 dafile = readTextFile(this, R.raw.a1);
                 da_title_of.setText(" Chapter 1, Page 1");
     	         textViewToChange.setText(Html.fromHtml(dafile));
                 
                     Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                     v.vibrate(500); 
                  
              }
              else if(imageNumber == 1)
              {
            	// ALERTIT runs before the page is loaded, but the dialog does not block, so the
            	// page text is set underneath it straight away.
            	alertTitle = "Intro";
          		alertBody = "Introduction";
          		ALERTIT(); 
          		
            	 
            	dafile = readTextFile(this, R.raw.a1);
            	da_title_of.setText(" Introduction, Page 1");
                // Html.fromHtml treats the newlines that readTextFile appends as plain whitespace,
                // so line breaks on the HTML pages have to come from their markup.
                textViewToChange.setText(Html.fromHtml(dafile));
              }
              else if(imageNumber == 2)
              {
            	alertTitle = "Chapter 1";
          		alertBody = "Local Government";
          		ALERTIT(); 
          	  
            	 
            	dafile = readTextFile(this, R.raw.a2);
            	da_title_of.setText(" Chapter 1, Page 2");
                textViewToChange.setText(Html.fromHtml(dafile));
              }
              else if(imageNumber == 3)
              {
              	
            	 
            	dafile = readTextFile(this, R.raw.a3);
            	da_title_of.setText(" Chapter 1, Page 3");
                // Plain-text pages go to setText unchanged, so each '\n' that readTextFile
                // appended shows as a line break.
                textViewToChange.setText(dafile);
              }
              else if(imageNumber == 4)
              {
                 
            	dafile = readTextFile(this, R.raw.a4);
            	da_title_of.setText(" Chapter 1, Page 4");
                textViewToChange.setText(dafile);
              }
              else if(imageNumber == 5)
              {
                 
            	dafile = readTextFile(this, R.raw.a5);
            	da_title_of.setText(" Chapter 1, Page 5");
                textViewToChange.setText(dafile);
              }
              else if(imageNumber == 6)
              {
            	
                  dafile = readTextFile(this, R.raw.a6);
                  da_title_of.setText(" Chapter 1, Page 6");
                  textViewToChange.setText(dafile);
              }
              else if(imageNumber == 7)
              {
            	
                  dafile = readTextFile(this, R.raw.a7);
                  da_title_of.setText(" Chapter 1, Page 7");
                  textViewToChange.setText(dafile);
              }
              else if(imageNumber == 8)
              {
            	
                  dafile = readTextFile(this, R.raw.a8);
                  da_title_of.setText(" Chapter 1, Page 8");
                  textViewToChange.setText(dafile);
              }
              else if(imageNumber == 9)
              {
            	
                  dafile = readTextFile(this, R.raw.a9);
                  da_title_of.setText(" Chapter 1, Page 9");
                  textViewToChange.setText(dafile);
              }
              else if(imageNumber == 10)
              {
            	  
                  dafile = readTextFile(this, R.raw.a10);
                  da_title_of.setText(" Chapter 1, Page 10");
                  textViewToChange.setText(dafile);
              }
              else if(imageNumber == 11)
              {
            	
                  dafile = readTextFile(this, R.raw.a11);
                  da_title_of.setText(" Chapter 1, Page 11");
                  textViewToChange.setText(dafile);
              }
              else if(imageNumber == 12)
              {
            	  //=== Protection Section start
            	  
            	  SharedPreferences settings = getSharedPreferences("MyAppPrefX", 0);
                  // The default "Not Available" means no pin has ever been stored. Page 12 renders
                  // only when the stored value equals the literal "JALMEFEN". Every other case
                  // sends the reader back to page 11 and opens OPEN.
                  String userName = settings.getString("userPin","Not Available");
                  
                  if(userName.equals("JALMEFEN"))
                  {
                	  //Correct Entry
                	  
                  alertTitle = "Chapter 2";
          		  alertBody = "Historical Dev of Local Govt";
          		  ALERTIT(); 
              	  
            	 
            	  dafile = readTextFile(this, R.raw.a12);
            	  da_title_of.setText(" Chapter 2, Page 12");
                  textViewToChange.setText(Html.fromHtml(dafile));
                  }
                  else if(userName.equals("Not Available"))
                  {
                	//==== autogenerate pin
                	long fish = System.currentTimeMillis(); 
                	// First visit with no pin: a code is made from the current time in
                	// milliseconds, with its first two digits replaced by "61". For a clock value
                	// of 1234567890123 the string has 13 characters, substring(2, 13) is
                	// "34567890123", and the code becomes "6134567890123".
                	String fish2 = String.valueOf(fish);
                	int fish2x = fish2.length();
                		
                	String fish3 = "61"+fish2.substring(2,fish2x);
                	
                	// The same code is stored as both userPin and SECCODE. After this commit
                	// userPin no longer holds "Not Available", so later visits to page 12 take the
                	// final else branch unless userPin equals the unlock value.
                	SharedPreferences.Editor editor = settings.edit();
            		editor.putString("userPin",fish3);
            		editor.putString("SECCODE",fish3);
            		editor.commit();
            		//======
                	  
                  	imageNumber = 11;
       	 			// After the new code is saved, this branch makes the same reset to page 11 as
       	 			// the branch below. The OPEN activity then starts on top of this one, which
       	 			// stays in the back stack because finish is not called.
       	 			Toast.makeText(getBaseContext(), "Unlock this App to continue.",
         	        Toast.LENGTH_SHORT).show();
       	 			//open the unlock screen
       	 			
       	 			intent = new Intent(this, OPEN.class);
   				   	startActivity(intent);
   		   	       
                  
                  }
                  else
                  {
                  	// imageNumber goes back to 11, so the bookmark STOREIT writes and the next
                  	// daRight refer to pages 11 and 12 again. The views are not redrawn here and
                  	// keep showing what was drawn before.
                  	imageNumber = 11;
       	 			Toast.makeText(getBaseContext(), "Unlock this App to continue.",
         	        Toast.LENGTH_SHORT).show();
       	 			//open the unlock screen
       	 			
       	 			intent = new Intent(this, OPEN.class);
   				   	startActivity(intent);
   		   	       
                  }
            	  
            	//=== Protection Section end
            	
              }
              else if(imageNumber == 13)
              {
            	
                  dafile = readTextFile(this, R.raw.a13);
                  da_title_of.setText(" Chapter 2, Page 13");
                  textViewToChange.setText(dafile);
              }
              else if(imageNumber == 14)
              {
            	
                  dafile = readTextFile(this, R.raw.a14);
                  da_title_of.setText(" Chapter 2, Page 14");
                  textViewToChange.setText(dafile);
              }
              else if(imageNumber == 15)
              {
            	
                  dafile = readTextFile(this, R.raw.a15);
                  da_title_of.setText(" Chapter 2, Page 15");
                  textViewToChange.setText(dafile);
              }
              else if(imageNumber == 16)
              {
            	
                  dafile = readTextFile(this, R.raw.a16);
                  da_title_of.setText(" Chapter 2, Page 16");
                  textViewToChange.setText(dafile);
              }
              else if(imageNumber == 17)
              {
            	
                  dafile = readTextFile(this, R.raw.a17);
                  da_title_of.setText(" Chapter 2, Page 17");
                  textViewToChange.setText(dafile);
              }
              else if(imageNumber == 18)
              {
            	
                  dafile = readTextFile(this, R.raw.a18);
                  da_title_of.setText(" Chapter 2, Page 18");
                  textViewToChange.setText(dafile);
              }
              else if(imageNumber == 19)
              {
            	
                  dafile = readTextFile(this, R.raw.a19);
                  da_title_of.setText(" Chapter 2, Page 19");
                  textViewToChange.setText(dafile);
              }
              else if(imageNumber == 20)
              {
            	
                  dafile = readTextFile(this, R.raw.a20);
                  da_title_of.setText(" Chapter 2, Page 20");
                  textViewToChange.setText(dafile);
              }
              else if(imageNumber == 21)
              {
            	
                  dafile = readTextFile(this, R.raw.a21);
                  da_title_of.setText(" Chapter 2, Page 21");
                  textViewToChange.setText(dafile);
              }
              else if(imageNumber == 22)
              {
            	
                  dafile = readTextFile(this, R.raw.a22);
                  da_title_of.setText(" Chapter 2, Page 22");
                  textViewToChange.setText(dafile);
              }
              else if(imageNumber == 23)
              {
            	
                  dafile = readTextFile(this, R.raw.a23);
                  da_title_of.setText(" Chapter 2, Page 23");
                  textViewToChange.setText(dafile);
              }
              else if(imageNumber == 24)
              {
            	
                  dafile = readTextFile(this, R.raw.a24);
                  da_title_of.setText(" Chapter 2, Page 24");
                  textViewToChange.setText(dafile);
              }
              else if(imageNumber == 25)
              {
            	
                  dafile = readTextFile(this, R.raw.a25);
                  da_title_of.setText(" Chapter 2, Page 25");
                  textViewToChange.setText(dafile);
              }
              else if(imageNumber == 26)
              {
            	
                  dafile = readTextFile(this, R.raw.a26);
                  da_title_of.setText(" Chapter 2, Page 26");
                  textViewToChange.setText(dafile);
              }
              else if(imageNumber == 27)
              {
            	
                  dafile = readTextFile(this, R.raw.a27);
                  da_title_of.setText(" Chapter 2, Page 27");
                  textViewToChange.setText(dafile);
              }
              else if(imageNumber == 28)
              {
            	
                  dafile = readTextFile(this, R.raw.a28);
                  da_title_of.setText(" Chapter 2, Page 28");
                  textViewToChange.setText(dafile);
              }
              else if(imageNumber == 29)
              {
            	
                  dafile = readTextFile(this, R.raw.a29);
                  da_title_of.setText(" Chapter 2, Page 29");
                  textViewToChange.setText(dafile);
              }
              else if(imageNumber == 30)
              {
                 
            	dafile = readTextFile(this, R.raw.a30);
            	da_title_of.setText(" Chapter 2, Page 30");
              	textViewToChange.setText(dafile);
              }
              else if(imageNumber == 31)
              {
                
                 
            	dafile = readTextFile(this, R.raw.a31);
            	da_title_of.setText(" Chapter 2, Page 31");
               textViewToChange.setText(dafile);
              }
              else if(imageNumber == 32)
              {
            	alertTitle = "Chapter 3";
          		alertBody = "Structures of Local Govt";
          		ALERTIT(); 
            	  
            	  
              
            	dafile = readTextFile(this, R.raw.a32);
            	da_title_of.setText(" Chapter 3, Page 32");
                textViewToChange.setText(Html.fromHtml(dafile));
              }
              else if(imageNumber == 33)
              {
            	
                 
            	dafile = readTextFile(this, R.raw.a33);
            	da_title_of.setText(" Chapter 3, Page 33");
              	textViewToChange.setText(dafile);
              }
              else if(imageNumber == 34)
              {
            	
                 
            	dafile = readTextFile(this, R.raw.a34);
            	da_title_of.setText(" Chapter 3, Page 34");
              	textViewToChange.setText(dafile);
              }
              else if(imageNumber == 35)
              {
            	
                 
            	dafile = readTextFile(this, R.raw.a35);
            	da_title_of.setText(" Chapter 3, Page 35");
              	textViewToChange.setText(dafile);
              }
              else if(imageNumber == 36)
              {
            	
                 
            	dafile = readTextFile(this, R.raw.a36);
            	da_title_of.setText(" Chapter 3, Page 36");
              	textViewToChange.setText(dafile);
              }
              else if(imageNumber == 37)
              {
            	
                 
            	dafile = readTextFile(this, R.raw.a37);
            	da_title_of.setText(" Chapter 3, Page 37");
              	textViewToChange.setText(dafile);
              }
              else if(imageNumber == 38)
              {
            	
                 
            	dafile = readTextFile(this, R.raw.a38);
            	da_title_of.setText(" Chapter 3, Page 38");
              	textViewToChange.setText(dafile);
              }
              else if(imageNumber == 39)
              {
            	alertTitle = "Chapter 4";
          		alertBody = "Functions of Local Govt";
          		ALERTIT(); 
            	  
            	  
             
            	  dafile = readTextFile(this, R.raw.a39);
            	  da_title_of.setText(" Chapter 4, Page 39");
                textViewToChange.setText(Html.fromHtml(dafile));
                
              }
              else if(imageNumber == 40)
              {
            	
                 
            	dafile = readTextFile(this, R.raw.a40);
            	da_title_of.setText(" Chapter 4, Page 40");
              	textViewToChange.setText(dafile);
              }
              else if(imageNumber == 41)
              {
            	
                 
            	dafile = readTextFile(this, R.raw.a41);
            	da_title_of.setText(" Chapter 4, Page 41");
              	textViewToChange.setText(dafile);
              }
              else if(imageNumber == 42)
              {
            	alertTitle = "Chapter 5";
            	alertBody = "Sources of Local Govt Revenue";  
            	ALERTIT(); 
            	  
            	  
             
            	  dafile = readTextFile(this, R.raw.a42);
            	  da_title_of.setText(" Chapter 5, Page 42");
                textViewToChange.setText(Html.fromHtml(dafile));
                
              }
              else if(imageNumber == 43)
              {
            	
                 
            	dafile = readTextFile(this, R.raw.a43);
            	da_title_of.setText(" Chapter 5, Page 43");
                textViewToChange.setText(dafile);
              }
              else if(imageNumber == 44)
              {
            	
                 
            	dafile = readTextFile(this, R.raw.a44);
            	da_title_of.setText(" Chapter 5, Page 44");
                textViewToChange.setText(dafile);
              }
              else if(imageNumber == 45)
              {
            	
                 
            	dafile = readTextFile(this, R.raw.a45);
            	da_title_of.setText(" Chapter 5, Page 45");
                textViewToChange.setText(dafile);
              }
              else if(imageNumber == 46)
              {
            	alertTitle = "Chapter 6";
            	alertBody = "Relationship in Government";
            	ALERTIT(); 
      
            	
            	dafile = readTextFile(this, R.raw.a46);
            	da_title_of.setText(" Chapter 6, Page 46");
                textViewToChange.setText(Html.fromHtml(dafile));
                
                
              }
              else if(imageNumber == 47)
              {
            	
                 
            	dafile = readTextFile(this, R.raw.a47);
            	da_title_of.setText(" Chapter 6, Page 47");
                textViewToChange.setText(dafile);
              }
              else if(imageNumber == 48)
              {
            	
                 
            	dafile = readTextFile(this, R.raw.a48);
            	da_title_of.setText(" Chapter 6, Page 48");
                textViewToChange.setText(dafile);
              }
              else if(imageNumber == 49)
              {
            	
                 
            	dafile = readTextFile(this, R.raw.a49);
            	da_title_of.setText(" Chapter 6, Page 49");
                textViewToChange.setText(dafile);
              }
              else if(imageNumber == 50)
              {
            	alertTitle = "Chapter 7";
            	alertBody = "Local Govt Service Commission";
          		ALERTIT(); 
            	  
            	  
             
            	  dafile = readTextFile(this, R.raw.a50);
            	  da_title_of.setText(" Chapter 7, Page 50");
                textViewToChange.setText(Html.fromHtml(dafile));
                
              }
              else if(imageNumber == 51)
              {
            	
                 
            	dafile = readTextFile(this, R.raw.a51);
            	da_title_of.setText(" Chapter 7, Page 51");
                textViewToChange.setText(dafile);
              }
              else if(imageNumber == 52)
              {
            	
                 
            	dafile = readTextFile(this, R.raw.a52);
            	da_title_of.setText(" Chapter 7, Page 52");
                textViewToChange.setText(dafile);
              }
              else if(imageNumber == 53)
              {
            	
                 
            	dafile = readTextFile(this, R.raw.a53);
            	da_title_of.setText(" Chapter 7, Page 53");
                textViewToChange.setText(dafile);
              }
              else if(imageNumber == 54)
              {
            	
                 
            	dafile = readTextFile(this, R.raw.a54);
            	da_title_of.setText(" Chapter 7, Page 54");
                textViewToChange.setText(dafile);
              }
              else if(imageNumber == 55)
              {
            	alertTitle = " - Q -";
            	alertBody = "Practice Questions";
          		ALERTIT(); 
            	  
            	  
             
            	  dafile = readTextFile(this, R.raw.a55);
            	  da_title_of.setText(" Questions, Page 55");
                textViewToChange.setText(Html.fromHtml(dafile));
                
              }
              else if(imageNumber == 56)
              {
            	
                 
            	dafile = readTextFile(this, R.raw.a56);
            	da_title_of.setText(" Questions, Page 56");
                textViewToChange.setText(dafile);
              }
              else if(imageNumber == 57)
              {
            	
                 
            	dafile = readTextFile(this, R.raw.a57);
            	da_title_of.setText(" Questions, Page 57");
                textViewToChange.setText(dafile);
              }
              else if(imageNumber == 58)
              {
            	
                 
            	dafile = readTextFile(this, R.raw.a58);
            	da_title_of.setText(" Questions, Page 58");
                textViewToChange.setText(dafile);
              }
              else if(imageNumber == 59)
              {
            	
                
               	dafile = readTextFile(this, R.raw.a59);
               	da_title_of.setText(" References, Page 59");
                textViewToChange.setText(dafile);
              }
              else if(imageNumber == 60)
              {
            	
                
               	dafile = readTextFile(this, R.raw.a60);
               	da_title_of.setText(" References, Page 60");
                textViewToChange.setText(dafile);
              }
              else if(imageNumber > 60)
              {
                 // Past the last page: imageNumber goes back to 60 and the phone vibrates. No file
                 // is read. dafile still holds the last text READIT loaded, which is page 60 when
                 // the reader stepped right from it, so the page stays the same.
                 imageNumber = 60;
                 
                 Toast.makeText(getBaseContext(), "Last Page! End of the Book.",
              	        Toast.LENGTH_LONG).show();
                 
                 
                 da_title_of.setText(" References, Page 60");
                 textViewToChange.setText(dafile);
                 
                 Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                  v.vibrate(500); 
                  
                 
              }
       
       // STOREIT runs for every branch, including the clamped ones and a refused page 12. If it
       // throws, the catch still scrolls to the top, so the reader sees the start of the page.
       try
       {
    	   STOREIT();
       }
       catch(Exception e)
       {
    	  scroller.smoothScrollTo(0, 0);   
    		   
       }
       
      
    }
    
   
    /**
     * Saves imageNumber as the bookmark in "MyAppPrefX", the same file page 12 reads its pin from,
     * since MODE_PRIVATE is 0. The default 100 marks a bookmark that was never stored. READIT
     * keeps imageNumber between 1 and 60 before calling this, so a stored bookmark never equals
     * 100.
     */
    public void STOREIT() 
    {
        SharedPreferences settings = getSharedPreferences("MyAppPrefX", MODE_PRIVATE);
        
        int bookMark = settings.getInt("bookMark",100);
        
        if(bookMark==100)
        {
        	//Store for the first time 
        	
        		SharedPreferences.Editor editor = settings.edit();
        		
        		editor.putInt("bookMark",imageNumber);
        		
        		editor.commit();
        
        }
        else
        {
        	//replace the stored bookmark
        	SharedPreferences.Editor editor = settings.edit();
    		// Replacing the bookmark takes two commits: the first deletes the key and the second
    		// writes imageNumber. commit() writes synchronously, so each change is saved before
    		// the next step begins.
    		editor.remove("bookMark");
    		
    		editor.commit();
    		
    		
    		
    		 SharedPreferences.Editor editor2 = settings.edit();
     		editor2.putInt("bookMark",imageNumber);
     		
     		editor2.commit();
        }
        
        // Every save ends with a scroll to the top, which is what puts each newly drawn page at
        // its start.
        scroller.smoothScrollTo(0, 0);
        
    }
    
    
    /**
     * Steps back one page. The View parameter lets the method act as a click handler. From page 1
     * it produces 0, which READIT turns back into 1.
     */
    public void daLeft(View button)
    {
        
         
       imageNumber = imageNumber - 1;
       
       READIT();
       
    }
    
    /**
     * Steps forward one page. From page 60 it produces 61, which READIT turns back into 60 with
     * the end-of-book toast. From page 11 it reaches the pin check on page 12.
     */
    public void daRight(View button)
    {
        
         
        imageNumber = imageNumber + 1;
        
        READIT();
       
    }
    
    /**
     * Click handler that switches the reader to READMESSAGE_D through MOVEIT.
     */
    public void daImage(View button)
    {
        
         
        MOVEIT();
       
    }
    
    
    /**
     * Starts READMESSAGE_D with the current page and closes this screen. "[101]" is the title form
     * that openFromTitle in this class parses into section code 101, which takes the start page
     * from the daPage extra. finish() keeps this reader out of the back stack.
     */
    public void MOVEIT() 
    {
    	
    	Toast.makeText(getBaseContext(), "Switching to Dark Mode...",
	        Toast.LENGTH_SHORT).show();
    	
        Intent i = new Intent(getApplicationContext(), READMESSAGE_D.class);
        Bundle bundle = new Bundle();
        bundle.putString("datitle", "[101]");
        bundle.putInt("daPage", imageNumber);
        i.putExtras(bundle);
        startActivity(i);
        finish();
    }
    
    
    /**
     * Reads a raw resource line by line and returns its text with a '\n' after every line, the
     * last one included, so a file with lines "a" and "b" gives "a\nb\n". An empty file gives an
     * empty string. An IOException makes it return null. The finally block closes the reader in
     * both cases and ignores a failure to close.
     */
    public static String readTextFile(READMESSAGE reader, int resId) 
    {
    	InputStream inputStream = reader.getResources().openRawResource(resId);

    	InputStreamReader inputreader = new InputStreamReader(inputStream);
    	BufferedReader bufferedreader = new BufferedReader(inputreader);
    	
    	String line;
    	StringBuilder text = new StringBuilder();

    	try 
    	{
    		while (( line = bufferedreader.readLine()) != null) 
    		{
    			text.append(line);
    			text.append('\n');
    		}
    	} 
    	catch (IOException e) 
    	{
    		return null;
    	}
    	finally
    	{
    		try { bufferedreader.close(); } catch (IOException e) {}
    	}
    	
    	return text.toString();
    }
    
    
    
//================WEB METHODS			
	public static String GET(String url)
	{ 
		// GET returns either the response text or a string that starts with the "error##" marker,
		// which onPostExecute strips before showing. This default is what comes back whenever
		// anything in the try block throws, since the catch leaves it in place.
		String result = "error##Unable to Connect... Check your internet Connection.";
		
		
		try
		{		    
			//1. create the connection parameters
		    HttpParams httpParameters = new BasicHttpParams();
		    
		    //== Set the timeout for getting a connection from the manager.
			int timeoutConnectionManager = 10000;
			// Waiting for a pooled connection is limited to 10 seconds. Connecting and each socket
			// read are limited to 30 seconds.
			ConnManagerParams.setTimeout(httpParameters, timeoutConnectionManager);
		    //== Set the connect timeout and the default socket timeout (SO_TIMEOUT) 
		    int timeoutSocket = 30000;
		    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutSocket);
		    HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			    
			    
			HttpClient httpclient = new DefaultHttpClient(httpParameters); 
		    //2. create GET request
			HttpGet httpget = new HttpGet(url);
		    //3. Execute GET request & receive response
			HttpResponse httpResponse = httpclient.execute(httpget); 
		    //4. receive response as inputStream
			InputStream inputStream = httpResponse.getEntity().getContent(); 
			   // A null content stream keeps an error reply, with a different message from the
			   // default one.
			   if(inputStream != null) 
			   {
			    //5. convert inputstream to string 
				result = convertInputStreamToString(inputStream);
			   }
			   else 
			   {
			  result = "error##Cannot Connect... Check your internet Connection.";
			    
			   }
		}
		 catch(Exception e){ }
	
			   return result;
		
	} 
	
	
	/**
	 * Joins every line of the stream with no separator, so line breaks are dropped: lines "ok" and
	 * "done" become "okdone". An IOException goes to the caller; GET catches it and returns its
	 * default error reply.
	 */
	private static String convertInputStreamToString(InputStream inputStream) throws IOException
	 {
	 BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
	 String line = "";
	 String result = "";
	 while((line = bufferedReader.readLine()) != null)
	 result += line;
	
	 inputStream.close();
	 return result; 
	}  
	
	
//==========
	public boolean isConnected()
	{
		// Returns true only when there is an active network and it reports itself connected. With
		// no active network, getActiveNetworkInfo returns null and the method returns false.
		ConnectivityManager connMgr = (ConnectivityManager) 
		getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) 
		{
		return true; 
		}
		else
		{
		return false;  
		}
	 }
	//==========     
	        
	String successReply;
	        
	        /**
	         * Shows the same cancelable progress dialog as VIEWMESSAGE with a posting message. It
	         * also replaces the dialog field that HttpAsyncTask dismisses.
	         */
	        public void LOADCOM()
			  {
				  
				  dialog = new ProgressDialog(this);
			      dialog.setMessage("Posting Comment!\nPlease Wait...");
			      dialog.setIndeterminate(true);
			      dialog.setCancelable(true);
			      dialog.show();
			  }
	        
	         /**
	          * Fetches one URL with GET on a background thread and handles the reply on the UI
	          * thread. As an inner class it uses the activity's dialog field and context. Only
	          * urls[0] is read. LOADCOM or VIEWMESSAGE must set dialog before the task runs,
	          * because onPostExecute dismisses it without a check.
	          */
	         public class HttpAsyncTask extends AsyncTask<String, Void, String>
	         { 
				
				/**
				 * Shows the given text in a "Done!" alert tied to the activity, with an OK button
				 * that only closes it.
				 */
				public void SHOWME(String result)
				{
					AlertDialog alertDialog = new AlertDialog.Builder(READMESSAGE.this).create();
					alertDialog.setTitle("Done!");
					alertDialog.setMessage(result);
					          
					alertDialog.setButton("OK", new DialogInterface.OnClickListener()
					{
					          
					public void onClick(DialogInterface dialog, int which)
					{
					    
					}
					});
					alertDialog.show();
				}
				 
				    @Override
				    protected String doInBackground(String... urls)
				    {
				    return GET(urls[0]);
				    }
				    //Response from server
				    @Override
				    protected void onPostExecute(String result)
				    { 
				    // dismiss runs before the reply is examined, so the progress dialog closes
				    // whatever the outcome.
				    dialog.dismiss();
				              
				   // Replies are checked in this order: an empty reply first, then error##, then
				   // success##. A reply that holds both markers counts as an error, and a reply
				   // with neither marker is ignored.
				   if(result.trim().equals(""))
				    {
				    	Toast.makeText(getBaseContext(), "Unable to Load. Check your internet connection.",
				    	        Toast.LENGTH_SHORT).show();
				    }
				              
				    else if(result.trim().indexOf("error##")>=0)
				    {
				      try
				      {
				              	// Everything from the marker onward becomes the toast text, with
				              	// the marker removed. For "x error##Bad request" the substring is
				              	// "error##Bad request" and the toast shows "Bad request". GET's
				              	// own failure reply appears as "Unable to Connect... Check your
				              	// internet Connection."
				              	int markerStart = result.trim().indexOf("error##");
				              	String s = result.trim().substring(markerStart, (result.trim().length()));
				              	Toast.makeText(getBaseContext(), s.replace("error##", ""),
				              	        Toast.LENGTH_SHORT).show();
				      }   
				      catch(Exception e){}
				             
				    }
				              
				           else if(result.trim().indexOf("success##")>=0)
				           {
				        	   // The reply is kept in successReply with the marker removed. Nothing
				        	   // in this class reads successReply.
				        	   successReply = result.trim().replace("success##", "");
				           }
				 }
	         }
	
}
