/*
 * Shows a 60-page book from raw text resources, one page at a time. onCreate binds the views,
 * openFromTitle turns the bracketed code in the "datitle" extra into a starting page, and READIT
 * loads that page into the text view and header. imageNumber is the shared cursor: daLeft and
 * daRight move it and call READIT, which clamps it to 1..60, gates page 12 behind a stored pin,
 * and then has STOREIT save it as the bookmark. MOVEIT passes the current page to READMESSAGE
 * through the same [101]/daPage extras that openFromTitle reads. GET and HttpAsyncTask fetch a URL
 * off the main thread and report the reply through toasts or successReply, then dismiss the shared
 * progress dialog.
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

public class READMESSAGE_D extends Activity {

	// so this is a replica version of readmessage to allow switch of background colour.
	
	TextView textViewToChange;
	/**
	 * Scrolled back to the top after every page load, so a new page never opens partway down.
	 */
	ScrollView scroller;
	
	String MYURL = "www.app-host.example/GCARD/android";
	String DURL = "";
	String title = "";
	String name_stuff = "";
	String sectionCode = "";
	String dafile = "";
	String alertBody = "";
	String alertTitle = "";
	/**
	 * Current page cursor, kept in 1..60 by READIT. It starts at 1, so a title whose section code
	 * cannot be parsed opens the first page.
	 */
	int imageNumber = 1;
	String cNum = "";
	String daC = "";
	Intent intent;
	ProgressDialog dialog;
	/**
	 * Built once, when the field is initialised and daC and cNum are still empty strings;
	 * assigning those fields later does not change this text.
	 */
	String daChapters = "<html><body><br><br><font color=red>" +daC +"</font><br><br>" + cNum +"</body></html>";
	
	Bitmap b;
	WebView browser;
	TextView da_title_of;
	String specialchars = " [ ^ § £ € ¥ ¤ ¿ ¡ ~ ] or Backslash";
	EditText edt = null;
	String xyz = "";
	/**
	 * Holds the text of the last server reply that carried the success## marker, with the marker
	 * removed.
	 */
	String successReply;
	int postedOr = 1;	
	
	protected void onPause() {
		  super.onPause();
		 }

		 protected void onStop() {
		  super.onStop();
		 }

		 protected void onDestroy() {
		  super.onDestroy();
		 }	
	
	/**
	 * The views must be bound before openFromTitle runs, because READIT writes straight into them.
	 */
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Android requires window features to be requested before setContentView; otherwise it
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.readmessage_d);
		
		textViewToChange = findViewById(R.id.readmessage_webkit);
		da_title_of = findViewById(R.id.da_title_of);
		scroller = findViewById(R.id.SCROLLER_ID);		
		
		openFromTitle();
	}
	
	public void VIEWMESSAGE() {
    	// Shows a cancelable spinner and stores it in the shared dialog field, which onPostExecute
    	// later dismisses.
    	dialog = new ProgressDialog(this);
        dialog.setMessage("Loading Page!\nPlease Wait...");  
        dialog.setIndeterminate(true);
        dialog.setCancelable(true); 
        dialog.show();	            		
	}	
	
	public void openFromTitle() {		
	     
	      
	        // get titles  
	        Bundle bundle = getIntent().getExtras();
	        //get specific class title (the unique name)
	        title = bundle.getString("datitle").replace(' ', '_');
	                     
	     // parse the [..]
	     try{
	      // The section code is the text between the first '[' and the first ']', so "Unit_[3]"
	      // gives "3". If there is no '[' the start is 0 and the end is -1, substring throws, and
	      // the catch shows the error toast.
	      int openBracket = title.trim().indexOf('[');
	           int closeBracket = title.trim().indexOf(']');
	           // extract what is IN THE bracket
	            sectionCode = title.trim().substring(
	                    openBracket + 1, closeBracket);
	     } catch(Exception e) {  
	      // After a parse failure sectionCode stays empty, no branch below matches, and
	      // imageNumber keeps its current value (1 on a fresh start).
	      Toast.makeText(getBaseContext(), "Message format error. Please contact system Administrator.", Toast.LENGTH_SHORT).show();
	     }
	     // Codes 0 to 8 map to the first page of each section: 0→1, 1→2, 2→12, 3→32, 4→39, 5→42,
	     // 6→46, 7→50, 8→55. Code 101 takes the page from the daPage int extra, which is how
	     // MOVEIT hands over a page number.
	     if (sectionCode.equals("0")) {
	      imageNumber = 1;      
	     } else if (sectionCode.equals("1")) {
	      imageNumber = 2;
	     } else if (sectionCode.equals("2")) {
	      imageNumber = 12;
	     } else if (sectionCode.equals("3")) {
	      imageNumber = 32;
	     } else if (sectionCode.equals("4")) {
	      imageNumber = 39;
	     } else if (sectionCode.equals("5")) {
	      imageNumber = 42;
	     } else if (sectionCode.equals("6")) {
	      imageNumber = 46;
	     } else if (sectionCode.equals("7")) {
	      imageNumber = 50;
	     } else if (sectionCode.equals("8")) {
	      imageNumber = 55;
	     } else if (sectionCode.equals("101")) {  
	      // move from READMESSAGE 
	      imageNumber = bundle.getInt("daPage");
	     }	     	        			
		 
		// The page is loaded first, then the scroll view is reset to the top.
		READIT();
		scroller.smoothScrollTo(0, 0);
		
	}		
	
	public void ALERTIT() {
		// Shows whatever alertTitle and alertBody hold at call time, so callers set both fields
		// before calling. The OK listener is empty; the button only closes the dialog.
		AlertDialog alertDialog = new AlertDialog.Builder(
			    	this).create();
    			alertDialog.setTitle(alertTitle);
    			alertDialog.setMessage(alertBody);
    			alertDialog.setButton(		"OK",
    					new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog,
    						int which) {

    				}
    			});
    			alertDialog.setIcon(R.drawable.ic_launcher);
    			alertDialog.show();		
	}
	
	
	/**
	 * Picks the resource, header and render mode for imageNumber, then records the page with
	 * STOREIT. Values outside 1..60 are clamped and signalled with a toast and a vibration.
	 */
	public void READIT() {
		// Stepping back from page 1 lands here. The cursor is reset to 1 and resource a1 is shown
		// again, with a "Chapter 1, Page 1" header instead of the Introduction header.
		if (imageNumber < 1) {
			imageNumber = 1;
			Toast.makeText(getBaseContext(), "Oops! Cannot go beyond the FIRST Page.", Toast.LENGTH_SHORT).show();
			
			dafile = readTextFile(this, R.raw.a1);
			da_title_of.setText(" Chapter 1, Page 1");
			textViewToChange.setText(Html.fromHtml(dafile));
			
			Vibrator v = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
				// Vibrate for 500 milliseconds
				v.vibrate(500);						
	           				
		} else if (imageNumber == 1)  {			
			// Section-opening pages (1, 2, 12, 32, 39, 42, 46, 50, 55) pop a heading alert and
			// render their resource through Html.fromHtml, so markup in those files is
			// interpreted.
			alertTitle = "Intro";
			alertBody = "Introduction";
			ALERTIT();
			dafile = readTextFile(this, R.raw.a1);
			da_title_of.setText(" Introduction, Page 1");
			textViewToChange.setText(Html.fromHtml(dafile));			
			
		} else if (imageNumber == 2)  {			
			alertTitle = "Chapter 1";
    		alertBody = "Local Government";
    		ALERTIT();
			dafile = readTextFile(this, R.raw.a2);
			da_title_of.setText(" Chapter 1, Page 2");
			textViewToChange.setText(Html.fromHtml(dafile));
			
		} else if (imageNumber == 3)  {			
			// Ordinary pages are set as plain text, so any markup in these resources would show
			// literally.
			dafile = readTextFile(this, R.raw.a3);
			da_title_of.setText(" Chapter 1, Page 3");
			textViewToChange.setText(dafile);	
			
		} else if (imageNumber == 4)  {			
			dafile = readTextFile(this, R.raw.a4);
			da_title_of.setText(" Chapter 1, Page 4");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 5)  {			
			dafile = readTextFile(this, R.raw.a5);
			da_title_of.setText(" Chapter 1, Page 5");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 6)  {			
			dafile = readTextFile(this, R.raw.a6);
			da_title_of.setText(" Chapter 1, Page 6");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 7)  {			
			dafile = readTextFile(this, R.raw.a7);
			da_title_of.setText(" Chapter 1, Page 7");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 8)  {			
			dafile = readTextFile(this, R.raw.a8);
			da_title_of.setText(" Chapter 1, Page 8");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 9)  {			
			dafile = readTextFile(this, R.raw.a9);
			da_title_of.setText(" Chapter 1, Page 9");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 10)  {			
			dafile = readTextFile(this, R.raw.a10);
			da_title_of.setText(" Chapter 1, Page 10");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 11)  {			
			dafile = readTextFile(this, R.raw.a11);
			da_title_of.setText(" Chapter 1, Page 11");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 12)  {
									
			// Page 12 is the first page past the free part. It is shown only when the "userPin"
			// preference equals the literal below; otherwise the cursor falls back to 11 and the
			// OPEN activity is started.
			SharedPreferences settings = getSharedPreferences("MyAppPrefX", MODE_PRIVATE);	
			String userName = settings.getString( "userPin", "Not Available");
			// "Not Available" is the default returned when no pin has been stored yet, which the
			// next branch uses to detect first use.
			if (userName.equals("SAMPLEPUB")){			
				alertTitle = "Chapter 2";
	    		alertBody = "Historical Dev of Local Govt";
	    		ALERTIT();
				dafile = readTextFile(this, R.raw.a12);
				da_title_of.setText(" Chapter 2, Page 12");
				textViewToChange.setText(Html.fromHtml(dafile));				
				
			} else if (userName.equals("Not Available")) {
				
				// A pin is made from the clock: the first two digits of the millisecond time are
				// replaced by "61". For example, 1234567890123 gives "61" + "34567890123" =
				// "6134567890123".
				long now = System.currentTimeMillis();
			 	String newNow = String.valueOf(now);
			 	int nowLength = newNow.length();
			 	String pin = "61" + newNow.substring(2, nowLength);
			 	
			 	// The same pin is written under both userPin and SECCODE. Because userPin now
			 	// exists, later visits take the final else branch instead of generating a new pin.
			 	SharedPreferences.Editor editor = settings.edit();
				editor.putString("userPin", pin); // Storing string
				editor.putString("SECCODE", pin); // Storing string
				editor.commit(); // commit changes
				
				// No page content is loaded on this path, so the previous page stays on screen,
				// and STOREIT then bookmarks 11, not 12.
				imageNumber = 11;
				Toast.makeText(getBaseContext(), "Unlock this App to continue.", Toast.LENGTH_SHORT).show();
				intent = new Intent(this, OPEN.class);
	    		startActivity(intent);
				
			} else {
				// A stored pin that is not the unlock literal behaves like the first-use case, but
				// the pin is not regenerated.
				imageNumber = 11;
				Toast.makeText(getBaseContext(), "Unlock this App to continue.", Toast.LENGTH_SHORT).show();
				intent = new Intent(this, OPEN.class);
	    		startActivity(intent);
			}
			
    		
		} else if (imageNumber == 13)  {			
			dafile = readTextFile(this, R.raw.a13);
			da_title_of.setText(" Chapter 2, Page 13");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 14)  {			
			dafile = readTextFile(this, R.raw.a14);
			da_title_of.setText(" Chapter 2, Page 14");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 15)  {			
			dafile = readTextFile(this, R.raw.a15);
			da_title_of.setText(" Chapter 2, Page 15");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 16)  {			
			dafile = readTextFile(this, R.raw.a16);
			da_title_of.setText(" Chapter 2, Page 16");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 17)  {			
			dafile = readTextFile(this, R.raw.a17);
			da_title_of.setText(" Chapter 2, Page 17");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 18)  {			
			dafile = readTextFile(this, R.raw.a18);
			da_title_of.setText(" Chapter 2, Page 18");
			textViewToChange.setText(dafile);			
			
		} else if (imageNumber == 19)  {			
			dafile = readTextFile(this, R.raw.a19);
			da_title_of.setText(" Chapter 2, Page 19");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 20)  {			
			dafile = readTextFile(this, R.raw.a20);
			da_title_of.setText(" Chapter 2, Page 20");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 21)  {			
			dafile = readTextFile(this, R.raw.a21);
			da_title_of.setText(" Chapter 2, Page 21");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 22)  {			
			dafile = readTextFile(this, R.raw.a22);
			da_title_of.setText(" Chapter 2, Page 22");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 23)  {			
			dafile = readTextFile(this, R.raw.a23);
			da_title_of.setText(" Chapter 2, Page 23");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 24)  {			
			dafile = readTextFile(this, R.raw.a24);
			da_title_of.setText(" Chapter 2, Page 24");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 25)  {			
			dafile = readTextFile(this, R.raw.a25);
			da_title_of.setText(" Chapter 2, Page 25");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 26)  {			
			dafile = readTextFile(this, R.raw.a26);
			da_title_of.setText(" Chapter 2, Page 26");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 27)  {			
			dafile = readTextFile(this, R.raw.a27);
			da_title_of.setText(" Chapter 2, Page 27");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 28)  {			
			dafile = readTextFile(this, R.raw.a28);
			da_title_of.setText(" Chapter 2, Page 28");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 29)  {			
			dafile = readTextFile(this, R.raw.a29);
			da_title_of.setText(" Chapter 2, Page 29");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 30)  {			
			dafile = readTextFile(this, R.raw.a30);
			da_title_of.setText(" Chapter 2, Page 30");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 31)  {			
			dafile = readTextFile(this, R.raw.a31);
			da_title_of.setText(" Chapter 2, Page 31");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 32)  {			
			alertTitle = "Chapter 3";
    		alertBody = "Structures of Local Govt";
    		ALERTIT();
			dafile = readTextFile(this, R.raw.a32);
			da_title_of.setText(" Chapter 3, Page 32");
			textViewToChange.setText(Html.fromHtml(dafile));
			
		} else if (imageNumber == 33)  {			
			dafile = readTextFile(this, R.raw.a33);
			da_title_of.setText(" Chapter 3, Page 33");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 34)  {			
			dafile = readTextFile(this, R.raw.a34);
			da_title_of.setText(" Chapter 3, Page 34");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 35)  {			
			dafile = readTextFile(this, R.raw.a35);
			da_title_of.setText(" Chapter 3, Page 35");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 36)  {			
			dafile = readTextFile(this, R.raw.a36);
			da_title_of.setText(" Chapter 3, Page 36");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 37)  {			
			dafile = readTextFile(this, R.raw.a37);
			da_title_of.setText(" Chapter 3, Page 37");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 38)  {			
			dafile = readTextFile(this, R.raw.a38);
			da_title_of.setText(" Chapter 3, Page 38");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 39)  {			
			alertTitle = "Chapter 4";
    		alertBody = "Functions of Local Govt";
    		ALERTIT();
			dafile = readTextFile(this, R.raw.a39);
			da_title_of.setText(" Chapter 4, Page 39");
			textViewToChange.setText(Html.fromHtml(dafile));
			
		} else if (imageNumber == 40)  {			
			dafile = readTextFile(this, R.raw.a40);
			da_title_of.setText(" Chapter 4, Page 40");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 41)  {			
			dafile = readTextFile(this, R.raw.a41);
			da_title_of.setText(" Chapter 4, Page 41");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 42)  {			
			alertTitle = "Chapter 5";
    		alertBody = "Sources of Local Govt Revenue";
    		ALERTIT();
			dafile = readTextFile(this, R.raw.a42);
			da_title_of.setText(" Chapter 5, Page 42");
			textViewToChange.setText(Html.fromHtml(dafile));
			
		} else if (imageNumber == 43)  {			
			dafile = readTextFile(this, R.raw.a43);
			da_title_of.setText(" Chapter 5, Page 43");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 44)  {			
			dafile = readTextFile(this, R.raw.a44);
			da_title_of.setText(" Chapter 5, Page 44");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 45)  {			
			dafile = readTextFile(this, R.raw.a45);
			da_title_of.setText(" Chapter 5, Page 45");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 46)  {			
			alertTitle = "Chapter 6";
    		alertBody = "Relationship in Government";
    		ALERTIT();
			dafile = readTextFile(this, R.raw.a46);
			da_title_of.setText(" Chapter 6, Page 46");
			textViewToChange.setText(Html.fromHtml(dafile));
			
		} else if (imageNumber == 47)  {			
			dafile = readTextFile(this, R.raw.a47);
			da_title_of.setText(" Chapter 6, Page 47");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 48)  {			
			dafile = readTextFile(this, R.raw.a48);
			da_title_of.setText(" Chapter 6, Page 48");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 49)  {			
			dafile = readTextFile(this, R.raw.a49);
			da_title_of.setText(" Chapter 6, Page 49");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 50)  {			
			alertTitle = "Chapter 7";
    		alertBody = "Local Govt Service Commission";
    		ALERTIT();
			dafile = readTextFile(this, R.raw.a50);
			da_title_of.setText(" Chapter 7, Page 50");
			textViewToChange.setText(Html.fromHtml(dafile));
			
		} else if (imageNumber == 51)  {			
			dafile = readTextFile(this, R.raw.a51);
			da_title_of.setText(" Chapter 7, Page 51");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 52)  {			
			dafile = readTextFile(this, R.raw.a52);
			da_title_of.setText(" Chapter 7, Page 52");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 53)  {			
			dafile = readTextFile(this, R.raw.a53);
			da_title_of.setText(" Chapter 7, Page 53");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 54)  {			
			dafile = readTextFile(this, R.raw.a54);
			da_title_of.setText(" Chapter 7, Page 54");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 55)  {			
			alertTitle = " - Q -";
    		alertBody = "Practice Questions";
    		ALERTIT();
			dafile = readTextFile(this, R.raw.a55);
			da_title_of.setText(" Questions, Page 55");
			textViewToChange.setText(Html.fromHtml(dafile));
			
		} else if (imageNumber == 56)  {			
			dafile = readTextFile(this, R.raw.a56);
			da_title_of.setText(" Questions, Page 56");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 57)  {			
			dafile = readTextFile(this, R.raw.a57);
			da_title_of.setText(" Questions, Page 57");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 58)  {			
			dafile = readTextFile(this, R.raw.a58);
			da_title_of.setText(" Questions, Page 58");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 59)  {			
			dafile = readTextFile(this, R.raw.a59);
			da_title_of.setText(" References, Page 59");
			textViewToChange.setText(dafile);
			
		} else if (imageNumber == 60)  {			
			dafile = readTextFile(this, R.raw.a60);
			da_title_of.setText(" References, Page 60");
			textViewToChange.setText(dafile);
					
		} else if (imageNumber > 60) {
			// Stepping past the last page clamps the cursor to 60 and shows a toast and a
			// vibration.
			imageNumber = 60;
			Toast.makeText(getBaseContext(), "Last Page! End of the Book.", Toast.LENGTH_LONG).show();
			
			da_title_of.setText(" References, Page 60");
			// No resource is read here: dafile still holds the text of the last load, normally
			// page 60 when stepping forward from it.
			textViewToChange.setText(dafile);
			
			Vibrator v = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
				// Vibrate for 500 milliseconds
				v.vibrate(500);					
	          	
		}		
		
		
		// If storing the bookmark throws, the page is still scrolled to the top, which STOREIT
		// would otherwise have done.
		try{
			STOREIT();
		} catch(Exception e) {
			scroller.smoothScrollTo(0, 0);
		}
	}
	
	
	/**
	 * Saves imageNumber under "bookMark" in the MyAppPrefX preferences, so the latest page viewed
	 * is always the one kept.
	 */
	public void STOREIT() {		
		// this is now and always... memorizing ... for BOOK-MARKED
        SharedPreferences settings = getSharedPreferences("MyAppPrefX", MODE_PRIVATE);
        int bookMark = settings.getInt(
                 "bookMark", 100);
        // A value of 100 is the default for a missing key and means no bookmark yet; the stored
        // value is then written directly. Otherwise the old key is removed and committed before
        // the new page is written.
        if (bookMark == 100) {
         SharedPreferences.Editor editor = settings.edit();
                editor.putInt("bookMark", imageNumber); // Storing integer
         editor.commit(); // commit changes
        } else {
         // remove preference.
         SharedPreferences.Editor editor = settings.edit();
         editor.remove("bookMark");
         editor.commit();
         // re-write
         editor.putInt("bookMark", imageNumber);
         editor.commit(); // commit changes
        }			
		// The scroll reset sits at the end so it runs after the bookmark is written.
		scroller.smoothScrollTo(0, 0);
	}	
	
	
	public void daLeft(final View button)
    {
		// Steps back one page with no bounds check here; READIT handles a cursor of 0 by clamping
		// it to 1.
		imageNumber--;
		READIT();
    }
    
    public void daRight(final View button)
    {
    	// Steps forward one page; READIT handles 61 by clamping it to 60.
    	imageNumber++;
    	READIT();		    	
    }   
    
	public void daImage(final View button)
    {		
    	// Switches to the READMESSAGE activity, keeping the current page.
    	MOVEIT();		
    }
    
    public void MOVEIT() {
    	// Hands the current page to READMESSAGE with a datitle of "[101]". That is the code
    	// openFromTitle reads as "use the daPage extra", which lets the two activities pass the
    	// page back and forth.
    	Toast.makeText(getBaseContext(), "Switching to Light Mode...", Toast.LENGTH_SHORT).show();
    	// move to READMESSAGE
    	Intent i = new Intent(getApplicationContext(),
                READMESSAGE.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("datitle", "[101]");
                    bundle.putInt("daPage", imageNumber);
                    i.putExtras(bundle);
                    startActivity(i);
                    // Finishing removes this activity from the back stack, so Back does not return
                    // to it after the switch.
                    finish();	
    }
	
	/**
	 * Reads a raw resource line by line and joins the lines with '\n', so line breaks are kept for
	 * the plain-text pages.
	 */
	public static String readTextFile(READMESSAGE_D reader, int resId)
	  {
	      InputStream inputStream = reader.getResources().openRawResource(resId);

	      InputStreamReader inputreader = new InputStreamReader(inputStream);
	      BufferedReader bufferedreader = new BufferedReader(inputreader);
	      String line;
	      StringBuilder text = new StringBuilder();

	      try {
	          while (( line = bufferedreader.readLine()) != null) {
	              text.append(line);
	              // A newline is also added after the last line, so non-empty text always ends
	              // with '\n'.
	              text.append('\n');
	          }
	      }
	      catch (IOException e) {
	          // On a read error the method returns null instead of partial text; the finally block
	          // still closes the reader.
	          return null;
	      } finally {
	          // Closing the BufferedReader also closes the wrapped stream; a failure while closing
	          // is ignored.
	          try { bufferedreader.close(); } catch (IOException e) {}
	      }
	      return text.toString();
	  }
	
	/**
	 * Performs a blocking HTTP GET and returns the response body, or a string starting with
	 * "error##" that onPostExecute knows how to display. It must run off the main thread, as
	 * doInBackground does.
	 */
	public static String GET(String url){
		// This default is returned unchanged if any exception occurs, because the catch below
		// leaves result untouched.
		String result = "error##Unable to Connect... Check your internet Connection."; 
        InputStream inputStream = null;        
		try {
    		 	HttpParams httpParameters = new BasicHttpParams();
    		 	// Set the timeout in milliseconds until a connection is established.
    		 	// The default value is zero, that means the timeout is not used.
    		 	int timeoutConnection = 30000;
    		 	// Waits up to 30 s to connect and 30 s between received data, and up to 10 s for a
    		 	// connection from the client's connection manager.
    		 	HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
    		 	// Set the default socket timeout (SO_TIMEOUT) 
    		 	// in milliseconds which is the timeout for waiting for data.
    		 	int timeoutSocket = 30000;
    		 	ConnManagerParams.setTimeout(httpParameters, 10000);
    		 	HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);    	    	
            // create HttpClient
            HttpClient httpclient = new DefaultHttpClient(httpParameters);
 
            // make GET request to the given URL
            HttpResponse httpResponse = httpclient.execute(new HttpGet(url));

            // receive response as inputStream
            inputStream = httpResponse.getEntity().getContent();
            
             // convert inputstream to string
            if(inputStream != null) {
                // A non-null stream is read in full; a null stream gives the second error message.
                result = convertInputStreamToString(inputStream);                
            } else
                result = "error##Cannot Connect... Check your internet Connection.";
        }catch (Exception e) {
            
        }
	         
        return result;
    }
	/**
	 * Concatenates lines with no separator, so a reply of "a" and "b" on two lines becomes "ab";
	 * the marker checks in onPostExecute therefore work on one joined string.
	 */
	private static String convertInputStreamToString(InputStream inputStream) throws IOException{
        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while((line = bufferedReader.readLine()) != null)
            result += line;
        
        inputStream.close();
        
        return result;
    }
	
	/**
	 * Returns true only when an active network exists and reports itself connected; no active
	 * network gives false.
	 */
	public boolean isConnected()
    {
         ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Activity.CONNECTIVITY_SERVICE);
         NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
         if (networkInfo != null && networkInfo.isConnected())
               return true;
             else
               return false;     
    }
	
	public void LOADCOM() { 
     // Replaces the shared dialog field with a "Posting Comment" spinner; it is the dialog
     // onPostExecute dismisses when the request finishes.
     dialog = new ProgressDialog(this);
        dialog.setMessage("Posting Comment!\nPlease Wait...");  
        dialog.setIndeterminate(true);
        dialog.setCancelable(true); 
        dialog.show();  
  }

