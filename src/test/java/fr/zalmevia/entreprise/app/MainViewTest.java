/*
 * Robolectric tests that start the app from its launcher intent and drive it through the splash,
 * both tabs, the round button, the information menu and the crash handler. They check what the
 * user would see: the intents started, the dialogs shown and the log lines written. Delayed work
 * runs only when the tests advance the main looper with idle(). launch() keeps the controller so a
 * test can move the activity through pause, stop and restart. startPastSplash() then moves time
 * far enough for the tabs to appear.
 */
package fr.zalmevia.entreprise.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import fr.zalmevia.entreprise.app.model.Project;
import fr.zalmevia.entreprise.app.util.FloatingActionButton;
import fr.zalmevia.entreprise.app.util.ProjectAdapter;
import fr.zalmevia.entreprise.app.util.UnCaughtException;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Runs the app as Android starts it: DMOApp from the manifest, then its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class MainViewTest {
    /**
     * Chooser title that assertMailChooser expects.
     */
    private static final String MAIL_CHOOSER = "Sélectionnez-vous un client de messagerie";
    /**
     * Kept so a test can drive the lifecycle of the activity that launch() built.
     */
    private ActivityController<? extends Activity> controller;
    private MainView activity;

    @Before
    public void newProcess() {
        // Cleared before each test so every test starts with a fresh launch; the start test
        // expects a second launch within one test to skip the splash.
        AppState.launchedOnce = false;
    }

    private MainView launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity from the manifest, as the system would. The cast to
        // MainView on return then checks that this is the activity that opens.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        return (MainView) controller.get();
    }

    private MainView startPastSplash() throws Exception {
        activity = launch();
        // Four seconds is enough: the start test shows the tabs appear after more than three and
        // at most four seconds from resume.
        idle(Duration.ofSeconds(4));
        return activity;
    }

    private static void idle(Duration duration) {
        // Posted and delayed tasks on the paused main looper run only when the looper is advanced
        // this way.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private void selectTab(int position) {
        ActionBar ab = activity.getSupportActionBar();
        ab.selectTab(ab.getTabAt(position));
        // Idling for zero time runs work that is already due, such as the fragment change that the
        // tab switch posts.
        idle(Duration.ZERO);
    }

    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        // Takes the next started intent off the queue, or null if nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The button the user sees at the bottom right: the last one placed over the content view. */
    private Intent tapRoundButton() {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The test takes the last child, which is the button added most recently over the content
        // view.
        View button = content.getChildAt(content.getChildCount() - 1);
        assertTrue(button instanceof FloatingActionButton);
        button.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A substring match, because the logged message may carry more text.
            if (item.msg.contains(message)) {
                return true;
            }
        }
        return false;
    }

    private static void assertMailChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(MAIL_CHOOSER, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // EXTRA_INTENT holds the mail intent that the chooser wraps.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{AppState.correo}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Societe-Exemple", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Bonjour, ", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void assertDial(Intent intent, String number) {
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:" + number, intent.getDataString());
    }

    // Start

    @Test
    public void startShowsSplashThenTabsWithProjects() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DMOApp);
        assertTrue(AppState.downloads.endsWith("/downloads/"));
        assertTrue(new File(AppState.downloads).isDirectory());
        assertNotNull(AppState.aplicationContext);

        activity = launch();
        ActionBar ab = activity.getSupportActionBar();
        assertFalse(ab.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivSplash).getVisibility());
        // The session start is logged with the key from resources.
        assertTrue(logged("FlurryAgent", "onStartSession " + activity.getString(R.string.flurry_key)));

        // Home pressed during the splash: nothing runs while away, and the splash restarts on return.
        controller.pause().stop();
        // Four seconds pass while the activity is stopped; the tabs staying hidden shows the
        // countdown does not run in the background.
        idle(Duration.ofSeconds(4));
        assertFalse(ab.isShowing());
        controller.restart().resume();
        // Three seconds after the return are not enough, but one more second is, so the countdown
        // restarted at resume.
        idle(Duration.ofSeconds(3));
        assertFalse(ab.isShowing());
        idle(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.ivSplash).getVisibility());
        assertTrue(ab.isShowing());
        assertEquals(2, ab.getTabCount());
        assertEquals("Projets", ab.getTabAt(0).getText());
        assertEquals("Contact", ab.getTabAt(1).getText());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_holder) instanceof HomeFragment);

        controller.pause().stop();
        // Stopping the activity ends the session.
        assertTrue(logged("FlurryAgent", "onEndSession"));

        // A second launch in the same test finds launchedOnce set by the first and goes straight
        // to the tabs.
        MainView again = launch();
        assertEquals(View.GONE, again.findViewById(R.id.ivSplash).getVisibility());
        assertTrue(again.getSupportActionBar().isShowing());
        assertEquals(2, again.getSupportActionBar().getTabCount());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    // Projets tab

    @Test
    public void projectsShowElevenCardsAgainAfterLeavingTheTab() throws Exception {
        startPastSplash();
        selectTab(1);
        // Leaving the tab and coming back rebuilds the grid; it must still hold all eleven
        // projects.
        selectTab(0);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(11, grid.getAdapter().getItemCount());
        assertEquals(activity.getResources().getInteger(R.integer.grid_column_count),
                ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        ProjectAdapter.ViewHolder card = (ProjectAdapter.ViewHolder) grid.findViewHolderForAdapterPosition(0);
        assertEquals("Papier peint, enduit intérieur", card.txtDesc.getText().toString());
        assertEquals(View.VISIBLE, card.txtDesc.getVisibility());
        // On the first card the description is shown and the title is hidden.
        assertEquals(View.GONE, card.txtTitle.getVisibility());

        ArrayList<Project> noPhoto = new ArrayList<>();
        // A project with no usable photo and an empty Project must still open the photo dialog
        // when tapped.
        noPhoto.add(new Project("Projet", "Sans photo", "absente", "mFecha 1", "mExtras 1"));
        noPhoto.add(new Project());
        ProjectAdapter adapter = new ProjectAdapter(activity, noPhoto);
        for (int i = 0; i < noPhoto.size(); i++) {
            // Holders are built straight from the adapter with the grid as their parent, outside
            // the grid's own binding.
            ProjectAdapter.ViewHolder row = adapter.onCreateViewHolder(grid, 0);
            adapter.onBindViewHolder(row, i);
            row.imgFoto.performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void tappingAPhotoOpensItFullScreenAndTappingItClosesIt() throws Exception {
        startPastSplash();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Two rounds check that a photo can be opened again after its dialog is closed; reset()
        // clears the recorded dialog between rounds.
        for (int round = 0; round < 2; round++) {
            ((ProjectAdapter.ViewHolder) grid.findViewHolderForAdapterPosition(1)).imgFoto.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.ivFullscreen).performClick();
            assertFalse(dialog.isShowing());
            ShadowDialog.reset();
        }
    }

    @Test
    public void mailButtonOnProjectsOpensMailChooser() throws Exception {
        startPastSplash();
        // On the projects tab the round button mails, while on the contact tab it dials.
        assertMailChooser(tapRoundButton());
    }

    // Contact tab

    @Test
    public void placeRowOpensMap() throws Exception {
        startPastSplash();
        selectTab(1);
        Intent intent = tap(R.id.ll_place);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The row opens a map URL built from the company address.
        assertEquals("https://www.google.fr/maps/place/1+Rue+Exemple,+00000+Exempleville,+France?hl=fr",
                intent.getDataString());
    }

    @Test
    public void callRowsDialTheirNumbers() throws Exception {
        startPastSplash();
        selectTab(1);
        assertDial(tap(R.id.ll_call1), AppState.telfDavid);
        assertDial(tap(R.id.ll_call2), AppState.telfEnder);
    }

    @Test
    public void mailRowOpensMailChooser() throws Exception {
        startPastSplash();
        selectTab(1);
        assertMailChooser(tap(R.id.ll_email));
    }

    @Test
    public void callButtonDialsFirstNumber() throws Exception {
        startPastSplash();
        selectTab(1);
        assertDial(tapRoundButton(), AppState.telfDavid);
    }

    // Information menu

    @Test
    public void informationItemShowsAlertAndEmptyTitleShowsNone() throws Exception {
        startPastSplash();
        // RoboMenu lets the test inflate the options menu and select an item directly.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Information", menu.findItem(R.id.action_settings).getTitle().toString());
        // True means the activity handled the item.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));

        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Information", shadowOf(alert).getTitle().toString());
        assertEquals("SARL EXEMPLE\n\nVersion 2.1.2\nDécembre 21, 2014", shadowOf(alert).getMessage().toString());
        assertEquals("D'accord", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dismissal posted by the button click run.
        idle(Duration.ZERO);
        assertFalse(alert.isShowing());

        // A null title and an empty title both give an alert with an empty title.
        for (String noTitle : new String[]{null, ""}) {
            AppState.Show_Alert(noTitle, "Message", "OK");
            AlertDialog untitled = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(untitled.isShowing());
            assertEquals("", shadowOf(untitled).getTitle().toString());
            assertEquals("Message", shadowOf(untitled).getMessage().toString());
        }
    }

    // Crash handler

    @Test
    public void uncaughtExceptionIsLoggedAndHandedOn() throws Exception {
        final List<Throwable> handedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before launch, so the app's handler saves this one as the handler to pass
        // exceptions on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        try {
            startPastSplash();
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof UnCaughtException);
            IllegalStateException crash = new IllegalStateException("boom");
            Thread worker = new Thread(() -> {
                throw crash;
            }, "worker");
            worker.start();
            // join() returns after the thread has died, by which time the handler has already run.
            worker.join();
            assertEquals(1, handedOn.size());
            assertSame(crash, handedOn.get(0));
            ShadowLog.LogItem item = ShadowLog.getLogsForTag("UnCaughtException").get(0);
            assertEquals(Log.ERROR, item.type);
            assertTrue(item.msg.contains("worker"));
            assertSame(crash, item.throwable);
        } finally {
            // Restores the JVM-wide handler so later tests see the original one.
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
