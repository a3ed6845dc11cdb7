/*
 * Hosts the app's one activity. It puts itself and its fragment manager into AppState, sets an
 * uncaught-exception handler for the whole process, records the screen size, and then shows either
 * a splash or a two-tab action bar whose tabs load HomeFragment or ContactFragment into
 * fl_main_holder. AppState.launchedOnce picks the path: the flag stays false until the splash task
 * has run, so once one splash has finished in a process, later creations go straight to the tabs.
 * onStop takes a pending splash task off the queue and onRestart posts it again while the flag is
 * false, so the full delay starts over each time the user comes back. Analytics sessions open in
 * onStart and close in onStop.
 */
package fr.zalmevia.entreprise.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;

import fr.zalmevia.entreprise.app.util.UnCaughtException;

public class MainView extends ActionBarActivity implements ActionBar.TabListener{
    // The splash task, held so that onStop can take it off the queue and onRestart post it again.
    private final Handler splashHandler = new Handler();
    private Runnable splashTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
        // These are set before anything else here because the splash task, both fragments and
        // Show_Alert read AppState.activity or fr_manager.
        AppState.activity = this;
        AppState.fr_manager = getSupportFragmentManager();

        // Replaces the default handler for every thread in the process, and passes this activity
        // to it.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));

        final DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        AppState.screenWidth = displaymetrics.widthPixels;
        AppState.screenHeigth = displaymetrics.heightPixels;

        final ImageView ivSplash = (ImageView)findViewById(R.id.ivSplash);
        final ActionBar ab = getSupportActionBar();
        // The bar is hidden so the splash fills the screen; both branches below show it again.
        ab.hide();
        if(AppState.launchedOnce) {
            ivSplash.setVisibility(View.GONE);
            ab.show();
            ab.setIcon(AppState.activity.getResources().getDrawable(R.drawable.ic_launcher));
            ab.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            ab.addTab(ab.newTab().setText("Projets").setTabListener(this));
            ab.addTab(ab.newTab().setText("Contact").setTabListener(this));
            FragmentTransaction trans = AppState.fr_manager.beginTransaction();
            HomeFragment home = new HomeFragment();
            trans.replace(R.id.fl_main_holder, home);
            trans.commit();
        }else {
            // 4000 ms is a 4 second splash. launchedOnce is set only when this runs, so recreating
            // the activity, or leaving it, before then shows the splash again.
            splashHandler.postDelayed(splashTask = new Runnable() {

                @Override
                public void run() {
                    // The handler was created on the main thread, so this task runs there and can
                    // change the views and action bar it captured from onCreate.
                    ivSplash.setVisibility(View.GONE);
                    AppState.launchedOnce = true;
                    ab.show();
                    ab.setIcon(AppState.activity.getResources().getDrawable(R.drawable.ic_launcher));
                    ab.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
                    ab.addTab(ab.newTab().setText("Projets").setTabListener(MainView.this));
                    ab.addTab(ab.newTab().setText("Contact").setTabListener(MainView.this));
                    FragmentTransaction trans = AppState.fr_manager.beginTransaction();
                    HomeFragment home = new HomeFragment();
                    trans.replace(R.id.fl_main_holder, home);
                    trans.commit();
                }
            }, 4000);
        }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

	    return super.onCreateOptionsMenu(menu);
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The version text is fixed in this string and is not read from the package, so it has
			// to be edited by hand for each release.
			String v = "SARL EXEMPLE\n\nVersion 2.1.2\nD\u00e9cembre 21, 2014";
			AppState.Show_Alert("Information", v, "D'accord");
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        FragmentTransaction transaction = null;
        // Position 0 is "Projets" and 1 is "Contact", in the order the tabs were added; any other
        // position loads the home screen. A new fragment is made on every selection, so neither
        // screen keeps its state when the user switches tabs.
        int pos = tab.getPosition();
        switch (pos){
            case 0:
                transaction = AppState.fr_manager.beginTransaction();
                HomeFragment home = new HomeFragment();
                transaction.replace(R.id.fl_main_holder, home);
                transaction.commit();
                break;
            case 1:
                transaction = AppState.fr_manager.beginTransaction();
                ContactFragment contact = new ContactFragment();
                transaction.replace(R.id.fl_main_holder, contact);
                transaction.commit();
                break;
            default:
                transaction = AppState.fr_manager.beginTransaction();
                HomeFragment home2 = new HomeFragment();
                transaction.replace(R.id.fl_main_holder, home2);
                transaction.commit();
                break;

        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // The session key comes from a string resource, and each start here is matched by
        // onEndSession in onStop.
        FlurryAgent.onStartSession(this, getString(R.string.flurry_key));
    }
    @Override
    protected void onRestart()
    {
        super.onRestart();
        if(!AppState.launchedOnce) {
            // splashTask is not null here, because launchedOnce is false only when this instance's
            // onCreate took the splash branch and set it.
            splashHandler.postDelayed(splashTask, 4000);
        }
    }
    @Override
    protected void onStop()
    {
        super.onStop();
        // When onCreate skipped the splash, splashTask is null and this call removes nothing;
        // otherwise a pending splash is dropped, so it cannot run while the activity is stopped.
        splashHandler.removeCallbacks(splashTask);
        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onBackPressed() {
        // finish() ends this activity before the default back handling runs.
        finish();
        super.onBackPressed();
    }
}