/**
 * Runs GET on a background thread and interprets the marked reply on the UI thread. A progress
 * dialog must be shown before execute, because onPostExecute dismisses the dialog field
 * unconditionally.
 */
public class HttpAsyncTask extends AsyncTask<String, Void, String> {
     /**
      * Shows a "Done!" alert with the given text; the OK button only closes it.
      */
     public void SHOWME(String result) {
      final AlertDialog alertDialog = new AlertDialog.Builder(
           READMESSAGE_D.this).create();
         alertDialog.setTitle("Done!");
         alertDialog.setMessage(result);
         alertDialog.setButton(  "OK",
             new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog,
            int which) {                      
              
          }
         });        
         alertDialog.show();
        }
     /**
      * Only the first URL passed to execute is fetched.
      */
     protected String doInBackground(String... urls) {
               
          return GET(urls[0]);
     }
     // onPostExecute displays the results of the AsyncTask.
     @Override
     protected void onPostExecute(String result) {          
          // The dialog is dismissed before the reply is checked, so it closes whatever the
          // outcome.
          dialog.dismiss();   
          
       // An empty or whitespace-only reply shows a connection toast. A reply containing "error##"
       // has its marker stripped and the rest shown as a toast. A reply containing "success##" is
       // stored in successReply without the marker, and nothing is shown.
       if (result.trim().equals("")) {
           Toast.makeText(getBaseContext(), "Unable to Load. Check your internet connection.", Toast.LENGTH_SHORT).show();
       } else if (result.trim().indexOf("error##") >= 0) {
         try{
          // Everything before the marker is dropped by the substring, and the marker itself by the
          // replace. "x error##Bad pin" becomes "Bad pin".
          int markerStart = result.trim().indexOf("error##");
                // extract the message after the marker
                String message = result.trim().substring(markerStart, result.trim().length());
                    
                    Toast.makeText(getBaseContext(), message.replace("error##", ""), Toast.LENGTH_SHORT).show();
          } catch(Exception e) {
              
             }
       } else if(result.trim().indexOf("success##") >= 0) {
        // command completed successfully
              successReply = result.trim().replace("success##", "");
        
       }
       
      } 
    }

}
