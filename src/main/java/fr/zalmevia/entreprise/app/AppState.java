/*
 * Holds static state that the application class, MainView and both fragments share. DMOApp sets
 * the context and downloads path at process start, and MainView sets the activity and fragment
 * manager. Show_Alert and getString_ read activity, so they work only after MainView.onCreate has
 * run.
 */
package fr.zalmevia.entreprise.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentManager;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AppState {
	public static Activity activity;
	public static int screenWidth=0;
	public static int screenHeigth=0;
	
	public static String active_menu = "home";
	public static Context aplicationContext;
	public static AppState _intance;
	public static String downloads;
	public static FragmentManager fr_manager;

	public static String telfDavid = "+33000000001";
	public static String telfEnder = "+33000000002";
	public static String correo = "contact@mail.example";
	public static boolean launchedOnce = false;
	
	public static void Set_Activity(Activity _activity){
		activity = _activity;
	}
	
	public static AppState Get_Intance(){
		if(_intance == null){
			_intance = new AppState();
		}
		return _intance;
	}
	public static void Show_Alert(String title,String Messange,String Ok_button){
		AlertDialog.Builder confirm = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		// A null or empty title leaves the dialog without a title row, and the positive button has
		// no listener, so a tap on it just closes the dialog.
		if(title != null && title.length() > 0){
			confirm.setTitle(title);
		}
		confirm.setMessage(Messange);
		confirm.setPositiveButton(Ok_button, null);
		confirm.show();
		
	}
	public static String getString_(int string){
		return activity.getString(string);
		
	}

}
